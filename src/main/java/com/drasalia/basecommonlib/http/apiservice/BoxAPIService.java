/*
 * Declares the Retrofit endpoints that ApiClient.getService() turns into a proxy. Every method
 * returns a Flowable over a DataObject wrapper, and the RxJava2 adapter and Gson converter set up
 * in ApiClient provide that. GET methods send their arguments in the query string, either as typed
 * @Query values or a free-form @QueryMap. POST methods are @FormUrlEncoded and send @Field or
 * @FieldMap values as a form body. Relative paths resolve under the base URL chosen in ApiClient,
 * while paths starting with "/" resolve from the host root. No request is sent until the Flowable
 * is subscribed; RxSchedulers.flowableIoToMain() can be composed to run it off the main thread.
 */
package com.drasalia.basecommonlib.http.apiservice;

import com.drasalia.basecommonlib.bean.AccountBean;
import com.drasalia.basecommonlib.bean.ActivationRecordBean;
import com.drasalia.basecommonlib.bean.AuthenticateInfoBean;
import com.drasalia.basecommonlib.bean.BillAllBean;
import com.drasalia.basecommonlib.bean.BillInfoBean;
import com.drasalia.basecommonlib.bean.BmNewUserInfo;
import com.drasalia.basecommonlib.bean.ExchangeCodeBean;
import com.drasalia.basecommonlib.bean.ExchangeRecordBean;
import com.drasalia.basecommonlib.bean.ExchangeStateBean;
import com.drasalia.basecommonlib.bean.ExchangeVipBean;
import com.drasalia.basecommonlib.bean.HelpBean;
import com.drasalia.basecommonlib.bean.IncomeDetailBean;
import com.drasalia.basecommonlib.bean.IncomePromoteBean;
import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.bean.IntegralDetailBean;
import com.drasalia.basecommonlib.bean.IntegralMallBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean;
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean;
import com.drasalia.basecommonlib.bean.MakeWishListBean;
import com.drasalia.basecommonlib.bean.OtherConfigInfo;
import com.drasalia.basecommonlib.bean.PromoteIncomeBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.bean.RewardInfoBean;
import com.drasalia.basecommonlib.bean.SearchBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.bean.UploadInfo;
import com.drasalia.basecommonlib.bean.UserIncomeBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.bean.VipPayChannelBean;
import com.drasalia.basecommonlib.bean.WithdrawAccountBean;
import com.drasalia.basecommonlib.bean.WithdrawPageBean;
import com.drasalia.basecommonlib.bean.WithdrawRecordBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.PayStatus;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.entity.response.BuyVipResponse;
import com.drasalia.basecommonlib.entity.response.GameScriptListResponse1;
import com.drasalia.basecommonlib.entity.response.VipCenterResponse;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BoxAPIService {

    //刷新登录token
    @GET("v1/api/user/token/refreshToken")
    Flowable<DataObject<RefreshTokenInfo>> refreshToken(@Query("platformId") int platformId,
                                                        @Query("statisticsNo") String statisticsNo,
                                                        @Query("token") String token,
                                                        @Query("terminal") String terminal);

    //获取第三方配置信息
    @GET("v1/api/user/thirdparty/configuration/{path}")
    Flowable<DataObject<OtherConfigInfo>> userThirdpartyConfiguration(@Path("path") String path,
                                                                      @Query("platformId") int platformId,
                                                                      @Query("statisticsNo") String statisticsNo,
                                                                      @Query("packageName") String packageName,
                                                                      @Query("terminal") String terminal);

    @FormUrlEncoded
    @POST("v1/api/user/login/{path}")
    Flowable<DataObject<LoginBean>> loginByOtherPlatform(@Path("path") String path, @FieldMap Map<String,Object> map);

    /**
     * This path uses the "api/user/v1" order rather than "v1/api/user", but both resolve under the
     * same base URL. It returns the nested LoginBean.UserDetailBean, not a full LoginBean.
     */
    @GET("api/user/v1/detail/phone-or-username")
    Flowable<DataObject<LoginBean.UserDetailBean>> getUserInfoByPhoneOrName(@QueryMap Map<String,Object> map);


    //增加搜索记录
    @GET("api/script/v1/script/add-user-search")
    Flowable<DataObject<Object>> addSearch(@QueryMap Map<String,Object> map);

    //======================================================================================================
    @FormUrlEncoded
    @POST("api/user/v1/login/phone-or-username")
    Flowable<DataObject<LoginBean>> login(@FieldMap Map<String,Object> map);

    /**
     * HeaderInterceptor also sends the stored token as headers on this request. A token put in the
     * map travels separately in the query string.
     */
    @GET("v1/api/user/detail/token")
    Flowable<DataObject<BmNewUserInfo>> getUserInfoByToken(@QueryMap Map<String,Object> map);



//======================================================================================================

    @GET("api/public/v1/verifyCode/check")
    Flowable<DataObject> checkVerifyCode(@QueryMap Map<String,Object> map);

    /**
     * This is a GET that takes all of its parameters from the map. The raw DataObject means only
     * the wrapper's own fields are typed.
     */
    @GET("v1/api/user/register/checkPhone")
    Flowable<DataObject> checkPhone(@QueryMap Map<String,Object> map);


    /**
     * This shares the "v1/api/user/register/" prefix with registerName, and only the last segment
     * differs. Which form fields are sent depends entirely on the map keys.
     */
    @FormUrlEncoded
    @POST("v1/api/user/register/phone")
    Flowable<DataObject> registerPhone(@FieldMap Map<String,Object> map);

    /**
     * This works like registerPhone against the username route, sending a form body built from the
     * map.
     */
    @FormUrlEncoded
    @POST("v1/api/user/register/username")
    Flowable<DataObject> registerName(@FieldMap Map<String,Object> map);

    /**
     * This posts to verifyCode/send. checkVerifyCode reads the same "api/public/v1/verifyCode/"
     * prefix with a GET, so its values go in the query string instead of a body.
     */
    @FormUrlEncoded
    @POST("api/public/v1/verifyCode/send")
    Flowable<DataObject> send2Mobile(@FieldMap Map<String,Object> map);

    //绑定用户
    @FormUrlEncoded
    @POST("api/user/v1/phone/more-binding")
    Flowable<DataObject> moreBinding(@FieldMap Map<String,Object> map);

//======================================================================================================
    @FormUrlEncoded
    @POST("v1/api/user/password/resetPasswordByPhoneWithSmsCaptcha")
    Flowable<DataObject> resetPasswordByPhoneWithSmsCaptcha(@FieldMap Map<String,Object> map);

    /**
     * This is one of four password routes under "v1/api/user/password/". Each sends only the
     * fields present in its map.
     */
    @FormUrlEncoded
    @POST("v1/api/user/password/setPassword")
    Flowable<DataObject> setPassword(@FieldMap Map<String,Object> map);

    /**
     * This posts the map as form fields. Which fields the server expects is set by the caller's
     * keys, not by this signature.
     */
    @FormUrlEncoded
    @POST("v1/api/user/password/modifyPasswordBySmsCaptcha")
    Flowable<DataObject> modifyPasswordBySmsCaptcha(@FieldMap Map<String,Object> map);

    /**
     * This posts the map as form fields and returns a raw DataObject, so the result carries no
     * typed payload.
     */
    @FormUrlEncoded
    @POST("v1/api/user/password/modifyPasswordByOldPassword")
    Flowable<DataObject> modifyPasswordByOldPassword(@FieldMap Map<String,Object> map);


    /**
     * This posts to the username route under "v1/api/user/username/". The map supplies every
     * field.
     */
    @FormUrlEncoded
    @POST("v1/api/user/username/modifyUsername")
    Flowable<DataObject> modifyUsername(@FieldMap Map<String,Object> map);


    /**
     * This uses the "api/user/v1" path order and a separate route from modifyUsername. The map
     * supplies every form field.
     */
    @FormUrlEncoded
    @POST("api/user/v1/username/modify-username-password")
    Flowable<DataObject> modifyUsernamePassword(@FieldMap Map<String,Object> map);


    /**
     * This posts the map as form fields to the detail route, which modifyAvatar also shares.
     */
    @FormUrlEncoded
    @POST("v1/api/user/detail/modifyNickname")
    Flowable<DataObject> modifyNickname(@FieldMap Map<String,Object> map);
//======================================================================================================

    @FormUrlEncoded
    @POST("v1/api/user/detail/modifyAvatar")
    Flowable<DataObject> modifyAvatar(@FieldMap Map<String,Object> map);

    //token登陆
    @FormUrlEncoded
    @POST("v1/api/user/login/cloud-phone")
    Flowable<DataObject<LoginBean>> tokenLogin(@FieldMap Map<String,Object> map);

//======================================================================================================
    //密码登陆
    @FormUrlEncoded
    @POST("v1/api/user/login/{path}")
    Flowable<DataObject<LoginBean>> passwordLogin(@Path("path") String path,
                                                  @Field("platformId") int platformId,
                                                  @Field("statisticsNo") String statisticsNo,
                                                  @Field("autogenerationUsername") boolean b,
                                                  @Field("phone") String account,
                                                  @Field("password") String password,
                                                  @Field("terminal") String terminal
    );
    //短信登陆
    @FormUrlEncoded
    @POST("v1/api/user/login/smsCaptcha")
    Flowable<DataObject<LoginBean>> smsCaptcha(@FieldMap Map<String,Object> map);

    //按名称匹配本地游戏的脚本
    @FormUrlEncoded
    @POST("api/script/v1/script/matching-by-alias")
    Flowable<DataObject<Map<String,AppItemBean>>> requestScriptbyLocalGame(@Field("platformId") int platformId,
                                                                           @Field("productId") int productId,
                                                                           @Field("statisticsNo") String statisticsNo,
                                                                           @Field("terminal") String terminal,
                                                                           @Field("names") String names);

    /**
     * Gson reads the payload as an Integer, which is null when the response has no value.
     */
    @GET("api/script/v1/script/check-trial")
    Flowable<DataObject<Integer>> getGameAuthority(@QueryMap Map<String,Object> map);



//======================================================================================================
    //获取最近使用
    @GET("api/script/v1/script/list-by-use")
    Flowable<DataObject<ArrayList<ScriptBean>>> getRecentScriptList(@QueryMap Map<String,Object> map);


    /**
     * This returns BuyVipResponse, the same type that createIntegralOrder returns, so both orders
     * can be handled by the same response code.
     */
    @FormUrlEncoded
    @POST("api/script/v1/vip/order")
    Flowable<DataObject<BuyVipResponse>> bugVip(@FieldMap Map<String,Object> map);

    //查询支付结果
    @GET("pay/api/order/queryOrder")
    Flowable<DataObject<PayStatus>> queryOrder(@QueryMap Map<String,Object> map);
    /**
     * This is a GET with all parameters from the map. The endpoints after it use paths starting
     * with "/", which resolve from the host root rather than under the base URL's path.
     */
    @GET("api/script/v1/vip/center")
    Flowable<DataObject<VipCenterResponse>> getVipCenterInfo(@QueryMap Map<String,Object> map);


    //账户记录
    @GET("/api/script/v1/user-income/info")
    Flowable<DataObject<UserIncomeBean>> getUserIncome(@QueryMap Map<String,Object> map);


    //收益明细/script/v1/user-income/bill-details
    @GET("/api/script/v1/user-income/bill-details")
    Flowable<DataObject<BillAllBean>> getBillAll(@QueryMap Map<String,Object> map);


    //收益明细/script/v1/user-income/bill-details-more
    @GET("/api/script/v1/user-income/bill-details-more")
    Flowable<DataObject<ArrayList<BillInfoBean>>> getBillInfo(@QueryMap Map<String,Object> map);



    //提现记录
    @GET("/api/script/v1/user-withdrawal/record")
    Flowable<DataObject<WithdrawRecordBean>> getWithdrawRecord(@QueryMap Map<String,Object> map);

    //查询提现 账户
    @GET("api/script/v1/user-withdrawal/account-list")
    Flowable<DataObject<ArrayList<AccountBean>>> getAccountList(@QueryMap Map<String,Object> map);

    //添加提现账户
    @FormUrlEncoded
    @POST("api/script/v1/user-withdrawal/add-account")
    Flowable<DataObject> addAccount(@FieldMap Map<String,Object> map);

    //设置默认账户
    @FormUrlEncoded
    @POST("api/script/v1/user-withdrawal/set-default")
    Flowable<DataObject> setAccountDefault(@FieldMap Map<String,Object> map);


    //删除账户信息
    @FormUrlEncoded
    @POST("api/script/v1/user-withdrawal/remove")
    Flowable<DataObject> removeAccount(@FieldMap Map<String,Object> map);

    /**
     * This posts to the same "user-withdrawal" group as the account routes. getAccountList and
     * getWithdrawAccountList both read the same account-list path but deserialise different
     * element types.
     */
    @FormUrlEncoded
    @POST("api/script/v1/user-withdrawal/apply")
    Flowable<DataObject> withdrawApply(@FieldMap Map<String,Object> map);

    //账户详情
    @GET("api/script/v1/user-withdrawal/page")
    Flowable<DataObject<WithdrawPageBean>> getAccountPage(@QueryMap Map<String,Object> map);

    //积分提现的到账账户（同一列表，按积分提现的类型读）
    @GET("api/script/v1/user-withdrawal/account-list")
    Flowable<DataObject<ArrayList<WithdrawAccountBean>>> getWithdrawAccountList(@QueryMap Map<String,Object> map);

    //积分提现页面
    @GET("api/integral/v1/integral/withdrawal-page")
    Flowable<DataObject<IntegralWithdrawPageBean>> getIntegralWithdrawPage(@QueryMap Map<String,Object> map);

    //积分提现申请
    @FormUrlEncoded
    @POST("api/integral/v1/integral/withdrawal-apply")
    Flowable<DataObject> integralWithdraw(@FieldMap Map<String,Object> map);

    //获取认证信息
    @GET("api/user/v2/user-authentication/get-real-name")
    Flowable<DataObject<AuthenticateInfoBean>> getAuthenticateInfo(@QueryMap Map<String,Object> map);

    //实名认证
    @FormUrlEncoded
    @POST("api/user/v2/user-authentication/real-name")
    Flowable<DataObject<Object>> authenticate(@FieldMap Map<String,Object> map);


    //获取help 信息
    @GET("api/public/v1/help/list-info")
    Flowable<DataObject<List<HelpBean>>> getHelpList(@QueryMap Map<String,Object> map);

    //按名称搜索游戏（name：搜索词）
    @GET("api/script/v1/game/search")
    Flowable<DataObject<List<SearchBean>>> getSearchData(@QueryMap Map<String,Object> map);

//======================================================================================================
    //脚本发布记录
    @GET("api/script/v1/script/release-record")
    Flowable<DataObject<List<ScriptBean>>> getRelseseRecords(@QueryMap Map<String,Object> map);


    //积分明细列表
    @FormUrlEncoded
    @POST("api/integral/v1/integral/integral-subsidiary")
    Flowable<DataObject<List<IntegralDetailBean>>> getIntegralDetails(@FieldMap Map<String,Object> map);

    //兑换记录
    @GET("api/integral/v1/integral/user-for-record")
    Flowable<DataObject<List<ExchangeRecordBean>>> getExchangeRecord(@QueryMap Map<String,Object> map);
    //兑换码
    @FormUrlEncoded
    @POST("api/script/v1/vip/activation-exchange-code")
    Flowable<DataObject<ExchangeCodeBean>> exchangeCode(@FieldMap Map<String,Object> map);

    //激活记录
    @GET("api/script/v1/vip/open-record")
    Flowable<DataObject<ArrayList<ActivationRecordBean>>> getActivationRecord(@QueryMap Map<String,Object> map);


    //按游戏获取脚本列表
    @GET("api/script/v1/script/list-by-game")
    Flowable<DataObject<GameScriptListResponse1>> getGameScriptList(@Query("platformId") int platformId,
                                                                    @Query("productId") int productId,
                                                                    @Query("statisticsNo") String statisticsNo,
                                                                    @Query("terminal") String terminal,
                                                                    @Query("gameId") long id,
                                                                    @Query("pageNum")int pageNum,
                                                                    @Query("pageSize")int pageSize
                                                                    );

    //积分中心
    @GET("api/integral/v1/integral/user-info")
    Flowable<DataObject<IntegralBean>> getIntegral(@QueryMap Map<String,Object> map);


    /**
     * Unlike most POSTs here, this one returns a typed list in its payload.
     */
    @FormUrlEncoded
    @POST("api/integral/v1/integral/user-conversion-code")
    Flowable<DataObject<List<ExchangeStateBean>>> getExchangeState(@FieldMap Map<String,Object> map);



    //积分商城
    @GET("api/integral/v1/integral/member-commodity-exchange")
    Flowable<DataObject<IntegralMallBean>> getIntegralMall(@QueryMap Map<String,Object> map);

    //积分兑换
    @FormUrlEncoded
    @POST("api/integral/v1/integral/commodity-exchange")
    Flowable<DataObject<ExchangeVipBean>> exchangeVip(@FieldMap Map<String,Object> map);

    //奖励明细
    @GET("api/integral/v1/integral/user-vip-reward")
    Flowable<DataObject<RewardInfoBean>> getRewardList(@QueryMap Map<String,Object> map);
    //收益明细
    @GET("api/integral/v1/integral/user-promotion-earnings")
    Flowable<DataObject<IncomeDetailBean>> getIncomeDetailList(@QueryMap Map<String,Object> map);

    //推广列表
    @GET("api/integral/v1/integral/user-promote")
    Flowable<DataObject<List<IncomePromoteBean>>> getIncomePromoteList(@QueryMap Map<String,Object> map);


//======================================================================================================
    //获取单个配置项
    @GET("api/public/v1/config/key")
    Flowable<DataObject<SingleKeyBean>> getSingleKeyBean(@Query("key") String key);
//======================================================================================================
    //按名称获取游戏脚本列表
    @GET("api/script/v1/script/list-by-alias")
    Flowable<DataObject<List<ScriptBean>>> getGameScriptListByName(@Query("platformId") int platformId,
                                                                   @Query("productId") int productId,
                                                                   @Query("statisticsNo") String statisticsNo,
                                                                   @Query("terminal") String terminal,
                                                                   @Query("name") String name,
                                                                   @Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize
                                                                  );
//======================================================================================================
    //版本判断
    @GET("api/platform/v1/package-version/get")
    Flowable<DataObject<VersionInfoBean>> getVersionInfo(@QueryMap Map<String,Object> map);
    //======================================================================================================
    //绑定手机号码
    @FormUrlEncoded
    @POST("v1/api/user/phone/bindPhone")
    Flowable<DataObject> bindPhone(@FieldMap Map<String,Object> map);

//======================================================================================================
    //获取全部游戏脚本
    @GET("api/script/v1/game/list-all")
    Flowable<DataObject<List<AppItemBean>>>  getAllScript(@Query("platformId") int platformId,
                                                          @Query("productId")int productId,
                                                          @Query("statisticsNo") String statisticsNo,
                                                          @Query("terminal") String terminal
                                                          );
    /**
     * This hits the same endpoint as getAllScript. getAllScript always sends its four typed query
     * values, while this version sends only the map's entries.
     */
    @GET("api/script/v1/game/list-all")
    Flowable<DataObject<List<AppItemBean>>>  getAllScriptNew(@QueryMap Map<String,Object> map
    );


    //得到上传信息
    @GET("api/public/v1/aliyun/oss/get-upload-info")
    Flowable<DataObject<UploadInfo>>   getUploadInfo(@QueryMap Map<String,Object> map
    );

    //意见反馈
    @FormUrlEncoded
    @POST("api/platform/v1/common/feedback")
    Flowable<DataObject<Object>> feedback(@FieldMap Map<String,Object> map);
//======================================================================================================
    //得到推广收益
    @GET("api/integral/v1/integral/user-earnings")
    Flowable<DataObject<PromoteIncomeBean>>   getPromoteIncome(@QueryMap Map<String,Object> map
    );
    //积分充值卡（自定义金额下限、兑换比例）
    @GET("api/integral/v1/integral/recharge-card")
    Flowable<DataObject<com.drasalia.basecommonlib.bean.IntegralCardBean>> getIntegralCards(@QueryMap Map<String,Object> map);
    //积分充值下单
    @FormUrlEncoded
    @POST("api/integral/v1/integral/recharge-order")
    Flowable<DataObject<BuyVipResponse>> createIntegralOrder(@FieldMap Map<String,Object> map);
    //签到记录、签到奖励、签到
    @GET("api/integral/v1/sign/record")
    Flowable<DataObject<com.drasalia.basecommonlib.bean.SignInRecordBean>> getSignInRecord(@QueryMap Map<String,Object> map);
    /**
     * This is a GET on the sign-in group; the sign-in POST itself uses a separate route.
     */
    @GET("api/integral/v1/sign/reward-detail")
    Flowable<DataObject<com.drasalia.basecommonlib.bean.SignInRewardDetailBean>> getSignInRewardDetail(@QueryMap Map<String,Object> map);
    /**
     * The sign-in action itself is a form POST, and it returns its own payload type.
     */
    @FormUrlEncoded
    @POST("api/integral/v1/sign/sign-in")
    Flowable<DataObject<com.drasalia.basecommonlib.bean.SignIntegralBean>> signIn(@FieldMap Map<String,Object> map);
    //获取提交求片记录列表
    @GET("api/script/v1/wish/list")
    Flowable<DataObject<ArrayList<MakeWishListBean>>>  getMakeWishList(@QueryMap Map<String,Object> map
    );

    //获取求片详情
    @GET("api/script/v1/wish/details")
    Flowable<DataObject<ArrayList<MakeWishDetailsBean>>>  getMakeWishDetails(@QueryMap Map<String,Object> map
    );


    //搜索求片记录
    @GET("api/script/v1/wish/search")
    Flowable<DataObject<ArrayList<MakeWishListBean>>>  getMakeWishSearch(@QueryMap Map<String,Object> map
    );


    //提交用户求片清单
    @FormUrlEncoded
    @POST("api/script/v1/wish/submit")
    Flowable<DataObject>  submitMakeWish(@FieldMap Map<String,Object> map
    );

    //点赞
    @FormUrlEncoded
    @POST("api/script/v1/wish/praise")
    Flowable<DataObject>  praise(@FieldMap Map<String,Object> map
    );
    //取消赞
    @FormUrlEncoded
    @POST("api/script/v1/wish/clean-praise")
    Flowable<DataObject>  cancelPraise(@FieldMap Map<String,Object> map
    );


    //获取vip渠道支付设置
    @GET("pay/api/channel/listByAppId")
    Flowable<DataObject<List<VipPayChannelBean>>>  getPayChannelList(@QueryMap Map<String,Object> map
    );

    //一键启动：专栏列表（columnType 1 羊毛，2 脚本），攻略链接，攻略点击记录
    @GET("api/platform/v1/wool-column/list")
    Flowable<DataObject<List<WoolColumnBean>>> getWoolColumns(@QueryMap Map<String,Object> map);

    /**
     * This reads a single link object, unlike the list that getWoolColumns returns.
     */
    @GET("api/platform/v1/wool-column/strategy-link")
    Flowable<DataObject<WoolLinkBean>> getWoolStrategyLink(@QueryMap Map<String,Object> map);

    /**
     * This records a click as a form POST. Its payload is untyped, so only the wrapper's fields
     * are meaningful.
     */
    @FormUrlEncoded
    @POST("api/platform/v1/wool-column/strategy-click")
    Flowable<DataObject<Object>> recordWoolStrategyClick(@FieldMap Map<String,Object> map);
}
