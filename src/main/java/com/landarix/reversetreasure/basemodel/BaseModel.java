/*
 * Every reply model in these files extends it and adds its own data field; MainActivity checks
 * getCode before it reads that data.
 */
package com.landarix.reversetreasure.basemodel;

import java.io.Serializable;

/**
 * Common part of every reply: code ("200" on success) and message.
 */
public class BaseModel implements Serializable {
    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
