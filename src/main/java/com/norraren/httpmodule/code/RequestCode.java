package com.norraren.httpmodule.code;

/**
 * Each constant tags one outgoing request, so a response handler can tell which call returned.
 * Constants are compared by identity, so two constants with similar comments are still different
 * codes. Declaration order fixes each constant's ordinal(). Anything that stores or switches on
 * the ordinal instead of the constant sees shifted values when a constant is inserted or removed
 * above it, so new codes are safest added at the end.
 */
public enum RequestCode { //发送请求的请求码
    /**
     * name() returns these identifiers exactly as spelled, and valueOf(String) only accepts exact,
     * case-sensitive matches. Any string-based lookup has to use the spellings as written here,
     * mixed case included.
     */
    ORDER_GET_ORDER_LIST,
    USER_USER_COMMISSION_DETAIL,
    USER_USER_FANS_INDEX,
    SSINDEX_GETTXPGOODSSORTLIST,
    SSINDEX_SEARCH_GOODS,
    SSINDEX_GETTXPGOODSLIST,
    STATIONNEWS_READ_MSG_NOTIFY,
    STATIONNEWS_GET_MESSAGE_LIST,
    INVITERINCOMERECORD_LIST_STATISTICS,
    GET_COUPON_LIST_CODE,
    GET_GOODS_STANDRD_CART_CODE,
    GET_UPLOAD_FILE_TOKEN_CODE, // 获取上传文件的token
    EDIT_SOUTALK_AVATAR_CODE, // 编辑搜搜说用户头像
    UPLOAD_SOUTALK_AVATAR_CODE, // 上传新的搜搜说用户头像
    DEL_SOUTALK_AVATAR_CODE, // 删除用户头像
    SOUTALK_USERINFO_CODE, // 获取指定搜搜说用户的信息
    SUBMIT_EDIT_SOULK_USERINFO, //提交编辑的搜搜说用用户信息



    IM_COMMON_LANGUAGE_CODE,//获取搜搜通用语言
    SELLGOODS_GOODS_INFO_CODE,//获取指定商品的详细信息
    SELL_GOODS_LIST_CODE,//获取商品列表（推荐商品）
    ORDER_EVALUATE_INFO_CODE,//订单评论所需商品的界面信息
    SUBMIT_EVALUATE_COMMENT_CODE,//提交评论
    UPLOAD_EVALUATE_IMAGE_CODE,// 上传评论图片
    GET_SMALL_PROGRAM_CODE, //首页小程序
    COUPON_DETAILS_CODE,//优惠券详情
    COUPON_BALANCE_CODE,//结算界面
    RECOMMEND_STORE_CODE,//获取推荐店铺列表
    ACCURATE_SEARCH_RECORD_CODE,//精确搜索商家,商品
    VAGUE_SEARCH_RECORD_CODE,//模糊搜索商家,商品
    DELETE_HISTORY_RECORD_CODE,//清空搜索历史
    SEARCH_STORE_HISTORY_RECORD_CODE,//搜索记录
    CHAT_USER_INFO_CODE,//搜搜说私聊用户信息
    HAS_SOULIVE_MESSAGE_CODE, //搜搜说是否有消息
    CANCEL_SOULIVE_ORDER_CODE,//搜搜说取消合作订单
    CONNECT_SOULIVE_ORDER_CODE,//搜搜说我要玩
    VIDEO_ONLINE_CODE,//视频聊天用户在线状态
    ATTENTION_LIST_CODE,//关注列表
    USERGOODS_GOODS_INFO_CODE,//获取商品信息（搜搜说直播商品选择）



    /** 清空搜索记录  */
    CLEAR_SEARCH_HISTORY_CODE,
    SEARCH_GOODS_CODE,
    RECOMMEND_GOODS_CODE,
    SEARCH_HISTORY_GOODS_CODE,
    /** 切换门店 */
    SWITCH_STORE_CODE,
    STORE_GOODS_PAY_CODE,
    STORE_GOODS_LIST_CODE,
    /** 购物车商品列表 */
    SHOPPING_GOODS_LIST_CODE,
    /** 购物车减少商品 */
    SUBTRACT_GOODS_CODE,
    ADD_GOODS_CODE,
    GOODS_BALANCE_CODE,
    SUBMIT_ORDER_CODE,
    /** 取得附近门店id */
    NEAR_STORE_ID_CODE,
    AGAIN_STORE_ORDER_CODE,

    /**
     * 投诉入口
     */
    TALK_COMPLAINT,

    INDEX_GET_SEARCH_LOG,
    INDEX_RECOMAND_KEYWORD,
    INDEX_DEL_SEARCH_LOG,

    /**
     * 搜搜说搜索历史
     */
    SERACH_RECORD_URL,   //搜搜说历史纪录
    SERACH_RECORD_PAGE, //搜搜说历史纪录分页

    // 删除聊天
    DELETE_CHAT_MESSAFE,
    OPEN_RED_PACKET, //打开红包
    RED_PACKET_STATUS, //查看获得红包
    UPLOAD_VIDEO_FILE, //上传视频文件
    UPLOAD_FACE_IMAGE, //上传面部照片

    // 个人中心
    GET_DEFAULT_ORDER_LIST,

    /** 个人中心-代驾订单相关 **/
    GET_CANCEL_CAUSE, //取消代驾订单原因
    EDIT_SERVICE_ADDRESS, //编辑常用地址
    ADD_SERVICE_ADDRESS, //新增常用地址
    DEL_SERVICE_ADDRESS, //删除常用地址
    GET_DEFAULT_ADDRESS, //获取默认常用地址
    GET_SERVICE_ADDRESS, //获取常用地址列表
    EDIT_SERVICE_INFO, //发布代驾订单
    GET_COST_INFO, //代驾订单 获取收费信息

    /** 搜搜直播 */
    GET_AUTHTAION_TYPEID, // 个人认证类型
    ACTION_ONLINE, // 上下线
    RECORDVIDEO, // 录制视频

    /** 搜搜说 从这里开始 **/
    IS_AUTHENTICATION,//是否完善个人信息
    GET_NOTICES,//聊天市场广告与公告
    IS_OPEN_TALK, //是否开通搜搜说
    IS_OPEN_TALK_HOME, //搜搜说:幸福的家庭日志:判断是否开通
    GET_TALK_USERUBFO, //搜搜说用户信息
    APPLY_TALK, //申请开通搜搜说
    GET_TOPIC_CLASS, //获取社区话题类别列表
    ADD_TOPIC, //添加话题
    GET_TOPIC_LIST, //获取社区话题列表
    /**配送员订单**/
    SYS_DEIVER,
    USER_DEIVER,//配送员接单
    ORDER_GET_OPTIONAL_LIST,
    BUSINESSDETAILS,
    GET_ORDER_STATE, //获取订单状态
    /**
     * DUIBAINDEX and DUIBA_INDEX are separate constants. A handler that checks one never matches a
     * request sent with the other.
     */
    DUIBAINDEX,
    GET_NEW_MSG,

    /** 消息中心**/
    MessageCenter,//消息中心

    /**
     * 订单 导航
     */
    EVLUATION_ORDER,//提交订单评价
    EVLUATION_SERVICE,
    DEL_ORDER,
    GET_ORDER_INFO,


    /**搜搜钱包*/
    WALLT_MONEY_BALANCE, //搜搜钱包资金余额
    WALLT_BALANCE_RECORDE, //资金变动记录
    SIGNIN_IN,//搜搜钱包签到
    SIGNIN_IN_STATE,//搜搜钱包查询签到状态

    //搜牛来电秀命令
    FANSCLICK_GET_MEDIA,
    FANSCLICK_ADD_MEDIA,
    FANSCLICK_EDIT_MEDIA,
    FANSCLICK_DEL_MEDIA,
    FANSCLICK_CHANGE_MEDIA,

    /**提现**/
    WithDraw,
    IsWithDraw,

    RealNameAuthentication,//实名认证
    IsRealNmae,//是否实名认证
    RealNameAuthenticationINfo,//实名认证信息

    CancelOrder,


    /** 搜搜说新增APi-源头城寻找卖家服务 **/
    Sendorder,
    /**
     * Lower-case constants such as get_quavanor_by_first_service behave like any other enum
     * constant. Only their name() strings differ in case.
     */
    get_quavanor_by_first_service,
    get_quavanor_by_sec_service,
    get_quavanor_by_third_service,
    get_provide_service,

    get_city,

    /**
     * 搜搜果园
     **/
    SeeLookFriend,
    Phone,
    INVATE_URL,  //搜搜果园邀请码
    get_order_list,


    /** 首页城寻的服务筛选 **/

    get_advert_data,

    ORDER_IS_ORDER_NOW,

    ADVER_CHECK_SUBSCRIBE,// 广告校验是否关注公众号

    share_callback, //分享回调

    upload_Lon_Lat, // 上传实时位置

    home_news, //首页消息模块
    home_get_latest_version, //最新版本


    get_user_info,  //获取登陆用户信息
    get_rongyun_token, //获取融云token

    NEWSERVICE_TOTAL_SERVICE,  //四级目录
    get_alipay_h5, //支付宝确认支付
    get_wx_pay_h5, //微信确认支付

    /** 广告轮播列表 */
    ADVERT_GET_BANNER_LIST,

    /** 登陆 **/
    Login_login,


    /**
     * 抢单
     **/
    scrap_order,

    /**
     * 发单
     **/
    order_run_refresh,

    order_run,

    /**
     * 手机验证码：
     **/
    phone_code,

    /**
     * 修改昵称：
     **/
    update_fans_nickname,

    /**
     * 用户信息
     **/
    get_fans_info,

    /**
     * 修改头像
     **/
    update_fans_avatar,

    /**
     * 支付成功回调
     **/
    order_payend,

    /**
     * 订单支付
     **/
    order_pay,

    /**
     * 投诉建议
     **/
    suggestion_feedback,

    /**
     * 搜搜钱包-投诉建议
     */
    NEW_COMPLAINT_TEXT,

    /**
     * 资金余额
     **/
    balance_tip,

    /**
     * 帮助中心
     **/
    problem_help,

    /**
     * 预约订单
     **/
    RESERVATION_ORDER_LIST,


    /**
     * 支付宝支付
     **/
    zhifubao,
    // 微信支付预下单
    WXPAY_ANDROID_PREDATA,

    /**
     * 取消订单
     **/
    ORDER_SCRAP,

    /**
     * 取消订单原因
     **/
    GET_CANCLE_REASON,

    /**
     * 投诉
     **/
    COMPLAINT,

    /**
     * 修改用户名
     **/
    UP_USERNAME,

    /**
     * This is a different constant from DUIBAINDEX above, despite the matching comment topic.
     */
    DUIBA_INDEX,

    /**
     * 实名认证首次认证
     */
    USER_ACCREDIT_FIRST,

    /**
     * 获取设置的提现密码
     */
    WALLET_GET_DRAW_PWD,

    /**
     * 设置提现密码
     */
    WALLET_SET_DRAW_PWD,


    /**
     * 个人微信信息
     */
    WALLET_GET_WX_INFO,

    /**
     * 提现
     */
    WALLET_TIXIAN,

    /**
     * 预约取消
     */
    reservation_order,

    /**
     * 立即取消
     */
    reborder_refresh,

    /**
     * 抢单页面
     */
    fansclick_index,

    /**
     * 广告图片接口
     */
    adert_image_data,

    /**
     * 查看锁单订单详情
     */
    balance_lock_data,

    /**
     * 申请解锁
     */
    apply_unlock,

    /**
     * 获取视频文件上传信息
     */
    camera_video,

    /**
     * 商户入住
     */
    quavanor_ruzhu,

    THIRD_WEB_INDUSTRY,

    USER_GET_RESET_MESSAGE,  //设置密码发送短信验证码

    USER_RESET_PWD_BYCODE,  // 通过短信验证码设置密码

    USER_CHECK_CODE,

    USER_RESET_PASSWORD,   //修改密码提交接口
    USER_EDIT_USER,   //修改密码,商家,总服务等更新头像接口

    /**
     * 提现
     */
    WITHDRAWALS_LIS,
    /**
     * 搜搜货币中新增地址
     */
    ADDR_ADD_ADDR,

    // 微信支付h5预下单
    WEBPAY_TOTAL_PAY,

    // 搜积分
    INTEGRAL_SHARE_INTEGRAL,
    //推送token
    PUBLIC_SET_TOKEN,

    SAVE_ERROR_LOG,

    /**
     * 标签模块开始
     */
    TALK_GET_TAG_LIST,              //获取所有标签列表
    TALK_GET_INDUSTRY_LIST,               //获取所有行业列表
    TALK_ADD_INDUSTRY,               // 添加行业
    TALK_GET_POSITION_LIST,          //获取所有职位列表
    TALK_ADD_POSITION,               //添加职位
    TALK_GET_HOME,                   //申请开通
    TALK_ADD_TAG,                    //申请 -添加自定义标签
    TALK_CANCLE_TALK_USERINFO,                //查看
    TALK_DO_TALK_USERINFO,                    //填写
    TALK_UPLOAD_TALK_IMAGE,                  //获取上传图片token
    TALK_DEL_TALK_IMAGE,              //删除照片

    /**
     * 标签模块结束
     */
    VIDEO_CHAT_MAP_TALK_LIST,           //地图社区列表
    VIDEO_ORDER_SEND,                 //发送视频请求
    SEND_ORDER_TYPE,                 //公司视频类型
    GET_TALK_INVITE_LIST,            //获取新增邀请列表
    CHECK_VIDEO_ORDER_STATUS,        //验证是否能开启手机视频
    ACTION_VIDEO_ORDER,              //开启视频聊天
    END_ACTION_ORDER,              //结束视频聊天
    TALKORDER_DO_CACEL_ORDER,         //手动结束视频聊天
    ACTION_ORDER_END,                //订单是否结束

    GET_SIGNATURE,                  //获取阿里云人脸识别

    INVITE_INVITE_TOTAL,           //邀请记录统计

    ACTION_BLACKLIST,                 //拉黑


    ACTION_TYPE_ORDER,                //是否向他人开启视频


    TALKORDER_REDPACK_VIEW,          //开启红包


    ACTION_TALKING,                  //当前用户聊天状态


    ACTION_ORDER_FAIL,                //订单失败



    TALKORDER_REDPACK,               //打赏
    RECHARGE_ALIPAY,                 //来电秀充值支付宝


    RECHARGE_WXPAY,                  //来电秀充值微信


    TALKORDER_ACTION_FOLLOW,           //关注


    MEDIA_UPLAD_FILE,               //上传文件

    ACTION_SIGN_TALK_TIME,          //签到



    ORDER_GET_STATUS_DETAIL,           //订单页面信息



    COMPUTE_PRICE,                  //计算金额


    /**
     * 主界面
     */
    NEWSERVICE_GET_FIRST_SERVICE, // 城寻源--1级功能接口需要传0
    NEWSERVICE_GET_FIRST_ALL,

    //提现充值中心
    WALLET_WITHDRAW_RECHAEGE,

    // 上传身份证
    UPLOAD_ID_CARD_MESSAGE,


    BANDCAMERA,                    //绑定摄像头
    UNBANDCAMERA,                  //解绑摄像头
    GETCAMERALIST,                 //获取摄像头列表
    MOTIFYCAMERANAME,              //修改摄像头名称
    Public_weixin_share,           //公众号 红包分享
    // 微信登录主要接口
    LOGIN_OUT,  //登出
    WX_GETOPENID,
    WX_USERINFO,
    // 后台网页数据获取
    SECOND_WEBVIEWDATA,

    // 搜掏个人信息提交
    COMMIT_WX,

    // 微信回调
    READ_READ_PAY_RESSULT,
    /**
     * 来电秀他人订单
     **/
    RALKOTHER_GET_ORDER_LIST,
    RALKOTHER_GET_PACK_LIST,
    RALKOTHER_FRIENDS_DECLARATION, //获取附近朋友的宣言
    TALKOTHER_GET_TALK_MESSAGE_LIST,
    TALKOTHER_ORDER_SEND,
    NEW_HOME_PEIZHI, //后台配置

    TALKOTHER_HAS_TALK_MESSAGE, //身份管理切换界面
    TALKOTHER_ACTION_LEAVE_TALK,

    /**
     * 搜牛来电秀首页
     **/
    NEW_HOME_NEWS,  //首页公告消息+菜单
    NEW_HOME_BANNER,  //轮播图
    TALKOTHER_ACTION_REMARK_NAME,  //修改备注
    MAP_HOME_PRODUCT_LIST, //地图找人
    INDEX_CONFIG, //主页配置类
    CAMERA_HOME_CONFIG, //摄像头广告
    Run_GET_NEAR_LIST, //配送员附近订单 订单大厅
    RUN_SEND_ORDER, //配送员下单
    RUNPAY_ORDER_PAY,//配送员下单
    RUN_DELIVERY_FEE_CALUCLATE, //根据地址计算费用

    SOUCHAT_BOTTOM_PLAY_LIST, //首页底部玩法列表
    ORDER_DETAIL_DATA,   //订单详情
    ORDER_SIGN,  //订单签到
    ORDER_CANCLE,
    ORDER_REMOVE_DATA, //移除显示该条订单
    RUN_NEARBY_DRIVER, //附近配送员

    /**
     * 搜掏认证
     */
    SOUCHAT_USER_MSG,  //搜搜说用户认证数据
    TALKNEW_IDEN_INFO, //搜掏认证
    TALKNEW_IDEN_PHOTO, //搜掏提交头像
    TALKNEW_SAVE_USERINFO, //信息提交

    /**
     * SOUCHAT_UPLOAD_PIC, UPLOAD_EVALUATE_IMAGE_CODE, MEDIA_UPLAD_FILE and
     * SROREINVITE_UPLOAD_REPORT_IMAGE are separate upload codes. A shared upload handler has to
     * list each one it serves.
     */
    SOUCHAT_UPLOAD_PIC,  //搜搜说上传照片
    SOUCHAT_UPLOAD_VIDEO, //搜搜说上传视频
    SOUCHAT_DELETE_FILE, //搜搜说删除照片
    SOUCHAT_SAVE_INFO,  //信息补充



    ACTION_TALK_PAID,
    SOUCHAT_VIDEO_INFO, //视频信息修改
    RUN_GET_COMMENT_CONFIG, // 获取评论配置
    RUNORDER_ADD_COMMENT, //提交评论

    /**
     * 搜货拼团订单
     **/

    DOORESERVICE_ASSORTMENT,   //拼团


    /**** 新主页*****/
    NEW_HOME_MOKUAI,    //新主页模块配置
    NEW_HOME_CLICK, // 新页面点击
    ARRIVEHOME_INIT_DATA,    //新到家初始化数据
    ARRIVEHOME_SUBSET_INFO,    //到家分类
    ARRIVEHOME_MAPMOVE_INFO,    //移动地图列表

    /*******到家订单列表*********/
    USERGOODS_GET_GOODS_LIST, // 到家用户填写订单,购物车的商品列表
    USERGOODS_RED_NET_INFO, //定位信息生成
    USERGOODS_GET_ORDER_INFO, //访问订单搜索页接口
    USERGOODS_GET_ORDER_STATUS, //获取订单确认收货状态
    USERGOODS_GET_GOODS_INFO, //获取小店和商品信息
    USERGOODS_GET_GOODS_RECOM, //获取购买过该商品的人还买啦
    NEW_HOME_BANNER_LIST, //获取首页广告
    USERGOODS_SCRAP_STORE_ORDER, // 店铺订单抢单
    SECOND_KJB_GET_NUMBER, //砍价宝获取TA的激励
    SECOND_KJB_SAVE_USER, //查看TA的成长值
    INDEX_INDEX,  //我的专属商品接口
    INDEX_GETKEYWORD, //我的专属商品接口 - 获取搜索关键字
    SECOND_KJB_UPDATE_NAME,  //砍价宝修改名称
    SOU_LIVE_RECOMMEND_LIST,  // 搜搜抽奖推荐列表
    CHAT_GET_NEAR_LIST, //她他附近
    CHAT_GET_TAG_LIST, //搜搜说标签列表
    CHAT_ADD_TAG, //修改标签
    CHATUSER_OPEN_CHAT, //聊天开关
    NEW_SOULIVE_UPDATE_INFO,  //搜搜直播信息补充
    NEW_SOULIVE_SET_PRICE, //  搜搜直播价格设置
    IS_COULD_LUANCH, //是否能开通搜搜说
    CHAT_ORDER_SEND, //聊天发起视频语音

    SOU_LIVE_SEND_CHAT_PUSH, //搜搜直播取消订单
    INDEX_GET_INFEX_ICON,  //主页图标
    INDEX_GET_SAMPLE_STORE, //名店街
    SOU_STORE_GETSECOND_SORT,  //点分类获取商品
    SOU_STORE_DISTRIBUTION_GOODS,  //获取分配广告商品
    VHATUSER_GET_USER_CLASSIFY_LIST, //搜搜说商品分类 一级分类
    VHATUSER_GET_SON_CLASSIFY_LIST, //搜搜说商品分类 二级分类
    SOULIVE_CALL_PHONE, // 搜搜说直播绑定手机号
    UPDATE_USER_TAG, //  提交搜搜说标签
    GET_IMAGE_CODE, //图片验证码

    GET_IMAGE_CODE_CLICK, // 网易易盾 点击式图片验证码

    USERGOODS_GET_SORT_LIST, // 砍价获取积分的筛选

    USER_GET_INVITE_DETAIL, //个人中心 我的邀请
    INVITE_INFO, // 获取邀新新页面

    SOU_STORE_CHECK_RANGE_STORE, //选择门店


    USERINDEX_STORE_CHEAP_CENTER, // 商品推荐列表
    NEW_HOME_NEARBY_STORE_LIST,  //附近门店列表
    NEW_HOME_OUT_STORE_LIST,   //市集超市

    SOU_GET_STORE_INFO_NEW, // 搜货获取门店信息
    SOU_SSTORE_GET_STORE_GOODS, // 搜货市集超市获取分类
    SOU_SSTORE_GET_STORE_TAOSHOP_GOODS, // 搜货市集获取搜搜货超市分类
    USERINDEX_GET_STORE_INFO_NEW, // 搜货市集获取所有商铺信息
    PHONE_SEND_VOICE_CODE, // 发送语音验证码

    SROREINVITE_UPLOAD_REPORT_IMAGE, //上传文件
    SROREINVITE_ACTION_REPORT, //填写邀新功能详情
    NEWHOMEPAGE_FASTSTORE_BANNER, //极速超市列表
    USERNEWINDEX_GET_CLASS_STORE, //超市分类
    NEWHOMEPAGE_FASTSTORE_ADDCLICKNUM,  // 新增精品超市商家号点击量

    USERCENTER_GIVE_INTEGRAL_RULE, // 赠送积分规则

    USERCOMMENT_COMMENT_LIST, // 获取当前用户下所有门店评论

    USERORDERINFO_GET_ACTUAL_OREDR, //实际订单
    FASTSTORE_GETREAL_ORDER, // 获取超市订单独有状态
    GET_ORDER_DETAIL,//获取订单详情
    URGE_ORDER,//催单
    USERNEWINDEX_GET_REASON_LIST, // 获取申请原因列表

    USERNEWINDEX_SUBMIT_REASON,  // 申请

    GOODSEXPRESS_GET_EXPRESS_INFO,  //物流列表
    EXPRESS_GET_EXPRESS_INFO,

    ORDER_GET_DEFAULT_ADDR, // 获取默认地址


    INDEX_GET_GOODS_NUM,  // 通过商品id获取商品信息

    ORDER_CREATE_ORDER, // 创建订单

    /**
     * ORDER_GET_ORDER_DETIAL, GET_ORDER_DETAIL and ORDER_DETAIL_DATA are three distinct codes for
     * order details. Switching a caller from one to another also changes which response branch
     * handles it.
     */
    ORDER_GET_ORDER_DETIAL, // 获取订单详情

    ORDER_CANCEL_ORDER, // 取消订单

    ORDER_SIGN_ORDER,  // 订单签到

    ORDERPAY_ORDER_PAY, // 订单支付


    FASTSTORE_INDEX_ADDCLASSNUM, // 分类的点击量+1



    FASTSTORE_INDEX_GOODSCLICKNUM, // 首页商品的点击量+1
    USERNEWINDEX_GET_TIME_LIST,  // 获取时间列表
    INVITE_GET_INVITE_INFO,  // 获取邀请基本信息
    INVITE_GET_REWARD_DETIAL, // 获取积分详情数据
    INVITE_GET_INVITE_LIST, // 获取签名邀请列表
    INVITE_SUBMIT_RESULT, // 领取积分
    FASTSTORE_USERSTORE_ADDNUM, // 新增兑吧点击量
    LIVE_GET_USER_INFO, // 搜播--首页 获取用户信息

    LIVEFOLLOW_GET_FOLLOW_LIST, // 搜播--关注页  获取关注列表
    LIVEFOLLOW_ACTION_FOLLOW, // 搜播--取消关注
    LIVEWALLET_WALLET_CENTER, // 搜播--搜播元钱包中心
    LIVEWALLET_GET_RECHARGE_CFG, // 搜播--钱包 获取搜播元配置
    LIVEWALLET_RECHARGE_DRILL, // 搜播--钱包充值
    LIVEWALLET_RECHARGE_LIST, // 搜播--获取充值记录

    USERCENTER_TRANSFER_INTEGRAL, // 转积分
    USERNEWINDEX_GET_NEARBY_MARKET_STORE, // 获取附近超市

    USERCENTER_RECEIVE_COUPON, // 获取优惠卷
    FASTSTORE_USERSTORE_REFRESHCOUPONLIST,  // 刷新优惠卷列表

    USERNEWINDEX_RECEIVE_COUPON, // 领取优惠券


    SOU_SSTORE_GET_STORE_GOODS_ALL, // 市集，超商 商家信息(新)

    USERNOTE_GET_NOTE_LIST,// 获取记事本列表
    USERNOTE_DEL_NOTE, // 删除记事本
    NATIONAL_GET_GOODS_LIST, // 获取分享商品列表
    USERPAT_PRIVILEGE_USER_PAY, // 商家特权下单
    STORE_MARKET_MANAGE_ORDER, // 门店管理订单

    FASTSTORE_USERSTORE_CHECKMUST_CATEGORY, //根据配置返回需要显示的分类
    USERNEWINDEX_ADD_USER_TAGS, //完善用户标签


    USER_GET_USER_INFO,   //获取用户信息——兑吧专用
    USER_GET_EXPRESS_DETAIL,   //获取用户物流信息——兑吧专用

    USER_DISCOUNT_DETIAL, //获取身份特权价格 优惠顾详情
    USER_DISCOUNT_PURCHASE, // 优惠顾购买特权
    USER_GET_FANS_LIST, // 粉丝列表
    USER_UNBIND_FANS, // 解绑粉丝
    USER_MEMBER_PRIVILEGE, // 配置表
    USER_MEMBER_PURCHASE, // 购买会员
    USER_PURCHASE_PROMOTION_CARD, // 购买推广卡
    COMMISSION_MEMBERS_INCOME_LIST, // 会员收益
    USER_GET_INVITE_INFO, // 获得邀请信息
    GOODS_GET_COLLECT_GOODS, // 获取收藏商品
    WITHDRAW_WITHDRAW_LIST, // 提现记录
    WITHDRAW_WITHDRAW_INDEX, // 提现主页
    WITHDRAW_WITHDRAW_SUBMIT, // 提交提现申请
    USER_USER_WITHDRAW_DETAIL, // 获取提现金额
    USER_MEMBER_CENTER, // 我的推广
    ORDER_GET_ORDER_NAX, // 实际订单精简版
    APSM_HOME_BANNER, // 首页轮播图

    APSM_WX_GETOPENID, // 得到openid
    APSM_WX_USERINFO, // 微信用户注册
    APSM_LOGIN_APPWXREGISTER, // 微信供应商注册
    APSM_GET_HOME_GOODS_TYPE, // 商品分类菜单
    APSM_GET_HOME_GOODS_LIST, // 获取商品列表

    APSM_GET_COOPERATION_LIST, // 获取用户合作的商家
    APSM_SHOP_MALL_BANNER, // 获取店铺信息

    APSM_GET_ORDER_LIST, // 获取用户订单数据
    APSM_GET_MAKEMONEY_MAIN, // 获取我的赚钱数据

    APSM_GET_MAKEMONEY_Statistics,  //推广统计
    APSM_GET_MAKEMONEY_LISTSHAREINFO, //获取分享商品列表

    APSM_GET_USER_MESSAGE, // 个人信息


    APSM_CheckMobile_LOGIN,//登录第一步检查是否存在
    APSM_GOODS_DETAILS,//获取商品详情


    APSM_GET_CITY_INFO,//【我的】获取城市信息
    APSM_ADD_ORDER_ADDRESS,//【我的】添加地址

    APSM_GOODSDETAILS_COLLECT, // 商品收藏
    APSM_GET_ACTIVITY_GOODS, //获取商品活动
    USER_GET_DISCOUNT_LEVEL, //优惠顾级别
    GET_AWARD_GOODS_LIST, //获取奖励商品列表
    GOODS_HANDLECLIPPERWPRD, //处理剪贴板口令
    GET_AWARD_GOODS_DETAIL, //获取奖励商品详情
    GET_GOODSJUMPDETAIL, //获取首页跳转的商品详情

    GET_USER_SETTBSESSIONKEY,  //协议授权码
    APSM_GET_DEFAULT_ADDRESS, //获取默认地址


    LOGIN_SEND_MESSAGE, //获得验证码
    FASTSTORE_SAVEMONEY_ORDER_SORT, //获取省钱购订单列表

    APSM_GET_SERVICE_LIST, //获取服务列表
    APSM_STORE_DIDICOUPON_LIST,

    USERCENTER_GET_ADVERTISEMENT_INFO, // 获取商家广告列表
    USERCENTER_UPLOAD_ADVERTISEMENT_IMAGE, //上传广告
    USERCENTER_SAVE_ADVERTISEMENT_INFO, // 提交广告
    APSM_USER_GET_QRCODE, // 获取二维码
    APSM_USER_SET_QRCODE_ACCOUNT,
    APSM_USER_UPLOAD_QRCODE,
    APSM_SHOPACTIVITY_DETAIL,  // 获取移动市场活动二级页面
    APSM_BANNER_WORK_JUMP_DETAIL, //获取图片区域跳转带状态的图片详情
    APSM_USERPRIVILEGE_INDEX, //主界面
    APSM_USERPRIVILEGE_CARD_ORDER_LIST, // 获取用户要进行操作的卡片
    GET_SHOP_CARD_LIST, // 获取商家卡片列表

    OPERATE_SHOP_CARD, // 销卡，分享
    OPERATE_SHOP_CARD_RECORD, // 获取销卡记录
    OPERATE_SHOP_CARD_IN_RECORD, // 获取充值记录
    APSM_USERPRIVILEGE_BUY_CARD_SUBMIT, // 核销  微信支付宝提交
    BUY_CARD_INDEX_INDEX, // 商家制卡主页
    APSM_USERPRIVILEGE_SET_ADDRESS, // 设置主页地址
    APSM_USERADDRESS_GET_ADDRESS_LIST, // 获取地址列表
    APSM_USERADDRESS_GET_ADDRESS_DEL, // 删除地址
    GET_USER_COMMISSION_DETAIL,

    APMS_PLATGAS_INDEX, // 获取主界面平台下的数据
    APMS_PLATGAS_OILINFO, // 油卡充值轮播图接口
    APMS_PLATGAS_REDIRECTIOMURL, // 油卡充值支付宝，微信支付宝提交
    APMS_PLATGAS_SHAREPAGEDATA, // 分享页面
    GET_ELEME_HOME_DATA, // 获取饿了么数据

    /*---------------制卡相关---------------*/
    BUYCARD_GET_CATD_TYPE, // 制卡类型
    BUYCARD_BUY_CARD_SUBMIT, // 制卡提交
    BUYCARD_GET_APPLY_RECORD, // 制卡申请记录
    BUYCARD_CARD_SEARCH, // 制卡搜索
    BUYCARD_GET_RECORD_INFO, // 制卡申请详情
    BUYCARD_REVOKE_RECORD, // 制卡撤销
    /*---------------制卡相关---------------*/


    // 申请编辑商家

    BUSUNESS_APPLYED_CANCEL, // 取消申请
    BUSUNESS_APPLYED_INFO, // 获取详情
    APPLY_TYPE_LIST, // 获取申请类型列表
    UPLOAD_APPLY_IMAGE, // 上传图片
    APPLY_BUSINESS, // 提交商家申请
    BUSINESS_APPLYED_LIST,

    USER_RECHRGE_INDEX, // 充值主页
    USER_RECHRGE_GETHISTORY_LIST, // 获取充值记录
    USER_RECHRGE_GETPHONE_ADDRESS, // 获取手机号归属地
    USER_RECHRGE_CLEARHISTORY_LIST, // 清空历史记录
    USER_RECHRGE_RECHARE_SUBMIT, // 提交支付

    GET_ADVERT_BANNER,  // 获取广告主下banner 赚钱


    USERCENTER_PERSONNAL_CENTER, // 个人中心信息
    USERGOODS_GET_BANNER_INFO, // 获取轮播信息


    ANTHERORDER_REBUILDCART, // 再来一单，重建购物车

    GET_HOT_GOODS_LIST,  // 橱窗主界面
    GET_SORT_GOODS_LIST, // 特殊分类
    USERGOODS_GET_VIDEO_GOODS_LIST,  //视频商品列表
    LOW_PRICE_GOODS_LIST,
    HIGH_COMMISION_GOODS_LIST,
    LARGEDEDUCTION_INDEX, // 大牌抵扣券商品列表
    LARGEDEDUCTION_LINK, // 大牌抵扣券获取领券链接
    LARGEDEDUCTION_CLICK_OPERATION, // 领券以及复制淘口令

    USERGOODS_GET_SIGN_ORDER,  //获取订单签到码
    USER_USE_CARD, // 使用卡片
    GET_SHOP_DETAILS, //开通搜货展示

    /**
     * SWITCH_BC_STORE is distinct from SWITCH_STORE_CODE, even though both carry the same comment.
     */
    SWITCH_BC_STORE, // 切换门店
    REVOKE_RECORD, // 撤销记录


    ALLIANCE_GET_QUOTA_INFO,  // 获取拓客联盟基本信息


    ALLIANCE_GETCREATED_LIST, // 获取创建账号列表


    ALLIANCE_GET_REGIONAL_INFO, // 获取区域信息


    ALLIANCE_ALLIABCE_SUBMIT, // 申请拓客联盟提交


    /**
     * 缴费模块
     */
    LIFE_PAY_MENT_INDEX_HOME,  // 获取缴费模块


    LIFE_PAY_MENT_ACCOUNT_DELETE, // 删除用户户号


    LIFE_PAY_MENT_ACCOUNT_GET, // 获取用户户号列表


    LIFE_PAY_MENT_GET_PAY_MONEY, // 获取缴费金额


    ALLIANCE_UPLOAD_SHOP_AVATAR, // 上传头像


    LIFEPAYMENT_GET_SERVICE_LIST, // 获取缴费服务列表


    LIFE_PAY_MENT_GET_ACCOUNT_RECHARGE, // 户号充值


    LIFEPAYMENT_ACCOUNT_ADD, // 添加缴费户号


    LIFEPAYMENT_GET_REGION_LIST,  // 获取地区


    LIFEPAYMENT_ACCOUNT_GET,  // 获取用户缴费账号信息


    GET_TBLONGIN_STATUS, // 获取登陆状态


    CONTRIBUTION_CONTRIBUTION_LIST, // 获得贡献列表 官方对接


    CONTRIBUTION_INDEX, // 获得贡献主页 官方对接


    GET_PROMOTERS_INFO,  // 获得推广员


    USER_ACCESS_STATISTICS, // 用户访问统计


    FANS_GET_FANS_DETAIL, // 获取粉丝详情


    UP_BANNER_CLICK,

    CONTRIBUTION_EXCHANGE, // 兑换


    USER_COMMISSION_DETAIL_V1, // 佣金明细

    GET_GROUP_LIST, //  开团

    GET_ORDER_NAV_V1, // 获取订单分类

    LIFE_PAY_MENT_CEB_ACCOUNT_GET, // 获取光大信息

    USERWITHDREWAL_GET_WITHDRAWAL_INFO,  // 余额
    USERWITHDREWAL_WITHDRAWAL_SUBMIT,  // 提现
    USERWITHDREWAL_WITHDRAWAL_SEND_CODE, // 发送验证码

    USER_AUTH_STATUS,
    USERWITHDREWAL_PERFECT_INFORMATION,  // 完善银行信息  银行卡
    HOME_CLICK_BOX, // 首页点击宝箱
    GET_ALLIANCE_RECORD_LIST, // 获取联盟注册审核记录


    STATISTICS_CHANNEL_STATISTICS,     // 渠道数据统计
    GOODS_LINK_TRANSFORM,//商品清单改商品链接
    USER_CENTER_OPERATION_SWITCH,
    SMALL_SHOP_HOME_LIST,

    GET_HOME_INDEX_INFO,
    /**
     * This is the last constant, so it ends with a semicolon. A constant added after it needs a
     * comma here, and the semicolon moves to the new last entry.
     */
    SOUCOMSION_GOODS_LIST;

}
