/*
 * Builds DataParam bodies for account and bucket operations on the USER interface by delegating to
 * ImageClient.requestBodyBuilder.
 */
package com.norneRo.image.service.impl;

import com.norneRo.image.ImageClient;
import com.norneRo.image.entity.DataParam;
import com.norneRo.image.entity.ExtData;
import com.norneRo.image.service.UserService;
import com.norneRo.path.Interface;

public class UserServiceImpl implements UserService {

    @Override
    public DataParam userInfo() {

        return ImageClient.requestBodyBuilder(Interface.USER, "userInfo",
                null, null);
    }

    @Override
    public DataParam getBucket() {

        return ImageClient.requestBodyBuilder(Interface.USER, "getBucket",
                null, null);
    }

    @Override
    public DataParam createBucket(String bucketName) {
        ExtData extData = new ExtData();
        // There is no check here, so a null or empty bucketName is sent as given.
        extData.setBucketName(bucketName);

        return ImageClient.requestBodyBuilder(Interface.USER, "createBucket",
                null, extData);
    }
}
