/*
 * Holds two strings, an encrypted value and request data, as public fields with plain getters and
 * setters. It is Serializable so instances can go through Java serialization, and toString prints
 * both fields in quotes, including null ones.
 */
package com.landarix.reversetreasure.basemodel;

import java.io.Serializable;

public class EncryModel implements Serializable {
    public String encrypted;
    public String requestData;

    public String getEncrypted() {
        return encrypted;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    @Override
    public String toString() {
        return "EncryModel{" +
                "encrypted='" + encrypted + '\'' +
                ", requestData='" + requestData + '\'' +
                '}';
    }
}
