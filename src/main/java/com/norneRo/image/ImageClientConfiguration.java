/*
 * Holds the access key pair that ImageClient appends to each request URL, plus a folder ID that
 * stays -1 unless the three-argument constructor sets one.
 */
package com.norneRo.image;

/**
 * 客户端配置类
 */
public class ImageClientConfiguration {

    private String accessKeyId;

    private String secretAccessKey;

    private Long dirId = -1L;

    public ImageClientConfiguration(String accessKeyId, String secretAccessKey) {
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
    }

    public ImageClientConfiguration(String accessKeyId, String secretAccessKey, Long dirId) {
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.dirId = dirId;
    }

    public ImageClientConfiguration() {
    }

    /**
     * Protected access in Java also grants package access, so ImageClient in the same package can
     * read the keys while classes in other packages cannot.
     */
    protected String getAccessKeyId() {
        return accessKeyId;
    }


    protected String getSecretAccessKey() {
        return secretAccessKey;
    }

    public Long getDirId() {
        return dirId;
    }

}
