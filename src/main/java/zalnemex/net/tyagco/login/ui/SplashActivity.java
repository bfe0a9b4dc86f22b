/*
 * Shows the splash screen and decides where the app goes next. onCreate loads the saved login
 * state from TyagcoSharePreference, and a background thread waits 1.5 s before messaging the
 * main-thread handler. That handler sends a first-time user to WelcomeActivity and otherwise runs
 * the version check. The version result either shows an update dialog or leads to an automatic
 * login through getLogin, which falls back to toLogin and then initData. The isAgLogin flag picks
 * AgHttpManager or ServiceManager for the login calls, and saveData stores the returned user data
 * before AgMainActivity, ActUserMain or LoginActivity is opened and the splash finishes.
 */
package zalnemex.net.tyagco.login.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.main.actvitiy.AgMainActivity;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.config.Constants;
import zalnemex.net.tyagco.user.ui.ActUserMain;

/**
 * 开屏页
 * @ClassName: SplashActivity
 */
public class SplashActivity extends BaseActivity {
	/**
	 * Copied from the "firstLogin" preference in Takedata. A value of 0, which is also the default
	 * when it is unset, sends the user to WelcomeActivity instead of the version check.
	 */
	private int firstLogin = 0;
	private int success = 0;

	/**
	 * These are the saved credentials, read in Takedata and empty when never stored. They are sent
	 * by every login call, and when the version check fails they decide whether an automatic login
	 * is tried.
	 */
	private String userName = "";
	private String passWord = "";
	/**
	 * Only tested for being non-blank before an automatic login; its value is not sent anywhere in
	 * this class.
	 */
	private String token = "";
	/**
	 * Holds the result of the Func_ID scan in getCheckVersion and is shared by the direct check
	 * and the Cancel handler. It is only written inside a scan, so an empty FuncInfo list leaves
	 * its earlier value, which is false at start.
	 */
	private boolean isType = false;
	/**
	 * Read from the "isAgLogin" preference, default false. When true, login calls go through
	 * AgHttpManager instead of ServiceManager, and a successful login opens AgMainActivity instead
	 * of ActUserMain.
	 */
	private boolean isAgLogin;
	private Dialog versionDialog;
	/**
	 * Download address from the last version-check response, used by update(). It is empty if the
	 * response has no "url".
	 */
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initView();
		// Turns off automatic per-activity duration tracking, so timing comes only from the
		// onPageStart/onPageEnd pair in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setDebugMode(true);
		// Preferences must be loaded before the delayed message fires, because the handler reads
		// firstLogin and the later calls read the credentials.
		Takedata();
		// The delay runs off the UI thread so the splash stays responsive; the handler then
		// continues on the main thread.
		new Thread(new MyThread()).start();// 开启一个线程
	}

	/**
	 * Makes the status bar translucent and tinted, then sizes the statusView placeholder to the
	 * status bar height so the layout below it is not drawn under the bar.
	 */
	private void initView() {

		new StatusBarUtil().setTranslucentStatus(true, this);

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		int statusHeight;
		 // The cast below requires statusView's parent in activity_splash to be a RelativeLayout;
		 // otherwise it throws ClassCastException.
		 statusHeight = tintManager.getConfig().getStatusBarHeight();
		 //获取到状态栏高度
		 View statusView = this.findViewById(R.id.statusView);
		 
		 //获取到状态栏的高度
		 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
		 //动态的设置隐藏布局的高度
		
		 params.height = statusHeight;
		 statusView.setLayoutParams(params);
		 statusView.setMinimumHeight(statusHeight);//统一全局的状态栏高度
		tintManager.setStatusBarTintResource(R.color.redColor);

	}

	/*
	 * 线程操作
	 */
	public class MyThread implements Runnable {

		@Override
		public void run() {
			try {
				// Waits 1500 ms. If interrupted, it prints the stack trace and still sends the
				// message at once.
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = 1;// 发送消息
			// handler was created on the main thread together with the activity, so handleMessage
			// runs there and may start activities. what = 1 is the only value it acts on.
			handler.sendMessage(msg);
		}

	}

	/**
	 * Loads the saved login state into fields. Each key falls back to an empty string, 0 or false
	 * when it was never written.
	 */
	public void Takedata() {
		this.userName = TyagcoSharePreference.getInstance().getStringValue("userName","");
		this.passWord = TyagcoSharePreference.getInstance().getStringValue("passWord", "");
		this.token = TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
		this.firstLogin = TyagcoSharePreference.getInstance().getIntValue(
				"firstLogin", 0);
		this.isAgLogin = TyagcoSharePreference.getInstance().getBooleanValue(
				"isAgLogin", false);
	}

	/** 处理延时后发来的消息 */
	Handler handler = new Handler() {
		// Sends first-time users (firstLogin 0) to WelcomeActivity and finishes. Any other value
		// goes on to getCheckVersion.
		@Override
		public void handleMessage(Message msg) {
			// 判断是否是第一次登录
			if (msg.what == 1) {
				if (firstLogin == 0) {// 为0进入欢迎页
					Intent intent = new Intent(SplashActivity.this,
							WelcomeActivity.class);
					startActivity(intent);
					finish();
				} else {
					getCheckVersion();
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Logs in with the saved credentials (third argument 1) through the service chosen by
	 * isAgLogin. On success it re-serializes the response's "data" object, stores it with
	 * saveData, marks the user as not a visitor and opens the matching main screen. On failure,
	 * toLogin tries the OAuth login instead.
	 */
	public void getLogin() {

		ServiceBackObjectListener back = new ServiceBackObjectListener() {

			@Override
			public void onServiceBackObject(ServiceResult serviceResult,
											Object Object) {

				if (serviceResult.isSuccess()) {
					// The callback payload is cast to the raw JSON string; any other type would
					// make the cast fail.
					Map<String, Object> map = JsonUtils
							.fromJsonToCaseInsensitiveMap((String) Object);
					Map<String, Object> dataObject = MapUtils.getMap(map, "data");
					String data = JsonUtils.toJson(dataObject);

					// saveData runs before navigation so the stored user fields are in place
					// before the next screen starts.
					saveData(data);
					if (isAgLogin) {
						boolean isOauthLogin = TyagcoSharePreference
								.getInstance().getBooleanValue("isAgLogin", true);
						TyagcoSharePreference.getInstance().setBooleanValue("isvisitor", false);
						Router.getInstance().gotoNav(SplashActivity.this,AgMainActivity.class);
					} else {
						boolean isOauthLogin = TyagcoSharePreference
								.getInstance().getBooleanValue("isAgLogin", false);
						TyagcoSharePreference.getInstance().setBooleanValue("isvisitor", false);
						Router.getInstance().gotoNav(SplashActivity.this,ActUserMain.class);
					}


					// Finishing removes the splash from the back stack, so Back from the main
					// screen does not return here.
					finish();
				}else {
					toLogin();

				}

			}

		};
		if (isAgLogin) {
			AgHttpManager.getInstance().getLoginService()
					.login(userName, passWord, 1,back);
		} else {

			ServiceManager.getInstance().getLoginService()
					.login(userName, passWord, 1,back);
		}
	}


	/**
	 * Tries the OAuth login with the same credentials. On success it sets "zidong" to true, which
	 * lets the next launch's version check attempt an automatic login. It then scans the FuncInfo
	 * list stored under the "loginData" preference, not this response.
	 */
	private void toLogin() {
		ServiceBackObjectListener back = new ServiceBackObjectListener() {

			@Override
			public void onServiceBackObject(ServiceResult serviceResult,
											Object Object) {

				if (serviceResult.isSuccess()) {
					TyagcoSharePreference.getInstance().setBooleanValue(
							"zidong", true);
					Map<String, Object> map = JsonUtils
							.fromJsonToCaseInsensitiveMap(TyagcoSharePreference
									.getInstance().getStringValue("loginData",
											""));
					// A missing FuncInfo key gives an empty list, so flag stays false and the user
					// goes to LoginActivity.
					List<Map<String, Object>> funcInfoList = (List<Map<String, Object>>) MapUtils
							.getObject(map, "FuncInfo",
									new ArrayList<Map<String, Object>>());
					boolean flag = false;
					// flag ends true only if some entry has a Func_ID from 301 to 305; the break
					// keeps a later non-matching entry from resetting it. An entry without Func_ID
					// reads as -1 and never matches. For example, IDs [306, 302] set flag at the
					// second entry.
					for (int i = 0; i < funcInfoList.size(); i++) {
						int id = MapUtils.getIntValue(funcInfoList.get(i),
								"Func_ID", -1);
						String functionId = String.valueOf(id);
						if (functionId.equals("301")
								|| (functionId.equals("302"))
								|| (functionId.equals("303"))
								|| (functionId.equals("304"))
								|| (functionId.equals("305"))) {
							flag = true;

							break;
						} else {
							flag = false;
						}

					}
					// In a separate pass, IDs 306 and 307 set the "dongtai" and "paihang"
					// preferences to true. They are never set back to false here.
					for (int i = 0; i < funcInfoList.size(); i++) {
						int id = MapUtils.getIntValue(funcInfoList.get(i),
								"Func_ID", -1);
						String functionId = String.valueOf(id);
						if (functionId.equals("306")) {
							TyagcoSharePreference.getInstance().setBooleanValue(
									"dongtai", true);
						}
						if (functionId.equals("307")) {
							TyagcoSharePreference.getInstance().setBooleanValue(
									"paihang", true);
						}
					}
					// Only a user holding one of IDs 301 to 305 continues to initData for a full
					// login; all others go to LoginActivity.
					if (flag) {
						initData();
					} else {
						Router.getInstance().gotoNav(SplashActivity.this,LoginActivity.class);
						finish();
					}

				} else {
					Router.getInstance().gotoNav(SplashActivity.this,LoginActivity.class);
					finish();
				}

			}

		};
		if (isAgLogin) {
			AgHttpManager.getInstance().getLoginService()
					.oauthLogin(userName, passWord, back);
		} else {

			ServiceManager.getInstance().getLoginService()
					.oauthLogin(userName, passWord, back);
		}

	}


	/**
	 * Repeats getLogin's credential login and handles success the same way. It differs in two
	 * ways: it hides ProgressUtil first, and it sends any failure to LoginActivity instead of
	 * retrying through toLogin.
	 */
	private void initData() {
		ServiceBackObjectListener back = new ServiceBackObjectListener() {

			@Override
			public void onServiceBackObject(ServiceResult serviceResult,
											Object Object) {
				ProgressUtil.hide();
				if (serviceResult.isSuccess()) {

					String jsonResult = (String) Object;
					Map<String, Object> map = JsonUtils
							.fromJsonToCaseInsensitiveMap(jsonResult);
					Map<String, Object> dataObject = MapUtils.getMap(map, "data");
					String data = JsonUtils.toJson(dataObject);
					saveData(data);
					if (isAgLogin) {
						boolean isOauthLogin = TyagcoSharePreference
								.getInstance().getBooleanValue("isAgLogin", true);
						TyagcoSharePreference.getInstance().setBooleanValue("isvisitor", false);
						Router.getInstance().gotoNav(SplashActivity.this,AgMainActivity.class);
					} else {
						boolean isOauthLogin = TyagcoSharePreference
								.getInstance().getBooleanValue("isAgLogin", false);
						TyagcoSharePreference.getInstance().setBooleanValue("isvisitor", false);
						Router.getInstance().gotoNav(SplashActivity.this,ActUserMain.class);
					}


					finish();

				} else {
					Router.getInstance().gotoNav(SplashActivity.this,LoginActivity.class);
					finish();
				}

			}

		};
		if (isAgLogin) {
			AgHttpManager.getInstance().getLoginService()
					.login(userName, passWord, 1,back);
		} else {

			ServiceManager.getInstance().getLoginService()
					.login(userName, passWord, 1,back);
		}

	}

	/**
	 * 保存用户信息
	 *
	 * @param data
	 */
	public void saveData(String data) {
		// These defaults are stored when no info block is present: empty strings, an empty
		// usertype, and roleid 9 unless the response sets it.
		String name = "";
		String userId = "";
		String userType = "";
		String oprt_dept_typeid = "";
		String phone_num = "";
		int msgState = 0;
		int roleid = 9;// 用来表示 角色id
		String oprt_dictot_id = "";

		// The first non-empty block decides the user kind: OprtInfo gives usertype "1", otherwise
		// ClntInfo gives "2", otherwise ClntInfo_Lkm gives "3". Missing blocks default to empty
		// maps, so the size() checks never see null.
		Map<String, Object> allMap = JsonUtils.fromJsonToCaseInsensitiveMap(data);
		Map<String, Object> oprtInfoMap = MapUtils.getMap(allMap, "OprtInfo",
				new HashMap<String, Object>());
		Map<String, Object> clntInfoMap = MapUtils.getMap(allMap, "ClntInfo",
				new HashMap<String, Object>());
		Map<String, Object> clntInfo_LkmMap = MapUtils.getMap(allMap,
				"ClntInfo_Lkm", new HashMap<String, Object>());
		if (oprtInfoMap.size() > 0) {
			// 网点
			name = MapUtils.getString(oprtInfoMap, "oprt_name", "");
			userId = MapUtils.getString(oprtInfoMap, "oprt_id", "");
			oprt_dept_typeid = MapUtils.getString(oprtInfoMap,
					"oprt_dept_typeid", "");
			// oprt_dictot_id is only filled from OprtInfo; for the other user kinds it is stored
			// empty.
			oprt_dictot_id = MapUtils.getString(oprtInfoMap, "oprt_dictot_id",
					"");
			phone_num = MapUtils.getString(oprtInfoMap,
					"oprt_mobile", "");
			userType = "1";
		} else if (clntInfoMap.size() > 0) {
			// 车主，推广点，vip会员
			name = MapUtils.getString(clntInfoMap, "clnt_name", "");
			userId = MapUtils.getString(clntInfoMap, "clnt_id", "");
			oprt_dept_typeid = MapUtils.getString(clntInfoMap, "clnt_dept_id",
					"");
			userType = "2";
			phone_num  = MapUtils.getString(clntInfoMap,
					"clnt_mobile", "");
		} else if (clntInfo_LkmMap.size() > 0) {

			// 内部员工
			name = MapUtils.getString(clntInfo_LkmMap, "ClntL_name", "");
			userId = MapUtils.getString(clntInfo_LkmMap, "clntl_id", "");
			oprt_dept_typeid = MapUtils.getString(clntInfo_LkmMap,
					"clntl_dept_id", "");
			userType = "3";
			phone_num = MapUtils.getString(clntInfo_LkmMap,
					"clntl_mobile", "");
		}

		// These top-level fields are read whichever block matched. A missing msgstate or
		// svcmsgstate stores 0, and a missing roleid stores 9.
		msgState = MapUtils.getIntValue(allMap, "msgstate", 0);
		int svcMsgState = MapUtils.getIntValue(allMap, "svcmsgstate", 0);

		roleid = MapUtils.getIntValue(allMap, "roleid", 9);

		// Example: data {"ClntInfo":{"clnt_name":"A","clnt_id":"7"}} stores name A, userid 7,
		// usertype 2 and roleid 9, with empty phone, dept and oprt_dictot_id. The whole string is
		// also stored under "loginInfo".
		TyagcoSharePreference.getInstance().setStringValue("name", name);
		TyagcoSharePreference.getInstance().setStringValue("userid", userId);
		TyagcoSharePreference.getInstance().setStringValue("usertype", userType);
		TyagcoSharePreference.getInstance().setStringValue("loginInfo", data);
		TyagcoSharePreference.getInstance().setIntValue("msgstate", msgState);
		TyagcoSharePreference.getInstance().setIntValue("svcmsgstate",
				svcMsgState);
		TyagcoSharePreference.getInstance().setStringValue("oprt_dept_typeid",
				oprt_dept_typeid);
		TyagcoSharePreference.getInstance().setIntValue("roleid", roleid);
		TyagcoSharePreference.getInstance().setStringValue("oprt_dictot_id",
				oprt_dictot_id);
		TyagcoSharePreference.getInstance().setStringValue("KEY_USER_PHONE_NUM", phone_num);
	}

	/**
	 * Asks the server, always through ServiceManager, whether a newer app exists. isexist 0 leads
	 * to the automatic-login check and isexist 1 to the update dialog; any other isexist value
	 * leaves the splash on screen. A failed request falls back to getLogin when both credentials
	 * are non-blank, and to LoginActivity otherwise.
	 */
	public void getCheckVersion() {
		ServiceManager.getInstance().getLoginService()
				.checkVersion(new ServiceBackObjectListener() {

					@Override
					public void onServiceBackObject(
							ServiceResult serviceResult, Object Object) {
						if (serviceResult.isSuccess()) {
							String jsonResult = (String) Object;
							Map<String, Object> map = JsonUtils
									.fromJsonToCaseInsensitiveMap(jsonResult);
							Map<String, Object> dataObject = MapUtils.getMap(
									map, "data");
							int isexist = MapUtils.getIntValue(dataObject,
									"isexist", 0);// 查询是否有新的APP，1，有，0，没有
							int constraint = MapUtils.getIntValue(dataObject,
									"constraint", 0);// 1强制更新，0非强制更新
							String version = MapUtils.getString(dataObject,
									"version", "");
							url = MapUtils.getString(dataObject, "url", "");// APP更新地址
							// Automatic login needs the "zidong" flag, which a successful toLogin
							// sets, and a non-blank token. Missing either sends the user to
							// LoginActivity.
							if (isexist == 0) {
								// 最新版本
								if (TyagcoSharePreference.getInstance()
										.getBooleanValue("zidong")) {
									if (StringUtils.isNotBlank(token)) {
										Map<String, Object> map1 = JsonUtils
												.fromJsonToCaseInsensitiveMap(TyagcoSharePreference
														.getInstance()
														.getStringValue(
																"loginData", ""));
										List<Map<String, Object>> funcInfoList = (List<Map<String, Object>>) MapUtils
												.getObject(map1, "FuncInfo",
														new ArrayList<Map<String, Object>>());
										// Runs the same 301–305 scan as toLogin, but writes the
										// shared isType field so the Cancel handler can reuse it.
										for (int i = 0; i < funcInfoList.size(); i++) {
											int id = MapUtils.getIntValue(
													funcInfoList.get(i),
													"Func_ID", -1);
											String functionId = String
													.valueOf(id);
											if (functionId.equals("301")
													|| (functionId.equals("302"))
													|| (functionId
															.equals("303"))
													|| (functionId
															.equals("304"))
													|| (functionId
															.equals("305"))) {
												isType = true;
												break;
											} else {
												isType = false;
											}

										}
										if (isType) {
											getLogin();
										} else {
											// The toast is posted to the main looper so it shows
											// on the UI thread, whichever thread delivers this
											// callback.
											Handler handler = new Handler(Looper.getMainLooper());
											handler.post(new Runnable() {
												public void run() {
													ToastUtil.makeText("你没有权限访问该功能");
												}
											});
											Router.getInstance().gotoNav(SplashActivity.this,LoginActivity.class);
											finish();
										}

									} else {
										Router.getInstance().gotoNav(SplashActivity.this,LoginActivity.class);
										finish();

									}

								} else {
									Router.getInstance().gotoNav(SplashActivity.this,LoginActivity.class);
									finish();
								}

							} else if (isexist == 1) {
								// 有新版本

								View view = getLayoutInflater().inflate(
										R.layout.dialog_update_app, null);
								// Built without a title bar from dialog_update_app. It shows
								// Constants.VERSION as the current version and the server's
								// version string as the new one.
								final Dialog versionDialog = new Dialog(
										SplashActivity.this);
								versionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								versionDialog.setContentView(view);

								TextView nowVersion = (TextView) view
										.findViewById(R.id.now_version_tv);
								TextView newVersion = (TextView) view
										.findViewById(R.id.new_version_tv);
								nowVersion.setText(Constants.VERSION);
								newVersion.setText(version);

								LinearLayout buttonLayout = (LinearLayout) view
										.findViewById(R.id.buttonLayout);
								LinearLayout nomust_buttonLayout = (LinearLayout) view
										.findViewById(R.id.nomust_buttonLayout);
								// Both button rows start hidden. Constraint 0 shows the optional
								// row with Update and Cancel, and constraint 1 shows the forced
								// row with OK only. Any other value leaves both rows hidden and
								// the dialog cancelable.
								buttonLayout.setVisibility(View.GONE);
								nomust_buttonLayout.setVisibility(View.GONE);
								if (constraint == 0) {
									// 非强制更新
									nomust_buttonLayout
											.setVisibility(View.VISIBLE);

									TextView update = (TextView) view
											.findViewById(R.id.update_btn);

									update.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Opens the download address and then finishes the
											// splash, so no login follows.
											update();
											versionDialog.dismiss();
											finish();
										}

									});
									TextView cancel = (TextView) view
											.findViewById(R.id.cancel_btn);

									cancel.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Cancel re-runs the automatic-login check of the
											// isexist 0 branch. Only when the check passes does
											// the dialog close and getLogin run, with the splash
											// kept alive.
											if (TyagcoSharePreference
													.getInstance()
													.getBooleanValue("zidong")) {
												if (StringUtils
														.isNotBlank(token)) {
													Map<String, Object> map = JsonUtils
															.fromJsonToCaseInsensitiveMap(TyagcoSharePreference
																	.getInstance()
																	.getStringValue(
																			"loginData",
																			""));
													List<Map<String, Object>> funcInfoList = (List<Map<String, Object>>) MapUtils
															.getObject(
																	map,
																	"FuncInfo",
																	new ArrayList<Map<String, Object>>());
													for (int i = 0; i < funcInfoList
															.size(); i++) {
														int id = MapUtils
																.getIntValue(
																		funcInfoList
																				.get(i),
																		"Func_ID",
																		-1);
														String functionId = String
																.valueOf(id);
														if (functionId
																.equals("301")
																|| (functionId
																		.equals("302"))
																|| (functionId
																		.equals("303"))
																|| (functionId
																		.equals("304"))
																|| (functionId
																		.equals("305"))) {
															isType = true;
															break;
														} else {
															isType = false;
														}

													}
													if (isType) {
														getLogin();
														versionDialog
																.dismiss();
													} else {
														Handler handler = new Handler(Looper.getMainLooper());
														handler.post(new Runnable() {
														    public void run() {
														        ToastUtil.makeText("你没有权限访问该功能");
														    }
														});
														Intent intent1 = new Intent(
																SplashActivity.this,
																LoginActivity.class);
														startActivity(intent1);
														versionDialog.dismiss();
														finish();
													}

												} else {
													Intent intent1 = new Intent(
															SplashActivity.this,
															LoginActivity.class);
													startActivity(intent1);
													versionDialog.dismiss();
													finish();

												}

											} else {
												Intent intent1 = new Intent(
														SplashActivity.this,
														LoginActivity.class);
												startActivity(intent1);
												versionDialog.dismiss();
												finish();
											}

										}

									});
									// 弹窗不可取消
									versionDialog.setCancelable(false);

								} else if (constraint == 1) {
									// 强制更新
									buttonLayout.setVisibility(View.VISIBLE);
									TextView ok = (TextView) view
											.findViewById(R.id.ok_btn);
									// In a forced update, OK is the only way out, because the
									// dialog cannot be dismissed with Back.
									ok.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											update();
											versionDialog.dismiss();
											finish();

										}

									});
									// 弹窗不可取消
									versionDialog.setCancelable(false);

								}
								versionDialog.show();
							}

						} else {
							// 请求失败
							if (!StringUtil.isBlank(userName)
									&& !StringUtil.isBlank(passWord)) {

								// When the version check failed, login proceeds with non-blank
								// saved credentials, skipping the zidong, token and FuncInfo
								// checks.
								getLogin();
							} else {

								Intent intent = new Intent(SplashActivity.this,
										LoginActivity.class);
								startActivity(intent);
								finish();
							}

						}

					}

				});
	}
	/**
	 * Opens url with a VIEW intent. A parse or start failure, such as no app that can handle it,
	 * shows a toast; the caller still dismisses the dialog and finishes.
	 */
	private void update() {
		try {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			startActivity(intent);

		} catch (Exception e) {
			ToastUtil.makeText("地址解析失败");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name "SP" is paired with onPageEnd in onPause, so each visible period is
		// counted once.
		MobclickAgent.onPageStart("SP"); //统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SP");
		MobclickAgent.onPause(this);
	}

}
