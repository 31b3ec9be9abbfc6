package com.landarix.reversetreasure.modular.order.model;

import java.io.Serializable;

/**
 * One tile of the review picture grid: either a picture (local path and uploaded url) or the
 * empty "add" tile when pic is false.
 */
public class EveluateImageModel implements Serializable {
    public boolean pic;//是否是图片
    public String picPaht;//本地路径
    public String httpUrl;//上传后的地址

    public boolean isPic() {
        return pic;
    }

    public void setPic(boolean pic) {
        this.pic = pic;
    }

    public String getPicPaht() {
        return picPaht;
    }

    public void setPicPaht(String picPaht) {
        this.picPaht = picPaht;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }
}
