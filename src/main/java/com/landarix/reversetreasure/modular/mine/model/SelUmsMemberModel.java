/*
 * Holds a member reply whose data object carries a nickname, icon, level id, balance and level
 * expiry, all as strings. The outer model only wraps that object. Its getter returns the same
 * reference, so changes made through it are shared.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * <p>Description: 会员信息</p>
 */
public class SelUmsMemberModel extends BaseModel implements Serializable {
    /**
     * Null until set. The nested type's name starts with a lowercase letter, and it has to be
     * written exactly that way wherever it is referenced.
     */
    public selUmsMemberData data;

    public selUmsMemberData getData() {
        return data;
    }

    public void setData(selUmsMemberData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SelUmsMemberModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Member details. No field is parsed or validated, so balance and levelExpire reach callers as
     * raw text.
     */
    public static class selUmsMemberData implements Serializable {
        public String nickname;
        public String icon;
        public String memberLevelId;
        /**
         * Kept as a string rather than a number. Arithmetic needs parsing first, and parsing text
         * such as "12.50" with BigDecimal avoids the rounding that a double parse can add.
         */
        public String balance;
        /**
         * Held as received text and never turned into a date here. Any expiry comparison is up to
         * the caller.
         */
        public String levelExpire;

        public String getBalance() {
            return balance;
        }

        public String getIcon() {
            return icon;
        }

        public String getLevelExpire() {
            return levelExpire;
        }

        public String getMemberLevelId() {
            return memberLevelId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLevelExpire(String levelExpire) {
            this.levelExpire = levelExpire;
        }

        public void setMemberLevelId(String memberLevelId) {
            this.memberLevelId = memberLevelId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Quotes each field, so an unset balance prints as balance='null'.
         */
        @Override
        public String toString() {
            return "selUmsMemberData{" +
                    "nickname='" + nickname + '\'' +
                    ", icon='" + icon + '\'' +
                    ", memberLevelId='" + memberLevelId + '\'' +
                    ", balance='" + balance + '\'' +
                    ", levelExpire='" + levelExpire + '\'' +
                    '}';
        }
    }
}
