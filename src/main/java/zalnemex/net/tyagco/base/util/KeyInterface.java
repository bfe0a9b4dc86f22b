/*
 * Holds the string keys the app uses to name its server operations, each a public static final
 * String with no logic around it. Most values are single camelCase words that spell the constant's
 * name, such as get, set, del, confirm and upload actions. GET_ACCOUNT_FUNC and OAUTH_LOGIN are
 * the exceptions, holding slash-separated paths instead. Every value is a compile-time constant,
 * so Java copies it into each class that reads it, and changing a value means recompiling those
 * readers as well as this class.
 */
package zalnemex.net.tyagco.base.util;

/**
 * Only constants are declared here; there are no methods, and nothing reads or changes the values
 * at run time.
 */
public class KeyInterface {

    public static final String LOGIN = "login";
    public static final String LOGOUT = "logout";
    public static final String SELECTACCOUNT ="selectAccount";
    /**
     * The name and the value are spelled differently, so a text search for the value "getGroupID"
     * will not find this constant's name.
     */
    public static final String GET_GROUNPID="getGroupID";
    /**
     * Holds a versioned path with several segments rather than a single word like its neighbours,
     * so code that treats keys as one bare operation name would not fit this one.
     */
    public static final String GET_ACCOUNT_FUNC = "v1/Func/Account/Func";
    /**
     * Also a path rather than a single word; it is kept beside the login keys but has the same
     * form as GET_ACCOUNT_FUNC.
     */
    public static final String OAUTH_LOGIN="connect/token";

    /**
     * From here down every value is a single camelCase word, and most match their constant's name
     * letter for letter apart from case.
     */
    public static final String CHECKVERSION = "checkVersion";
    public static final String GETOPRTLIST = "getOprtList";
    public static final String UPDATEPWD = "updatePwd";
    public static final String GETVALIDCODE ="getValidCode";
    public static final String ADDCLAIM = "addClaim";
    public static final String SETMSGVCL ="setMsgVcl";
    public static final String SETMSGONOFF ="setMsgOnOff";
    public static final String CREATEOPERATION ="createOperation";
    public static final String CREATEWORKORDER = "createWorkOrder";
    public static final String GETSVCVCLLIST = "getSvcVclList";
    public static final String GETMSGLIST = "getMsgList";
    public static final String GETMSGCOUNT = "getMsgCount";
    public static final String GETMSGFAULT = "getMsgFault";
    public static final String GETMAINTENLIST ="getMaintenList";
    public static final String CONFIRMMAINTEN ="confirmMainten";
    public static final String GETDAILYSUM ="getDailySum";
    public static final String GETMAINTENDETAIL = "getMaintenDetail";
    public static final String GETMATNREPORT = "getMatnReport";
    public static final String GETFLTREPORT = "getFltReport";
    public static final String GETVCLLIST="getVclList";
    public static final String GETVCLKIND="getVclKind";
    public static final String GETVCLTYPE="getVclType";
    public static final String GETVCLDETAIL="getVclDetail";
    public static final String SETVCL="setVcl";
    public static final String GETAREA="getArea";
    public static final String GETAREALIST="getAreaList";
    public static final String GETDEPTLIST="getDeptList";
    public static final String GETRAILLIST ="getRailList";
    public static final String SETRAIL ="setRail";
    public static final String DELRAIL = "delRail";
    public static final String GETCURFEW = "getCurfew";
    public static final String SETCURFEW = "setCurfew";
    public static final String DELCURFEW = "delCurfew";
    public static final String GETMAINTENRECORD = "getMaintenRecord";
    public static final String GETIMGMANAGEMENTLIST = "getImgManagementList";
    public static final String GETMAINTENRULES = "getMaintenRules";
    public static final String CONFIRMFAULT ="confirmFault";
    /**
     * The name begins VLC while the value begins vcl, so search by the value when tracing where
     * this key is sent.
     */
    public static final String VLCTIMINGINFO ="vclTimingInfo";
    public static final String REGPUSHMSG = "regPushMsg";
    public static final String GETCLAIM = "getClaim";
    public static final String GETCLAIMFAULTTYPE = "getClaimFaultType";
    public static final String GETCLAIMOTHERTYPE = "getClaimOtherType";
    public static final String GETSERVICELIST= "getServiceList";
    public static final String GETSVCCSTATECOUNT ="getSvccStateCount";
    public static final String GETSERVICERANK ="getServiceRank";
    public static final String GETSERVICEPROC ="getServiceProc";
    public static final String GETCLUESFOLOOW ="getCluesFoloow";
    public static final String GETINFOSOURCE= "getInfoSource";
    public static final String GETSALESCLNTTYPE="getSalesClntType";
    public static final String UPLOADSERVICEIMG="uploadServiceImg";
    public static final String UPLOADCLUESIMG="uploadCluesImg";
    public static final String SETSALESCLUES ="setSalesClues";
    public static final String GETSALESCLUESLIST="getSalesCluesList";
    public static final String GETSALESCLUESCONTENT="getSalesCluesContent";
    public static final String GETDIAGRAMDATA="getDiagramData";
    public static final String GETVCLTRACK="getVclTrack";
    public static final String GETVCLSERIAL="getVclSerial";
    /**
     * Get, set and delete keys for one kind of item come in groups of three, as rails and curfews
     * do above.
     */
    public static final String GETPARALIMIT="getParaLimit";
    public static final String SETPARALIMIT="setParaLimit";
    public static final String DELPARALIMIT="delParaLimit";
    //农机具
    public static final String GETFARMTOOLS="getFarmTools";
}
