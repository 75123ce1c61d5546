package com.norneRo.image.entity;

/**
 * Request body: interfaceName and method pick the operation, extData carries its arguments.
 */
public class DataParam {
    private String time; //请求时间
    private String interfaceName; //接口名称
    private String method; //方法名称
    private ExtData extData; //数据

    public void setTime(String time) {
        this.time = time;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setExtData(ExtData extData) {
        this.extData = extData;
    }
}
