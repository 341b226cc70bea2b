/*
 * Holds shared constants: route paths for the user, developer and app screens, two parameter keys,
 * and a few numeric limits and flags.
 */
package com.example.arouter;

public class ARouterConstant {
    public static final int Max_Line_Count = 4;
    public static final int Max_text_Count = 60;
    /**
     * Paths have the form /group/name; ARouter groups routes by their first segment.
     */
    public static final String PromoteActivity = "/user/PromoteActivity";
    public static final String TAG = "tagLewan";
    public static final String USER_LOGIN_ACTIVITY = "/user/LoginActivity";
    public static final String USER_SETTING = "/user/SettingActivity";
    public static final String CheckRunMode = "/user/CheckRunModeActivity";
    public static final String MakeWishActivity = "/developer/MakeWishActivity";
    public static final String WishListActivity = "/developer/WishListActivity";
    public static final String DeveloperCenterActivity = "/developer/DeveloperCenterActivity";
    public static final String localListScriptList = "/app/ReleaseScriptActivity";
    public static final String GameScriptList = "/app/GameScriptListActivity";
    public static final String ScriptRecentListActivity = "/app/ScriptRecentListActivity";
    public static final String check_run_activity = "/app/check_run_activity";
    public static final String developer_release = "/app/developer_release";
    /**
     * As a compile-time constant, this value is copied into the classes that read it, so those
     * classes must be rebuilt when it changes.
     */
    public static final boolean isTestData = false;
    public static final int GRID_NUM_SIZE = 3;
    public static final String VipCenterActivity = "/user/VipCenterActivity";
    public static final String ExchangeActivity = "/user/ExchangeActivity";
    public static final String IntegralMallActivity = "/user/IntegralMallActivity";
    public static final String IntegralDetailActivity = "/user/IntegralDetailActivity";
    public static final String ExchangeRecordActivity = "/user/ExchangeRecordActivity";
    public static final String AuthenticateActivity = "/user/AuthenticateActivity";

    /**
     * Keys for extras passed along with a route; interface fields are implicitly public static
     * final.
     */
    public interface Parameter {
        String GAME_ID = "gameId";
        String JUMP_TYPE = "jumpType";
    }
}
