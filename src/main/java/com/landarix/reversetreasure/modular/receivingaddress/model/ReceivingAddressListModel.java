/*
 * Holds the address list reply as a list of ReceivingAddressData under data, with getters and
 * setters. Its toString methods print the whole list with every field of each address. Each
 * address is Serializable on its own, so a single entry can be serialized without the list.
 */
package com.landarix.reversetreasure.modular.receivingaddress.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 收货地址列表</p>
 */
public class ReceivingAddressListModel extends BaseModel implements Serializable {
    /**
     * Stays null, not empty, if the reply has no list, and getData returns that null.
     */
    public List<ReceivingAddressData> data;

    public List<ReceivingAddressData> getData() {
        return data;
    }

    public void setData(List<ReceivingAddressData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Concatenating data calls the list's toString, which prints each entry through
        // ReceivingAddressData.toString below, and a null list prints as data=null.
        return "ReceivingAddressListModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Passed back to the order screen in a Bundle, so it is Serializable.
     */
    public static class ReceivingAddressData implements Serializable {
        /**
         * All fields, ids included, are text as received.
         */
        public String id;
        public String name;
        public String phoneNumber;
        /**
         * This field is extra to the pre-order address, which has no postCode.
         */
        public String postCode;
        public String province;
        public String city;
        public String region;
        public String detailAddress;
        /**
         * "1" marks the default address.
         */
        public String defaultStatus;

        public String getCity() {
            return city;
        }

        public String getDefaultStatus() {
            return defaultStatus;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getProvince() {
            return province;
        }

        public String getRegion() {
            return region;
        }

        /**
         * Setters change the entry in place, so every holder of the same object sees the change.
         */
        public void setCity(String city) {
            this.city = city;
        }

        public void setDefaultStatus(String defaultStatus) {
            this.defaultStatus = defaultStatus;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        @Override
        public String toString() {
            // Each field is single-quoted, and a null shows as the word null. An entry with id 7
            // and no name prints id='7', name='null' and so on.
            return "ReceivingAddressData{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", postCode='" + postCode + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", region='" + region + '\'' +
                    ", detailAddress='" + detailAddress + '\'' +
                    ", defaultStatus='" + defaultStatus + '\'' +
                    '}';
        }
    }
}
