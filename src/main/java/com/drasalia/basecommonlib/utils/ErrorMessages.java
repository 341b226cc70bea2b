/*
 * Maps numeric server error codes to Chinese user-facing messages, building the lookup table on
 * the first getErrorMessage call and reusing it afterwards; codes not in the table get a generic
 * unknown-error message.
 */
package com.drasalia.basecommonlib.utils;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {
    /**
     * Null until the first lookup, then filled once and only read after that.
     */
    private static Map<Integer, String> errorMessages;

    public static String getErrorMessage(int code) {
        if (errorMessages == null) {
            // The 28 entries stay under the resize threshold of 48 (64 × 0.75), so the map never
            // rehashes.
            errorMessages = new HashMap<Integer, String>(64);
            // Codes group by prefix: 1000xxxx general request errors, 20901xxx registration,
            // 20902xxx login, 20903xxx user account, 20904xxx platform authorization.
            errorMessages.put(10000002, "服务器内部异常");
            errorMessages.put(10000011, "请求方式错误");
            errorMessages.put(10000012, "参数未配置");
            errorMessages.put(20901001, "无此注册方式");
            errorMessages.put(20901002, "此手机号码已注册");
            errorMessages.put(20901003, "此用户名已注册");
            errorMessages.put(20901004, "用户名不存在");
            errorMessages.put(20901005, "手机号码不存在");
            errorMessages.put(20902001, "无此登录方式");
            errorMessages.put(20902002, "密码错误");
            errorMessages.put(20902003, "微信登录获取access_token异常");
            errorMessages.put(20902004, "微信授权CODE异常");
            errorMessages.put(20902005, "微信授权状态异常");
            errorMessages.put(20902006, "获取微信用户信息异常");
            errorMessages.put(20902007, "微博用户信息异常");
            errorMessages.put(20902008, "QQ用户信息异常");
            errorMessages.put(20903001, "无此用户");
            errorMessages.put(20903002, "用户未登陆");
            errorMessages.put(20903003, "批量列出用户详情超出限制，目前限制100");
            errorMessages.put(20903004, "此用户已被禁用");
            errorMessages.put(20903005, "用户名只能修改一次");
            errorMessages.put(20903006, "请勿重复设置用户名");
            errorMessages.put(20903007, "请勿重复绑定手机号码");
            errorMessages.put(20903008, "未找到绑定的手机号码");
            errorMessages.put(20903009, "设置密码错误，无本系统账号或已有密码不能设置密码");
            errorMessages.put(20903010, "修改密码错误");
            errorMessages.put(20903011, "验证码错误");
            errorMessages.put(20904001, "无此平台授权登录配置信息");
        }
        // Checking the key first returns the fallback instead of null for unknown codes, e.g. code
        // 0 gives "未知错误".
        if (errorMessages.containsKey(code)) {
            return errorMessages.get(code);
        } else {
            return "未知错误";
        }
    }
}
