/*
 * Holds shared constants for the agent screens: preference and extra keys, role flags, map marker
 * types, and request, result and entry-type codes. Some of these are used in the code shown:
 * AG_IS_VISITOR_KEY is read by AgCustomServiceImp.setClient, and request codes like these can be
 * passed to Router's gotoNavWithResult, gotoCaptureActivityForResult and
 * gotoAlbumActivityForResult. Codes used in the same onActivityResult must stay distinct from one
 * another, or replies from different screens could not be told apart.
 */
package zalnemex.net.tyagco.ag_user.utils;

/**
 * 代理商管理类
 */

public class AgManager {

    /**代理商用户保存为true,CC用户保存false**/
    public static final String IS_AG_USER_KEY = "is_aguser";

    /**经销商标识**/
    public static final int AG_FACTORY_FLAG  = 1;
    /**服务商标识**/
    public static final int AG_SVC_FLAG = 3;
    /**车主标识**/
    public static final int AG_CUSTOMER_FLAG = 5;

    /**地图附近搜索marker 点类型1**/
    public static final int AG_MARKER_TYPE_1 = 1001;
    /**地图附近搜索marker 点类型2**/
    public static final int AG_MARKER_TYPE_2 = 1002;
    /**服务商列表选择标识**/
    public static final int AG_RESULT_CODE_SVC = 1003;
    /**车主找附近界面标识**/
    public static final int AG_INTOTYPE_CUSOTM_NEARLY   = 1004;
    /**车主注册成功进入车辆认证界面标识**/
    public static final int AG_INTOTYPE_CUSOTM_VCL = 1005;
    /**获取车坐标标识**/
    public static final int  AG_RESULT_CODE_POSITION = 1006;
    /**注册界面,经销商 找附近**/
    public static final  int AG_INTOTYPE_FACTORY_NEARLY = 1007;
    /**注册界面,服务商 找附近**/
    public static final  int AG_INTOTYPE_SVC_NEARLY = 1008;
    /**注册界面,选择服务商Marker标识**/
    public static final int AG_MARKER_SVC_FLAG = 1009;
    /**注册界面,选择车辆位置,车Marker标识**/
    public static final int AG_MARKER_VCL_FLAG = 1010;

    /**获取车码/到车厂code**/
    public static final int AG_MESSAGE_CODE_TIMER = 301;
    /**获取找附近界面跳转后留存oneservice标识key**/
    public static final String AG_ONESERVICE_SVC_KEY = "oneserviceSvcname";
    /**获取找附近界面跳转后服务商id**/
    public static final String AG_ONESERVICE_SVCID_KEY = "oneserviceSvcid";
    /**获取找附近界面跳转后留存vcladdinfo标识key**/
    public static final String AG_ONESERVICE_VCL_KEY = "vcl_key";
    /**拜访者token**/
    public static final String VISITOR_TOKEN_KEY = "visitor_token";

    /**拜访者grounpid**/
    public static final String AG_VISITOR_GROUNPID = "D0006";

    /**获取全部的id**/
    public static final String AG_GET_ALL_ID = "000000";

    /**智行风拍照相关**/
    public static final String AG_IMAGE_PROSPECT_KEY = "prospect";
    /**
     * Keys for the medium and bust photos, used alongside the prospect key above.
     */
    public static final String AG_IMAGE_MEDIUM_KEY = "medium";
    public static final String AG_IMAGE_BUST_KEY = "bust";

    /**
     * Request codes 104 to 112 are consecutive. The camera codes 106 to 108 and the album codes
     * 109 to 111 follow the same prospect, medium, bust order, so each photo slot has one camera
     * code and one album code.
     */
    public static final int AG_REQUEST_CODE_POSITION = 104;
    public static final int AG_REQUEST_CODE_SELECTTYPE = 105;
    public static final int AG_REQUEST_CODE_CAMERA_PROSPECT = 106;
    public static final int AG_REQUEST_CODE_CAMERA_MEDIUM = 107;
    public static final int AG_REQUEST_CODE_CAMERA_BUST = 108;
    public static final int AG_REQUEST_CODE_ALBUM_PROSPECT = 109;
    public static final int AG_REQUEST_CODE_ALBUM_MEDIUM = 110;
    public static final int AG_REQUEST_CODE_ALBUM_BUST = 111;

    public static final int AG_REQUEST_CODE_SERVICE_SVC = 112;

    /**工单进入类型**/
    public static final String AG_INTOTYPE_KEY = "intoType";
    /**
     * Entry-type values 205 to 207, meant to be stored under AG_INTOTYPE_KEY.
     */
    public static final int INTOTYPE_ADD_MACHINE = 205;
    public static final int INTOTYPE_EDIT_MACHINE = 206;
    public static final int INTOTYPE_REGIST_SUCESS = 207;

    /**选择经销商/服务商结果**/
    public static final String AG_SELECT_RESULT_KEY = "selectResult";
    /**
     * Extra key that tells whether a service provider was selected.
     */
    public static final String AG_IS_SELECTSVC_KEY = "isSelectSvc";
    /**
     * Key for the agent login state.
     */
    public static final String IS_AG_LOGIN = "isAgLogin";

    /**经销商管理,进入是否游客*/
    public static final String AG_IS_VISITOR_KEY = "isvisitor";
    /**经销商管理,品牌types**/
    public static final String AG_BRAND_LIST_KEY = "diclist";
    /**记住的账号,密码key**/
    public static final String AG_ACCOUNT_KEY = "account";
    /**
     * Pairs with AG_ACCOUNT_KEY to hold the remembered account's password.
     */
    public static final String AG_PASSWORD_KEY = "password";
    /**选择确定的地理位置**/
    public static final String AG_POSITION_KEY  = "position";
}
