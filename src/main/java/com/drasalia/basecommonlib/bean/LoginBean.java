package com.drasalia.basecommonlib.bean;

/** The login answer: the token and the account. */
public class LoginBean {
    private UserTokenBean userToken;
    private UserDetailBean userDetail;

    public UserTokenBean getUserToken() {
        return userToken;
    }

    public UserDetailBean getUserDetail() {
        return userDetail;
    }

    /** expiresIn in seconds. */
    public static class UserTokenBean {
        private String token;
        private int expiresIn;

        public String getToken() {
            return token;
        }

        public int getExpiresIn() {
            return expiresIn;
        }
    }

    /** The account. vipStatus 0 none, 1 VIP, 2 SVIP, 3 expired, 4 CIP; realNameAuthentication 1 verified; usernameStatus 2 once changed; passwordStatus 0 none set. */
    public static class UserDetailBean {
        private int userId;
        private String username;
        private String nickname;
        private String phone;
        private String avatar;
        private String birthday;
        private int sex;
        private int developerStatus;
        private int vipStatus;
        private String vipEndTime;
        private int realNameAuthentication;
        private int usernameStatus;
        private int passwordStatus;

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getSex() {
            return sex;
        }

        public int getDeveloperStatus() {
            return developerStatus;
        }

        public int getVipStatus() {
            return vipStatus;
        }

        public String getVipEndTime() {
            return vipEndTime;
        }

        public int getRealNameAuthentication() {
            return realNameAuthentication;
        }

        public int getUsernameStatus() {
            return usernameStatus;
        }

        public int getPasswordStatus() {
            return passwordStatus;
        }
    }
}
