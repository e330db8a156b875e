/*
 * Holds server endpoint paths as string constants, one per backend operation, each with a Chinese
 * note. Every path starts with "/api/" and has no scheme or host, so a caller must join it to a
 * base address before sending a request. The second path segment groups the calls: "my" for the
 * signed-in user's own account, "news" for dating posts, "member" for actions aimed at another
 * user, "notice" and "home" for unread counts and the home list, "app" for version checks, and
 * bare "/api/" for sign-in, captcha, region data, uploads and agreement text.
 */
package com.DrateTra.xmeili.http;

/**
 * Each field is a constant variable, so javac copies its literal into every class that reads it;
 * after changing a path, recompile those callers as well. "public final static" and "public static
 * final" mean the same thing.
 */
public class UrlConfigs {


    /**
     * Login and register use the bare /api/ prefix, as does the forgot-password path below, unlike
     * the account calls under /api/my/.
     */
    public static final String LOGIN_URL = "/api/login";//登录
    public static final String REG_URL = "/api/register";//注册
    public static final String USER_INFO_URL = "/api/my/getUserInfo";//获取个人信息
    public static final String UPLOAD_HEAD_URL = "/api/my/avatarSave";//上传头像
    public static final String EXIT_URL = "/api/my/logout";//退出登录
    public static final String YUEHUI_LIST_URL = "/api/news/getNewsList";//约会列表
    public static final String GET_CITY_URL = "/api/getAllCity";//获取城市
    public static final String GET_CITY_LIST = "/api/getAlphabArea";//城市列表
    public final static String UPDATE_PWD = "/api/my/editPwd";//修改密码
    /**
     * The VIP rights list and the recharge list are the sibling paths getPrice1 and getPrice2;
     * swapping the suffixes would fetch the other price list.
     */
    public final static String GET_VIP_SERVICE_URL = "/api/my/getPrice1";//获取对应VIP权益列表
    /**
     * Membership purchase has a second, different path further down, addGradePay under
     * VIP_PAY_URL; the two strings are not interchangeable.
     */
    public final static String VIP_BUY_URL = "/api/my/addPurchase";//购买会员
    public final static String SVAE_PERSONAL_DATA = "/api/my/userInfoSave";// 保存个人信息
    public static final String ZHIYE_RZ_URL = "/api/my/jobImgSave";// 保存职业认证信息
    public static final String FEED_BACK_URL = "/api/my/feedbackSave";// 意见反馈
    public static final String COLLECT_LIST_URL = "/api/my/getCollectList";// 收藏列表
    public static final String SAVE_LOCATION_URL = "/api/my/locationSave";// 保存位置
    public static final String APP_UPDATE = "/api/app/getNewestVersion";// app更新
    public final static String GET_MY_PHOTOS = "/api/my/getAllPhoto";//【我的】个人相册
    public final static String FORGET_URL = "/api/forgetPwd";//忘记密码

    /**
     * Fetching the captcha image, sending the phone code and checking the code are three separate
     * calls, all under the bare /api/ prefix.
     */
    public final static String GET_MESSAGE_IMG = "/api/getCaptcha";//获取图片验证码
    public final static String GET_KEFU_PHONE = "/api/my/getPhone";//获取客服手机号
    public final static String SEND_CODE = "/api/sendVerifyA";//向手机发送验证码
    public final static String CHECK_CAPTCHA = "/api/checkCaptcha";//检测手机验证码是否正确
    public final static String EDIT_PHOTO_URL = "/api/my/editPhoto";//修改个人相册（价格，查看状态）
    public static final String ADD_PERSONAL_COMMENT_URL = "/api/my/addAppraise";// 提交个人评价
    public final static String NEWS_PAY_URL = "/api/news/addNewsPay";//发布约会付费弹窗
    public final static String GET_YH_ADS_URL = "/api/news/getAds";//获取约会广告描述
    public static final String ENROLLLIST_URL = "/api/news/getEnrollList";//获取报名列表
    public static final String FABU_YUEHUI_URL = "/api/news/newsSave";// 发布约会
    public static final String GET_YUEHUI_DETAIL = "/api/news/getNews";//获取约会详情
    public static final String GET_KEFU = "/api/my/getCusServiceInfo";//【我的】获取客服信息
    public final static String COMMENTS_LIST_URL = "/api/news/getCommentList";//获取约会评论列表
    public final static String BAOMING = "/api/news/enrollSave";//报名
    public static final String JUBAO_USER = "/api/member/addReport";//举报用户
    public static final String JUBAO_YUEHUI = "/api/news/addReport";//举报约会
    public final static String ADD_COMMENT = "/api/news/addComment";//添加约会评论
    public static final String COLLECT_URL = "/api/member/addCollect";// 收藏用户
    public final static String DIANZAN = "/api/news/likeSave";//点赞
    public static final String GET_HOME_LIST_URL = "/api/home/getUserList";// 首页列表
    public final static String GET_BASIC_DATA_URL = "/api/getBasicData";// 所有基础数据，包括选择的数据、地区
    public final static String GET_USER_REMARK = "/api/member/getRemark";//获取用户的备注
    public final static String SAVE_REMARK = "/api/member/remarkSave";//保存用户的备注
    /**
     * Recharge pricing comes from getPrice2 and the recharge payment goes to addRecharge, two
     * separate requests.
     */
    public final static String GET_RECHARGE_URL = "/api/my/getPrice2";//充值列表
    public final static String RECHARGE_PAY_URL = "/api/my/addRecharge";//充值付费
    public final static String VIP_PAY_URL = "/api/my/addGradePay";//购买付费会员
    public static final String GET_HOME_MESSAGE = "/api/notice/getSonStatistics";// 首页未读信息
    public static final String PHOTO_SAVE_URL = "/api/my/photoSave";// 保存个人相册
    public static final String GET_REAL_STATUS = "/api/my/getFaceRecognition";// 获取真人认证状态
    public static final String ADD_FACE = "/api/my/addFaceRecognition";// 提交真人认证
    public static final String GET_INVITE_LIST = "/api/my/getInviteList";// 邀请列表
    public static final String GET_MYBALANCE = "/api/my/getBalance";//获取我的余额
    public static final String GET_COST_URL = "/api/my/getCostList";//获取消费记录
    public static final String FANGKE_LIST_URL = "/api/my/getVisitorList";//访客列表
    public static final String GET_BLACK_URL = "/api/my/getBlackList";//黑名单列表
    public static final String ADD_BLACK_URL = "/api/member/addBlack";//添加到黑名单
    /**
     * The draw and exchange rates are fetched on their own paths, apart from the withdrawal
     * request itself, which goes to addDraw under TIXIAN.
     */
    public static final String GET_DRAW_RATE = "/api/my/getDrawRate";//获取提现比例
    public static final String GET_EXCHANGE_RATE = "/api/my/getExchangeRate";//获取兑换比例
    public static final String TIXIAN = "/api/my/addDraw";//提现
    /**
     * Holds the same path as GET_FRRESULT_URL below; the two constants are independent, so editing
     * one leaves the other on the old path.
     */
    public static final String GET_RZ_RESULT = "/api/my/getFRResult";//获取实名认证审核结果
    public static final String GET_CITY = "/api/getAreaData";//获取城市/区域
    public static final String GET_NOTICE_LIST = "/api/notice/getNoticeList";//获取通知列表
    /**
     * The red-packet calls all sit under /api/my/: one creates the gift, one pays for it, one
     * lists them, one shows who claimed one and one claims it.
     */
    public static final String ADD_RED_HB = "/api/my/addRedBG";//添加红包赠送
    public static final String RED_HB_PAY = "/api/my/addRedBGPay";//红包付费
    public static final String CHENGYIJ_LIST = "/api/my/getRedBGList";//红包列表
    public static final String GET_RED_HB_DETAIL = "/api/my/getRedBG";//获取红包领取详情
    public static final String DRAW_RED_HB = "/api/my/drawRedBG";//领取红包
    /**
     * Destroying and deleting a photo use different paths, destoryPhoto and delPhoto, so they are
     * distinct server operations.
     */
    public static final String DESTORY_PHOTO = "/api/my/destoryPhoto";//销毁照片
    public static final String DELETE_PHOTO = "/api/my/delPhoto";//删除照片
    public static final String SET_YUEHUI = "/api/news/setEnable";//开启/关闭约会
    //上传视频
    public static final String UPLOAD_ONE_VIDEO = "/api/upOneVideo";//上传视频
    /**
     * Single and multiple video uploads use separate paths, and images follow the same
     * one-versus-many split below.
     */
    public static final String UPLOAD_MANY_VIDEOS = "/api/upManyVideo";//上传多个视频
    //上传图片
    public static final String UPLOAD_ONE_IMAGE = "/api/upOneImage";//上传图片
    public static final String UPLOAD_MANEY_IMAGE = "/api/upManyImage";//上传多张图片
    public static final String GET_WORDS_CONTENT = "/api/getArticleContent";//获取协议内容
    public static final String YINSI_SET = "/api/my/setSecret";//设置隐私状态
    public static final String GET_FRRESULT_URL = "/api/my/getFRResult";//获取真人认证的审核结果
    /**
     * Both paid unlocks sit under /api/member/ alongside the other calls aimed at another user.
     */
    public static final String SILIAO_UNLOCK = "/api/member/unlockChatPay";//付费解锁私聊
    public static final String UNLOCK_PHOTO_PAY = "/api/member/unlockPhotoPay";//付费解锁照片
    public static final String HUIFU_PHOTO_URL = "/api/my/setPtoDisplay";//设置照片是否显示
    public static final String GET_PROBLEM_LIST = "/api/my/getProblem";//获取问题列表
    public static final String GET_PINGJIA = "/api/my/getUserAppraise";//获取个人评价
}
