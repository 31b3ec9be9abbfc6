/*
 * Holds the reply to a successful image upload: an outer model wraps one AliYunUpLoadData, which
 * carries the stored file's name, size, MIME type and pixel dimensions. Every field is public and
 * also has a getter and setter, so callers may use either path. Both classes are Serializable, and
 * toString prints all fields for logging.
 */
package com.landarix.reversetreasure.task.aliyun.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * 上传图片成功后返回的实体图片信息
 *
 */

public class AliYunUpLoadModel extends BaseModel implements Serializable {

    /**
     * Null until setData is called or something fills the public field, in which case toString
     * prints "data=null".
     */
    public AliYunUpLoadData data;

    public AliYunUpLoadData getData() {
        return data;
    }

    public void setData(AliYunUpLoadData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AliYunUpLoadModel{" +
                "data=" + data +
                '}';
    }


    /**
     * All five values are kept as strings, so size, width and height must be parsed by the caller
     * before any arithmetic.
     */
    public static class AliYunUpLoadData extends BaseModel implements Serializable {

        public String filename;
        public String size;
        public String mimeType;
        public String width;
        public String height;

        public String getFilename() {
            return filename;
        }

        public String getHeight() {
            return height;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getSize() {
            return size;
        }

        public String getWidth() {
            return width;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return "AliYunUpLoadData{" +
                    "filename='" + filename + '\'' +
                    ", size='" + size + '\'' +
                    ", mimeType='" + mimeType + '\'' +
                    ", width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    '}';
        }
    }


}
