/*
 * Holds a balance string and a list of SmsMemberCouponList records. WalletListModel extends
 * BaseModel and wraps one WalletListData, which pairs the balance with the list. Each record has
 * nine String fields plus the boolean isChecked, the only primitive field declared here. Getters
 * and setters just read and overwrite the fields, which are also public. The toString methods
 * nest, so printing the outer model prints every record.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

public class WalletListModel extends BaseModel implements Serializable {
    /**
     * Null until setData is called or the field is assigned, so callers must check it before
     * reading the balance or the list.
     */
    public WalletListData data;

    public WalletListData getData() {
        return data;
    }

    public void setData(WalletListData data) {
        this.data = data;
    }

    public static class WalletListData implements Serializable {
        /**
         * Text, not a number. It is null when absent, and any sum or comparison needs the caller
         * to parse it first.
         */
        public String balance;
        /**
         * The setter stores the caller's list by reference, so changes made through the returned
         * list, such as toggling a record's isChecked, are seen by every holder of that list.
         */
        public List<SmsMemberCouponList> smsMemberCouponList;

        public String getBalance() {
            return balance;
        }

        public List<SmsMemberCouponList> getSmsMemberCouponList() {
            return smsMemberCouponList;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setSmsMemberCouponList(List<SmsMemberCouponList> smsMemberCouponList) {
            this.smsMemberCouponList = smsMemberCouponList;
        }

        @Override
        public String toString() {
            return "WalletListData{" +
                    "balance='" + balance + '\'' +
                    ", smsMemberCouponList=" + smsMemberCouponList +
                    '}';
        }
    }

    public static class SmsMemberCouponList implements Serializable {
        public String id;
        /**
         * Primitive boolean, so it starts false on every new record. Its accessors are isChecked()
         * and setChecked(), so bean-style tools see a property named checked while the field
         * itself is named isChecked.
         */
        public boolean isChecked;
        public String memberId;
        public String amount;
        public String type;
        public String status;
        /**
         * Times are kept as unparsed strings. Nothing here compares startTime, endTime or expire,
         * so ordering or expiry checks are left to callers.
         */
        public String startTime;
        public String endTime;
        public String createTime;
        public String expire;

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExpire() {
            return expire;
        }

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Assigns the field without this. because the parameter is named checked, not isChecked,
         * so the two names do not clash.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // isChecked prints bare as true or false, while each String is quoted, so a null id
            // prints as id='null'.
            return "SmsMemberCouponList{" +
                    "id='" + id + '\'' +
                    ", isChecked=" + isChecked +
                    ", memberId='" + memberId + '\'' +
                    ", amount='" + amount + '\'' +
                    ", type='" + type + '\'' +
                    ", status='" + status + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", expire='" + expire + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints only data, which nests WalletListData and each record. Fields inherited from
        // BaseModel are left out because super.toString() is not called.
        return "WalletListModel{" +
                "data=" + data +
                '}';
    }
}
