/*
 * Collects server endpoint addresses, one String constant per server operation, together with web
 * page addresses that take parameters through String.format placeholders. Most endpoints are
 * package-private. The page addresses and a few endpoints are public so that other packages can
 * reach them. Nothing is computed at runtime: the page addresses are built by concatenating other
 * constants, so they are compile-time constants too.
 */
package com.velvonex.base.network;

/**
 * 包含url
 */

public class Url {


    /**
     * Package-private constants are visible only inside com.velvonex.base.network, while the public
     * ones are read from other packages. All of them are compile-time constants, so other classes
     * keep their own copy of the value until they are recompiled.
     */
    static final String GET_VELVONEX_PARAMS = "https://sdk-server.example/getVelvonexParams";//初始化,热云

    static final String GET_USER_INFO = "https://sdk-server.example/getUserInfo";//token
    static final String ACCOUNT_REGISTER = "https://sdk-server.example/accountRegister";//账号注册
    static final String AUTO_LOGIN = "https://sdk-server.example/autoLogin";//自动登录
    static final String ACCOUNT_LOGIN = "https://sdk-server.example/accountLogin";//账号登录
    static final String CHANGE_PASSWORD = "https://sdk-server.example/changePassword";//修改密码
    static final String OAUTH = "https://sdk-server.example/oauth";//token

    static final String SEND_CODE = "https://sdk-server.example/sendCode";//发送验证码
    static final String SEND_CODE_V2 = "https://sdk-server.example/sendCodeV2";//发送验证码V2，接口返回是否需要图形验证,用来判断是否显示图形验证码

    static final String VERIFY_CODE = "https://sdk-server.example/verifyCode";//验证码验证

    static final String QUICK_REGISTER = "https://sdk-server.example/quickRegister";//一键注册
    static final String PAYMENT_ORDER = "https://sdk-server.example/paymentOrder";//聚合支付
    public static final String GET_USER_REGSTATUS = "https://sdk-server.example//getUserRegStatus";//获取最后注册时间
    static final String GET_PAID_ORDER = "https://sdk-server.example/getPaidOrder";//补单
    public static final String GET_PAY_EXTRA = "https://sdk-server.example//getPayExtra";//获取支付信息
    static final String IS_SHOW_NOTICE = "https://sdk-server.example/isShowNotice";//判断充值公告是否显示
    static final String BIND_PHONE = "https://sdk-server.example/bindPhone";//绑定手机号
    static final String PAY_TYPE_LIST = "https://sdk-server.example/payTypeList";//获取支付方式
    static final String ORDER = "https://sdk-server.example/order";//EnterOrder接口发起订单号，返回SDK订单号
    static final String JOIN_RED_PACKET_ACTIVITY = "https://sdk-server.example//redPacket/add";//领取抵扣券
    static final String GET_RED_PACKET_ACTIVITY_INFO_V2 = "https://sdk-server.example//redPacket/getInfoV2";//查看红包活动
    static final String GET_LEVEL_PRIZE = "https://sdk-server.example//redPacket/getLevelPrize";//查看等级礼包
    static final String EXCHANGE_COUPON = "https://sdk-server.example//redPacket/exchangeCoupon";//兑换抵扣券
    static final String GET_REDPACKET_COUPON_LIST = "https://sdk-server.example//redPacket/getCouponList";//单独游戏领取到的券，按来源筛选
    static final String GET_ALL_RED_PACKET_RECORD = "https://sdk-server.example//redPacket/getAllRecord";//获取红包的余额 现金 电子券 抵扣券等
    static final String GET_RED_PACKET_GET_RECORD = "https://sdk-server.example//redPacket/getRecord";//查看领取记录
    static final String GET_CASH = "https://sdk-server.example//redPacket/withdraw";//获取提现
    static final String GET_AVAILABLE_COUPON = "https://sdk-server.example//coupon/getAvailableCoupon";//充值可用抵扣券
    static final String GET_MAX_MONEY_COUPON = "https://sdk-server.example//coupon/getMaxMoneyCoupon";//所有可用电子券
    static final String GET_USABLE_COUPON_LIST = "https://sdk-server.example//coupon/getUsableCoupon";//单独游戏可用电子券
    static final String GET_UNAVAILABLE_COUPON = "https://sdk-server.example//coupon/getUnavailableCoupon";//不可用优惠券列表,不给cp_order_no时地区所有所有游戏的
    static final String GET_HISTORY_COUPON_LIST = "https://sdk-server.example//coupon/getCouponHistory";//获取用户历史优惠券列表,不给cp_order_no是全部游戏的
    static final String WELFARE_PREVIEW = "https://sdk-server.example/forenotice";//福利预告
    static final String SDK_ORDER = "https://sdk-server.example/sdkOrder";//充值
    static final String GET_FLOAT_MENU_ITEMS = "https://sdk-server.example/getItems";//获取悬浮窗列表
    static final String GET_HEARTBEAT_RATE = "https://sdk-server.example/getReportInfo";//获取防沉迷的心跳间隔时间。
    static final String GET_LIMIT_PAY_STATUS = "https://sdk-server.example/getLimitPayStatus";//接口获取用户充值限制状态
    static final String RESET_PASSWORD = "https://sdk-server.example/resetPassword";//重置密码
    static final String GET_CUSTOMER_SERVICE = "https://sdk-server.example/getCustomerService";//在线客服
    static final String FORGET_PASSWORD = "https://sdk-server.example/forgetPassword";//通过短信重置密码
    static final String CERTIFICATION = "https://sdk-server.example/certification";// 实名认证
    static final String DEVICE_ACTIVE = "https://sdk-server.example/deviceActive";// 游客服务器端数据
    static final String LOGIN_PHONE = "https://sdk-server.example/phoneLogin";// 快捷登录
    static final String CHANGE_PHONE = "https://sdk-server.example/changePhone";// 查看当前帐号手机
    static final String GET_GAME_INFO = "https://sdk-server.example/getGameInfo";// 获取支持的登录，支付方式
    public static final String AGENT_LOG = "https://analysis-mkt.example/agent/log";//放大炮日志上传
    /**
     * BASE_H5 ends in "#/", so every page address built on it puts its path and query in the URL
     * fragment. Browsers keep the fragment on the client and leave it out of the HTTP request, so
     * only script running in the page can read those values.
     */
    public static final String BASE_H5 = "https://sdk-server.example/index.html#/";//常用地址
    /**
     * Needs one argument, for hasLogo: String.format(USER_PROTOCOL, "1") ends in
     * "user_agreement?hasLogo=1". Calling String.format with no argument throws
     * MissingFormatArgumentException, and extra arguments are ignored.
     */
    public static final String USER_PROTOCOL = BASE_H5 + "user_agreement?hasLogo=%s";//用户协议

    public static final String BASE_SECRET_AGREE = BASE_H5 +"secret_agree?hasLogo=%s";//隐私协议

    /**
     * Holds the same string as BASE_SECRET_AGREE, so it takes the same single hasLogo argument,
     * and a change to BASE_SECRET_AGREE changes both.
     */
    public static final String PRIVACY_PROTOCOL = BASE_SECRET_AGREE;//隐私协议

    /**
     * Takes five arguments in this order: game_id, channel_id, package_id, request_time,
     * game_nickname. String.format inserts them as given, with no URL encoding. A nickname
     * containing "&", "#" or spaces must be encoded by the caller first, or it will split or end
     * the query.
     */
    public static final String CHANNEL_USER_PROTOCOL = BASE_H5 + "user_agreement_hainan?game_id=%s&channel_id=%s&package_id=%s&request_time=%s&game_nickname=%s";
    /**
     * Uses the same five placeholders in the same order as CHANNEL_USER_PROTOCOL, so both can be
     * formatted with one argument list.
     */
    public static final String CHANNEL_PRIVACY_PROTOCOL = BASE_H5 + "secret_agree_hainan?game_id=%s&channel_id=%s&package_id=%s&request_time=%s&game_nickname=%s";

    /**
     * This address and the heartbeat address below share a host apart from the other endpoints.
     * Only this one is public, so only this one can be used outside the package.
     */
    public static final String HUAWEI_GET_ANTI_INDULGENCE_INFO = "https://anti-indulgence.example/minorLimit";
    static final String HEARTBEAT_UPLOAD_URL = "https://anti-indulgence.example/init";//防沉迷
    static final String IS_FORCE_UPDATE = "https://sdk-server.example/isForceUpdate";// 是否需要强制更新
}
