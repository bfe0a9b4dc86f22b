package zalnemex.net.tyagco.setup.service;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public interface SetupService {
	/**
	 * 开关推送车辆设置
	 *
	 * @param acntId
	 * @param vclId
	 * @param setOnOff
	 * @param serviceBack
	 */
	void setMsgVcl(String acntId, String vclId, String setOnOff, ServiceBackObjectListener serviceBack);

	/**
	 * 用户设备订阅列表
	 * @param acntId
	 * @param vclNo
	 * @param clntName
	 * @param mobile
	 * @param page
	 * @param serviceBack
	 */
	void FixingListDingyue(String acntId, String vclNo, String clntName, String mobile, int page, ServiceBackObjectListener serviceBack);

	/**
	 * 获取推送消息记录
	 * @param acntId
	 * @param page
	 * @param serviceBack
	 */
	void getMsgList(String acntId, int page, ServiceBackObjectListener serviceBack);

	/**
	 * 设置用户推送消息开关
	 *
	 * @param acntId
	 * @param setOnOff
	 * @param setonoffSVC
	 * @param serviceBack
	 */
	void setMsgOnOff(String acntId, int setOnOff, int setonoffSVC, ServiceBackObjectListener serviceBack);


	/**
	 * APP安全设置，修改密码
	 * @param acntId
	 * @param oldpwd
	 * @param newpwd
	 * @param serviceBack
	 */
	void updatePwd(String acntId, String oldpwd, String newpwd, ServiceBackObjectListener serviceBack);

	/**
	 * 安全退出
	 *
	 * @param acntId
	 * @param serviceBack
	 */
	void logout(String acntId, ServiceBackObjectListener serviceBack);

	/**
	 * 获取未读消息数目
	 * @param acntId
	 * @param serviceBack
	 */
	void getMsgCount(String acntId, ServiceBackObjectListener serviceBack);

}
