package backend;

import com.sun.net.httpserver.HttpExchange;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in, account group: accounts with salted password hashes, tokens that expire and
 * refresh, SMS verify codes (written to the log, valid 5 minutes), registration, passwords, user
 * name (changed once), nickname, avatar (with a small object store for the upload), phone binding,
 * real-name records and feedback.
 */
public final class AccountApi {
    public static final int TOKEN_SECONDS = 24 * 3600;
    static final long CODE_MILLIS = 5 * 60 * 1000;
    static final String BUCKET = "avatar";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** An account; its fields are the JSON keys of the login answer's userDetail. */
    public static final class Account {
        public int userId;
        public String username;
        public String nickname;
        public String phone = "";
        public String avatar = "";
        public String birthday = "";
        public int sex;
        public int developerStatus;
        /** 0 none, 1 VIP, 2 SVIP, 3 expired, 4 CIP. */
        public int vipStatus;
        public String vipEndTime = "";
        public int realNameAuthentication;
        /** 2 once the user name was changed (it can be changed once). */
        public int usernameStatus = 1;
        /** 0 while no password is set. */
        public int passwordStatus;
        transient String salt;
        transient String hash;
        transient String realName;
        transient String idCardNumber;
    }

    private static final Map<Integer, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, long[]> SESSIONS = new HashMap<>();
    private static final Map<String, String[]> CODES = new HashMap<>();
    private static final Map<String, Long> UPLOAD_TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    private AccountApi() {
    }

    static void register() {
        Backend.on("api/user/v1/login/phone-or-username", r -> passwordLogin(r.need("accountNumber"), r.need("password")));
        Backend.on("v1/api/user/login/smsCaptcha", r -> {
            String phone = phone(r.need("phone"));
            takeCode(phone, r.need("smsCaptcha"));
            Account a = byPhone(phone);
            if (a == null && "false".equals(r.get("autogenerationUsername"))) {
                throw new Backend.Fail("该手机号未注册");
            }
            return login(a != null ? a : create(null, phone));
        });
        Backend.on("v1/api/user/login/cloud-phone", r -> {
            r.need("deviceNumber");
            return login(current(r));
        });
        Backend.on("v1/api/user/token/refreshToken", r -> {
            Account a = current(r);
            SESSIONS.remove(r.token());
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("token", session(a));
            token.put("expiresIn", TOKEN_SECONDS);
            return token;
        });
        Backend.on("api/user/v1/detail/phone-or-username", r -> {
            Account a = find(r.need("accountNumber"));
            if (a == null) {
                throw new Backend.Fail("账号不存在");
            }
            return a;
        });
        Backend.on("v1/api/user/detail/token", AccountApi::current);

        Backend.on("api/public/v1/verifyCode/send", r -> {
            String phone = phone(r.need("mobile"));
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CODES.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)});
            Backend.log("SMS to " + phone + ": verify code " + code + " (valid 5 minutes)");
            return null;
        });
        Backend.on("api/public/v1/verifyCode/check", r -> {
            checkCode(r.need("mobile"), r.need("verifyCode"));
            return null;
        });
        Backend.on("v1/api/user/register/checkPhone", r -> freePhone(r.need("phone")));
        Backend.on("v1/api/user/register/phone", r -> {
            String phone = freePhone(r.need("phone"));
            String password = password(r.need("password"));
            takeCode(phone, r.need("smsCaptcha"));
            setPassword(create(null, phone), password);
            return null;
        });
        Backend.on("v1/api/user/register/username", r -> {
            String name = freeName(r.need("username"));
            setPassword(create(name, ""), password(r.need("password")));
            return null;
        });

        Backend.on("v1/api/user/password/resetPasswordByPhoneWithSmsCaptcha", r -> {
            Account a = byPhone(r.need("phone"));
            if (a == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            String password = password(r.need("password"));
            takeCode(a.phone, r.need("smsCaptcha"));
            setPassword(a, password);
            return null;
        });
        Backend.on("v1/api/user/password/modifyPasswordBySmsCaptcha", r -> {
            Account a = current(r);
            if (!a.phone.equals(r.need("phone"))) {
                throw new Backend.Fail("手机号与账号不符");
            }
            String password = password(r.need("password"));
            takeCode(a.phone, r.need("smsCaptcha"));
            setPassword(a, password);
            return null;
        });
        Backend.on("v1/api/user/password/setPassword", r -> {
            Account a = current(r);
            if (a.passwordStatus == 1) {
                throw new Backend.Fail("已设置过密码");
            }
            setPassword(a, password(r.need("password")));
            return null;
        });
        Backend.on("v1/api/user/password/modifyPasswordByOldPassword", r -> {
            Account a = current(r);
            String password = password(r.need("password"));
            if (!matches(a, r.need("oldPassword"))) {
                throw new Backend.Fail("原密码错误");
            }
            setPassword(a, password);
            return null;
        });
        Backend.on("v1/api/user/username/modifyUsername", r -> {
            Account a = current(r);
            rename(a, r.need("username"));
            return null;
        });
        Backend.on("api/user/v1/username/modify-username-password", r -> {
            Account a = current(r);
            String password = password(r.need("password"));
            if (a.passwordStatus == 1 && !matches(a, r.get("oldPassword"))) {
                throw new Backend.Fail("原密码错误");
            }
            rename(a, r.need("username"));
            setPassword(a, password);
            return null;
        });
        Backend.on("v1/api/user/detail/modifyNickname", r -> {
            String nickname = r.need("nickname");
            if (nickname.length() > 20) {
                throw new Backend.Fail("昵称不能超过20个字");
            }
            current(r).nickname = nickname;
            return null;
        });
        Backend.on("v1/api/user/detail/modifyAvatar", r -> {
            current(r).avatar = r.need("avatar");
            return null;
        });
        Backend.on("api/public/v1/aliyun/oss/get-upload-info", r -> {
            Account a = current(r);
            String securityToken = random();
            long expires = System.currentTimeMillis() + 15 * 60 * 1000;
            UPLOAD_TOKENS.put(securityToken, expires);
            String base = Backend.start();
            Map<String, Object> info = new LinkedHashMap<>();
            // the bucket is bound to the server's own address, so an object's address is endpoint/key
            info.put("endpoint", base.substring(0, base.length() - 1));
            info.put("bucketName", BUCKET);
            info.put("dir", BUCKET + "/" + a.userId + "/");
            info.put("accessKeyId", "STS." + random().substring(0, 16));
            info.put("accessKeySecret", random());
            info.put("securityToken", securityToken);
            info.put("expiration", java.time.Instant.ofEpochMilli(expires).toString());
            return info;
        });
        Backend.raw("/" + BUCKET + "/", AccountApi::objectStore);
        Backend.on("api/user/v1/phone/more-binding", r -> {
            Account a = current(r);
            if (!r.need("oldPhone").equals(a.phone)) {
                throw new Backend.Fail("原手机号不正确");
            }
            String phone = freePhone(r.need("newPhone"));
            takeCode(phone, r.need("smsCaptcha"));
            a.phone = phone;
            return null;
        });
        Backend.on("v1/api/user/phone/bindPhone", r -> {
            Account a = current(r);
            if (!a.phone.isEmpty()) {
                throw new Backend.Fail("已绑定手机号");
            }
            String phone = freePhone(r.need("phone"));
            takeCode(phone, r.need("smsCaptcha"));
            a.phone = phone;
            return null;
        });

        Backend.on("api/user/v2/user-authentication/real-name", r -> {
            Account a = current(r);
            if (a.realNameAuthentication == 1) {
                throw new Backend.Fail("已完成实名认证");
            }
            String name = r.need("realName");
            String id = r.need("iDCardNumber").toUpperCase();
            if (!validIdCard(id)) {
                throw new Backend.Fail("身份证号码不正确");
            }
            a.realName = name;
            a.idCardNumber = id;
            a.realNameAuthentication = 1;
            return null;
        });
        Backend.on("api/user/v2/user-authentication/get-real-name", r -> {
            Account a = current(r);
            if (a.realNameAuthentication != 1) {
                throw new Backend.Fail("未实名认证");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("realName", a.realName);
            info.put("idCardNumber", a.idCardNumber.substring(0, 4) + "**********" + a.idCardNumber.substring(14));
            return info;
        });
        Backend.on("api/platform/v1/common/feedback", r -> {
            Account a = current(r);
            Backend.log("feedback from user " + a.userId + " (contact " + r.get("contact") + "): " + r.need("content"));
            return null;
        });
    }

    /** The account of the call's token; refuses the call when the token is unknown or expired. */
    public static Account current(Backend.Request r) {
        long[] session = r.token() == null ? null : SESSIONS.get(r.token());
        if (session == null || session[1] < System.currentTimeMillis()) {
            throw new Backend.Fail("登录已失效，请重新登录");
        }
        return ACCOUNTS.get((int) session[0]);
    }

    /** The account with this id. */
    public static Account byId(int userId) {
        return ACCOUNTS.get(userId);
    }

    /** The account with this user name or phone, or null. */
    public static Account find(String account) {
        for (Account a : ACCOUNTS.values()) {
            if (account.equals(a.username) || account.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private static Account byPhone(String phone) {
        return phone.isEmpty() ? null : find(phone);
    }

    private static Object passwordLogin(String account, String password) {
        Account a = find(account);
        if (a == null || !matches(a, password)) {
            throw new Backend.Fail("账号或密码错误");
        }
        return login(a);
    }

    /** The login answer (LoginBean): a new token and the account. */
    private static Map<String, Object> login(Account a) {
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("token", session(a));
        token.put("expiresIn", TOKEN_SECONDS);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userToken", token);
        answer.put("userDetail", a);
        return answer;
    }

    private static String session(Account a) {
        String token = random();
        SESSIONS.put(token, new long[]{a.userId, System.currentTimeMillis() + TOKEN_SECONDS * 1000L});
        return token;
    }

    private static Account create(String username, String phone) {
        Account a = new Account();
        a.userId = 10001 + ACCOUNTS.size();
        a.username = username != null ? username : "user" + a.userId;
        a.nickname = a.username;
        a.phone = phone;
        ACCOUNTS.put(a.userId, a);
        return a;
    }

    private static void rename(Account a, String username) {
        if (a.usernameStatus == 2) {
            throw new Backend.Fail("用户名只能修改一次");
        }
        a.username = freeName(username);
        a.usernameStatus = 2;
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.Fail("手机号格式不正确");
        }
        return phone;
    }

    private static String freePhone(String phone) {
        if (byPhone(phone(phone)) != null) {
            throw new Backend.Fail("该手机号已注册");
        }
        return phone;
    }

    private static String freeName(String name) {
        if (name.length() < 2 || name.length() > 20 || name.matches("1\\d{10}")) {
            throw new Backend.Fail("用户名须为2-20个字符，且不能是手机号");
        }
        if (find(name) != null) {
            throw new Backend.Fail("该用户名已被注册");
        }
        return name;
    }

    private static String password(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw new Backend.Fail("密码须为6-20位");
        }
        return password;
    }

    private static void setPassword(Account a, String password) {
        a.salt = random();
        a.hash = sha256(a.salt + password);
        a.passwordStatus = 1;
    }

    private static boolean matches(Account a, String password) {
        return a.hash != null && password != null && a.hash.equals(sha256(a.salt + password));
    }

    private static void checkCode(String phone, String code) {
        String[] sent = CODES.get(phone);
        if (sent == null || !sent[0].equals(code)) {
            throw new Backend.Fail("验证码错误");
        }
        if (Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            throw new Backend.Fail("验证码已过期");
        }
    }

    private static void takeCode(String phone, String code) {
        checkCode(phone, code);
        CODES.remove(phone);
    }

    /** 18 characters, the last a check digit over the first 17 (GB 11643). */
    private static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** The object store behind getUploadInfo: PUT with a live security token, GET by path. */
    private static void objectStore(HttpExchange exchange) throws java.io.IOException {
        String key = Backend.path(exchange);
        if ("PUT".equals(exchange.getRequestMethod())) {
            Long expires = UPLOAD_TOKENS.get(String.valueOf(exchange.getRequestHeaders().getFirst("x-oss-security-token")));
            if (expires == null || expires < System.currentTimeMillis()) {
                Backend.send(exchange, 403, "text/plain", "InvalidSecurityToken".getBytes(StandardCharsets.UTF_8));
                return;
            }
            OBJECTS.put(key, Backend.body(exchange));
            exchange.getResponseHeaders().set("ETag", "\"" + sha256(key).substring(0, 32) + "\"");
            Backend.send(exchange, 200, "text/plain", new byte[0]);
        } else {
            byte[] object = OBJECTS.get(key);
            Backend.send(exchange, object == null ? 404 : 200, "application/octet-stream", object == null ? new byte[0] : object);
        }
    }

    /** 32 random hex digits. */
    static String random() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return String.format("%032x", new BigInteger(1, b));
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
