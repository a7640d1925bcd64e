/*
 * Holds a business error code, a message and optional internal detail, and is serializable so it
 * can be passed around whole. The two-argument constructor leaves innerError null, and toString
 * then leaves it out.
 */
package com.lordanix.siflireadersdk.error;

import java.io.Serializable;

/**
 * The type SFError 错误基类
 *
 */
public class SFError implements Serializable {

    private int code;//业务错误码
    private String msg;//错误描述
    private String innerError;//内部错误，业务收到不需要展示
    private int deviceErrorCode;

    public SFError(int code, String msg){
        this.code = code;
        this.msg = msg;
    }

    public SFError(int code, String msg, String innerError){
        this.code = code;
        this.msg = msg;
        this.innerError = innerError;
    }

    public int getCode() {
        return code;
    }

    public String getInnerError() {
        return innerError;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The watch's own error code, carried with SF_DEVICE_ERROR_CODE; 0 for errors raised on the phone.
     */
    public int getDeviceErrorCode() {
        return deviceErrorCode;
    }

    @Override
    public String toString() {
        // innerError is null when the two-argument constructor was used, so the text ends after
        // msg.
        if (innerError == null){
            return "SFError code="+code+",msg="+msg;
        }else {
            return "SFError code="+code+",msg="+msg+",innerError="+innerError;
        }
    }
}
