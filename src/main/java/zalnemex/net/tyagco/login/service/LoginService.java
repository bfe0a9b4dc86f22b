/*
 * Contract for the login-area requests. Each method returns nothing and reports its outcome
 * through the listener passed last. getAccountFunc and getGroupID take the lower-level
 * NetworkListener; the other six take a ServiceBackObjectListener.
 */
package zalnemex.net.tyagco.login.service;

import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public interface  LoginService {
    void login(String acntAccount, String acntPwd, int loginFlag, ServiceBackObjectListener serviceBack);
    void oauthLogin(String username, String password, ServiceBackObjectListener serviceBack);
    void getAccountFunc(String sys, NetworkListener listener);
    void getGroupID(String acntAccount, NetworkListener listener);
    void checkVersion(ServiceBackObjectListener serviceBack);
    void regPushMsg(String acntid, String push_acntid, String channel_id, ServiceBackObjectListener serviceBack);
    void getValidCode(String mobile, String apptypeid, ServiceBackObjectListener serviceBack);
    void updatePwd(String acntID, String newPwd, int systemType, ServiceBackObjectListener serviceBack);
}
