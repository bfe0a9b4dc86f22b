/*
 * Holds the short function names that requests carry; interface fields are implicitly public
 * static final. The login code puts LOGIN_API under the "fun" request key and hands UPDATE_PWD and
 * REG_PUSH_MSG to ServiceManager.paramHead. GET_ACCOUNT_FUNC is a path ("v1/Func/Account/Func")
 * appended to a fixed OAuth base address, and OAUTH_LOGIN is also path-shaped. Only the string
 * values reach a request, so renaming a constant is harmless, but editing a value changes what is
 * sent.
 */
package zalnemex.net.tyagco.ag_user.http.agservice;

/**
 * url地址由基本部分和数据部分组成（简化数据部分，去除data等字母）
 */

public interface AgServiceApi {
    /* 登录 */
    String LOGIN_API = "login";
    /* oauth登录 */
    String OAUTH_LOGIN = "connect/token";
    /* 退出 */
    String LOGOUT = "logout";
    /* 获取验证码 */
    String GETCODE_API = "getICode";
    /* 获取验证码 */
    String GETVALIDCODE = "getValidCode";
    /* 获取账户权限 */
    String GET_ACCOUNT_FUNC = "v1/Func/Account/Func";
    /* 修改密码 */
    String UPDATE_PWD = "updatePwd";
    /* 注册推送消息 */
    String REG_PUSH_MSG = "regPushMsg";
    /* 业务查询-业务记录-车辆列表 */
    String GET_VCL_LIST = "getVclList";
    /* 业务查询-业务记录-车辆列表 */
    String GET_SVC_VCL_LIST = "getSvcVclList";
    /* 业务查询-业务记录-新建车辆 */
    String GET_VCL_BRAND = "getVclBrand";
    /* 业务查询-业务记录-保存新增车辆信息 */
    String SET_VCL = "setVcl";
    /* 业务查询-业务记录-单位列表 */
    String GET_DEPT_LIST = "getDeptList";
    /* 业务查询-业务记录-服务类型列表 */
    String GET_SERVICE_LIST = "getServiceList";
    /* 用户设置-根据账户信息获取单位信息 */
    String GETDAILYSUM = "getDailySum";
    /**
     * Has no comment of its own and is grouped with the daily-summary name above.
     */
    String GETDIAGRAMDATA = "getDiagramData";

    /* 车辆列表-新增车辆-获取车辆信息 */
    String GET_VCL_DETAIL = "getVclDetail";

    /* 用户设置-根据account_id获取角色 */
    String GETINFOSOURCE = "getInfoSource";
    /**
     * These values match the AgClueService method names getSalesCluesList, getCluesFoloow,
     * getSalesCluesContent and setSalesClues, spelled exactly as the methods are.
     */
    String GETSALESCLNTTYPE = "getSalesClntType";
    String GETSALESCLUESLIST = "getSalesCluesList";
    String GETCLUESFOLOOW = "getCluesFoloow";
    String GETSALESCLUESCONTENT = "getSalesCluesContent";
    /**
     * Differs from GETAREA ("getArea"), which shares its name with AgClueService.getArea; the two
     * values are not interchangeable.
     */
    String GETAREALIST = "getAreaList";
    String SETSALESCLUES = "setSalesClues";

    /**
     * Differs from UPLOAD_SERVICE_IMG below, which shares its name with the uploadServiceImg
     * methods.
     */
    String UPLOADCLUESIMG = "uploadCluesImg";

    /* 获取维修基本类型列表-材料流失报表维修基本类型列表-保养计划报表维修基本类型列表 */
    String GETVCLSERIAL = "getVclSerial";
    /* 车辆信息查询-车辆类型列表 */
    String GETVCLTYPE = "getVclType";
    String GETSERVICEPROC = "getServiceProc";
    String GETVCLKIND = "getVclKind";
    /**
     * A get/del/set trio for the same curfew resource, following the prefix pattern used
     * throughout.
     */
    String GETCURFEW = "getCurfew";
    String DELCURFEW = "delCurfew";
    String SETCURFEW = "setCurfew";
    /* 保养列表 */
    String GETMAINTENLIST = "getMaintenList";
    /* 保养详情 */
    String GETMAINTENDETAIL = "getMaintenDetail";
    /**
     * Rail names form the same del/get/set trio; the track lookup that follows stands alone.
     */
    String DELRAIL = "delRail";
    String GETRAILLIST = "getRailList";
    String SETRAIL = "setRail";
    String GETVCLTRACK = "getVclTrack";
    /* 获取地区 */
    String GETAREA = "getArea";
    /* 车辆列表-车辆信息-实时信息 */
    String VLCTIMINGINFO = "vclTimingInfo";

    /**
     * Matches AgUserService.getImgManagementList.
     */
    String GET_IMG_MANAGEMENT_LIST = "getImgManagementList";
    /* 保养计划，维修记录，维修简码列表，维修举例 */
    String GETMAINTENRULES = "getMaintenRules";
    String SELECTACCOUNT = "selectAccount";
    /* 保养计划-保养字段和限行对应的接口 */
    String GETPARALIMIT = "getParaLimit";
    /**
     * Pairs with GETPARALIMIT above to give the set and delete calls for the same limit data.
     */
    String SETPARALIMIT = "setParaLimit";
    String DELPARALIMIT = "delParaLimit";

    String CHECKVERSION = "checkVersion";
    /* 公共的获取登入用户账户消息 */
    String GET_HORSE_POWER = "getHorsePower";
    /* 维修信息查询-维修记录列表 */
    String GETMAINTENRECORD = "getMaintenRecord";

    /* 故障信息-故障确认 */
    String CONFIRMFAULT = "confirmFault";

    /* 维修信息查询-维修确认省略临时密码模式 */
    String CONFIRMMAINTEN = "confirmMainten";

    /* 故障信息-故障供应商 */
    String GETMSGFAULT = "getMsgFault";
    /* 消息设置-车辆及其消息为开启状态 */
    String SET_MSG_VCL = "setMsgVcl";
    /* 消息设置-消息开关设置 */
    String SET_MSG_ON_OFF = "setMsgOnOff";
    /* 消息中心 */
    String GET_MSG_LIST = "getMsgList";
    /* 消息设置-获取已设置消息的车辆数 */
    String GET_MSG_COUNT = "getMsgCount";
    /* 车辆列表-车辆信息-保养项目 */
    String GETCLAIMOTHERTYPE = "getClaimOtherType";
    /* 车辆列表-车辆信息-故障项目 */
    String GETCLAIMFAULTTYPE = "getClaimFaultType";
    /* 车辆列表-车辆信息-故障项目 */
    String ADDCLAIM = "addClaim";
    /* 车辆列表-车辆信息-故障项目 */
    String GETCLAIM = "getClaim";
    /* 首页 */
    String GET_SVCC_STATE_COUNT = "getSvccStateCount";
    /* 首页-招商 */
    String GETFARMTOOLS = "getFarmTools";
    /**
     * Maintenance and fault report names, listed next to the home-page entries.
     */
    String GETMATNREPORT = "getMatnReport";
    String GETFLTREPORT = "getFltReport";
    /* 获取客户列表 */
    String GET_CLIENT_LIST = "getClientList";
    /* 新增/修改客户信息 */
    String SETCLIENT_API = "setClient";
    /* 接修 */
    String GET_OPRT_LIST = "getOprtList";
    /* 接修列表 */
    String GETSERVICERANK = "getServiceRank";
    // 创建工单
    String CREATEWORKORDER = "createWorkOrder";
    // 多张图片同时上传
    String UPLOAD_SERVICE_IMG = "uploadServiceImg";

    /* 一站式接修 */
    String CREATE_OPERATION = "createOperation";

}
