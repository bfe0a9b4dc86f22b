package zalnemex.net.tyagco.ag_user.http.agservice;

import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 登录相关
 */

public interface AgLoginService {

    /**
     *  游客登录
     */
    void visitorLogin(String userName, String password, ServiceBackObjectListener serviceBack);
    /**
     *  三方oauth登录
     */
    void oauthLogin(String userName, String password, ServiceBackObjectListener serviceBack);
    /**
     *    登录
     */
    void login(String userName, String password, int type, ServiceBackObjectListener serviceBack);

    /**
     *  获取账户权限
     */
    void getAccountFunc(String sysId, NetworkListener serviceBack);

    /**
     *  修改密码
     */
    void updatePwd(String accountId, String password, ServiceBackObjectListener serviceBack);

    /**
     * 注册推送消息
     */
    void regPushMsg(String account_id, String push_account, String channel, ServiceBackObjectListener serviceBack);

    /**
     * 获取验证码
     */
    void getValidCode(String phone, String code, ServiceBackObjectListener serviceBack);

}
