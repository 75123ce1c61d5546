/*
 * Builds DataParam request bodies for image and folder operations on the IMAGE interface. Each
 * method fills an ExtData where needed and delegates to ImageClient.requestBodyBuilder; nothing is
 * sent from here.
 */
package com.norneRo.image.service.impl;

import com.norneRo.image.ImageClient;
import com.norneRo.image.entity.DataParam;
import com.norneRo.image.entity.ExtData;
import com.norneRo.image.entity.Image;
import com.norneRo.image.service.ImageService;
import com.norneRo.path.Interface;

import java.io.File;

public class ImageServiceImpl implements ImageService {


    @Override
    public DataParam uploadImage(File file, Long dirId, Double quality) {

        ExtData extData = new ExtData();
        extData.setDirId(dirId);
        extData.setQuality(quality);

        // Passing the file lets the builder read and encode it and derive the suffix; no file name
        // is set on this path.
        return ImageClient.requestBodyBuilder(Interface.IMAGE, "uploadImage",
                file, extData);
    }

    @Override
    public DataParam uploadImage(Image image) {

        ExtData extData = new ExtData();

        extData.setFileBase64(image.getFileBase64());
        extData.setSuffix(image.getSuffix());
        extData.setFileName(image.getImageName());
        extData.setDirId(image.getDirId());
        extData.setQuality(image.getQuality());

        // No file is passed, so the caller's Base64 text and suffix are sent as given.
        return ImageClient.requestBodyBuilder(Interface.IMAGE, "uploadImage",
                null, extData);
    }



    @Override
    public DataParam imageList() {
        // There is no extra data, so the body carries a null extData.
        return ImageClient.requestBodyBuilder(Interface.IMAGE, "imageList",
                null, null);
    }

    @Override
    public DataParam randomImage(Long dirId) {
        ExtData extData = new ExtData();
        // A null dirId leaves the ExtData field at its own default instead of setting it.
        if (dirId != null) {
            extData.setDirId(dirId);
        }

        return ImageClient.requestBodyBuilder(Interface.IMAGE, "randomImage",
                null, extData);
    }

    @Override
    public DataParam createDir(Long parentDirId, String dirName) {
        // Checks run before the body is built, so a null parentDirId, or a null or empty dirName,
        // fails locally with NullPointerException and no request is made.
        if (parentDirId == null) {
            throw new NullPointerException("parentDirId must not be empty!");
        }
        if (dirName == null || dirName.isEmpty()) {
            throw new NullPointerException("dirName must not be empty!");
        }
        ExtData extData = new ExtData();
        extData.setParentDirId(parentDirId);
        extData.setDirName(dirName);
        return ImageClient.requestBodyBuilder(Interface.IMAGE, "createDir",
                null, extData);
    }

    @Override
    public DataParam dirList() {
        return ImageClient.requestBodyBuilder(Interface.IMAGE, "dirList",
                null, null);
    }


}
