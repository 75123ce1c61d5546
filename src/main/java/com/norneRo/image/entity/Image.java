/*
 * Caller-built upload payload for content that is already Base64 text.
 * ImageServiceImpl.uploadImage(Image) copies each field into ExtData unchanged, so unlike a File
 * upload, the encoding and suffix are not derived from a file.
 */
package com.norneRo.image.entity;

public class Image {
    private String fileBase64; //文件的Base64
    private String suffix; // 文件后缀
    private String imageName; //文件名

    /**
     * Stays -1 when setDirId is never called, and that value is then sent.
     */
    private Long dirId = -1L;  //文件夹 ID

    private Double quality;    //图片质量

    public String getFileBase64() {
        return fileBase64;
    }

    public void setFileBase64(String fileBase64) {
        this.fileBase64 = fileBase64;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public Long getDirId() {
        return dirId;
    }

    public void setDirId(Long dirId) {
        this.dirId = dirId;
    }

    public Double getQuality() {
        return quality;
    }

    public void setQuality(Double quality) {
        this.quality = quality;
    }
}
