package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.oneservice.ui.DynamicActivity;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.user.ui.ActListMaintain;
import zalnemex.net.tyagco.user.ui.ActListMaintainRule;
import zalnemex.net.tyagco.user.ui.ActUserOneservice;
import zalnemex.net.tyagco.user.ui.ActUserSearch;
import zalnemex.net.tyagco.user.ui.UserDynamicActivity;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/** Owner service (J14–J17), the dealer business desk (J18) and warranty claims (J19). */
@RunWith(RobolectricTestRunner.class)
public class ClaimTest {
    private final Driver d = new Driver();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        TyagcoSharePreference._instance = null;
        server = d.startServer();
    }

    @After
    public void stop() {
        d.stop();
    }

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps the view with this id inside row i of a list. */
    private static void tapIn(ListView l, int i, int id) {
        l.getAdapter().getView(i, null, l).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The index of the row whose view shows this text. */
    private static int rowShowing(ListView l, int id, String text) {
        for (int i = 0; i < l.getCount(); i++)
            if (text.equals(((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText().toString())) return i;
        throw new AssertionError("no row " + text);
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity maintainList(String user, int tile) throws Exception {
        Activity home = Driver.login(user, "123456");
        Driver.click(home, tile);
        Activity a = Driver.next();
        assertTrue(a instanceof ActListMaintain);
        Driver.await(() -> list(a, R.id.lv_maintain_list).getCount() > 0);
        return a;
    }

    @Test
    public void j14_myDevicesOpensTheDashboardOfTheOnlyVehicleOrTheDeviceTab() throws Exception {
        Activity home = Driver.login("ty_owner", "123456");
        Driver.click(home, R.id.tv_main_user_equipment);
        assertTrue(Driver.next() instanceof AgcoMainActivity);
        for (Map<String, Object> v : server.table("vehicles")) if ("12".equals(v.get("vcl_id"))) v.put("clntid", "C1003");
        Driver.click(home, R.id.tv_main_user_equipment);
        Activity board = Driver.next();
        assertTrue(board instanceof FixboardActivity);
        assertEquals("11", board.getIntent().getStringExtra("vcl_id"));
    }

    @Test
    public void j15_j16_ownerAppliesForMaintenanceFromARuleAndSeesItInHisList() throws Exception {
        Activity a = maintainList("ty_owner", R.id.tv_main_user_maintain);
        ListView l = list(a, R.id.lv_maintain_list);
        int row = rowShowing(l, R.id.tv_maintain_adapter_machine, "TY1001");
        tapIn(l, row, R.id.rl_maintain_adapter_state1);
        Activity rules = Driver.next();
        assertTrue(rules instanceof ActListMaintainRule);
        ListView r = list(rules, R.id.lv_maintain_rule_list);
        Driver.await(() -> r.getCount() > 0);
        String rule = text(r.getAdapter().getView(0, null, r), R.id.tv_maintain_rule_type);
        tapIn(r, 0, R.id.tv_maintain_rule_confirm);
        Activity f = Driver.next();
        assertTrue(f instanceof ActUserOneservice);
        Driver.await(() -> text(f, R.id.vcl_no_txt).equals("TY1001"));
        type(f, R.id.reportphone_edt, "13800000001");
        Driver.click(f, R.id.submit_txt);
        confirm();
        Activity mine = Driver.next();
        assertTrue(mine instanceof DynamicActivity);
        Map<String, Object> o = server.table("orders").get(server.table("orders").size() - 1);
        assertEquals("2", o.get("svcc_type"));
        assertEquals("11", o.get("vclid"));
        // back on the list the vehicle is under maintenance; its state opens the vehicle's orders
        ((ActListMaintain) a).onResume(); // the list shows again once the form has closed
        Driver.await(() -> l.getAdapter().getView(row, null, l).findViewById(R.id.rl_maintain_adapter_state2).getVisibility() == android.view.View.VISIBLE);
        tapIn(l, row, R.id.rl_maintain_adapter_state2);
        confirm();
        Activity orders = Driver.next();
        assertTrue(orders instanceof UserDynamicActivity);
        ListView ol = list(orders, R.id.service_listview);
        Driver.await(() -> ol.getCount() > 0);
        rowShowing(ol, R.id.number_txt, (String) o.get("svccno"));
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void j15_searchNarrowsTheListAndAsksForKindBeforeSeries() throws Exception {
        Activity a = maintainList("ty_owner", R.id.tv_main_user_repair);
        Driver.click(a, R.id.im_maintain_search);
        Activity s = Driver.next();
        assertTrue(s instanceof ActUserSearch);
        Driver.click(s, R.id.ll_user_search_series);
        assertEquals("请选择种类", ShadowToast.getTextOfLatestToast());
        type(s, R.id.et_user_search_no, "TY1002");
        Driver.click(s, R.id.tv_user_submit);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        ListView l = list(a, R.id.lv_maintain_list);
        Driver.await(() -> l.getCount() == 1);
        assertEquals("TY1002", text(l.getAdapter().getView(0, null, l), R.id.tv_maintain_adapter_machine));
    }
}
