/*
 * Robolectric tests for the owner service, the dealer desk and warranty claims, run against a
 * server whose in-memory tables each test seeds and then inspects. Each test logs in through
 * Driver, taps views by id, waits with Driver.await for data that loads asynchronously, and checks
 * both the screen that opens next and the rows the server recorded. The private helpers handle
 * three recurring steps: reaching the inner list of a pull-to-refresh view, finding a row by its
 * text, and clicking inside a row or a dialog and then draining the main looper. setUp starts the
 * server before every test and stop tears it down afterwards, so table edits made in a test body
 * land after startServer and before the screens that read them.
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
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
import zalnemex.net.tyagco.distributor.ui.ActClaimApplication;
import zalnemex.net.tyagco.distributor.ui.ActClaimDemageMain;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.oneservice.ui.DynamicActivity;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.user.ui.ActListMaintain;
import zalnemex.net.tyagco.user.ui.ActListMaintainRule;
import zalnemex.net.tyagco.user.ui.ActUserOneservice;
import zalnemex.net.tyagco.user.ui.ActUserSearch;
import zalnemex.net.tyagco.user.ui.UserDynamicActivity;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/** Owner service, the dealer business desk and warranty claims. */
@RunWith(RobolectricTestRunner.class)
public class ClaimTest {
    /**
     * Owns the server lifecycle through startServer and stop; the static Driver helpers (login,
     * click, next, await) are called directly by the tests.
     */
    private final Driver d = new Driver();
    /**
     * Kept so test bodies can read and edit tables such as "vehicles", "orders" and "images" while
     * the app is running.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Assigned before any test body runs, so every server.table call in a test sees the
        // started server.
        server = d.startServer();
    }

    @After
    public void stop() {
        // Runs after each test, including failed ones, so the next test's startServer does not
        // meet a running server.
        d.stop();
    }

    /**
     * The id must name a PullToRefreshListView, whose rows live in an inner ListView; any other
     * view type fails here with a ClassCastException.
     */
    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /**
     * A missing id gives a NullPointerException, which fails the test as surely as an assertion
     * would.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly without key events, so only listeners that react to setText see the
     * change.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps the view with this id inside row i of a list. */
    private static void tapIn(ListView l, int i, int id) {
        // Inflates a new row through the adapter with no convertView, so the click reaches the
        // listener the adapter attaches to that fresh view rather than anything on screen; i must
        // lie in [0, getCount()).
        l.getAdapter().getView(i, null, l).findViewById(id).performClick();
        // Idling the main looper runs work the click posted, such as starting an activity or
        // showing a dialog, before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The index of the row whose view shows this text. */
    private static int rowShowing(ListView l, int id, String text) {
        // Linear scan that builds a new row view on each step; when several rows show the same
        // text, the lowest index wins.
        for (int i = 0; i < l.getCount(); i++)
            if (text.equals(((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText().toString())) return i;
        // Thrown as an AssertionError so a missing row reads as a failed assertion; the polling
        // lambda in the claim test catches exactly this type.
        throw new AssertionError("no row " + text);
    }

    private static void confirm() {
        // Acts on the most recently shown dialog, which must contain R.id.confirm; an older dialog
        // still open is ignored.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a home tile that must lead to ActListMaintain. Every account in these tests uses the
     * password "123456".
     */
    private static Activity maintainList(String user, int tile) throws Exception {
        Activity home = Driver.login(user, "123456");
        Driver.click(home, tile);
        Activity a = Driver.next();
        assertTrue(a instanceof ActListMaintain);
        // The list fills asynchronously, so the helper returns only after at least one vehicle row
        // has arrived.
        Driver.await(() -> list(a, R.id.lv_maintain_list).getCount() > 0);
        return a;
    }

    @Test
    public void myDevicesOpensTheDashboardOfTheOnlyVehicleOrTheDeviceTab() throws Exception {
        // The equipment tile's target depends on the owner's vehicle rows at the moment of the
        // tap: first AgcoMainActivity, then FixboardActivity once vehicle 12's clntid has been
        // changed.
        Activity home = Driver.login("ty_owner", "123456");
        Driver.click(home, R.id.tv_main_user_equipment);
        assertTrue(Driver.next() instanceof AgcoMainActivity);
        // Edits the in-memory row in place, so the next tap's request sees it without a server
        // restart.
        for (Map<String, Object> v : server.table("vehicles")) if ("12".equals(v.get("vcl_id"))) v.put("clntid", "C1003");
        // Taps the same home activity a second time; it stays usable after the first tile opened
        // another screen.
        Driver.click(home, R.id.tv_main_user_equipment);
        Activity board = Driver.next();
        assertTrue(board instanceof FixboardActivity);
        // FixboardActivity receives the vehicle to show as the "vcl_id" extra; after the edit that
        // is vehicle 11.
        assertEquals("11", board.getIntent().getStringExtra("vcl_id"));
    }

    @Test
    public void ownerAppliesForMaintenanceFromARuleAndSeesItInHisList() throws Exception {
        for (int h = 2000; h < 4000; h += 100) // 20 more levels: 23 rules, more than one page of 20
            server.table("mainten").add(StandInServer.mapOf("vcl_id", "11", "hours", String.valueOf(h), "matnname", "检查", "matnstate", "0"));
        // The added rows belong to vehicle 11 with matnstate "0", so they join that vehicle's rule
        // list before the screens load.
        Activity a = maintainList("ty_owner", R.id.tv_main_user_maintain);
        ListView l = list(a, R.id.lv_maintain_list);
        // The row index is kept because the same vehicle row is tapped again after the form
        // closes; that reuse assumes the list keeps its order across onResume.
        int row = rowShowing(l, R.id.tv_maintain_adapter_machine, "TY1001");
        tapIn(l, row, R.id.rl_maintain_adapter_state1);
        Activity rules = Driver.next();
        assertTrue(rules instanceof ActListMaintainRule);
        ListView r = list(rules, R.id.lv_maintain_rule_list);
        // Waits for the first page before requesting the next, so the pull-up pages forward
        // instead of racing the initial load.
        Driver.await(() -> r.getCount() > 0);
        ((ActListMaintainRule) rules).onPullUpToRefresh(null); // the user pulls up for the next page
        // Without this wait the count could still be the first page's 20; with it the second page
        // has been appended, giving 20 + 3 = 23.
        Driver.awaitRequestsDone();
        assertEquals(23, r.getAdapter().getCount());
        int level = rowShowing(r, R.id.tv_maintain_rule_type, "1200小时保养");
        // Each rule row holds a nested list of its items; this level is expected to carry two of
        // them.
        ListView items = r.getAdapter().getView(level, null, r).findViewById(R.id.mlv_maintain_rule);
        assertEquals(2, items.getAdapter().getCount());
        // Confirming a level opens the service form with the vehicle and the level text filled in.
        tapIn(r, level, R.id.tv_maintain_rule_confirm);
        Activity f = Driver.next();
        assertTrue(f instanceof ActUserOneservice);
        // The vehicle number arrives asynchronously, so the form is read only after it shows
        // TY1001.
        Driver.await(() -> text(f, R.id.vcl_no_txt).equals("TY1001"));
        assertEquals("1200小时保养", text(f, R.id.content_edt));
        type(f, R.id.reportphone_edt, "13800000001");
        Driver.click(f, R.id.submit_txt);
        // Submitting asks for confirmation first; confirm() presses the dialog's button.
        confirm();
        Activity mine = Driver.next();
        assertTrue(mine instanceof DynamicActivity);
        // The last row of "orders" is taken to be the one just submitted, which holds only if
        // submissions append.
        Map<String, Object> o = server.table("orders").get(server.table("orders").size() - 1);
        // A rule-based maintenance request is stored with svcc_type "2"; the manual fault report
        // test expects "1".
        assertEquals("2", o.get("svcc_type"));
        assertEquals("11", o.get("vclid"));
        // back on the list the vehicle is under maintenance; its state opens the vehicle's orders
        ((ActListMaintain) a).onResume(); // the list shows again once the form has closed
        // Once the vehicle is under maintenance its row shows the state2 view instead of state1,
        // so the wait polls that view's visibility.
        Driver.await(() -> l.getAdapter().getView(row, null, l).findViewById(R.id.rl_maintain_adapter_state2).getVisibility() == android.view.View.VISIBLE);
        tapIn(l, row, R.id.rl_maintain_adapter_state2);
        // Tapping state2 shows a dialog that must be confirmed before the order list opens.
        confirm();
        Activity orders = Driver.next();
        assertTrue(orders instanceof UserDynamicActivity);
        ListView ol = list(orders, R.id.service_listview);
        Driver.await(() -> ol.getCount() > 0);
        // rowShowing throws when the new order's number is absent, so this call is the assertion
        // itself.
        rowShowing(ol, R.id.number_txt, (String) o.get("svccno"));
    }

    private static String text(android.view.View v, int id) {
        // Passing id 0 reads the given view itself as the TextView, which lets the dialog text
        // view be read directly.
        return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
    }

    @Test
    public void searchNarrowsTheListAndAsksForKindBeforeSeries() throws Exception {
        Activity a = maintainList("ty_owner", R.id.tv_main_user_repair);
        Driver.click(a, R.id.im_maintain_search);
        Activity s = Driver.next();
        assertTrue(s instanceof ActUserSearch);
        // Choosing a series before a kind is refused with a toast, and the search screen stays
        // open.
        Driver.click(s, R.id.ll_user_search_series);
        assertEquals("请选择种类", ShadowToast.getTextOfLatestToast());
        type(s, R.id.et_user_search_no, "TY1002");
        Driver.click(s, R.id.tv_user_submit);
        // Robolectric does not deliver results on its own: this takes the list's recorded
        // for-result intent and hands it the search screen's result code and data.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        ListView l = list(a, R.id.lv_maintain_list);
        // Filtering by number TY1002 must leave exactly one vehicle row.
        Driver.await(() -> l.getCount() == 1);
        assertEquals("TY1002", text(l.getAdapter().getView(0, null, l), R.id.tv_maintain_adapter_machine));
    }

    @Test
    public void manualFaultReportIsFilledAndSubmitted() throws Exception {
        // Blanks vehicle 11's stored location text before login, so the form below starts with an
        // empty location and the location toast can be reached.
        for (Map<String, Object> v : server.table("vehicles")) if ("11".equals(v.get("vcl_id"))) v.put("vcl_des", "");
        Activity home = Driver.login("ty_owner", "123456");
        Driver.click(home, R.id.tv_main_user_equipment);
        Activity main = Driver.next();
        // The remind tab holds the fault list of the owner's vehicles.
        Driver.click(main, R.id.remind);
        ListView faults = list(main, R.id.fault_listview);
        Driver.await(() -> faults.getCount() > 0);
        // Taps the alert view inside the TY1001 row, which opens that fault's detail.
        tapIn(faults, rowShowing(faults, R.id.fault_txtVclno, "TY1001"), R.id.fault_txtAlert);
        Activity detail = Driver.next();
        Driver.click(detail, R.id.faultdetail_manual_guaranteed);
        Activity f = Driver.next();
        assertTrue(f instanceof ActUserOneservice);
        Driver.await(() -> text(f, R.id.vcl_no_txt).equals("TY1001"));
        // A form opened from a fault detail starts with the repair checkbox already ticked.
        assertTrue(((CheckBox) f.findViewById(R.id.repair_cb)).isChecked());
        // Each submit reports only the first failing field, in the order work hours, location,
        // then content, so the fields are filled one step at a time in that order.
        type(f, R.id.worktime_txt, "");
        Driver.click(f, R.id.submit_txt);
        assertEquals("工作小时数不能为空", ShadowToast.getTextOfLatestToast());
        type(f, R.id.worktime_txt, "1250.5");
        Driver.click(f, R.id.submit_txt);
        assertEquals("请设置位置信息", ShadowToast.getTextOfLatestToast());
        // the address picker answers with the chosen place
        Driver.click(f, R.id.vcldes_img);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // taken, so the next screen awaited is not it
        // The form reads result code 1006 with an "intentData" JSON of lon, lat and mapAddr, and
        // shows mapAddr as the address.
        shadowOf(f).receiveResult(pick, 1006, new Intent().putExtra("intentData", "{\"lon\":116.40,\"lat\":39.91,\"mapAddr\":\"北京市东城区东四十条\"}"));
        assertEquals("北京市东城区东四十条", text(f, R.id.vcldes_txt));
        type(f, R.id.reportphone_edt, "13800000001");
        Driver.click(f, R.id.submit_txt);
        assertEquals("服务内容不能为空", ShadowToast.getTextOfLatestToast());
        type(f, R.id.content_edt, "发动机冷却液温度过高，已停机");
        Driver.click(f, R.id.submit_txt);
        confirm();
        // Checks the exact class rather than instanceof, so a subclass of DynamicActivity would
        // fail here.
        assertEquals(DynamicActivity.class, Driver.next().getClass());
        Map<String, Object> o = server.table("orders").get(server.table("orders").size() - 1);
        assertEquals("1", o.get("svcc_type"));
        // The work hours are stored as the typed string, "1250.5", without reformatting.
        assertEquals("1250.5", o.get("vclworktime"));
        assertEquals("北京市东城区东四十条", o.get("vcldes"));
    }

    @Test
    public void dealerDeskListsVehiclesAndRecordsPerType() throws Exception {
        // Gives vehicle 13 a seven-digit mobile; later in this test one owner's number is expected
        // to be refused with a format toast.
        for (Map<String, Object> v : server.table("vehicles")) if ("13".equals(v.get("vcl_id"))) v.put("clntmobile", "1380013");
        Activity home = Driver.login("ty_dealer", "123456");
        // tiles, titles and next are parallel arrays indexed by t, so they must keep the same
        // length and order.
        int[] tiles = {R.id.tv_main_distributor_factory, R.id.tv_main_distributor_maintain, R.id.tv_main_distributor_repair,
                R.id.tv_main_distributor_payFor, R.id.tv_main_distributor_deliveryMachine};
        String[] titles = {"工厂改装", "保养申请", "维修申请", "索赔申请", "交机申请"};
        // Only the maintenance tile opens the rule list and only the claim tile opens
        // ActClaimApplication; the other three tiles open the service form.
        Class[] next = {ActUserOneservice.class, ActListMaintainRule.class, ActUserOneservice.class, ActClaimApplication.class, ActUserOneservice.class};
        for (int t = 0; t < tiles.length; t++) {
            Driver.click(home, tiles[t]);
            Activity desk = Driver.next();
            assertEquals(titles[t], text(desk, R.id.title));
            ListView l = list(desk, R.id.lv_maintain_list);
            Driver.await(() -> l.getCount() > 0);
            tapIn(l, rowShowing(l, R.id.tv_maintain_adapter_machine, "TY1001"), R.id.rl_maintain_adapter_state1);
            Activity opened = Driver.next();
            assertEquals(next[t], opened.getClass());
            // The opened screen is closed so that the next tap works on the desk again.
            opened.finish();
            // t == 2 is the repair tile, the third in each array, where the phone and record
            // checks run once.
            if (t == 2) {
                // the owner's phone is shown masked before calling; a malformed one is refused
                tapIn(l, rowShowing(l, R.id.tv_maintain_adapter_machine, "TY1001"), R.id.tv_maintain_adapter_owner);
                // The owner's number is masked as its first three digits, four stars and its last
                // four: 13800000001 becomes 138****0001.
                assertEquals("138****0001", text(ShadowDialog.getLatestDialog().findViewById(R.id.text_content), 0));
                confirm();
                // After confirming, the app starts a dial intent carrying the full, unmasked
                // number.
                Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals("tel:13800000001", call.getDataString());
                tapIn(l, rowShowing(l, R.id.tv_maintain_adapter_machine, "TY1003"), R.id.tv_maintain_adapter_owner);
                assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
                // the record tab lists the dealer's repair orders
                Driver.click(desk, R.id.rb_distributor_record);
                ListView rec = list(desk, R.id.service_listview);
                Driver.await(() -> rec.getCount() > 0);
                // Record rows are maps, and every row on the repair desk's record tab must have
                // svcc_type "1".
                for (int i = 0; i < rec.getCount(); i++) assertEquals("1", ((Map) rec.getItemAtPosition(i)).get("svcc_type"));
            }
            // Each desk is finished before the next tile tap; the same home activity is reused for
            // all five tiles.
            desk.finish();
        }
    }

    /** Taps a picker row, then the entry with this text in the list it pops up. */
    private static void choose(Activity a, int row, String entry) {
        // The row opens a PopupWindow whose list is R.id.company_listview, with each entry's text
        // in R.id.baoxiu_daili.
        Driver.click(a, row);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView l = p.getContentView().findViewById(R.id.company_listview);
        int i = rowShowing(l, R.id.baoxiu_daili, entry);
        // Performs the item click with a freshly built row view, passing the index as both
        // position and id.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> order(StandInServer s, String svccno) {
        // Linear lookup by service number that returns null when no order matches, and callers
        // dereference the result directly.
        for (Map<String, Object> o : s.table("orders")) if (svccno.equals(o.get("svccno"))) return o;
        return null;
    }

    @Test
    public void dealerFilesAClaimAcrossTheSevenPagesAndViewsItReadOnly() throws Exception {
        // the owner rates the completed repair; it can now be claimed for
        Activity home = Driver.login("ty_owner", "123456");
        // The evaluate tile gets its click listener only after the home data loads, so the test
        // waits before tapping it.
        Driver.await(() -> home.findViewById(R.id.rl_main_state_evaluate).hasOnClickListeners());
        Driver.click(home, R.id.rl_main_state_evaluate);
        Activity done = Driver.next();
        ListView dl = list(done, R.id.service_listview);
        Driver.await(() -> dl.getCount() > 0);
        int fw4 = rowShowing(dl, R.id.number_txt, "FW0004");
        // The order list reacts to item clicks rather than to a view inside the row, so this uses
        // performItemClick.
        dl.performItemClick(dl.getAdapter().getView(fw4, null, dl), fw4, fw4);
        Activity rate = Driver.next();
        // The rating screen's recycler fills asynchronously, and the submit is made only after it
        // has items.
        Driver.await(() -> ((RecyclerView) rate.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount() > 0);
        Driver.click(rate, R.id.evaluate_cb);
        Driver.click(rate, R.id.submit_txt);
        confirm();
        // Rating is saved asynchronously; the test polls the server row until FW0004's status
        // becomes "8".
        Driver.await(() -> "8".equals(order(server, "FW0004").get("status")));
        // the dealer's claim desk: the vehicle's claimable repair orders
        Activity dealer = Driver.login("ty_dealer", "123456");
        Driver.click(dealer, R.id.tv_main_distributor_payFor);
        Activity desk = Driver.next();
        ListView vl = list(desk, R.id.lv_maintain_list);
        Driver.await(() -> vl.getCount() > 0);
        tapIn(vl, rowShowing(vl, R.id.tv_maintain_adapter_machine, "TY1002"), R.id.rl_maintain_adapter_state1);
        Activity app = Driver.next();
        assertTrue(app instanceof ActClaimApplication);
        ListView ol = list(app, R.id.service_listview);
        Driver.await(() -> ol.getCount() > 0);
        int row = rowShowing(ol, R.id.number_txt, "FW0004");
        // Before a claim exists, the order's label reads "申请索赔"; after submission the same label
        // reads "索赔已提交".
        assertEquals("申请索赔", text(ol.getAdapter().getView(row, null, ol), R.id.pay_kind_text));
        tapIn(ol, row, R.id.pay_kind_text);
        Activity c = Driver.next();
        assertTrue(c instanceof ActClaimDemageMain);
        ViewPager pages = c.findViewById(R.id.vp_claim_demage);
        // Both the pager adapter and the base-info field must exist before the first page can be
        // read.
        Driver.await(() -> pages.getAdapter() != null && c.findViewById(R.id.tv_base_info_work) != null);
        assertEquals("FW0004", text(c, R.id.tv_base_info_no));
        // page 1: base information
        type(c, R.id.tv_base_info_work, "");
        // right_layout advances the claim form and asks for confirmation each time.
        Driver.click(c, R.id.right_layout);
        confirm();
        assertTrue(ShadowToast.showedToast("请填写机器工作量"));
        // A failed check on page 0 leaves the pager on page 0.
        assertEquals(0, pages.getCurrentItem());
        type(c, R.id.tv_base_info_work, "1260");
        Driver.click(c, R.id.right_layout);
        confirm();
        // page 2: fault code
        assertEquals("请填写最初引起故障的零件号", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pages.getCurrentItem());
        type(c, R.id.et_fault_code_name, "P-3301");
        Driver.click(c, R.id.right_layout);
        confirm();
        assertEquals("请选择故障等级", ShadowToast.getTextOfLatestToast());
        // The seven pickers are filled in form order: grade, large kind, small kind, fault code,
        // symptom, reason and repair.
        choose(c, R.id.ll_fault_code_grade, "严重");
        choose(c, R.id.ll_fault_code_large_kind, "发动机-01");
        choose(c, R.id.ll_fault_code_small_kind, "喷油泵-101");
        choose(c, R.id.ll_fault_code_fault_code, "F001 漏油");
        choose(c, R.id.ll_fault_code_symptom, "动力不足");
        choose(c, R.id.ll_fault_code_reason, "零件磨损");
        choose(c, R.id.ll_fault_code_repair, "更换");
        // page 3: labour hours
        pages.setCurrentItem(2);
        Driver.click(c, R.id.ll_hour_code_add);
        // Adding an hour row without an hour type is refused; the read-only view later shows
        // exactly one hour row.
        assertEquals("请选择工时类型", ShadowToast.getTextOfLatestToast());
        choose(c, R.id.ll_hour_code_hour_kind, "维修工时");
        choose(c, R.id.ll_hour_code_reason, "更换零件");
        type(c, R.id.ed_hour_code_hour_num, "2.5");
        Driver.click(c, R.id.ll_hour_code_add);
        // page 4 and 5: fitted parts, which the removed-parts page lists too
        pages.setCurrentItem(3);
        type(c, R.id.et_instal_part_no, "P-3301");
        type(c, R.id.et_instal_part_num, "1");
        choose(c, R.id.ll_instal_part_kind, "索赔件");
        choose(c, R.id.ll_instal_part_mark, "原厂件");
        Driver.click(c, R.id.ll_instal_part_add);
        pages.setCurrentItem(4);
        // Idling lets the removed-parts page refresh its adapter, which holds the one part just
        // fitted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) c.findViewById(R.id.lv_cd_delete_part_list)).getAdapter().getCount());
        // page 6: other costs
        pages.setCurrentItem(5);
        choose(c, R.id.ll_other_cost_kind, "差旅费");
        Driver.click(c, R.id.ll_other_cost_add);
        // An other-cost row needs an amount; the second add succeeds with 120.
        assertEquals("请输入支出金额", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_other_cost_money, "120");
        Driver.click(c, R.id.ll_other_cost_add);
        // page 7: a photo from the camera
        pages.setCurrentItem(6);
        GridView grid = c.findViewById(R.id.mgv_claim_demage_enclosure);
        // Cell 0 of the enclosure grid opens a popup with a camera option, R.id.paizhao.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.paizhao).performClick();
        Intent camera = shadowOf(c).getNextStartedActivityForResult().intent;
        File f = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");
        // Writes an 8×8 PNG to the path the camera result is read from, because a null result
        // intent carries no image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        shadowOf(c).receiveResult(camera, Activity.RESULT_OK, null);
        Driver.click(c, R.id.right_layout);
        confirm();
        // A successful submit finishes the claim activity, so the test waits for isFinishing
        // before checking the toast and the rows.
        Driver.await(c::isFinishing);
        assertTrue(ShadowToast.showedToast("提交索赔申请成功"));
        // The submitted claim sets claimtypeid "1" on the FW0004 order row.
        assertEquals("1", order(server, "FW0004").get("claimtypeid"));
        // img_id is compared through String.valueOf so that a number and a string both match "4".
        assertTrue(server.table("images").stream().anyMatch(i -> "21".equals(i.get("imgtype")) && "4".equals(String.valueOf(i.get("img_id")))));
        // read-only: the finished orders of the dealer's list show the submitted claim
        Activity dealer2 = Driver.login("ty_dealer", "123456");
        Driver.await(() -> dealer2.findViewById(R.id.rl_main_state_work).hasOnClickListeners());
        Driver.click(dealer2, R.id.rl_main_state_work);
        Activity list = Driver.next();
        Driver.click(list, R.id.status_txt);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView states = p.getContentView().findViewById(R.id.type_listview);
        // Picks "已完成" in the status popup, which filters the dealer's list to finished orders.
        int fin = rowShowing(states, R.id.baoxiu_daili, "已完成");
        states.performItemClick(states.getAdapter().getView(fin, null, states), fin, fin);
        ListView fl = list(list, R.id.service_listview);
        // Waits for rows and for the status label to change, so the list read next is the filtered
        // one.
        Driver.await(() -> fl.getCount() > 0 && text(list, R.id.status_txt).equals("已完成"));
        // Polls until FW0004 appears by catching rowShowing's AssertionError and returning false.
        Driver.await(() -> { try { rowShowing(fl, R.id.number_txt, "FW0004"); return true; } catch (AssertionError e) { return false; } });
        int r4 = rowShowing(fl, R.id.number_txt, "FW0004");
        assertEquals("索赔已提交", text(fl.getAdapter().getView(r4, null, fl), R.id.pay_kind_text));
        tapIn(fl, r4, R.id.pay_kind_text);
        Activity v = Driver.next();
        Driver.await(() -> v.findViewById(R.id.et_fault_code_name) != null);
        assertEquals("整机索赔", text(v, R.id.title));
        assertEquals("P-3301", text(v, R.id.et_fault_code_name));
        assertEquals("严重", text(v, R.id.et_fault_code_grade));
        // The typed "1260" comes back as "1260.0", the string form of a double.
        assertEquals("1260.0", text(v, R.id.tv_base_info_work));
        assertEquals(1, ((ListView) v.findViewById(R.id.lv_cd_hour_code_list)).getAdapter().getCount());
        // One hour row and one other-cost row were added, and each appears once in the read-only
        // view.
        assertEquals(1, ((ListView) v.findViewById(R.id.lvs_other_cost_content)).getAdapter().getCount());
    }
}
