/*
 * Third-party sign-in reply whose data carries a loginSuccess flag, a member, a token and an
 * access_token; loginSuccess decides which of these a caller acts on. Memeber mirrors
 * LoginModel.Member field for field but is a separate type, so the two cannot stand in for each
 * other.
 */
package com.landarix.reversetreasure.modular.login.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * <p>Description: 第三方（微信/微博）登录结果</p>
 */
public class WeixinLoginModel extends BaseModel implements Serializable {
    /**
     * Stays null when the reply has no data field.
     */
    public WeixinLoginData data;

    public WeixinLoginData getData() {
        return data;
    }

    public void setData(WeixinLoginData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WeixinLoginModel{" +
                "data=" + data +
                '}';
    }

    public static class WeixinLoginData implements Serializable {
        /**
         * false: no member is bound to this third-party account yet; access_token is then
         * used to bind one.
         */
        public boolean loginSuccess;
        public Memeber memeber;
        public String token;
        public String access_token;

        public String getAccess_token() {
            return access_token;
        }

        public Memeber getMemeber() {
            return memeber;
        }

        public String getToken() {
            return token;
        }

        /**
         * Defaults to false when the reply omits the field, which reads the same as no bound
         * member.
         */
        public boolean isLoginSuccess() {
            return loginSuccess;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        /**
         * Like the other setters it only assigns; nothing here links the fields, so a Data with
         * loginSuccess true and a null token is possible.
         */
        public void setLoginSuccess(boolean loginSuccess) {
            this.loginSuccess = loginSuccess;
        }

        public void setMemeber(Memeber memeber) {
            this.memeber = memeber;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            return "WeixinLoginData{" +
                    "loginSuccess=" + loginSuccess +
                    ", memeber=" + memeber +
                    ", token='" + token + '\'' +
                    ", access_token='" + access_token + '\'' +
                    '}';
        }
    }

    /**
     * Same seven string fields as LoginModel.Member; code that expects that type must copy these
     * values across one by one.
     */
    public static class Memeber implements Serializable {
        public String id;
        public String memberLevelId;
        public String username;
        public String nickname;
        public String phone;
        public String status;
        /**
         * Kept as the server's text, not parsed into a date.
         */
        public String createTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getMemberLevelId() {
            return memberLevelId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemberLevelId(String memberLevelId) {
            this.memberLevelId = memberLevelId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            return "Memeber{" +
                    "id='" + id + '\'' +
                    ", memberLevelId='" + memberLevelId + '\'' +
                    ", username='" + username + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", phone='" + phone + '\'' +
                    ", status='" + status + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }
    }
}
