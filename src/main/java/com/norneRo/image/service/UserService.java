/*
 * Declares builders of request bodies for user info, bucket lookup and bucket creation.
 */
package com.norneRo.image.service;

import com.norneRo.image.entity.DataParam;

public interface UserService {
    /**
     * 用户信息
     */
    DataParam userInfo();


    DataParam getBucket();

    DataParam createBucket(String bucketName);
}
