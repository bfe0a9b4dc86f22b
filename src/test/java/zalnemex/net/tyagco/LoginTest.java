/*
 * Robolectric tests of getting into the app: splash auto-login and the forced update, the home
 * chosen by account group, refusal toasts, visitor entry, the agreement pages, SMS password reset,
 * customer registration and access-token refresh. Each test starts a fresh server through Driver
 * and changes its accounts, SMS codes, version or token state through the server's methods and
 * public fields. Screens are driven by setting text and clicking views. Results are read from
 * toasts, shared preferences, the server's tables and the next activity. Several helpers reset
 * ShadowToast before acting, so a later await cannot be satisfied by a toast left over from an
 * earlier step.
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.main.actvitiy.AgMainActivity;
import zalnemex.net.tyagco.ag_user.http.agservice.AgUserService;
import zalnemex.net.tyagco.ag_user.usermanager.activity.CustomeRegistActivity;
import zalnemex.net.tyagco.ag_user.usermanager.activity.RegistSucessActivity;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.login.ui.ForgetPassWordActivity;
import zalnemex.net.tyagco.login.ui.LoginActivity;
import zalnemex.net.tyagco.login.ui.SplashActivity;
import zalnemex.net.tyagco.login.ui.UseragreementActivity;
import zalnemex.net.tyagco.user.service.UserService;
import zalnemex.net.tyagco.user.ui.ActUserMain;
import zalnemex.net.tyagco.views.TitleView;

/** Start, login, visitor, agreement, forgotten password and registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Driver d = new Driver();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = d.startServer();
    }

    @After
    public void stop() {
        d.stop();
    }

    @Test
    public void tickedAutoLoginOpensHomeOnNextStart() throws Exception {
        // type fills both fields and ticks the agreement box; the auto-login box is ticked here as
        // an extra.
        Activity login = type(Driver.open(LoginActivity.class, null), "ag_customer", "123456");
        ((CheckBox) login.findViewById(R.id.login_cb_zidong)).setChecked(true);
        Driver.click(login, R.id.login_btn_login);
        assertTrue(Driver.next() instanceof AgMainActivity);
        // firstLogin is set to 1 before the splash is reopened. With auto-login stored, the splash
        // must go straight to AgMainActivity and show the customer panel, without passing through
        // the login screen.
        TyagcoSharePreference.getInstance().setIntValue("firstLogin", 1);
        Driver.open(SplashActivity.class, null);
        Activity home = Driver.next();
        assertTrue(home instanceof AgMainActivity);
        assertEquals(View.VISIBLE, home.findViewById(R.id.act_aguser_customer_ll).getVisibility());
    }

    @Test
    public void forcedUpdateOffersOnlyTheDownload() throws Exception {
        // Setting both version values to 3.0 is what this test expects to force an update. In that
        // case the optional button row is hidden and the dialog cannot be cancelled.
        server.setVersion("3.0", "3.0");
        TyagcoSharePreference.getInstance().setIntValue("firstLogin", 1);
        Driver.open(SplashActivity.class, null);
        Driver.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.nomust_buttonLayout).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.ok_btn).performClick();
        // The download button asks for an ACTION_VIEW intent on the APK, served from the port of
        // this test's server.
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:" + server.port() + "/files/app.apk", browser.getDataString());
    }

    @Test
    public void loginOpensTheHomeOfTheAccountsGroup() throws Exception {
        // A TY dealer lands on ActUserMain with the distributor panel visible, and the account's
        // name is stored in preferences.
        Activity ty = Driver.login("ty_dealer", "123456");
        assertTrue(ty instanceof ActUserMain);
        assertEquals(View.VISIBLE, ty.findViewById(R.id.ll_distributor).getVisibility());
        assertEquals("李经理", pref("name"));
        // A second login in the same test, as an AG account, lands on AgMainActivity and sets
        // isAgLogin.
        Activity ag = Driver.login("ag_service", "123456");
        assertTrue(ag instanceof AgMainActivity);
        assertEquals(View.VISIBLE, ag.findViewById(R.id.act_aguser_service_ll).getVisibility());
        assertTrue(TyagcoSharePreference.getInstance().getBooleanValue("isAgLogin"));
    }

    @Test
    public void loginRefusals() throws Exception {
        // Each refusal keeps the login screen open, which refusal asserts, and shows its own
        // toast.
        assertEquals("账号或密码错误，请重新输入", refusal("ty_owner", "654321"));
        assertEquals("你没有权限访问该功能", refusal("ty_nofunc", "123456"));
        // Changing only the account's system value to 3 turns a working login into the wrong-group
        // refusal.
        server.account("ty_owner").put("system", "3");
        assertEquals("错误的分组信息", refusal("ty_owner", "123456"));
        server.oauthDown = true; // the token service answers an error page
        // With the token service down, the connection toast is expected for both a TY account and
        // an AG account.
        assertEquals("连接服务器失败", refusal("ty_dealer", "123456"));
        assertEquals("连接服务器失败", refusal("ag_customer", "123456"));
    }

    @Test
    public void noFuncAccountIsRefusedAgainOnAutoLogin() throws Exception {
        // An account without functions is refused at the button. The refusal must come again when
        // the splash auto-logs in, and that path must lead back to LoginActivity.
        Activity login = type(Driver.open(LoginActivity.class, null), "ty_nofunc", "123456");
        ((CheckBox) login.findViewById(R.id.login_cb_zidong)).setChecked(true);
        Driver.click(login, R.id.login_btn_login);
        awaitToast("你没有权限访问该功能");
        // Reset here so the second awaitToast cannot be satisfied by the toast from the first
        // refusal.
        ShadowToast.reset();
        TyagcoSharePreference.getInstance().setIntValue("firstLogin", 1);
        Driver.open(SplashActivity.class, null);
        assertTrue(Driver.next() instanceof LoginActivity);
        awaitToast("你没有权限访问该功能");
    }

    @Test
    public void visitorEntersAgHome() throws Exception {
        Activity login = Driver.open(LoginActivity.class, null);
        // The first visitor attempt runs with the token service down: it shows the failure toast
        // and the login screen stays open. The second attempt, with the service back, succeeds.
        server.oauthDown = true;
        Driver.click(login, R.id.login_ag_visitor_tv);
        awaitToast("游客身份登录失败，请稍后重试");
        assertFalse(login.isFinishing());
        server.oauthDown = false;
        Driver.click(login, R.id.login_ag_visitor_tv);
        Activity home = Driver.next();
        assertTrue(home instanceof AgMainActivity);
        // A visitor is flagged with isvisitor, sees the customer panel and two banner pages.
        // Tapping the one-service entry sends the visitor to registration.
        assertTrue(TyagcoSharePreference.getInstance().getBooleanValue("isvisitor"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.act_aguser_customer_ll).getVisibility());
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.act_aguser_banner)).getChildAt(0);
        Driver.await(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        Driver.click(home, R.id.act_aguser_customer_oneservice_tv);
        assertTrue(Driver.next() instanceof CustomeRegistActivity);
    }

    @Test
    public void agreementAndPrivacyPagesOpenWithTheirTitles() throws Exception {
        Activity login = Driver.open(LoginActivity.class, null);
        Driver.click(login, R.id.login_txt_policy);
        Activity page = Driver.next();
        assertTrue(page instanceof UseragreementActivity);
        assertEquals("服务协议", title(page));
        WebView web = page.findViewById(R.id.view_staticstics_webview);
        // The agreement page loads an HTML file whose name ends with its title.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("服务协议.html"));
        // The login activity is still alive behind the agreement page, so it can be clicked again
        // to open the privacy page.
        Driver.click(login, R.id.login_txt_yinsi);
        assertEquals("隐私政策", title(Driver.next()));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        Activity login = Driver.open(LoginActivity.class, null);
        Driver.click(login, R.id.login_txt_forget);
        Activity forget = Driver.next();
        assertTrue(forget instanceof ForgetPassWordActivity);
        requestCode(forget, "13800000001");
        // The SMS code is taken from the server, not from the UI. After a successful reset the app
        // returns to LoginActivity and the new password logs in.
        fillReset(forget, server.smsCode("13800000001"), "abcd1234", "abcd1234");
        awaitToast("密码重置成功");
        assertTrue(Driver.next() instanceof LoginActivity);
        assertTrue(Driver.login("ty_owner", "abcd1234") instanceof ActUserMain);
    }

    @Test
    public void passwordResetChecks() throws Exception {
        Activity forget = Driver.open(ForgetPassWordActivity.class, null);
        // This number fails the app's own format check, so no request is sent and the toast can be
        // read at once without awaiting.
        setText(forget, R.id.foret_edt_phoneInputbox, "2380000000");
        Driver.click(forget, R.id.foret_bt_Obtain);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // This number passes the format check, but the server knows no account bound to it, so its
        // toast has to be awaited.
        setText(forget, R.id.foret_edt_phoneInputbox, "13811112222");
        Driver.click(forget, R.id.foret_bt_Obtain);
        awaitToast("此手机号未跟账号绑定");
        requestCode(forget, "13800000001");
        String code = server.smsCode("13800000001");
        // Too short a password and a mismatched confirmation are both caught locally, so those
        // toasts are read straight after fillReset.
        fillReset(forget, code, "abc123", "abc123");
        assertEquals("密码不能少于8位", ShadowToast.getTextOfLatestToast());
        fillReset(forget, code, "abcd1234", "abcd1235");
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // The code is made stale after it was sent. A form that is otherwise valid is then refused
        // by the server with the failed-change toast.
        server.expireCodes();
        fillReset(forget, code, "abcd1234", "abcd1234");
        awaitToast("修改密码失败");
        server.codeLifeMs = -120000; // the next code has run out by the time it is typed in
        // Idling 91 seconds lets the Obtain button send again; otherwise requestCode would wait
        // for a success toast that never comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91)); // the resend countdown
        requestCode(forget, "13800000001");
        fillReset(forget, server.smsCode("13800000001"), "abcd1234", "abcd1234");
        // This toast is read straight away, without awaiting.
        assertEquals("验证码已失效，请重新获取", ShadowToast.getTextOfLatestToast());
        // None of the failed attempts changed the password, so the original one still logs in.
        assertTrue(Driver.login("ty_owner", "123456") instanceof ActUserMain);
    }

    @Test
    public void newCustomerRegistersThenLogsIn() throws Exception {
        Activity login = Driver.open(LoginActivity.class, null);
        Driver.click(login, R.id.login_ag_regist_tv);
        Activity regist = Driver.next();
        assertTrue(regist instanceof CustomeRegistActivity);
        fillRegistration(regist, "13700000009");
        // fillRegistration has already waited for the server to hold a code for this phone, so
        // smsCode cannot return null here.
        setText(regist, R.id.act_aguser_custom_regist_verifycode_et, server.smsCode("13700000009"));
        Driver.click(regist, R.id.act_aguser_custom_regist_post_btn);
        Activity done = Driver.next();
        assertTrue(done instanceof RegistSucessActivity);
        // The success screen shows the phone as the account, and its confirm button returns to
        // login with that phone already in the user field.
        assertEquals("13700000009", ((TextView) done.findViewById(R.id.act_aguser_sucess_accout_tv)).getText().toString());
        Driver.click(done, R.id.act_aguser_sucess_sure_btn);
        Activity again = Driver.next();
        assertEquals("13700000009", ((EditText) again.findViewById(R.id.login_txt_username)).getText().toString());
        ((CheckBox) again.findViewById(R.id.login_cb_Agreement)).setChecked(true);
        Driver.click(again, R.id.login_btn_login);
        Activity home = Driver.next();
        assertTrue(home instanceof AgMainActivity);
        // The name typed during registration becomes the stored name after login.
        assertEquals("新农户", pref("name"));
    }

    @Test
    public void registrationChecks() throws Exception {
        Activity login = Driver.open(LoginActivity.class, null);
        Driver.click(login, R.id.login_ag_regist_tv);
        Activity regist = Driver.next();
        // An empty form is refused first for the missing name.
        Driver.click(regist, R.id.act_aguser_custom_regist_post_btn);
        assertEquals(regist.getString(R.string.ag_custom_name_warn), ShadowToast.getTextOfLatestToast());
        fillRegistration(regist, "13700000008");
        Driver.click(regist, R.id.act_aguser_custom_regist_post_btn);
        // With name, type and phone filled in but no code typed, the verify-code warning follows.
        assertEquals(regist.getString(R.string.ag_verify_code_warn), ShadowToast.getTextOfLatestToast());
        setText(regist, R.id.act_aguser_custom_regist_verifycode_et, server.smsCode("13700000008"));
        // The code expires after it has been typed. The server refuses the registration and
        // creates no account for that phone.
        server.expireCodes();
        Driver.click(regist, R.id.act_aguser_custom_regist_post_btn);
        awaitToast("验证码已失效，请重新获取");
        assertNull(server.account("13700000008"));
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheRequestRepeated() throws Exception {
        Activity home = Driver.login("ty_owner", "123456");
        TextView work = home.findViewById(R.id.rl_main_state_work_num);
        Driver.await(() -> work.getVisibility() == View.VISIBLE);
        // Without this wait, start-up requests still pending would also meet the expired token.
        Driver.awaitRequestsDone(); // the start-up requests are answered before the tokens expire
        String token = pref("accesstoken");
        // Moving order 2 to status 1 adds one order to the work badge.
        for (Map<String, Object> o : server.table("orders")) if ("2".equals(o.get("svccid"))) o.put("status", "1");
        // For example, a badge showing 3 gives waiting = "4".
        String waiting = String.valueOf(Integer.parseInt(work.getText().toString()) + 1);
        server.expireAccessTokens();
        // The pause and resume make the home screen ask for its counts again, now with an expired
        // access token. The badge reaching waiting shows the request was repeated after a refresh,
        // and the stored token has changed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Driver.await(() -> waiting.equals(work.getText().toString()));
        assertNotEquals(token, pref("accesstoken"));
        // The TY count and fault-type requests take a map holding acntid.
        Map<String, Object> acnt = new HashMap<>();
        acnt.put("acntid", pref("acnt_id"));
        UserService users = ServiceManager.getInstance().getmUserService();
        assertRefreshRepeatsEachRequestAndReportsAFailure(
                l -> users.getSvccStateCount(acnt, l), l -> users.getClaimFaultType(acnt, l));
    }

    @Test
    public void expiredAgAccessTokenIsRefreshedAndEachRequestRepeated() throws Exception {
        Driver.login("ag_customer", "123456");
        // The AG service takes the account id as a String; getVclBrand is the second request.
        AgUserService users = AgHttpManager.getInstance().getAgUserService();
        assertRefreshRepeatsEachRequestAndReportsAFailure(
                l -> users.getSvccStateCount(pref("acnt_id"), l), l -> users.getVclBrand(new HashMap<>(), l));
    }

    // ---------------------------------------------------------------- helpers

    /** Sends the count request and another together with expired tokens, then the count with no refresh token either. */
    private void assertRefreshRepeatsEachRequestAndReportsAFailure(
            Consumer<ServiceBackObjectListener> count, Consumer<ServiceBackObjectListener> other) throws Exception {
        // Pending requests are finished first, so the expiry only affects the two requests sent
        // below.
        Driver.awaitRequestsDone();
        server.expireAccessTokens();
        String[] replies = new String[2];
        // Both requests go out with the expired token before either is answered, and each listener
        // keeps its own reply.
        count.accept((r, o) -> replies[0] = (String) o);
        other.accept((r, o) -> replies[1] = (String) o);
        Driver.await(() -> replies[0] != null && replies[1] != null);
        // Only the count reply contains wait1. This shows each repeated request got its own
        // answer, not a shared or swapped one.
        assertTrue(replies[0], replies[0].contains("wait1"));
        assertFalse(replies[1], replies[1].contains("wait1"));
        server.expireAccessTokens();
        // An empty refresh token leaves nothing to refresh with, so the count must reach its
        // listener as a ServiceResult that is not a success.
        TyagcoSharePreference.getInstance().setStringValue("refresh_token", "");
        ServiceResult[] failed = new ServiceResult[1];
        count.accept((r, o) -> failed[0] = r);
        Driver.await(() -> failed[0] != null);
        assertFalse(failed[0].isSuccess());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String pref(String key) {
        // A missing key reads as an empty String.
        return TyagcoSharePreference.getInstance().getStringValue(key, "");
    }

    private static String title(Activity a) {
        TitleView t = a.findViewById(R.id.title_view);
        // The title text sits inside the TitleView's title child, not directly in the activity.
        return ((TextView) t.findViewById(R.id.title)).getText().toString();
    }

    private static void setText(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static Activity type(Activity login, String user, String password) {
        setText(login, R.id.login_txt_username, user);
        setText(login, R.id.login_txt_password, password);
        ((CheckBox) login.findViewById(R.id.login_cb_Agreement)).setChecked(true);
        return login;
    }

    private static void awaitToast(String text) throws Exception {
        Driver.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in on the login screen and returns the toast it shows; the login screen must stay. */
    private String refusal(String user, String password) throws Exception {
        // Reset so the await below waits for this attempt's toast, not for one left over from an
        // earlier attempt.
        ShadowToast.reset();
        Activity login = type(Driver.open(LoginActivity.class, null), user, password);
        Driver.click(login, R.id.login_btn_login);
        Driver.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A login screen that is not finishing means no home screen replaced it.
        assertFalse(login.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static void requestCode(Activity forget, String phone) throws Exception {
        setText(forget, R.id.foret_edt_phoneInputbox, phone);
        Driver.click(forget, R.id.foret_bt_Obtain);
        // Fails the test through the await if the success toast never appears.
        awaitToast("获取验证码成功");
    }

    private static void fillReset(Activity forget, String code, String pw, String confirm) {
        setText(forget, R.id.foret_edt_VercodeInputbox, code);
        setText(forget, R.id.foret_edt_NewInputbox, pw);
        setText(forget, R.id.foret_edt_ConfirmInputbox, confirm);
        // Reset before submitting, so callers that read the latest toast straight away see only
        // this submission's toast, or null.
        ShadowToast.reset();
        ((TitleView) forget.findViewById(R.id.title_view)).findViewById(R.id.right_layout).performClick();
    }

    /** Name, type and phone typed; the SMS code is requested and the server has sent it. */
    private void fillRegistration(Activity regist, String phone) throws Exception {
        // Ticks the second button of the type group and asks for the code. Returns once the server
        // has recorded a code for this phone, so callers can read it with smsCode.
        setText(regist, R.id.act_aguser_custom_name_et, "新农户");
        ((RadioButton) ((android.widget.RadioGroup) regist.findViewById(R.id.act_aguser_custom_type_rg)).getChildAt(1)).setChecked(true);
        setText(regist, R.id.act_aguser_custom_regist_phone_et, phone);
        Driver.click(regist, R.id.act_aguser_custom_regist_verifycode_btn);
        Driver.await(() -> server.smsCode(phone) != null);
    }
}
