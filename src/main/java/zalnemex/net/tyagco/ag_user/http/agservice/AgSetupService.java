package zalnemex.net.tyagco.ag_user.http.agservice;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/** 用户消息设置服务接口
 */

public interface AgSetupService
{
    // 用户退出
    void logout(String account_id, ServiceBackObjectListener serviceBack);

    // 用户修改密码
    void updatePwd(String account_id, String userName, String newPwd, ServiceBackObjectListener serviceBack);

    // 消息设置-车辆及其消息为开启状态
    void setMsgVcl(String account_id, String vcl_id, String msgType, ServiceBackObjectListener serviceBack);

    // 消息设置-消息开关设置
    void setMsgOnOff(String account_id, int vcl_id, int flag, ServiceBackObjectListener serviceBack);

    // 消息设置-获取已设置消息的车辆数
    void getMsgCount(String account_id, ServiceBackObjectListener serviceBack);

    // 消息中心
    void getMsgList(String account_id, int pageIndex, ServiceBackObjectListener serviceBack);

    // (推送消息-订阅)
    void FixingListDingyue(String account_id, String push_account, String channel_id, String version, int pushId, ServiceBackObjectListener serviceBack);

}
