/*
 * Robolectric tests that log in as different accounts through Driver, open the tab screen from a
 * home tile and check what it shows against the local server's accounts and tables. They cover tab
 * and link permissions, dictionary storage, device list search, sort and dealer filter, role-based
 * sub-tabs, map markers and navigation, the assigned-orders list and edits on the vehicle
 * dashboard. Each test gets a fresh server and reset app statics in start() and has its requests
 * cancelled in stop(). The helpers read rows from the inner ListView of a PullToRefreshListView
 * and follow each screen the app starts through Driver.next().
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import standin.server.StandInServer;
import zalnemex.net.tyagco.ag_user.mysetup.AgMineActivity;
import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.service.NetworkStateService;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardAddActivity;
import zalnemex.net.tyagco.equipment.ui.TimeDetailActivity;
import zalnemex.net.tyagco.oneservice.ui.OnedynamicActivity;
import zalnemex.net.tyagco.tyagcomain.entity.AreaList;
import zalnemex.net.tyagco.tyagcomain.entity.InfoSource;
import zalnemex.net.tyagco.tyagcomain.entity.SalesClntType;
import zalnemex.net.tyagco.tyagcomain.entity.VclKind;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/** The tab screen and the device area, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class DeviceTest {
    /**
     * JUnit builds a new instance for every test, so each test has its own Driver and server
     * handle.
     */
    private final Driver d = new Driver();
    /**
     * Kept so tests can read the server's tables and change an account before logging in.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Must run before any screen opens, because it clears the app's statics and points the
        // backend setting at the new server's port.
        server = d.startServer();
    }

    @After
    public void stop() {
        // Cancels in-flight HTTP calls before stopping the server, so a late answer cannot reach
        // the next test's screens.
        d.stop();
    }

    @Test
    public void tabScreenShowsGrantedTabsAndStoresDictionaries() throws Exception {
        // Logs in with the fixed password and returns only after the tab screen's start-up
        // requests are answered.
        Activity tm = Driver.tabScreen("ty_staff", R.id.tv_main_distributor_equipment);
        // The default staff account is granted all five tabs.
        for (int id : new int[]{R.id.equipment, R.id.trajectory, R.id.remind, R.id.analysis, R.id.mine})
            assertEquals(View.VISIBLE, tm.findViewById(id).getVisibility());
        assertTrue(((android.widget.RadioButton) tm.findViewById(R.id.equipment)).isChecked());
        List<String> kinds = new ArrayList<>();
        // The expected names come from the server's vclKinds rows in order; the await below
        // compares whole lists, so the order and count stored locally must match.
        for (java.util.Map<String, Object> k : server.table("vclKinds")) kinds.add((String) k.get("dic_name"));
        // Polls the main looper until the stored kinds match, because the database writes happen
        // after the answers are handled.
        Driver.await(() -> kindNames().equals(kinds));
        Driver.open(AgMineActivity.class, new Intent()); // its twin tab host wipes the dictionaries and loads them again
        // The reload started by the second screen has to finish before the tables are counted.
        Driver.awaitRequestsDone();
        assertEquals(server.table("infoSources").size(), x.getDb(BaseDao.getDaoConfig()).selector(InfoSource.class).count());
        assertEquals(server.table("salesClntTypes").size(), x.getDb(BaseDao.getDaoConfig()).selector(SalesClntType.class).count());
        assertEquals(1, x.getDb(BaseDao.getDaoConfig()).selector(AreaList.class).count());
        // Drains the started-service queue, skipping other services, until the network-state
        // service turns up or the queue runs dry; a null ends the loop and fails the assertion.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (service != null && !service.getComponent().getClassName().equals(NetworkStateService.class.getName()))
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(service != null);
    }

    @Test
    public void tabsAndDashboardLinksFollowFuncIds() throws Exception {
        // Set before login so that the permissions the tab screen grants come from these two
        // function ids only.
        server.account("ty_staff").put("funcs", new ArrayList<>(Arrays.asList("301", "303")));
        Activity tm = Driver.tabScreen("ty_staff", R.id.tv_main_distributor_equipment);
        assertEquals(View.VISIBLE, tm.findViewById(R.id.equipment).getVisibility());
        assertEquals(View.VISIBLE, tm.findViewById(R.id.remind).getVisibility());
        for (int id : new int[]{R.id.trajectory, R.id.analysis, R.id.mine})
            assertEquals(View.GONE, tm.findViewById(id).getVisibility());
        Activity board = openVehicle(tm, "TY1001");
        // Without the trajectory permission the location link shows a toast instead of opening a
        // screen.
        Driver.click(board, R.id.fixboardT_tv_Loc);
        assertEquals("您没有权限查看轨迹", ShadowToast.getTextOfLatestToast());
        Driver.click(board, R.id.fixboardT_theday_more);
        assertEquals("您没有权限查看日志", ShadowToast.getTextOfLatestToast());
        // The fault icon still opens a screen, passing a num of 2 and the vehicle number as
        // extras.
        Driver.click(board, R.id.fixboardT_imgv_zhuyaoguzhang);
        Intent remind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, remind.getIntExtra("num", 0));
        assertEquals("TY1001", remind.getStringExtra("vcl_id"));
    }

    @Test
    public void findsVehicleByNumberAndOpensItsDashboard() throws Exception {
        Activity tm = Driver.tabScreen("ty_staff", R.id.tv_main_distributor_equipment);
        // staff (no role) start on the device list; map beside it, no "my work"
        assertTrue(((android.widget.RadioButton) tm.findViewById(R.id.devicelist)).isChecked());
        assertEquals("设备管理", ((TextView) tm.findViewById(R.id.devicelist)).getText().toString());
        assertEquals(View.VISIBLE, tm.findViewById(R.id.map).getVisibility());
        assertEquals(View.GONE, tm.findViewById(R.id.mywork).getVisibility());
        // The staff account sees all four machines once the list loads.
        Driver.await(() -> rowTexts(tm, R.id.searchlistview, R.id.adapter_jihao).size() == 4);
        search(tm, "470"); // hours within 20 of 470: TY1002 has 480
        Driver.await(() -> rowTexts(tm, R.id.searchlistview, R.id.adapter_jihao).equals(Arrays.asList("TY1002")));
        // the search dialog takes a number and hours together: TY1001 has 1234.5 h
        Driver.click(tm, R.id.fixing_ll_search);
        // This local d hides the Driver field d for the rest of the method.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.search_edit)).setText("TY1001");
        ((EditText) d.findViewById(R.id.time_start_edit)).setText("1234");
        // The dialog filters by number and hours together, so only TY1001 is left.
        d.findViewById(R.id.search).performClick();
        Driver.await(() -> rowTexts(tm, R.id.searchlistview, R.id.adapter_jihao).equals(Arrays.asList("TY1001")));
        Activity board = openVehicle(tm, "TY1001");
        // The dashboard class depends on the vehicle; this one opens FixboardActivity.
        assertTrue(board instanceof FixboardActivity);
        Driver.await(() -> "M904".equals(text(board, R.id.fixboardT_tv_JiXing)));
        assertEquals("王机主", text(board, R.id.fixboardT_tv_Jizhu));
        assertEquals("北京市东城区东四", text(board, R.id.fixboardT_tv_Loc));
    }

    @Test
    public void dealerFilterAndSortByHours() throws Exception {
        Activity tm = Driver.tabScreen("ty_staff", R.id.tv_main_distributor_equipment);
        // The starting order puts TY1002 (480 h) before TY1001 (1234.5 h); one tap on the sort
        // control reverses the whole list.
        Driver.await(() -> rowTexts(tm, R.id.searchlistview, R.id.adapter_jihao).equals(Arrays.asList("TY1004", "TY1002", "TY1001", "TY1003")));
        Driver.click(tm, R.id.fixing_llSort);
        Driver.await(() -> rowTexts(tm, R.id.searchlistview, R.id.adapter_jihao).equals(Arrays.asList("TY1003", "TY1001", "TY1002", "TY1004")));
        assertEquals("全部", text(tm, R.id.company_txt));
        Driver.click(tm, R.id.company_txt);
        // Picks the dealer from the popup list by its shown text; after that only TY1004 is listed
        // and the filter label shows the dealer.
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), "二号经销店");
        Driver.await(() -> rowTexts(tm, R.id.searchlistview, R.id.adapter_jihao).equals(Arrays.asList("TY1004")));
        assertEquals("二号经销店", text(tm, R.id.company_txt));
    }

    @Test
    public void subTabsFollowTheRole() throws Exception {
        // A dealer account starts on the my-work sub-tab, with the map and clue list hidden.
        Activity tm = Driver.tabScreen("ty_dealer", R.id.tv_main_distributor_equipment);
        assertTrue(((android.widget.RadioButton) tm.findViewById(R.id.mywork)).isChecked());
        assertEquals(View.GONE, tm.findViewById(R.id.map).getVisibility());
        assertEquals(View.GONE, tm.findViewById(R.id.cluelist).getVisibility());
        assertEquals("我的设备", ((TextView) tm.findViewById(R.id.devicelist)).getText().toString());
        Driver.click(tm, R.id.devicelist);
        // The dealer's own list holds three machines.
        Driver.await(() -> rowTexts(tm, R.id.searchlistview, R.id.adapter_jihao).size() == 3);
        // one-key service needs a machine ticked first
        Driver.click(tm, R.id.onekey_img);
        assertEquals("请选择一台机器", ShadowToast.getTextOfLatestToast());

        // A second login in the same test; the sales account starts on the clue list, with my work
        // and the map hidden.
        Activity sales = Driver.tabScreen("ty_sales6", R.id.tv_main_distributor_equipment);
        assertTrue(((android.widget.RadioButton) sales.findViewById(R.id.cluelist)).isChecked());
        assertEquals(View.GONE, sales.findViewById(R.id.mywork).getVisibility());
        assertEquals(View.GONE, sales.findViewById(R.id.map).getVisibility());
    }

    @Test
    public void mapShowsMachinesOpensOneAndNavigates() throws Exception {
        Activity tm = Driver.tabScreen("ty_staff", R.id.tv_main_distributor_equipment);
        Driver.click(tm, R.id.map);
        MapView view = tm.findViewById(R.id.che_MapView_fen);
        AMap map = view.getMap();
        // Six markers are expected: four titled car and, as the search at the end shows, two
        // dealer markers.
        Driver.await(() -> map.getMapScreenMarkers().size() == 6);
        int cars = 0;
        Marker ty1003 = null;
        for (Marker m : map.getMapScreenMarkers()) {
            if ("car".equals(m.getTitle())) cars++;
            // The snippet holds the vehicle's data, so the quoted number identifies TY1003's
            // marker.
            if (m.getSnippet().contains("\"TY1003\"")) ty1003 = m;
        }
        assertEquals(4, cars);
        tap(view, ty1003);
        // The info panel's views exist only after the tap has been handled, so the wait checks for
        // the view itself.
        Driver.await(() -> tm.findViewById(R.id.map_vcl_No) != null);
        assertEquals("机号:TY1003", text(tm, R.id.map_vcl_No));
        // navigation hands the machine's position to the map app
        ComponentName amap = new ComponentName("com.autonavi.minimap", "com.autonavi.minimap.Navi");
        // Registers a map-app activity for VIEW intents on the androidamap scheme, so the
        // navigation click has an activity to resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(amap);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("androidamap");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(amap, filter);
        Driver.click(tm, R.id.map_vcl_goto);
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The destination is passed with four decimals; the data string is also the failure
        // message.
        assertTrue(navi.getDataString(), navi.getDataString().contains("dlat=39.8800&dlon=116.4500"));
        // a serial id ending in 7 opens the other dashboard
        Driver.click(tm, R.id.map_vcl_No);
        // next() waits for the started intent and opens that class, so the instanceof check shows
        // which dashboard the serial id chose.
        Activity board = Driver.next();
        assertTrue(board instanceof FixboardAddActivity);
        Driver.await(() -> text(board, R.id.fixboardT_tv_JiHao).equals("TY1003"));
        // a number too long for an hour count is searched as a machine number: no match, the 2 dealers stay
        View screen = (View) view.getParent();
        ((EditText) screen.findViewById(R.id.seach_tv_info)).setText("12345678901");
        screen.findViewById(R.id.seach_img).performClick();
        // With no machine found, only the two dealer markers stay.
        Driver.await(() -> map.getMapScreenMarkers().size() == 2);
    }

    @Test
    public void leavingTheMapBeforeItLoadsIsQuiet() throws Exception {
        // Holds the getVclList answer until a second tab screen has been paused, stopped and
        // destroyed; the test passes if handling the late answer throws nothing.
        d.leaveBeforeReply("ty_staff", R.id.tv_main_distributor_equipment, R.id.map, "getVclList");
    }

    @Test
    public void myWorkListsOrdersAssignedToMe() throws Exception {
        Activity tm = Driver.tabScreen("ty_service", R.id.tv_main_distributor_equipment);
        // Only laid-out children are counted, so two rows means the screen is full, not that the
        // list holds two orders.
        Driver.await(() -> rowTexts(tm, R.id.service_listview, R.id.number_txt).size() == 2);
        // newest first; each row is tall, two fit on the screen
        assertEquals(Arrays.asList("FW0008", "FW0002"), rowTexts(tm, R.id.service_listview, R.id.number_txt));
        // The total shows all six assigned orders, not just the visible rows.
        assertEquals("总数:6", text(tm, R.id.total_txt));
        ((TextView) tm.findViewById(R.id.startdate_txt)).setText("2020-01-01");
        Driver.click(tm, R.id.search_img);
        assertEquals("查询时间范围为31天", ShadowToast.getTextOfLatestToast());
        ListView lv = ((PullToRefreshListView) tm.findViewById(R.id.service_listview)).getRefreshableView();
        // Clicks child 1 at position 1, which holds FW0002, and expects that order's data in the
        // extras.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnedynamicActivity.class.getName(), open.getComponent().getClassName());
        // itemData carries the row as text, so the quoted number identifies the order.
        assertTrue(open.getStringExtra("itemData").contains("\"FW0002\""));
    }

    @Test
    public void dashboardChangesDriverAndToolAndShowsLiveValues() throws Exception {
        Activity tm = Driver.tabScreen("ty_staff", R.id.tv_main_distributor_equipment);
        Activity board = openVehicle(tm, "TY1001");
        Driver.await(() -> "张三".equals(text(board, R.id.fixboardT_tv_JiaShiYuan)));
        Driver.await(() -> "旋耕机".equals(text(board, R.id.fixboardT_tv_nongju)));
        // the dashboard asks for the vehicle more than once; a late answer would write the old driver back
        Driver.awaitRequestsDone();
        Driver.click(board, R.id.fixboardT_linear_Jiashiyuan);
        Dialog driver = ShadowDialog.getLatestDialog();
        // Confirming an empty name is refused with a toast and sends nothing.
        driver.findViewById(R.id.search).performClick();
        assertEquals("请输入驾驶员姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) driver.findViewById(R.id.fixboardT_edt_jiashiyuan)).setText("赵六");
        driver.findViewById(R.id.search).performClick();
        Driver.await(() -> ShadowToast.showedToast("更改成功"));
        // The change is checked on the server's first vehicle row, not only on screen.
        assertEquals("赵六", server.table("vehicles").get(0).get("driver"));
        Driver.await(() -> "赵六".equals(text(board, R.id.fixboardT_tv_JiaShiYuan)));

        Driver.click(board, R.id.fixboardT_tv_nongju);
        Dialog tools = ShadowDialog.getLatestDialog();
        ListView lv = tools.findViewById(R.id.popwindow_lv);
        lv.performItemClick(null, 3, 3); // 无, 旋耕机, 深松机, 播种机
        tools.findViewById(R.id.search).performClick();
        Driver.await(() -> ShadowToast.showedToast("农具上传成功"));
        // The tool is stored as its index in the dialog list, here "3" for the fourth entry.
        assertEquals("3", server.table("vehicles").get(0).get("farmtool"));
        Driver.await(() -> "播种机".equals(text(board, R.id.fixboardT_tv_nongju)));

        Driver.click(board, R.id.fixboardT_more);
        Activity live = Driver.next();
        assertTrue(live instanceof TimeDetailActivity);
        // More than two children means row 1 has been laid out and can be read.
        Driver.await(() -> ((ListView) live.findViewById(R.id.time_detail_lv)).getChildCount() > 2);
        // Row 1 shows the hour count with an h suffix.
        assertEquals("1234.5h", text(((ListView) live.findViewById(R.id.time_detail_lv)).getChildAt(1), R.id.time_detail_content));

        // opened again from the list, the dashboard shows the new driver
        Activity again = openVehicle(tm, "TY1001");
        // A new dashboard reloads from the server, so the new name proves the change was kept
        // there.
        Driver.await(() -> "赵六".equals(text(again, R.id.fixboardT_tv_JiaShiYuan)));
    }

    // ---------------------------------------------------------------- helpers

    /** Types the text into the device list's search box and presses Enter. */
    private static void search(Activity tm, String text) {
        // Focus is requested and also set on the activity's shadow so that the Enter key reaches
        // the box as the focused view.
        EditText q = tm.findViewById(R.id.seach_tv_info);
        q.requestFocus();
        shadowOf(tm).setCurrentFocus(q);
        q.setText(text);
        // Only the key-down event is sent; that alone starts the search.
        q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Searches the device list for the number and taps the one row found. */
    private static Activity openVehicle(Activity tm, String no) throws Exception {
        search(tm, no);
        // Waits for exactly one matching row before tapping, so row 0 is the requested vehicle.
        Driver.await(() -> rowTexts(tm, R.id.searchlistview, R.id.adapter_jihao).equals(Arrays.asList(no)));
        ListView lv = ((PullToRefreshListView) tm.findViewById(R.id.searchlistview)).getRefreshableView();
        // Clicks the row's title area instead of performing an item click on the list.
        lv.getChildAt(0).findViewById(R.id.list_title_rl).performClick();
        return Driver.next();
    }

    /** The texts of one view in each row the list shows. */
    private static List<String> rowTexts(Activity a, int listId, int textId) {
        // The inner ListView's children are only the rows laid out on screen, so rows below the
        // fold are not returned.
        ListView lv = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) out.add(text(lv.getChildAt(i), textId));
        return out;
    }

    private static String text(Activity a, int id) {
        // Searches the whole window, so ids in any part of the screen are found.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        TextView t = v.findViewById(id);
        // Returns null when the view is missing, so a condition can wait for a view to appear.
        return t == null ? null : t.getText().toString();
    }

    /** Taps the item with this text in a popup's list. */
    private static void pick(PopupWindow popup, String item) {
        ListView lv = popup.getContentView().findViewById(R.id.company_listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Builds every row from the adapter instead of reading laid-out children, so items
            // outside the popup's visible area are found too.
            View row = lv.getAdapter().getView(i, null, lv);
            if (item.equals(text(row, R.id.baoxiu_daili))) {
                lv.performItemClick(row, i, i);
                return;
            }
        }
        // Fails the test when no row has the wanted text.
        throw new AssertionError("no " + item);
    }

    /** A finger tap on the marker's icon. */
    private static void tap(MapView view, Marker m) {
        // Projects the marker's map position to screen pixels and taps 2 px above it, on the icon.
        Point p = view.getMap().getProjection().toScreenLocation(m.getPosition());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        // The up event comes 50 ms after the down at the same point, so the map reads it as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
    }

    private static List<String> kindNames() throws Exception {
        List<String> out = new ArrayList<>();
        // findAll can give null on an empty table; an empty list is returned then, so the wait on
        // the dictionary keeps polling.
        List<VclKind> rows = x.getDb(BaseDao.getDaoConfig()).findAll(VclKind.class);
        if (rows != null) for (VclKind k : rows) out.add(k.getDic_name());
        return out;
    }
}
