package com.dorveto.jg_gps.Bll;

import java.io.Serializable;

/**
 * 平台接口的返回结果
 * StateCode: 200 成功, 103 服务器错误, 104 用户名或密码错误, 105 app接入错误, 106 请求超出限制, -1 无法连接到服务器
 */
public class HttpRes<T> implements Serializable {
    int StateCode;
    String Msg;
    T Data;

    public int getStateCode() {
        return StateCode;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }
}
