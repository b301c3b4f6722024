package com.seltevel.cctdriver.net;

/**
 * API接口列表
 */

public class ApiEndpoints {
    /**
     * Read from the cctdriver.host system property when the class initializes, falling back to
     * driver-api.example when it is unset. The property must be set before anything touches this
     * class, because both base URLs capture the value only once.
     */
    public static final String HOST = System.getProperty("cctdriver.host", "driver-api.example");
    /**
     * Integer.getInteger returns 8066 both when cctdriver.port is unset and when its value does
     * not parse as an integer, so a malformed property is silently ignored instead of failing
     * startup.
     */
    public static final int PORT = Integer.getInteger("cctdriver.port", 8066);

    /**
     * Paths from here on are relative and carry no leading slash. A leading slash would make URL
     * resolution replace the /chengct/rest/ or /chengct/ part of a base URL instead of appending
     * to it.
     */
    public static final String SEND_SMS_CODE = "app/smscode/sendCodeSms";//发送验证码
    public static final String CHECK_SMS_CODE = "app/smscode/checkSms";//检测短信验证码
    public static final String REGISTER = "app/driver/register";//注册
    public static final String LOGIN = "app/driver/login";//登录
    public static final String FORGOT_PASSWORD = "app/driver/password.forgot";//重置密码
    public static final String UPDATE_PASSWORD = "app/driver/update.password";//更新密码
    public static final String START_PAGE = "app/homepage/getStartPage";//启动页面
    public static final String HOME_ORDER_LIST = "app/homepage/orderList";//首页订单列表
    public static final String HOME_ORDER_INFO = "app/homepage/orderInfo";//首页订单信息
    public static final String DELETE_ORDER = "app/homepage/deleteOrder";//删除订单
    public static final String DRIVER_HOME_INFO = "app/homepage/driver.home.info";//获取首页信息
    public static final String PULL_PAGE_DATA = "app/homepage/pullPageData";//推送信息

    public static final String GEN_DRIVER_START_WORK = "app/gendriver/start.work";//上班
    public static final String GEN_DRIVER_STOP_WORK = "app/gendriver/stop.work";//下班
    public static final String GEN_DRIVER_START_FOR_YOU = "app/gendriver/start.for.you";//为你而来
    public static final String GEN_DRIVER_ROB_ORDER = "app/gendriver/rob.order";//抢单
    public static final String GEN_DRIVER_ARRIVE_ADDRESS = "app/gendriver/arrive.address";//已出发设置状态
    public static final String GEN_DRIVER_END_BILLING = "app/gendriver/end.billing";//取消 结束计费状态
    public static final String GEN_DRIVER_CONFIRM_COST = "app/gendriver/confirm.cost";//确认费用

    public static final String DRIVER_DEL_START_WORK = "app/driverDel/startWork";//开始接单
    public static final String DRIVER_DEL_ORDER_LIST = "app/driverDel/orderList";//代办推送历史单
    public static final String DRIVER_DEL_ORDER_INFO = "app/driverDel/orderInfo";//代办推送历史单详情
    public static final String DRIVER_DEL_FULFILL = "app/driverDel/fulfill";//完成订单
    public static final String DRIVER_DEL_DEL = "app/driverDel/del";//删除订单

    public static final String PERSONAL_CENTER = "app/driver/personal.center";//个人中心页面
    public static final String UPDATE_PHONE = "app/driver/update.phone";//更新电话号码
    public static final String UPDATE_HEAD = "app/driver/update.head";//更换头像
    public static final String UPDATE_DRIVER = "app/driver/updateDriver";//配置司机
    public static final String GET_NOTICE = "admin/notice/getNotice";//获取公告
    public static final String UP_NOTICE_MSG = "admin/notice/upNoticeMsg";//更新公告
    public static final String RECHARGE_RECORD = "app/recharge/getRechargeRecord";//充值记录
    public static final String RECHARGE_HANDLE = "app/recharge/rechargeHandle";//充值处理
    public static final String WITHDRAW_RECORD = "app/withdrawals/getWithdRecord";//提现记录
    public static final String ME_WALLET = "app/driver/meWallet";//我的钱包
    public static final String APPLY_WITHDRAWALS = "app/withdrawals/applyWithdrawals";//申请提现
    public static final String DRIVER_FINANCE_DETAILS = "app/dfinacial/driverFinaDetails";//账单明细
    public static final String MESSAGE_LIST = "app/message/getMessList";//消息列表
    public static final String ADD_COMPLAINT = "app/complaint/addComplaint";//添加投诉
    public static final String ADD_FEEDBACK = "app/feedback/addFeedBack";//添加反馈
    public static final String ADD_EVALUATE = "app/evaluate/addEvaluate";//添加评价
    public static final String CAR_TYPE_LIST = "app/cartype/getTypeList";//车型列表


    /**
     * The expert, express and exprescarpu groups spell their actions differently, for example
     * start, startServer and startcharg. Each string must be copied exactly from its own group,
     * because a pattern from one group does not carry over to another.
     */
    public static final String EXPERT_DRIVER_ROB = "app/expert/driver/rob";//抢单
    public static final String EXPERT_DRIVER_START = "app/expert/driver/start";//开始服务
    public static final String EXPERT_DRIVER_ARRIVE = "app/expert/driver/arrive";//已出发
    public static final String EXPERT_DRIVER_STOP_BILLING = "app/expert/driver/stopBilling";//结束计费
    public static final String EXPERT_START_BILLING = "app/expert/driver/startBilling";//开始计费
    public static final String EXPERT_CONFIRM = "app/expert/driver/confirm";//确认费用
    public static final String EXPERT_DRIVER_STOP = "app/expert/driver/stop";//下班
    public static final String EXPERT_CANCEL_ORDER = "app/expert/cancelOrder";//司机取消订单

    public static final String CANCEL_GENERATION_ORDER = "app/generation/cancelOrder";//取消提驾单

    public static final String PAY_INFO = "app/pay/getPayInfo";//获取支付方式

    public static final String EXPRESS_DRIVER_ROB_ORDER = "app/express/driver/robOrder";//快车司机抢单
    public static final String EXPRESS_DRIVER_START_SERVICE = "app/express/driver/startServer";//快车司机开始服务
    public static final String EXPRESS_DRIVER_ARRIVE = "app/express/driver/arrive";//快车司机到达
    public static final String EXPRESS_DRIVER_END_SERVICE = "app/express/driver/endServer";//快车司机结束服务

    public static final String EXPRESS_WORK_START = "app/express/work/start";//快车司机开始服务
    public static final String EXPRESS_WORK_STOP = "app/express/work/stop";//快车司机结束服务
    public static final String EXPRESS_CANCEL = "app/express/cancel";//快车取消单

    public static final String SSL_DRIVER_START_WORK ="app/sslDriver/startWork";//代驾司机开启工作
    public static final String SSL_DRIVER_STOP_WORK ="app/sslDriver/stopWork";//代驾司机关闭工作
    public static final String SSL_DRIVER_ORDER_LIST ="app/sslDriver/orderList";//代驾司机接单历史和推送单列表
    public static final String SSL_DRIVER_ORDER_INFO = "app/sslDriver/orderInfo";//代驾司机接单历史和推送单详情
    public static final String SSL_DRIVER_PLUS_ORDER = "app/sslDriver/plushOrder";//代驾司机增加单
    public static final String SSL_DRIVER_DEL="app/sslDriver/del";//代驾司机删除单
    /**
     * Per its comment, one path serves both the start and the end of a delivery, so whatever tells
     * those apart has to travel outside the path.
     */
    public static final String SSL_DRIVER_DELIVERY ="app/sslDriver/delivery";//代驾司机送货 开始  结束

    public static final String EXPRESS_CAR_ROB_ORDER = "app/exprescarpu/robOrder";//抢单
    public static final String EXPRESS_CAR_START_CHARGE = "app/exprescarpu/startcharg";//开始计费
    public static final String EXPRESS_CAR_ARRIVE = "app/exprescarpu/arrive";//出发
    public static final String EXPRESS_CAR_END_CHARGE = "app/exprescarpu/endcharg";//结束计费
    public static final String EXPRESS_CAR_CONFIRM_COST = "app/exprescarpu/confirmCost";//确认费用

    public static final String CANCEL_SHUTTLE_ORDER = "app/shuttle/user/cancelOrder";//取消班车单
    public static final String CALC_GENERATION_COST = "app/generation/calcGeneractionCost";//实时计费
    public static final String CALC_BUS_COST = "app/shuttle/user/calcBusCost";//实时计费
    /**
     * Unlike the other paths, this is a complete URL with its own scheme and host, so
     * cctdriver.host does not affect it. Resolving it against a base URL would return it
     * unchanged.
     */
    public static final String OSS_ENDPOINT = "http://oss-cn-shenzhen.aliyuncs.com";//oss地址


    /**
     * Built during class initialization after HOST, since static initializers run in textual
     * order. The trailing slash is required by Retrofit for a base URL, and ApiService's relative
     * app.server path is appended after it.
     */
    public static final String REST_BASE_URL = "https://" + HOST + "/chengct/rest/";//APIRestFul基础地址
    /**
     * Uses the same host as REST_BASE_URL but drops the rest/ segment. It also ends in a slash, so
     * relative paths append after chengct/.
     */
    public static final String BASE_URL = "https://" + HOST + "/chengct/";//API基础地址

}
