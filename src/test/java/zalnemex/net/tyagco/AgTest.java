/*
 * Drives the app's customer, owner, visitor and service-provider flows end to end under
 * Robolectric, against a server object whose tables the tests read and sometimes seed before the
 * app loads them. Each test logs in or enters as a visitor through Driver and clicks views. It
 * takes every newly started screen with Driver.next and polls asynchronous loads with
 * Driver.await. Answers from pickers, cameras and galleries are delivered by hand through the
 * shadows' receiveResult, so the order of click, answer and assertion matters. The helpers build
 * those answers, fill lists, tap map markers and simulate a pull-up drag.
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import standin.server.StandInServer;
import zalnemex.net.tyagco.ag_user.nearly.entity.SvcBean;
import zalnemex.net.tyagco.ag_user.nearly.entity.VclBean;
import zalnemex.net.tyagco.ag_user.oneservice.activity.AgOneServiceActivity;
import zalnemex.net.tyagco.ag_user.oneservice.activity.ServiceListActivity;
import zalnemex.net.tyagco.ag_user.oneservice.activity.VclListActvity;
import zalnemex.net.tyagco.ag_user.shoping.activity.ShopCityActivity;
import zalnemex.net.tyagco.ag_user.usermanager.activity.CustomeRegistActivity;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.login.ui.LoginActivity;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class AgTest {
    /**
     * An instance is needed only to start and stop the server; the screen-driving calls on Driver
     * are static.
     */
    private final Driver d = new Driver();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The server is kept so tests can read and seed its tables, such as orders, vehicles and
        // images.
        server = d.startServer();
    }

    @After
    public void stop() {
        d.stop();
    }

    /** The route JSON the shop screen handed to the Flutter view. */
    private static Map<String, Object> shopRoute(Activity shop) {
        // The initial route is a JSON string; the tests inspect its route and otherParams entries.
        String route = ((ShopCityActivity) shop).getFlutterView().getInitialRoute();
        return JsonUtils.fromJsonToCaseInsensitiveMap(route);
    }

    @Test
    public void shopOpensFromBothHomesAndMineTabWithToken() throws Exception {
        // The same shop screen is reached from three entries: the customer home tile, row 1 of the
        // mine tab's shop list, and the owner home. Each entry must carry the current access token
        // and isGuest "false".
        Activity home = Driver.login("ag_customer", "123456");
        Driver.click(home, R.id.act_aguser_customer_shop_tv);
        Map<String, Object> route = shopRoute(Driver.next());
        assertEquals("main_page", route.get("route"));
        Map other = (Map) route.get("otherParams");
        assertEquals(TyagcoSharePreference.getInstance().getStringValue("accesstoken"), other.get("token"));
        assertEquals("false", other.get("isGuest"));
        assertTrue(((List) other.get("funList")).contains("305"));
        Driver.click(home, R.id.act_aguser_title_right);
        Activity mine = Driver.next();
        // rows waits until the list is filled and its rows are created, so position 1 exists when
        // it is clicked.
        shadowOf(rows(mine, R.id.layout_shop_into_lv)).performItemClick(1);
        assertEquals("order_page", shopRoute(Driver.next()).get("route"));

        // A visitor session is entered first. The later owner login must then still hand over the
        // stored access token with isGuest "false".
        Driver.click(Driver.open(LoginActivity.class, null), R.id.login_ag_visitor_tv); // a visitor session first
        Driver.next();
        Activity ty = Driver.login("ty_owner", "123456");
        Driver.click(ty, R.id.tv_main_user_shop);
        route = shopRoute(Driver.next());
        assertEquals("main_page", route.get("route"));
        other = (Map) route.get("otherParams");
        assertEquals(TyagcoSharePreference.getInstance().getStringValue("accesstoken"), other.get("token"));
        assertEquals("false", other.get("isGuest"));
    }

    /** Answers the screen the caller started for a result with that screen's result. */
    private static void returnTo(Activity caller, Activity callee) {
        // The callee's own launch intent identifies which startActivityForResult request is
        // answered. The result code and data are whatever the callee set, so a callee finished
        // without setResult answers with RESULT_CANCELED.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Answers the last system screen (camera, gallery, address picker) the app started for a result. */
    private static Intent answerStarted(Activity caller, int resultCode, Intent data) {
        // This takes the next started intent recorded on the application. System screens must
        // therefore be answered in the order they were started, or an earlier unanswered one is
        // matched instead.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(caller).receiveResult(started, resultCode, data);
        return started;
    }

    /** Writes a small image file, as the camera or gallery would. */
    private static File image(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8 by 6 pixel bitmap gives the file real image content; PNG compression ignores
            // the quality argument.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static Intent picture() throws Exception {
        // A temporary PNG is returned as a file Uri in the intent data, which is how a gallery
        // pick is answered here.
        return new Intent().setData(Uri.fromFile(image(File.createTempFile("pic", ".png"))));
    }

    /** Taps a photo slot, chooses the camera in the popup, and the camera writes the photo where it was asked to. */
    private static void takePhoto(Activity a, int slot) throws Exception {
        Driver.click(a, slot);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.paizhao).performClick();
        // The camera answer carries no data, so the photo exists only as this file at the
        // external-storage path, written before the answer.
        image(new File(Environment.getExternalStorageDirectory(), "warnimage.jpg"));
        answerStarted(a, Activity.RESULT_OK, null);
    }

    /** Taps a photo slot, chooses the gallery in the popup and answers with a picture. */
    private static void addPhoto(Activity a, int slot) throws Exception {
        Driver.click(a, slot);
        // The gallery option is picked in the popup, and the answer carries a picture Uri.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xiangce).performClick();
        answerStarted(a, Activity.RESULT_OK, picture());
    }

    private static Intent address(String addr, double lat, double lon) {
        // For example, address("A", 36.7, 119.1) gives intentData
        // {"lat":36.7,"lon":119.1,"mapAddr":"A"}. addr is inserted unescaped, so it must contain
        // no quotes or backslashes.
        return new Intent().putExtra("intentData", "{\"lat\":" + lat + ",\"lon\":" + lon + ",\"mapAddr\":\"" + addr + "\"}");
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void customerRegistersMachineWithThreePhotos() throws Exception {
        Activity home = Driver.login("ag_customer", "123456");
        Driver.click(home, R.id.act_aguser_customer_regist_tv);
        Activity edit = Driver.next();
        Driver.click(edit, R.id.act_aguser_edit_machine_type_ll);
        Activity select = Driver.next();
        ListView types = select.findViewById(R.id.act_base_select_list_lv);
        // The type at row 1 of the selection screen is picked, and its result is then handed back
        // to the edit screen.
        shadowOf(types).performItemClick(1);
        returnTo(edit, select);
        ((EditText) edit.findViewById(R.id.act_aguser_edit_machine_vclno_et)).setText("AG3001");
        ((RadioButton) ((RadioGroup) edit.findViewById(R.id.act_aguser_edit_machine_kind_rg)).getChildAt(1)).setChecked(true);
        ((RadioButton) ((RadioGroup) edit.findViewById(R.id.act_aguser_edit_machine_power_rg)).getChildAt(2)).setChecked(true);
        ((EditText) edit.findViewById(R.id.act_aguser_edit_machine_worktime_et)).setText("35");
        Driver.click(edit, R.id.act_aguse_edit_machine_position_iv);
        // Result code 1006 with an address extra answers the position picker that the tap above
        // started.
        answerStarted(edit, 1006, address("山东省潍坊市奎文区", 36.7, 119.1));
        addPhoto(edit, R.id.act_aguse_edit_machine_prospect_ll);
        addPhoto(edit, R.id.act_aguse_edit_machine_midshot_ll);
        // Two gallery photos and one camera photo fill the three slots that the count below
        // expects.
        takePhoto(edit, R.id.act_aguse_edit_machine_closeshot_ll);
        Driver.click(edit, R.id.act_aguser_edit_machine_post_btn);
        // A successful post starts the machine list, which must already contain the new number.
        Activity list = Driver.next();
        assertTrue(ShadowToast.showedToast("添加成功"));
        assertTrue(shadowOf(rows(list, R.id.act_aguser_machinelist_maintain_list)).findIndexOfItemContainingText("AG3001") >= 0);
        Map<String, Object> vcl = vehicle("AG3001");
        assertEquals("2", StandInServer.str(vcl.get("vcl_brandid")));
        int photos = 0;
        // Images refer to their machine through img_id, which goes through str before being
        // compared with vcl_id.
        for (Map<String, Object> i : server.table("images")) if (vcl.get("vcl_id").equals(StandInServer.str(i.get("img_id")))) photos++;
        assertEquals(3, photos);
    }

    private Map<String, Object> vehicle(String no) {
        for (Map<String, Object> v : server.table("vehicles")) if (no.equals(v.get("vcl_no"))) return v;
        return null;
    }

    private static String text(Activity a, int id) {
        // The decor view lets the lookup cover the whole window.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a (pull-to-refresh) list, once the server's answer has filled it. */
    private static ListView rows(Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        // Screens use either a plain ListView or the pull-to-refresh wrapper; for the wrapper, the
        // adapter sits on the inner list.
        ListView lv = v instanceof ListView ? (ListView) v : ((PullToRefreshListView) v).getRefreshableView();
        // This waits for at least one row, so a list that stays empty keeps the wait going.
        Driver.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // Robolectric does not lay out list rows on its own. populateItems creates the child views
        // that the text searches and item clicks rely on.
        shadowOf(lv).populateItems();
        return lv;
    }

    @Test
    public void oneMachineOneFileEditsMachineAndShowsItsOrders() throws Exception {
        Activity home = Driver.login("ag_customer", "123456");
        Driver.click(home, R.id.act_aguser_customer_oneservice_tv);
        Activity list = Driver.next();
        View row = shadowOf(rows(list, R.id.act_aguser_machinelist_maintain_list)).findItemContainingText("AG2001");
        // The count label shows the number of machines loaded for this customer.
        assertEquals("2", text(list, R.id.act_aguser_machinelist_maintain_count_tv));
        row.findViewById(R.id.tv_maintain_adapter_machine).performClick();
        Activity edit = Driver.next();
        // The edit screen loads the machine asynchronously; seeing its number shows the form was
        // filled before the hours are changed.
        Driver.await(() -> "AG2001".equals(text(edit, R.id.act_aguser_edit_machine_vclno_et)));
        ((EditText) edit.findViewById(R.id.act_aguser_edit_machine_worktime_et)).setText("150");
        Driver.click(edit, R.id.act_aguser_edit_machine_post_btn);
        assertTrue(Driver.next() instanceof VclListActvity);
        // The edited hours must reach the stored vehicle before the list screen is used again.
        assertEquals("150", vehicle("AG2001").get("tworktime"));
        // row still belongs to the list screen opened earlier. Its second state button, once
        // confirmed, opens this machine's orders, three of them here.
        row.findViewById(R.id.rl_maintain_adapter_state2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Activity orders = Driver.next();
        assertEquals(3, rows(orders, R.id.act_ag_myservice_listview).getAdapter().getCount());
    }

    /** Taps, on the map of the screen, the marker whose service point or machine has this name. */
    private static MapView tapMarker(Activity a, String name) throws Exception {
        MapView mv = a.findViewById(R.id.act_aguser_nearly_mapview);
        // A one-element array is used because a lambda may not assign a local variable. If several
        // markers match, the last one wins.
        Marker[] m = new Marker[1];
        Driver.await(() -> {
            for (Marker k : mv.getMap().getMapScreenMarkers()) {
                Object o = k.getObject();
                // && binds tighter than ||, so each bean type is compared only through its own
                // name field.
                if (o instanceof SvcBean && name.equals(((SvcBean) o).getName()) || o instanceof VclBean && name.equals(((VclBean) o).getVcl_no())) m[0] = k;
            }
            return m[0] != null;
        });
        // newLatLngZoom centres the camera on the marker, so its projected point falls inside the
        // map view.
        mv.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(m[0].getPosition(), 16)); // the user zooms in on it
        Point p = mv.getMap().getProjection().toScreenLocation(m[0].getPosition());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and place form a tap, placed 2 pixels above the
        // marker's projected position.
        mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
        // This runs the main-looper tasks the tap posted, so the info window's views exist when
        // the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return mv;
    }

    @Test
    public void customerReportsRepairChoosingProviderOnMap() throws Exception {
        Activity home = Driver.login("ag_customer", "123456");
        Driver.click(home, R.id.act_aguser_customer_oneservice_tv);
        Activity list = Driver.next();
        shadowOf(rows(list, R.id.act_aguser_machinelist_maintain_list)).findItemContainingText("AG2001")
                .findViewById(R.id.rl_maintain_adapter_state1).performClick();
        Activity form = Driver.next();
        Driver.await(() -> "AG2001".equals(text(form, R.id.act_ag_oneservice_vclno_tv)));
        Driver.click(form, R.id.act_ag_oneservice_svc_tv);
        Activity map = Driver.next();
        // The info window's sure option picks this station, and the map's result is then handed
        // back to the form.
        tapMarker(map, "一号服务站").findViewById(R.id.layout_aguser_map_infowindow_sure_tv).performClick();
        returnTo(form, map);
        assertEquals("一号服务站", text(form, R.id.act_ag_oneservice_svc_tv));
        Driver.click(form, R.id.act_ag_oneservice_repair_rb);
        ((EditText) form.findViewById(R.id.act_ag_oneservice_report_et)).setText("陈农户");
        ((EditText) form.findViewById(R.id.act_ag_oneservice_reportphone_et)).setText("13900000001");
        ((EditText) form.findViewById(R.id.act_ag_oneservice_content_et)).setText("发动机无法启动");
        addPhoto(form, R.id.act_ag_oneservice_prospect_ll);
        Driver.click(form, R.id.act_ag_oneservice_submit_txt);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(Driver.next() instanceof ServiceListActivity);
        assertTrue(ShadowToast.showedToast("提交服务单成功"));
        // The new order is taken as the last row of the orders table.
        Map<String, Object> order = server.table("orders").get(server.table("orders").size() - 1);
        assertEquals("201", order.get("saleid"));
        assertEquals("21", order.get("vclid"));
        assertEquals("1", order.get("svcc_type"));
        int photos = 0;
        // An order's images use its svccid as img_id; the single gallery photo must give exactly
        // one.
        for (Map<String, Object> im : server.table("images")) if (order.get("svccid").equals(StandInServer.str(im.get("img_id")))) photos++;
        assertEquals(1, photos);
    }

    /** Opens the order with this number from the order list and waits until its history has set the actions. */
    private static Activity openOrder(Activity list, String svccno) throws Exception {
        ListView lv = rows(list, R.id.act_ag_myservice_listview);
        // findIndexOfItemContainingText gives -1 when no row shows the number, so svccno must be
        // among the loaded rows.
        shadowOf(lv).performItemClick(shadowOf(lv).findIndexOfItemContainingText(svccno));
        Activity order = Driver.next();
        // The order screen is used only once its history list has items, since the actions depend
        // on that history.
        Driver.await(() -> ((RecyclerView) order.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount() > 0);
        return order;
    }

    /** Ticks an operation, adds the photos it needs, submits and confirms. */
    private static void operate(Activity order, int box, int photos) throws Exception {
        Driver.click(order, box);
        // There are only three photo slots, so photos above 3 would run past this array.
        int[] slots = {R.id.ll_photoone, R.id.ll_phototwo, R.id.ll_photothree};
        for (int i = 0; i < photos; i++) addPhoto(order, slots[i]);
        Driver.click(order, R.id.submit_txt);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // A successful submit finishes the order screen; callers read the order status only after
        // this wait.
        Driver.await(order::isFinishing);
    }

    private Map<String, Object> order(String svccid) {
        for (Map<String, Object> o : server.table("orders")) if (svccid.equals(o.get("svccid"))) return o;
        return null;
    }

    private String status(String svccid) {
        return (String) order(svccid).get("status");
    }

    @Test
    public void providerProcessesOrderToCompletionAndCustomerRates() throws Exception {
        // The property is set for the whole test and cleared in finally, so a failing assertion
        // cannot leave it set for later tests.
        System.setProperty("tyagco.address", "北京市海淀区四季青");
        try {
            Activity home = Driver.login("ag_service", "123456");
            Driver.click(home, R.id.act_aguser_service_my_service_tv);
            Activity list = Driver.next();
            Activity order = openOrder(list, "AG0001");
            assertEquals(View.VISIBLE, order.findViewById(R.id.distributor_img).getVisibility());
            Driver.click(order, R.id.distributor_img);
            // The distributor icon starts a dial intent whose data is the distributor's number as
            // a tel: URI.
            assertEquals("tel:010-90000001", shadowOf(order).getNextStartedActivity().getDataString());
            Driver.click(order, R.id.vcldes_txt);
            // With no map app installed, navigating to the machine only shows a toast.
            assertEquals("请先安装高德地图或百度地图", toast());
            Driver.click(order, R.id.dispatching_cb);
            Activity choose = Driver.next();
            // The worker is picked by name in the chooser, and the choice is handed back to the
            // order screen.
            shadowOf(rows(choose, R.id.trends_listview)).clickFirstItemContainingText("黄技师");
            returnTo(order, choose);
            assertTrue(text(order, R.id.personnel_txt).contains("黄技师"));
            Driver.click(order, R.id.submit_txt);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            Driver.await(order::isFinishing);
            // Each step uses a freshly opened order, because operate waits until the screen
            // finishes. Status goes 4, 10, 6 and 7 after dispatch, departure, start with three
            // photos, and completion with two.
            assertEquals("4", status("101"));
            operate(openOrder(list, "AG0001"), R.id.chufa_cb, 0);
            assertEquals("10", status("101"));
            operate(openOrder(list, "AG0001"), R.id.start_cb, 3);
            assertEquals("6", status("101"));
            operate(openOrder(list, "AG0001"), R.id.complete_cb, 2);
            assertEquals("7", status("101"));

            // Logging in as the customer in the same test lets the finished order be rated; a
            // rating of 4 is stored as star "4", with status 8.
            Activity customer = Driver.login("ag_customer", "123456");
            Driver.click(customer, R.id.act_aguser_customer_myservice_tv);
            Activity done = openOrder(Driver.next(), "AG0001");
            Driver.click(done, R.id.evaluate_cb);
            ((RatingBar) done.findViewById(R.id.satisfaction_rbar)).setRating(4);
            Driver.click(done, R.id.submit_txt);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            Driver.await(done::isFinishing);
            assertEquals("8", status("101"));
            assertEquals("4", order("101").get("star"));
        } finally {
            System.clearProperty("tyagco.address");
        }
    }

    private static int count(ListView lv) {
        // A null adapter counts as zero rows, so polling can start before the list's first load.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    @Test
    public void customerFiltersServiceOrders() throws Exception {
        Activity home = Driver.login("ag_customer", "123456");
        // The tile gets its click listener only after the home screen has loaded, so clicking it
        // earlier would start nothing.
        Driver.await(() -> home.findViewById(R.id.act_aguser_state_over_rl).hasOnClickListeners());
        Driver.click(home, R.id.act_aguser_state_over_rl);
        Activity started = Driver.next();
        // This tile opens the service list already filtered to one order, AG0002.
        ListView lv = rows(started, R.id.act_ag_myservice_listview);
        assertEquals("开始", text(started, R.id.act_ag_myservice_response_txt));
        assertEquals(1, count(lv));
        assertTrue(shadowOf(lv).findIndexOfItemContainingText("AG0002") >= 0);
        Driver.click(home, R.id.act_aguser_customer_myservice_tv);
        Activity all = Driver.next();
        rows(all, R.id.act_ag_myservice_listview);
        assertEquals("总数:3", text(all, R.id.act_ag_myservice_total_txt));
        Driver.click(all, R.id.act_ag_myservice_genre_txt);
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_listview);
        // Row 2 of the type popup reloads the list. The wait polls the inner list because the
        // count drops from 3 to 1 only after the reload is answered.
        shadowOf(types).performItemClick(2);
        Driver.await(() -> count(((PullToRefreshListView) all.findViewById(R.id.act_ag_myservice_listview)).getRefreshableView()) == 1);
        assertEquals("总数:1", text(all, R.id.act_ag_myservice_total_txt));
        assertEquals("保养", text(all, R.id.act_ag_myservice_genre_txt));
    }

    @Test
    public void nearbyServicePointNavigatesAndMachineOwnerIsCalled() throws Exception {
        Activity home = Driver.login("ag_customer", "123456");
        Driver.click(home, R.id.act_aguser_customer_nearly_tv);
        MapView map = tapMarker(Driver.next(), "一号服务站");
        assertEquals("北京市海淀区中关村大街8号", text(map, R.id.layout_aguser_map_infowindow_address_tv));
        map.findViewById(R.id.layout_aguser_map_infowindow_nav_tv).performClick();
        // With no map app installed, the navigate option only shows a toast.
        assertEquals("未检测到可用的地图", toast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering a package under that name with the shadow package manager is enough for the
        // next tap to start an intent aimed at it, with the destination latitude in its data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        map.findViewById(R.id.layout_aguser_map_infowindow_nav_tv).performClick();
        Intent nav = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertTrue(nav.getDataString().contains("dlat=39.93"));
        // The info window's report option leads to the machine list; choosing AG2002 opens the
        // report form with the tapped station already filled in.
        map.findViewById(R.id.layout_aguser_map_infowindow_oneservice_tv).performClick();
        Activity machinesForReport = Driver.next();
        shadowOf(rows(machinesForReport, R.id.act_aguser_machinelist_maintain_list)).findItemContainingText("AG2002")
                .findViewById(R.id.rl_maintain_adapter_state1).performClick();
        assertEquals("一号服务站", text(Driver.next(), R.id.act_ag_oneservice_svc_tv));

        Driver.click(home, R.id.act_aguser_customer_nearlymachine_tv);
        Activity machines = Driver.next();
        // Call permission is granted before the tap, so tapping the owner's name starts
        // ACTION_CALL with the owner's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tapMarker(machines, "AG2003").findViewById(R.id.layout_aguser_map_infowindow_customname_tv).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000013", call.getDataString());
    }

    @Test
    public void visitorIsSentToRegistrationButShopsAsGuest() throws Exception {
        Activity login = Driver.open(LoginActivity.class, null);
        Driver.click(login, R.id.login_ag_visitor_tv);
        Activity home = Driver.next();
        int[] features = {R.id.act_aguser_customer_myservice_tv, R.id.act_aguser_customer_nearly_tv, R.id.act_aguser_customer_nearlymachine_tv,
                R.id.act_aguser_customer_oneservice_tv, R.id.act_aguser_customer_regist_tv};
        // Each of these five tiles must lead a visitor to registration, and Driver.next takes each
        // started screen in turn.
        for (int f : features) {
            Driver.click(home, f);
            assertTrue(Driver.next() instanceof CustomeRegistActivity);
        }
        Driver.click(home, R.id.act_aguser_customer_shop_tv);
        Map other = (Map) shopRoute(Driver.next()).get("otherParams");
        // The guest shop carries isGuest "true" and the stored visitor token, which must not be
        // empty.
        assertEquals("true", other.get("isGuest"));
        assertEquals(TyagcoSharePreference.getInstance().getStringValue("visitor_token"), other.get("token"));
        assertTrue(StandInServer.str(other.get("token")).length() > 0);
    }

    @Test
    public void machineNeedsTypeNumberKindPowerHoursPositionAndOnEditPhotos() throws Exception {
        Activity home = Driver.login("ag_customer", "123456");
        Driver.click(home, R.id.act_aguser_customer_regist_tv);
        Activity edit = Driver.next();
        // Posting is retried after each field is filled in. The toast names the first field still
        // missing, in the order type, number, kind, power, then position.
        Driver.click(edit, R.id.act_aguser_edit_machine_post_btn);
        assertEquals(str(R.string.ag_type_warn), toast());
        Driver.click(edit, R.id.act_aguser_edit_machine_type_ll);
        Activity select = Driver.next();
        shadowOf((ListView) select.findViewById(R.id.act_base_select_list_lv)).performItemClick(0);
        returnTo(edit, select);
        Driver.click(edit, R.id.act_aguser_edit_machine_post_btn);
        assertEquals(str(R.string.ag_vclno_warn), toast());
        ((EditText) edit.findViewById(R.id.act_aguser_edit_machine_vclno_et)).setText("AG3002");
        Driver.click(edit, R.id.act_aguser_edit_machine_post_btn);
        assertEquals(str(R.string.ag_kind_warn), toast());
        ((RadioButton) ((RadioGroup) edit.findViewById(R.id.act_aguser_edit_machine_kind_rg)).getChildAt(0)).setChecked(true);
        Driver.click(edit, R.id.act_aguser_edit_machine_post_btn);
        assertEquals(str(R.string.ag_power_warn), toast());
        ((RadioButton) ((RadioGroup) edit.findViewById(R.id.act_aguser_edit_machine_power_rg)).getChildAt(0)).setChecked(true);
        ((EditText) edit.findViewById(R.id.act_aguser_edit_machine_worktime_et)).setText("10");
        Driver.click(edit, R.id.act_aguser_edit_machine_post_btn);
        assertEquals(str(R.string.ag_position_warn), toast());
        // None of the rejected posts stored the vehicle.
        assertEquals(null, vehicle("AG3002"));

        Driver.click(home, R.id.act_aguser_customer_oneservice_tv);
        Activity list = Driver.next();
        shadowOf(rows(list, R.id.act_aguser_machinelist_maintain_list)).findItemContainingText("AG2002")
                .findViewById(R.id.tv_maintain_adapter_machine).performClick();
        Activity change = Driver.next();
        Driver.await(() -> "AG2002".equals(text(change, R.id.act_aguser_edit_machine_vclno_et)));
        Driver.click(change, R.id.act_aguse_edit_machine_prospect_ll);
        // The popup's shanchu option clears the prospect photo of an existing machine, so the post
        // stops at the images warning.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shanchu).performClick();
        Driver.click(change, R.id.act_aguser_edit_machine_post_btn);
        assertEquals(str(R.string.ag_addimages_warn), toast());
    }

    @Test
    public void repairNeedsProviderElevenDigitPhoneAndFiveCharacters() throws Exception {
        // The count taken before the attempts shows that no rejected submit created an order.
        int orders = server.table("orders").size();
        Activity home = Driver.login("ag_customer", "123456");
        Driver.click(home, R.id.act_aguser_customer_oneservice_tv);
        Activity list = Driver.next();
        shadowOf(rows(list, R.id.act_aguser_machinelist_maintain_list)).findItemContainingText("AG2002")
                .findViewById(R.id.rl_maintain_adapter_state1).performClick();
        Activity form = Driver.next();
        Driver.await(() -> "AG2002".equals(text(form, R.id.act_ag_oneservice_vclno_tv)));
        Driver.click(form, R.id.act_ag_oneservice_submit_txt);
        assertEquals(str(R.string.ag_select_svc_warn), toast());
        Driver.click(form, R.id.act_ag_oneservice_svc_tv);
        Activity map = Driver.next();
        tapMarker(map, "二号服务站").findViewById(R.id.layout_aguser_map_infowindow_sure_tv).performClick();
        returnTo(form, map);
        ((EditText) form.findViewById(R.id.act_ag_oneservice_reportphone_et)).setText("1390000");
        ((EditText) form.findViewById(R.id.act_ag_oneservice_content_et)).setText("坏了");
        Driver.click(form, R.id.act_ag_oneservice_submit_txt);
        // A seven-digit phone number is rejected first. With eleven digits, the two-character
        // content then fails the length check.
        assertEquals(str(R.string.ag_report_phone_warry_warn), toast());
        ((EditText) form.findViewById(R.id.act_ag_oneservice_reportphone_et)).setText("13900000001");
        Driver.click(form, R.id.act_ag_oneservice_submit_txt);
        assertEquals(str(R.string.ag_report_content_length_warn), toast());
        assertEquals(orders, server.table("orders").size());
    }

    @Test
    public void orderOperationNeedsTypeWorkerResponseWhenLateAndPhotos() throws Exception {
        Activity home = Driver.login("ag_service", "123456");
        Driver.click(home, R.id.act_aguser_service_my_service_tv);
        Activity list = Driver.next();
        Activity order = openOrder(list, "AG0001");
        Driver.click(order, R.id.submit_txt);
        assertEquals("请选择操作类型", toast());
        Driver.click(order, R.id.dispatching_cb);
        Activity choose = Driver.next();
        // Finishing the chooser without a result answers the order screen with no worker, so
        // submit asks for one.
        choose.finish();
        returnTo(order, choose);
        Driver.click(order, R.id.submit_txt);
        assertEquals("请选择服务人员", toast());

        Activity started = openOrder(list, "AG0002");
        Driver.click(started, R.id.complete_cb);
        addPhoto(started, R.id.ll_photoone);
        Driver.click(started, R.id.submit_txt);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Completing AG0002 with one photo first hits the late-response requirement; once a
        // response is entered, the photo check asks for two.
        assertEquals("该服务单超过72h未点击完成，请填写响应内容", toast());
        ((EditText) started.findViewById(R.id.response_edt)).setText("等配件");
        Driver.click(started, R.id.submit_txt);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("需要添加2张图片!", toast());
        // Neither order's status changed, since every submit was rejected.
        assertEquals("1", status("101"));
        assertEquals("6", status("102"));
    }

    @Test
    public void postponedOrderReopensInReportFormAndIsResubmitted() throws Exception {
        int orders = server.table("orders").size();
        // Vehicle 21 is changed before login so the app loads it this way; the report form then
        // shows the work label asserted below.
        for (Map<String, Object> v : server.table("vehicles")) if ("21".equals(v.get("vcl_id"))) v.put("vclserialid", "7"); // a baler
        Activity home = Driver.login("ag_customer", "123456");
        Driver.click(home, R.id.act_aguser_customer_myservice_tv);
        Activity order = openOrder(Driver.next(), "AG0001");
        Driver.click(order, R.id.delay_cb);
        Driver.click(order, R.id.submit_txt);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Driver.await(order::isFinishing);
        // Postponing sets the order's status to 20.
        assertEquals("20", status("101"));
        Driver.click(home, R.id.act_aguser_customer_myservice_tv);
        ListView lv = rows(Driver.next(), R.id.act_ag_myservice_listview);
        shadowOf(lv).performItemClick(shadowOf(lv).findIndexOfItemContainingText("AG0001"));
        Activity form = Driver.next();
        // A postponed order opens in the report form rather than in the order details.
        assertTrue(form instanceof AgOneServiceActivity);
        assertEquals("AG2001", text(form, R.id.act_ag_oneservice_vclno_tv));
        assertEquals("打捆数:", text(form, R.id.act_ag_oneService_work));
        Driver.click(form, R.id.act_ag_oneservice_svc_tv);
        Activity map = Driver.next();
        tapMarker(map, "二号服务站").findViewById(R.id.layout_aguser_map_infowindow_sure_tv).performClick();
        returnTo(form, map);
        ((EditText) form.findViewById(R.id.act_ag_oneservice_content_et)).setText("拖拉机仍然启动困难");
        Driver.click(form, R.id.act_ag_oneservice_submit_txt);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Resubmitting updates order 101 in place: the table size is unchanged, status returns to
        // 1, and saleid becomes the one asserted after picking the second station.
        assertTrue(Driver.next() instanceof ServiceListActivity);
        assertEquals("1", status("101"));
        assertEquals(orders, server.table("orders").size());
        assertEquals("202", order("101").get("saleid"));
    }

    @Test
    public void orderListAddsNextPageBelowTheFirst() throws Exception {
        Map<String, Object> seed = order("101");
        // This adds 22 copies of order 101 with new ids: i=0 gives svccid 900 and AG0910, and i=21
        // gives 921 and AG0931. The final wait expects 25 rows, a first page of 20 plus a second
        // page of 5.
        for (int i = 0; i < 22; i++) {
            Map<String, Object> o = new LinkedHashMap<>(seed);
            o.put("svccid", String.valueOf(900 + i));
            o.put("svccno", "AG09" + (10 + i));
            server.table("orders").add(o);
        }
        Activity home = Driver.login("ag_customer", "123456");
        Driver.click(home, R.id.act_aguser_customer_myservice_tv);
        Activity all = Driver.next();
        ListView lv = rows(all, R.id.act_ag_myservice_listview);
        // Only the first page of 20 rows is shown before any pull-up.
        assertEquals(20, count(lv));
        // a failed load of the next page is asked for again on the next pull
        StandInServer.Fn serviceList = server.funs.get("getServiceList");
        // The handler is replaced so the next-page request fails with 500; the original is kept
        // and restored afterwards.
        server.funs.put("getServiceList", r -> {
            throw new StandInServer.Fail(500, "busy");
        });
        pullUpAtEnd(all);
        // The test waits for the failed request to finish before restoring, so that request cannot
        // reach the restored handler.
        Driver.awaitRequestsDone();
        server.funs.put("getServiceList", serviceList);
        pullUpAtEnd(all);
        View list = all.findViewById(R.id.act_ag_myservice_listview);
        // The retry must load the second page and bring the count from 20 to 25.
        Driver.await(() -> count(((PullToRefreshListView) list).getRefreshableView()) == 25);
    }

    private static void pullUpAtEnd(Activity all) {
        ListView lv = ((PullToRefreshListView) all.findViewById(R.id.act_ag_myservice_listview)).getRefreshableView();
        lv.setSelection(lv.getCount() - 1); // the user scrolls to the end of the last row
        shadowOf(Looper.getMainLooper()).idle();
        // This scrolls until the last row's bottom meets the list's bottom edge; a bottom of 1030
        // in a 1000-high list scrolls by 30. isReadyForPullUp's bottom test then holds when the
        // list has no bottom padding.
        lv.scrollListBy(lv.getChildAt(lv.getChildCount() - 1).getBottom() - lv.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        View list = all.findViewById(R.id.act_ag_myservice_listview);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        // The touches go to the wrapper view, not the inner list. Touch-down is 10 pixels above
        // its bottom, then the finger moves up 150 and 300 pixels over 150 ms: an upward drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 300, 0));
    }
}
