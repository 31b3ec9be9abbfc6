/*
 * Sign-in reply: data holds a session token, an Auth with a refresh token, and the Member profile.
 * Data, Auth and Member are plain holders with getters and setters and no logic, so every value is
 * exactly as the server sent it, each one text and null when missing.
 */
package com.landarix.reversetreasure.modular.login.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * <p>Description: 登录结果</p>
 */
public class LoginModel extends BaseModel implements Serializable {
    /**
     * Stays null when the reply has no data field; read it only after checking the code.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LoginModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Login data. UserInfoService serializes it into SharedPreferences, so it and every object
     * reachable from it must stay Serializable.
     */
    public static class Data implements Serializable {
        /**
         * The two tokens sit at different depths: data.token here, and data.auth.refreshToken
         * inside Auth.
         */
        public String token;
        /**
         * Null when the reply omits auth; chaining getAuth().getRefreshToken() then throws
         * NullPointerException.
         */
        public Auth auth;
        public Member member;

        public Auth getAuth() {
            return auth;
        }

        public Member getMember() {
            return member;
        }

        public String getToken() {
            return token;
        }

        public void setAuth(Auth auth) {
            this.auth = auth;
        }

        public void setMember(Member member) {
            this.member = member;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "token='" + token + '\'' +
                    ", auth=" + auth +
                    ", member=" + member +
                    '}';
        }
    }

    public static class Auth implements Serializable {
        public String refreshToken;

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        @Override
        public String toString() {
            return "Auth{" +
                    "refreshToken='" + refreshToken + '\'' +
                    '}';
        }
    }

    /**
     * WeixinLoginModel.Memeber has the same seven fields but is a separate class, so one cannot be
     * assigned to the other without copying field by field.
     */
    public static class Member implements Serializable {
        public String id;
        /**
         * Level and status are plain strings and are not interpreted or checked here.
         */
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
            return "Member{" +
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
