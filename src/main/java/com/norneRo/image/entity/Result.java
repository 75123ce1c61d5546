package com.norneRo.image.entity;

/**
 * What every call returns; code 200 is success.
 */
public class Result {
    private Integer code; //状态码
    private String msg; //信息
    private Object data; //数据

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
