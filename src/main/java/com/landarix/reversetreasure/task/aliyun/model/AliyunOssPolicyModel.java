/*
 * Carries the upload credentials fetched before an OSS upload. The outer model wraps one
 * AliyunOssPolicyData, whose strings are the access key id, policy, signature, target directory,
 * host, callback and file name prefix. Fields are public and have matching getters and setters.
 * Both types are Serializable, and toString prints every field.
 */
package com.landarix.reversetreasure.task.aliyun.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Describe 获取阿里云oos上传令牌实体对象
 */
public class AliyunOssPolicyModel extends BaseModel implements Serializable {


    /**
     * Stays null until set, so a chain such as getData().getHost() throws NullPointerException on
     * a reply that lacks data.
     */
    public AliyunOssPolicyData data;

    public AliyunOssPolicyData getData() {
        return data;
    }

    public void setData(AliyunOssPolicyData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AliyunOssPolicyModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Unlike the upload result's nested data class, this one does not extend BaseModel; it only
     * adds Serializable to Object.
     */
    public static class AliyunOssPolicyData implements Serializable {
        public String accessKeyId;
        public String policy;
        public String signature;
        public String dir;
        public String host;
        public String callback;
        /**
         * Kept as a plain string; nothing in this class combines it with dir, so any key-naming
         * rule lives in the code that builds the upload.
         */
        public String fileNamePrefix;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getCallback() {
            return callback;
        }

        public String getDir() {
            return dir;
        }

        public String getFileNamePrefix() {
            return fileNamePrefix;
        }

        public String getHost() {
            return host;
        }

        public String getPolicy() {
            return policy;
        }

        public String getSignature() {
            return signature;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public void setFileNamePrefix(String fileNamePrefix) {
            this.fileNamePrefix = fileNamePrefix;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order, including the policy and signature strings,
            // so the output shows the full credential set.
            return "AliyunOssPolicyData{" +
                    "accessKeyId='" + accessKeyId + '\'' +
                    ", policy='" + policy + '\'' +
                    ", signature='" + signature + '\'' +
                    ", dir='" + dir + '\'' +
                    ", host='" + host + '\'' +
                    ", callback='" + callback + '\'' +
                    ", fileNamePrefix='" + fileNamePrefix + '\'' +
                    '}';
        }
    }

}
