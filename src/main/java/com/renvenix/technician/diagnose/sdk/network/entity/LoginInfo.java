/*
 * Holds the result of a login as plain mutable data: a session token string, a nested UserInfo
 * profile and a nested XmppBean with a domain, an IP string and a port. Each field is reached
 * through a matching getter and setter, with no validation, copying or defaulting beyond Java's
 * own: null for strings and objects, 0 for the int port and is_pwd, and false for is_365. The two
 * toString methods build readable summaries for logging. The outer one embeds the inner objects'
 * own toString output.
 */
package com.renvenix.technician.diagnose.sdk.network.entity;

/**
 * login Info
 *
 */
public class LoginInfo {
    /**
     * Stored and returned unchanged; nothing in this class checks its form.
     */
    private String token;
    private UserInfo user;
    private XmppBean xmpp;


    /**
     * Returns the token exactly as stored, or null if setToken was never called.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * Stores the reference itself, so later changes made to the passed UserInfo are visible
     * through getUser.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }

    public XmppBean getXmpp() {
        return xmpp;
    }

    /**
     * Stores the reference itself, as setUser does, so the same XmppBean object is shared with the
     * caller.
     */
    public void setXmpp(XmppBean xmpp) {
        this.xmpp = xmpp;
    }

    @Override
    public String toString() {
        // user is rendered by UserInfo.toString. XmppBean has no toString of its own, so xmpp
        // appears as Object's default class-name-and-hash text, or null when unset. The output
        // includes the token in full.
        return "LoginInfo{" +
                "token='" + token + '\'' +
                ", user=" + user +
                ", xmpp=" + xmpp +
                '}';
    }

    /**
     * Connection details grouped with the login. domain and ip are free strings and port is a
     * plain int. Nothing checks that port lies in 0 to 65535, and an unset port reads as 0.
     */
    public static class XmppBean {
        private String domain;
        private String ip;
        private int port;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }


    /**
     * user info
     */
    public static class UserInfo {
        /**
         * 用户个人手机号
         */
        private String mobile;
        /**
         * 个人邮箱
         */
        private String email;
        /**
         * 用户国家id
         */
        private String nation_id;
        /**
         * 用户国家
         */
        private String country;
        /**
         * 用户注册地
         */
        private String reg_zone;
        /**
         * 用户注册来源
         */
        private String reg_source;
        /**
         * 用户昵称
         */
        private String nick_name;
        /**
         * 用户名称
         */
        private String user_name;
        /**
         * 个人标题(个性签名)
         */
        private String signature;
        /**
         * 性别
         */
        private String sex;
        /**
         * 技师状态
         */
        private String tech_status;
        /**
         * 用户id
         */
        private String user_id;
        private String pub_id;
        /**
         * 用户角色
         */
        private String roles;
        /**
         * 申请状态
         */
        private String apply_status;
        /**
         * 是否同意协议
         */
        private String is_agree_clause;
        /**
         * 用户是否绑定手机
         */
        private String is_bind_mobile;
        /**
         * 是否绑定邮箱
         */
        private String is_bind_email;

        /**
         * 是否设置过密码
         */
        private int is_pwd;

        /**
         *  设置过脸部的时间
         */
        private String set_face_time;

        /**
         * Unlike the other yes/no style fields, which are strings, is_pwd is an int and is_365 is
         * a boolean, so they default to 0 and false rather than null when never set.
         */
        private boolean is_365;


        public String getApply_status() {
            return apply_status;
        }

        public void setApply_status(String apply_status) {
            this.apply_status = apply_status;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Follows the boolean getter pattern of is plus the field name, so the accessor pair is
         * isIs_365 and setIs_365.
         */
        public boolean isIs_365() {
            return is_365;
        }

        public void setIs_365(boolean is_365) {
            this.is_365 = is_365;
        }

        public String getIs_agree_clause() {
            return is_agree_clause;
        }

        public void setIs_agree_clause(String is_agree_clause) {
            this.is_agree_clause = is_agree_clause;
        }

        public String getIs_bind_email() {
            return is_bind_email;
        }

        public void setIs_bind_email(String is_bind_email) {
            this.is_bind_email = is_bind_email;
        }

        public String getIs_bind_mobile() {
            return is_bind_mobile;
        }

        public void setIs_bind_mobile(String is_bind_mobile) {
            this.is_bind_mobile = is_bind_mobile;
        }

        /**
         * Returns the int flag as stored; it is 0 when never set, and no range is enforced.
         */
        public int getIs_pwd() {
            return is_pwd;
        }

        public void setIs_pwd(int is_pwd) {
            this.is_pwd = is_pwd;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNation_id() {
            return nation_id;
        }

        public void setNation_id(String nation_id) {
            this.nation_id = nation_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPub_id() {
            return pub_id;
        }

        public void setPub_id(String pub_id) {
            this.pub_id = pub_id;
        }

        public String getReg_source() {
            return reg_source;
        }

        public void setReg_source(String reg_source) {
            this.reg_source = reg_source;
        }

        public String getReg_zone() {
            return reg_zone;
        }

        public void setReg_zone(String reg_zone) {
            this.reg_zone = reg_zone;
        }

        public String getRoles() {
            return roles;
        }

        public void setRoles(String roles) {
            this.roles = roles;
        }

        public String getSet_face_time() {
            return set_face_time;
        }

        public void setSet_face_time(String set_face_time) {
            this.set_face_time = set_face_time;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getTech_status() {
            return tech_status;
        }

        public void setTech_status(String tech_status) {
            this.tech_status = tech_status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        @Override
        public String toString() {
            // Only seven of the profile fields appear, in the order country, mobile, nick_name,
            // roles, sex, user_id, user_name. The contact flags, status fields and the rest are
            // left out, so two profiles with equal text here may still differ.
            return "UserInfo{" +
                    "country='" + country + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", roles='" + roles + '\'' +
                    ", sex='" + sex + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", user_name='" + user_name + '\'' +
                    '}';
        }
    }
}
