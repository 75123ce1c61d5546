/*
 * Holds the arguments of one operation. Every field is a String or a boxed number, so an argument
 * that is never set stays null instead of defaulting to 0. The class has setters only.
 */
package com.norneRo.image.entity;

/**
 * Arguments of one operation; fields left null are not sent.
 */
public class ExtData {
    private String fileBase64; //文件的Base64
    private String suffix; // 文件后缀
    private String fileName; //文件名
    private String dirName; //目录名称
    private String bucketName; //桶名称
    /**
     * A Long rather than a long, so "no directory given" (null) is kept apart from an id of 0.
     */
    private Long dirId; //文件夹 ID
    private Long parentDirId; //上级目录 ID
    /**
     * A Double, so an unset quality is null rather than 0.0.
     */
    private Double quality; //图片质量

    public void setFileBase64(String fileBase64) {
        this.fileBase64 = fileBase64;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setDirId(Long dirId) {
        this.dirId = dirId;
    }

    public void setParentDirId(Long parentDirId) {
        this.parentDirId = parentDirId;
    }

    public void setQuality(Double quality) {
        this.quality = quality;
    }
}
