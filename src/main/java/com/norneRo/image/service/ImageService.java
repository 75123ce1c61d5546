package com.norneRo.image.service;

import com.norneRo.image.entity.DataParam;
import com.norneRo.image.entity.Image;

import java.io.File;

/**
 * Each method only builds a DataParam request body; ImageClient sends it.
 */
public interface ImageService {


    /**
     * 上传图片
     */
    DataParam uploadImage(File file, Long dirId, Double quality);


    /**
     * Takes pre-encoded content, unlike the overload above, which reads the file itself.
     */
    DataParam uploadImage(Image image);

    /**
     * 获取图片列表
     */
    DataParam imageList();


    /**
     * 随机获取图片
     */
    DataParam randomImage(Long dirId);


    /**
     * 创建目录
     *
     * @param parentDirId 上级目录
     * @param dirName     当前目录名称
     * @return 已创建目录
     */
    DataParam createDir(Long parentDirId, String dirName);


    /**
     * 获取目录列表
     *
     * @return 目录列表
     */
    DataParam dirList();
}
