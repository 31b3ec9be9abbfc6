/*
 * Holds the response for a created IM user: BaseModel's fields plus a nested CreateUserData
 * record. Both classes are Serializable, and because data is a non-transient field, Java
 * serialization of the outer model also writes the nested record, which is why CreateUserData
 * implements Serializable too.
 */
package com.landarix.reversetreasure.modular.im.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

public class CreateUserModel extends BaseModel implements Serializable {

    /**
     * Null until it is set. In that case toString prints "data=null" instead of failing.
     */
    public CreateUserData data;

    public CreateUserData getData() {
        return data;
    }

    public void setData(CreateUserData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The nested record is rendered by delegating to CreateUserData.toString.
        return "CreateUserModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Being static, it holds no reference to an enclosing CreateUserModel, so it can be created,
     * passed around and serialized on its own.
     */
    public static class CreateUserData implements Serializable {
        /**
         * Every field is kept as a String, including the timestamps and the activated value, so
         * nothing is parsed or validated here and callers must interpret the text themselves.
         */
        public String id;
        public String memberId;
        public String password;
        public String username;
        public String nickname;
        public String imUuid;
        public String activated;
        public String createTime;
        public String updateTime;
        public String icon;



        public String getActivated() {
            return activated;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getImUuid() {
            return imUuid;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPassword() {
            return password;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUsername() {
            return username;
        }


        public void setActivated(String activated) {
            this.activated = activated;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImUuid(String imUuid) {
            this.imUuid = imUuid;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUsername(String username) {
            this.username = username;
        }


        /**
         * Every field is printed in single quotes, including password, and null fields appear as
         * 'null'. For example, with id "7" and all else unset, the output starts
         * CreateUserData{id='7', memberId='null'.
         */
        @Override
        public String toString() {
            return "CreateUserData{" +
                    "id='" + id + '\'' +
                    ", memberId='" + memberId + '\'' +
                    ", password='" + password + '\'' +
                    ", username='" + username + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", imUuid='" + imUuid + '\'' +
                    ", activated='" + activated + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }
    }

}
