/*
 * Serializable holder for one carousel entry: the URL and untyped data object that BanderView
 * passes to the image loader, plus a checked flag. toString prints all three fields.
 */
package com.easy.component.component.bander.model;

import java.io.Serializable;

public class AdResult implements Serializable{

    public String adUrl;
    public Object data;
    public boolean isChecked;


    public String getAdUrl() {
        return adUrl;
    }

    public Object getData() {
        return data;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AdResult{" +
                "adUrl='" + adUrl + '\'' +
                ", data=" + data +
                ", isChecked=" + isChecked +
                '}';
    }
}
