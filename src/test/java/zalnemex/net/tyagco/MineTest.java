/*
 * Robolectric tests of the 我 tab, which TY and AG home screens both open from their title bar, and
 * of the screens reached from it. mineTab logs in, clicks the title button that matches the home's
 * class, checks that AgcoMainActivity opened and waits for the tab's start-up requests, so each
 * test begins on a settled tab. The tests then click rows and switches and check the server's
 * tables and account fields, toasts and the next activity. Several tests end by logging in again,
 * to show that a refused change left the account as it was.
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import zalnemex.net.tyagco.ag_user.main.actvitiy.AgMainActivity;
import zalnemex.net.tyagco.ag_user.shoping.activity.ShopCityActivity;
import zalnemex.net.tyagco.ag_user.usermanager.activity.CustomeRegistActivity;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.config.Constants;
import zalnemex.net.tyagco.login.ui.LoginActivity;
import zalnemex.net.tyagco.setup.ui.AboutActivity;
import zalnemex.net.tyagco.setup.ui.ChangePwdActivity;
import zalnemex.net.tyagco.setup.ui.DealerActivity;
import zalnemex.net.tyagco.setup.ui.MessageActivity;
import zalnemex.net.tyagco.setup.ui.ShebeiDingyueActivity;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.user.ui.ActUserMain;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/** The "我" tab of TY and AG accounts, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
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

    /** The "我" tab, opened from the home screen's title as the user does. */
    private static Activity mineTab(Activity home) throws Exception {
        // AG and TY homes give the tab button different ids, so the id is chosen from the home's
        // class.
        Driver.click(home, home instanceof AgMainActivity ? R.id.act_aguser_title_right : R.id.rl_user_title_right);
        Activity tab = Driver.next();
        // Both account groups reach the same AgcoMainActivity.
        assertTrue(tab instanceof AgcoMainActivity);
        Driver.awaitRequestsDone(); // the dictionaries and lists the tab screen loads on start
        return tab;
    }

    private static Activity mineTab(String user) throws Exception {
        return mineTab(Driver.login(user, "123456"));
    }

    private static Activity open(Activity tab, int row) throws Exception {
        Driver.click(tab, row);
        return Driver.next();
    }

    private static ListView list(Activity a, int id) {
        // The list on these screens is a PullToRefreshListView; the rows sit in its inner
        // ListView.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static void toast(String text) throws Exception {
        Driver.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readingMessagesLowersUnreadCount() throws Exception {
        Activity home = Driver.login("ag_customer", "123456");
        Activity tab = mineTab(home);
        TextView count = tab.findViewById(R.id.right_img);
        // The unread badge stays empty until the count arrives, and only then is it parsed.
        Driver.await(() -> !count.getText().toString().isEmpty());
        int before = Integer.parseInt(count.getText().toString());
        Activity msgs = open(tab, R.id.right_layout);
        assertTrue(msgs instanceof MessageActivity);
        ListView rows = list(msgs, R.id.message_pull_listview);
        Driver.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);

        // Reopening the tab from the same home must show a lower number, or an empty badge when
        // nothing is left unread.
        TextView again = mineTab(home).findViewById(R.id.right_img);
        assertTrue(again.getText().toString().isEmpty() || Integer.parseInt(again.getText().toString()) < before);
    }

    @Test
    public void subscribesAndUnsubscribesVehicle() throws Exception {
        Activity sub = open(mineTab("ty_dealer"), R.id.set_linear_shebeidingyue);
        assertTrue(sub instanceof ShebeiDingyueActivity);
        ListView rows = list(sub, R.id.shebeidingyue_pull_listview);
        Driver.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // before records the server's subscription count so the subscribe and unsubscribe clicks
        // can be checked as +1 and back.
        int before = server.table("subscriptions").size(), row = 0;
        while (box(rows, row).isChecked()) row++;
        // The loop above stopped at the first row not yet subscribed, so this click subscribes.
        box(rows, row).performClick();
        toast("订阅成功");
        assertEquals(before + 1, server.table("subscriptions").size());
        final int r = row;
        // The list refreshes after subscribing, so the row is read again until it shows as
        // checked.
        Driver.await(() -> rows.getAdapter().getCount() > r && box(rows, r).isChecked());
        assertEquals("已订阅", box(rows, row).getText().toString());
        box(rows, row).performClick();
        toast("已取消订阅");
        assertEquals(before, server.table("subscriptions").size());
    }

    /** The subscribe box of a row as the list shows it. */
    private static CheckBox box(ListView rows, int row) {
        // Passing a null convertView builds a new row view each time, so the box reflects the
        // adapter's current data, not a view kept from before.
        return rows.getAdapter().getView(row, null, rows).findViewById(R.id.dingyue_item_cb);
    }

    @Test
    public void changesPasswordAndLogsInWithIt() throws Exception {
        Activity pwd = open(mineTab("ty_owner"), R.id.set_linear_changepwd);
        assertTrue(pwd instanceof ChangePwdActivity);
        ((EditText) pwd.findViewById(R.id.change_pwd_old)).setText("123456");
        ((EditText) pwd.findViewById(R.id.change_pwd_new)).setText("654321");
        ((EditText) pwd.findViewById(R.id.change_pwd_repeat)).setText("654321");
        // A successful change returns to LoginActivity, and only the new password is then used to
        // log in.
        Driver.click(pwd, R.id.right_layout);
        toast("修改成功");
        assertTrue(Driver.next() instanceof LoginActivity);
        assertTrue(Driver.login("ty_owner", "654321") instanceof ActUserMain);
    }

    @Test
    public void passwordRules() throws Exception {
        Activity pwd = open(mineTab("ag_customer"), R.id.set_linear_changepwd);
        EditText old = pwd.findViewById(R.id.change_pwd_old), nw = pwd.findViewById(R.id.change_pwd_new),
                rep = pwd.findViewById(R.id.change_pwd_repeat);
        // On an empty form the old password is the first field checked.
        Driver.click(pwd, R.id.right_layout);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        old.setText("111111");
        // Six-character passwords that differ are refused for the mismatch.
        nw.setText("abcdef");
        rep.setText("abcdeg");
        Driver.click(pwd, R.id.right_layout);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // Matching passwords of three characters are refused for being under six.
        nw.setText("abc");
        rep.setText("abc");
        Driver.click(pwd, R.id.right_layout);
        assertEquals("密码至少为6位", ShadowToast.getTextOfLatestToast());
        nw.setText("abcdef");
        rep.setText("abcdef");
        // This form passes every local check, so the server rejects the wrong old password, and
        // 123456 still logs in afterwards.
        Driver.click(pwd, R.id.right_layout);
        toast("旧密码错误");
        assertTrue(Driver.login("ag_customer", "123456") instanceof AgMainActivity);
    }

    @Test
    public void pushSwitchesTurnOffAndOn() throws Exception {
        Activity tab = mineTab("ty_owner");
        ToggleButton push = tab.findViewById(R.id.setup_tog), svc = tab.findViewById(R.id.fuwu_tog);
        // Push starts on. Each toggle writes msgstate "0" or "1" to the account row, and the
        // service switch writes svcmsgstate.
        assertTrue(push.isChecked());
        push.performClick();
        toast("已关闭推送");
        assertFalse(push.isChecked());
        assertEquals("0", server.account("ty_owner").get("msgstate"));
        push.performClick();
        toast("已开启推送");
        assertTrue(push.isChecked());
        assertEquals("1", server.account("ty_owner").get("msgstate"));
        svc.performClick();
        toast("已关闭服务推送");
        assertEquals("0", server.account("ty_owner").get("svcmsgstate"));
    }

    @Test
    public void versionCheck() throws Exception {
        // A server version equal to the app's own Constants.VERSION makes the check report
        // already-latest in the version text.
        server.setVersion(Constants.VERSION, "");
        Activity tab = mineTab("ty_service");
        TextView version = tab.findViewById(R.id.version);
        Driver.click(tab, R.id.set_linear_ruanjianUP);
        Driver.await(() -> "已是最新版本".equals(version.getText().toString()));
        // A higher server version opens a dialog that offers that version string.
        server.setVersion("99.0", "");
        Driver.click(tab, R.id.set_linear_ruanjianUP);
        Driver.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.new_version_tv) != null);
        TextView offered = ShadowDialog.getLatestDialog().findViewById(R.id.new_version_tv);
        assertEquals("99.0", offered.getText().toString());
    }

    @Test
    public void dealersOnMap() throws Exception {
        Activity dealer = open(mineTab("ty_owner"), R.id.set_linear_contactdealer);
        assertTrue(dealer instanceof DealerActivity);
        MapView map = dealer.findViewById(R.id.dealerMap);
        Driver.await(() -> !map.getMap().getMapScreenMarkers().isEmpty());
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        // The server lists two dealers, and each becomes a marker on the map.
        assertEquals(2, markers.size());
        markers.get(0).showInfoWindow();
        Driver.await(() -> map.findViewById(R.id.map_vcl_Name) != null);
        // Opening the info window of the first marker shows its dealer name in the map's info
        // view.
        assertEquals("名称:一号经销店", ((TextView) map.findViewById(R.id.map_vcl_Name)).getText().toString());
    }

    @Test
    public void agCustomerRowOpensCustomerInfo() throws Exception {
        Activity tab = mineTab("ag_customer");
        // For an AG customer the contact-dealer row is relabelled and opens CustomeRegistActivity;
        // for ag_service the row is hidden.
        assertEquals(tab.getString(R.string.ag_main_custome_info_tag),
                ((TextView) tab.findViewById(R.id.contact_dealer_tv)).getText().toString());
        assertTrue(open(tab, R.id.set_linear_contactdealer) instanceof CustomeRegistActivity);
        assertEquals(View.GONE, mineTab("ag_service").findViewById(R.id.set_linear_contactdealer).getVisibility());
    }

    @Test
    public void aboutPageOpensWithItsText() throws Exception {
        Activity about = open(mineTab("ag_factory"), R.id.set_linear_about);
        assertTrue(about instanceof AboutActivity);
        assertFalse(((TextView) about.findViewById(R.id.about_tv)).getText().toString().isEmpty());
    }

    @Test
    public void logoutClearsAccountAndReturnsToLogin() throws Exception {
        Activity tab = mineTab("ty_owner");
        Driver.click(tab, R.id.set_bt_exit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming logout opens LoginActivity, finishes the tab and clears acnt_id and
        // accesstoken to empty Strings.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Driver.next() instanceof LoginActivity);
        assertTrue(tab.isFinishing());
        assertEquals("", TyagcoSharePreference.getInstance().getStringValue("acnt_id"));
        assertEquals("", TyagcoSharePreference.getInstance().getStringValue("accesstoken"));
    }

    @Test
    public void shopRowsComeFromAsset() throws Exception {
        Activity tab = mineTab("ag_customer");
        ListView shop = tab.findViewById(R.id.layout_shop_into_lv);
        // The shop list must fill with exactly three rows.
        Driver.await(() -> shop.getAdapter().getCount() == 3);
        // Clicks the second row (position 1, id 1); it opens ShopCityActivity with intoType set to
        // order_page.
        shop.performItemClick(shop.getAdapter().getView(1, null, shop), 1, 1);
        Activity city = Driver.next();
        assertTrue(city instanceof ShopCityActivity);
        assertEquals("order_page", city.getIntent().getExtras().getString("intoType"));
    }
}
