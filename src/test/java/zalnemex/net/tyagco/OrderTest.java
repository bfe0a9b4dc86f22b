/*
 * Drives the order screens end to end under Robolectric, checking each user step against the
 * tables of the server that setUp starts for every test. Each test logs in through Driver as a
 * named account, taps a home tile to reach an order list, opens an order, performs an operation
 * and then reads the server's orders, procs or images rows. Small static helpers carry out the UI
 * gestures: finding and tapping list rows, picking filter popup entries, setting dates, confirming
 * submit dialogs and answering photo requests. Server state persists within a test, so later steps
 * depend on the statuses that earlier steps left. stop tears down Driver and clears the system
 * properties some tests set.
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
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

import standin.server.StandInServer;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.oneservice.ui.ChooseActivity;
import zalnemex.net.tyagco.oneservice.ui.DynamicActivity;
import zalnemex.net.tyagco.oneservice.ui.LatestStatusActivity;
import zalnemex.net.tyagco.oneservice.ui.OnedynamicActivity;
import zalnemex.net.tyagco.oneservice.ui.OneserviceActivity;
import zalnemex.net.tyagco.oneservice.ui.RankingsActivity;
import zalnemex.net.tyagco.oneservice.ui.ServiceListActivity;
import zalnemex.net.tyagco.user.ui.ActUserOneservice;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private final Driver d = new Driver();
    /**
     * Handle to the server's tables; row() and the assertions read it to see what each submit
     * stored.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = d.startServer();
    }

    @After
    public void stop() {
        d.stop();
        // Cleared after every test because system properties outlive the test instance and would
        // otherwise carry into later tests in the same JVM.
        System.clearProperty("tyagco.address");
        System.clearProperty("tyagco.lat");
    }

    private static ListView list(Activity a, int id) {
        // Order lists are PullToRefreshListView wrappers; rows, adapter and clicks belong to the
        // inner list that getRefreshableView returns.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps row i of a list as the user would. */
    private static void tapRow(ListView l, int i) {
        // Builds the row view from the adapter so the item-click listener receives a real view;
        // both position and id are i.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
    }

    /** The index of the row whose view shows this text. */
    private static int rowShowing(ListView l, int id, String text) {
        // Builds each row fresh and compares the text of the view with this id; with no match it
        // throws AssertionError, so callers also use it as an assertion that the row exists.
        for (int i = 0; i < l.getCount(); i++)
            if (text.equals(((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText().toString())) return i;
        throw new AssertionError("no row " + text);
    }

    /** Picks the entry with this text in the filter popup just shown. */
    private static void pick(String name) {
        // Takes the latest popup the application showed, so it must follow the click that opened
        // the filter; entries are maps matched on their "name" key.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView l = p.getContentView().findViewById(R.id.type_listview);
        for (int i = 0; i < l.getCount(); i++)
            if (name.equals(((Map) l.getItemAtPosition(i)).get("name"))) {
                tapRow(l, i);
                return;
            }
        throw new AssertionError("no " + name);
    }

    /** Opens a date picker by tapping the view and sets a date days from today. */
    private static void pickDate(Activity a, int id, int days) {
        // The click must open a DatePickerDialog, or the cast fails. The date is today plus days,
        // and Calendar.add rolls month and year, so days -3 on the 2nd lands near the end of the
        // previous month. Pressing the positive button fires the date listener, and idle runs the
        // posted main-looper work so toasts and labels update before the caller checks them.
        Driver.click(a, id);
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        dlg.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity home(String user) throws Exception {
        // Every account in these tests logs in with the same password.
        return Driver.login(user, "123456");
    }

    private static Activity orders(Activity home, int tile) throws Exception {
        // Waits until the tile has a click listener, because a click on a tile without one starts
        // nothing and Driver.next() would not return the list screen.
        Driver.await(() -> home.findViewById(tile).hasOnClickListeners());
        Driver.click(home, tile);
        Activity a = Driver.next();
        assertTrue(a instanceof DynamicActivity);
        // Returns only once the list shows rows, so callers can read items straight away.
        Driver.await(() -> list(a, R.id.service_listview).getCount() > 0);
        return a;
    }

    /** Logs in, taps a status tile and opens the order with this number from the list. */
    private static Activity order(String user, int tile, String svccno) throws Exception {
        // Matches rows on the item's svccno field rather than on displayed text. After opening an
        // order, it waits until the history list has entries, which shows the order's details
        // arrived.
        Activity list = orders(home(user), tile);
        ListView l = list(list, R.id.service_listview);
        for (int i = 0; i < l.getCount(); i++)
            if (svccno.equals(((Map) l.getItemAtPosition(i)).get("svccno"))) {
                tapRow(l, i);
                Activity a = Driver.next();
                Driver.await(() -> history(a) > 0);
                return a;
            }
        throw new AssertionError(svccno + " not listed");
    }

    private static int history(Activity a) {
        // Counts entries in the order's history list; the first test expects one more after each
        // operation it performs.
        return ((RecyclerView) a.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount();
    }

    /** Taps the submit button and confirms the dialog. */
    private static void submit(Activity a) {
        Driver.click(a, R.id.submit_txt);
        // The confirm button exists only in the dialog that the submit click shows. The idle
        // afterwards lets work posted to the main looper run before callers check isFinishing or
        // toasts.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a photo slot, chooses the camera (or the gallery) and answers with a small image file. */
    private static void photo(Activity a, int slot, boolean camera) throws Exception {
        // The popup offers camera or gallery, and the chosen entry starts an activity for result,
        // which this helper answers with an 8x8 PNG. A camera answer carries no data intent, so
        // the image is written beforehand to warnimage.jpg in external storage. A gallery answer
        // passes a file URI of a temp file in the cache directory.
        Driver.click(a, slot);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.getContentView().findViewById(camera ? R.id.paizhao : R.id.xiangce).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = camera ? new File(Environment.getExternalStorageDirectory(), "warnimage.jpg")
                : File.createTempFile("pick", ".png", a.getCacheDir());
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(f)));
    }

    private static Map<String, Object> row(StandInServer s, String svccno) {
        // Linear scan of the orders table by order number; it returns null when absent, so a
        // chained get throws NullPointerException rather than failing an assertion.
        for (Map<String, Object> o : s.table("orders")) if (svccno.equals(o.get("svccno"))) return o;
        return null;
    }

    @Test
    public void orderIsDispatchedDepartedStartedCompletedAndEvaluated() throws Exception {
        // the dealer supervisor dispatches the reported order to a worker of his dealer
        Activity a = order("ty_dealer", R.id.rl_main_state_work, "FW0001");
        // History size before any step. Dispatch, depart, start and complete each add one, so the
        // order screens later expect steps + 1 and steps + 4.
        int steps = history(a);
        Driver.click(a, R.id.dispatching_cb);
        Activity choose = Driver.next();
        assertTrue(choose instanceof ChooseActivity);
        ListView staff = choose.findViewById(R.id.trends_listview);
        Driver.await(() -> staff.getCount() > 0);
        tapRow(staff, rowShowing(staff, R.id.name_txt, "赵师傅"));
        // ChooseActivity only sets its result; here its result code and intent are delivered back
        // to the order screen by hand, against the intent it started for result.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        submit(a);
        Driver.await(a::isFinishing);
        // The asserted status after each step in this test is "4" after dispatch, "10" after
        // depart, "6" after start, "7" after complete and "8" after evaluation.
        assertEquals("4", row(server, "FW0001").get("status"));
        // the worker departs from one place and starts at the machine, with photos
        System.setProperty("tyagco.address", "北京市东城区东四");
        a = order("ty_service", R.id.rl_main_state_go, "FW0001");
        assertEquals(steps + 1, history(a));
        Driver.click(a, R.id.chufa_cb);
        // Waits for the depart toast before submitting, so that step has finished before the form
        // is sent.
        Driver.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("出发地:"));
        submit(a);
        Driver.await(a::isFinishing);
        assertEquals("10", row(server, "FW0001").get("status"));
        System.setProperty("tyagco.lat", "39.95");
        Activity b = order("ty_service", R.id.rl_main_state_start, "FW0001");
        Driver.click(b, R.id.start_cb);
        // Submitting before this toast would race the distance step that the later mileage check
        // depends on.
        Driver.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("距离计算成功"));
        photo(b, R.id.ll_photoone, true);
        photo(b, R.id.ll_phototwo, false);
        photo(b, R.id.ll_photothree, true);
        submit(b);
        Driver.await(b::isFinishing);
        assertEquals("6", row(server, "FW0001").get("status"));
        // The start step's proc row for order id 1 must contain a positive whole mileage: "/里程:
        // 12/" matches the pattern, while "/里程: 0/" and "/里程: /" do not.
        assertTrue(server.table("procs").stream().anyMatch(p -> "1".equals(p.get("svccid")) && "6".equals(String.valueOf(p.get("svccoperateid")))
                && String.valueOf(p.get("oprtdescribe")).matches(".*/里程: [1-9]\\d*/.*")));
        Activity c = order("ty_service", R.id.rl_tv_main_state_over, "FW0001");
        Driver.click(c, R.id.complete_cb);
        photo(c, R.id.ll_photoone, false);
        photo(c, R.id.ll_phototwo, false);
        submit(c);
        Driver.await(c::isFinishing);
        assertEquals("7", row(server, "FW0001").get("status"));
        // Counts images attached to id 1 by type: three photos were given at start and two at
        // completion.
        assertEquals(3, server.table("images").stream().filter(i -> "1".equals(String.valueOf(i.get("img_id"))) && "6".equals(i.get("imgtype"))).count());
        assertEquals(2, server.table("images").stream().filter(i -> "1".equals(String.valueOf(i.get("img_id"))) && "7".equals(i.get("imgtype"))).count());
        // the owner rates the finished service
        Activity e = order("ty_owner", R.id.rl_main_state_evaluate, "FW0001");
        assertEquals(steps + 4, history(e));
        Driver.click(e, R.id.evaluate_cb);
        ((RatingBar) e.findViewById(R.id.satisfaction_rbar)).setRating(4);
        ((EditText) e.findViewById(R.id.answer_edt)).setText("很满意");
        submit(e);
        Driver.await(e::isFinishing);
        assertEquals("8", row(server, "FW0001").get("status"));
        // The star value is compared as a string because the stored type may not be a String.
        assertEquals("4", String.valueOf(row(server, "FW0001").get("star")));
    }

    @Test
    public void statusTileListsItsOrdersAndFilters() throws Exception {
        Activity home = home("ty_dealer");
        Activity a = orders(home, R.id.rl_main_state_work);
        // The tile's badge count must equal the number of rows in the default list, and every
        // default row has status "1" or "3".
        String count = text(home, R.id.rl_main_state_work_num);
        ListView l = list(a, R.id.service_listview);
        assertEquals(count, String.valueOf(l.getCount()));
        for (int i = 0; i < l.getCount(); i++) {
            String st = String.valueOf(((Map) l.getItemAtPosition(i)).get("status"));
            assertTrue(st, st.equals("1") || st.equals("3"));
        }
        Driver.click(a, R.id.status_txt);
        pick("全部");
        // After choosing the "全部" status entry, the total label must count every order with system
        // "1" and saleid "101".
        Driver.await(() -> text(a, R.id.total_txt).equals("总数:" + server.table("orders").stream()
                .filter(o -> "1".equals(o.get("system")) && "101".equals(o.get("saleid"))).count()));
        Driver.click(a, R.id.genre_txt);
        pick("保养");
        // The getCount() > 0 guard stops an empty list from matching a zero count before the
        // filtered data arrives.
        Driver.await(() -> l.getCount() > 0 && l.getCount() == server.table("orders").stream()
                .filter(o -> "1".equals(o.get("system")) && "101".equals(o.get("saleid")) && "2".equals(o.get("svcc_type"))).count());
        tapRow(l, 0);
        assertTrue(Driver.next() instanceof OnedynamicActivity);
        // in progress and dispatched, reported within the chosen days
        Driver.click(a, R.id.genre_txt);
        pick("全部");
        Driver.click(a, R.id.status_txt);
        pick("处理中");
        Driver.click(a, R.id.response_txt);
        pick("派工");
        // Status "处理中" together with response "派工" must leave exactly one order, FW0002.
        Driver.await(() -> text(a, R.id.total_txt).equals("总数:1"));
        assertEquals("FW0002", ((Map) l.getItemAtPosition(0)).get("svccno"));
        Driver.click(a, R.id.status_txt);
        pick("全部");
        pickDate(a, R.id.startdate_ll, -3);
        pickDate(a, R.id.enddate_ll, -1);
        // A "~" is appended to the end date because it sorts after digits, spaces and colons, so
        // any complaintime that starts with the end date compares below it. For example, "X 10:00"
        // < "X~", so the whole end day is included.
        String from = text(a, R.id.startdate_txt), to = text(a, R.id.enddate_txt) + "~";
        Driver.click(a, R.id.search_img);
        // The expected total counts orders whose complaintime lies from the start date through the
        // end of the end day.
        Driver.await(() -> text(a, R.id.total_txt).equals("总数:" + server.table("orders").stream().filter(o -> "101".equals(o.get("saleid"))
                && "1".equals(o.get("system")) && from.compareTo((String) o.get("complaintime")) <= 0 && to.compareTo((String) o.get("complaintime")) > 0).count()));
        assertTrue(l.getCount() > 1);
    }

    @Test
    public void dealerCreatesAnOrderForTheSelectedMachine() throws Exception {
        Activity home = home("ty_dealer");
        Driver.await(() -> home.findViewById(R.id.rl_main_state_work).hasOnClickListeners());
        // Badge count before the new order, compared after a fresh login.
        String before = text(home, R.id.rl_main_state_work_num);
        // The device list's "一键服务" hands the ticked machine's row to the form; the first commit keeps its
        // tick box and button hidden (FixingAdapter, FixingFragment), so the row is handed on here as it would.
        Driver.click(home, R.id.tv_main_distributor_equipment);
        Activity devices = Driver.next();
        Driver.click(devices, R.id.devicelist);
        ListView l = list(devices, R.id.searchlistview);
        Driver.await(() -> l.getCount() > 0);
        // Reads the adapter's private mList field to obtain the first device row and serialises it
        // to JSON under "jsonData".
        Field rows = l.getAdapter().getClass().getDeclaredField("mList");
        rows.setAccessible(true);
        Intent i = new Intent(devices, OneserviceActivity.class).putExtra("jsonData", JsonUtils.toJson(((List) rows.get(l.getAdapter())).get(0)));
        Activity f = Driver.open(OneserviceActivity.class, i);
        Driver.click(f, R.id.maintain_cb);
        ((EditText) f.findViewById(R.id.reportphone_edt)).setText("1380000");
        ((EditText) f.findViewById(R.id.content_edt)).setText("保养");
        Driver.click(f, R.id.submit_txt);
        // Validation runs in order: the seven-digit phone is refused before the content length is
        // checked.
        assertEquals("请填写正确的上报人电话", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.reportphone_edt)).setText("13800000009");
        Driver.click(f, R.id.submit_txt);
        // With a valid phone, the two-character content is refused for being under five
        // characters.
        assertEquals("服务内容至少5个字", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.content_edt)).setText("500小时保养到期");
        photo(f, R.id.prospect_ll, true);
        Driver.click(f, R.id.submit_txt);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Driver.await(f::isFinishing);
        assertEquals("提交服务单成功", ShadowToast.getTextOfLatestToast());
        // Reads the last orders row, so this relies on the new order being appended at the end of
        // the table.
        Map<String, Object> o = server.table("orders").get(server.table("orders").size() - 1);
        assertEquals("1", o.get("status"));
        assertEquals("2", o.get("svcc_type"));
        assertEquals("13800000009", o.get("complaintel"));
        // the new order is counted and listed under 待派工
        Activity again = home("ty_dealer");
        Driver.await(() -> again.findViewById(R.id.rl_main_state_work).hasOnClickListeners());
        // The new order must raise the tile count by exactly one.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(text(again, R.id.rl_main_state_work_num)));
        Activity list = orders(again, R.id.rl_main_state_work);
        rowShowing(list(list, R.id.service_listview), R.id.number_txt, (String) o.get("svccno"));
    }

    @Test
    public void returnedOrderIsSubmittedAgain() throws Exception {
        // FW0006 is reached through the delay tile, and its row opens the reporting form rather
        // than the order detail screen.
        Activity list = orders(home("ty_dealer"), R.id.rl_main_state_delay);
        ListView l = list(list, R.id.service_listview);
        tapRow(l, rowShowing(l, R.id.number_txt, "FW0006"));
        Activity f = Driver.next();
        assertTrue(f instanceof OneserviceActivity);
        // the owner's form, handed the same row, shows the order as well
        Activity u = Driver.open(ActUserOneservice.class, new Intent(f.getIntent()).setClass(f, ActUserOneservice.class));
        assertEquals("TY1002", text(u, R.id.vcl_no_txt));
        assertEquals("申请推迟保养", text(u, R.id.content_edt));
        u.finish();
        // The form arrives pre-filled from the row: the repair box is ticked and the reporter
        // phone is set.
        assertTrue(((CheckBox) f.findViewById(R.id.repair_cb)).isChecked());
        assertEquals("13800000001", text(f, R.id.reportphone_edt));
        ((EditText) f.findViewById(R.id.content_edt)).setText("推迟后重新报修，发动机异响");
        Driver.click(f, R.id.submit_txt);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Driver.await(f::isFinishing);
        assertEquals("1", row(server, "FW0006").get("status"));
        // Only the ending is checked, since the stored content may keep text before the new entry.
        assertTrue(String.valueOf(row(server, "FW0006").get("svcccontent")).endsWith("推迟后重新报修，发动机异响"));
    }

    @Test
    public void helpTransferTerminateUrgePostponeCallAndNavigate() throws Exception {
        Activity a = order("ty_dealer", R.id.rl_main_state_work, "FW0001");
        Driver.click(a, R.id.qingyuan_cb);
        ((EditText) a.findViewById(R.id.response_edt)).setText("需要厂家支援");
        submit(a);
        Driver.await(a::isFinishing);
        // The help request moves FW0001 to status "2", which puts it on the maker's transfer tile.
        assertEquals("2", row(server, "FW0001").get("status"));
        // the maker's supervisor transfers the order to another dealer and terminates a delivery order
        Activity m = order("ty_maker", R.id.rl_main_state_transfer, "FW0001");
        Driver.click(m, R.id.send_cb);
        Activity choose = Driver.next();
        ListView dealers = choose.findViewById(R.id.trends_listview);
        Driver.await(() -> dealers.getCount() > 0);
        tapRow(dealers, rowShowing(dealers, R.id.name_txt, "二号经销店"));
        // The dealer chooser's result is handed back by hand, in the same way as the worker
        // chooser in the first test.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        submit(m);
        Driver.await(m::isFinishing);
        assertEquals("3", row(server, "FW0001").get("status"));
        // The transfer records the chosen dealer in saleidchange.
        assertEquals("102", row(server, "FW0001").get("saleidchange"));
        Activity t = order("ty_maker", R.id.rl_main_state_transfer, "FW0007");
        Driver.click(t, R.id.termination_cb);
        submit(t);
        Driver.await(t::isFinishing);
        // Terminating FW0007 on the same tile sets status "9".
        assertEquals("9", row(server, "FW0007").get("status"));
        // the owner calls the dealer, navigates to the machine, urges one order and postpones another
        Activity u = order("ty_owner", R.id.rl_main_state_go, "FW0002");
        Driver.click(u, R.id.distributor_img);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dealer icon starts a dial intent with the dealer's number rather than placing the
        // call.
        assertEquals("tel:010-80000001", dial.getDataString());
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Navi");
        // Registers an activity for geo: VIEW intents so the navigation click has something to
        // resolve to under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, geo);
        Driver.click(u, R.id.vcldes_txt);
        Intent nav = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The geo URI must start with the machine's coordinates, as set in the server's data.
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("geo:39.91,116.4"));
        Driver.click(u, R.id.reminder_cb);
        ((EditText) u.findViewById(R.id.answer_edt)).setText("请尽快");
        submit(u);
        Driver.await(u::isFinishing);
        // The urge request sets FW0002 to status "5".
        assertEquals("5", row(server, "FW0002").get("status"));
        Activity p = order("ty_owner", R.id.rl_main_state_work, "FW0001");
        Driver.click(p, R.id.delay_cb);
        submit(p);
        Driver.await(p::isFinishing);
        // The postponement of FW0001 by its owner sets status "20".
        assertEquals("20", row(server, "FW0001").get("status"));
    }

    @Test
    public void operationRules() throws Exception {
        Activity a = order("ty_dealer", R.id.rl_main_state_work, "FW0001");
        Driver.click(a, R.id.submit_txt);
        // Submitting with no operation chosen is refused first.
        assertEquals("请选择操作类型", ShadowToast.getTextOfLatestToast());
        Driver.click(a, R.id.dispatching_cb);
        // Closing the chooser without a pick leaves no worker chosen, so submit asks for one.
        Driver.next().finish();
        Driver.click(a, R.id.submit_txt);
        assertEquals("请选择服务人员", ShadowToast.getTextOfLatestToast());
        Activity b = order("ty_service", R.id.rl_main_state_start, "FW0008");
        Driver.click(b, R.id.start_cb);
        photo(b, R.id.ll_photoone, true);
        submit(b);
        // Start needs three photos, so one photo is refused.
        assertEquals("需要添加3张图片!", ShadowToast.getTextOfLatestToast());
        Activity e = order("ty_owner", R.id.rl_main_state_evaluate, "FW0004");
        Driver.click(e, R.id.evaluate_cb);
        ((RatingBar) e.findViewById(R.id.satisfaction_rbar)).setRating(0);
        submit(e);
        assertEquals("不能评价0颗星", ShadowToast.getTextOfLatestToast());
        // After the zero-star evaluation is refused, the order's status stays "7".
        assertEquals("7", row(server, "FW0004").get("status"));
    }

    @Test
    public void ownersServiceTileListsAllHisOrders() throws Exception {
        Activity home = home("ty_owner");
        Driver.click(home, R.id.tv_main_user_service);
        Activity a = Driver.next();
        assertEquals("我的报修", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // The owner's list counts every order whose clntid is "C1001", whatever its status.
        Driver.await(() -> text(a, R.id.total_txt).equals("总数:" + server.table("orders").stream()
                .filter(o -> "C1001".equals(o.get("clntid"))).count()));
    }

    @Test
    public void orphanOrderScreensOpen() {
        // Both screens are opened with no intent and must still build their views.
        Activity s = Driver.open(ServiceListActivity.class, null);
        // The horizontal list's first child holds five entries.
        assertEquals(5, ((ViewGroup) ((ViewGroup) s.findViewById(R.id.service_hListView)).getChildAt(0)).getChildCount());
        Activity l = Driver.open(LatestStatusActivity.class, null);
        // The status screen's end-time label defaults to today's date in DateUtil's format.
        assertEquals(DateUtil.currentDateMdy(), text(l, R.id.status_end_time));
    }

    @Test
    public void dateRangeRules() throws Exception {
        Activity a = orders(home("ty_dealer"), R.id.rl_main_state_work);
        // The toast shows that an end date 20 days back falls before the screen's start date and
        // is refused.
        pickDate(a, R.id.enddate_ll, -20);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // Once the start date is set 40 days back, searching is refused because the range exceeds
        // 31 days.
        pickDate(a, R.id.startdate_ll, -40);
        Driver.click(a, R.id.search_img);
        assertEquals("查询时间范围为31天", ShadowToast.getTextOfLatestToast());
        // A start date of tomorrow is refused as being later than today.
        pickDate(a, R.id.startdate_ll, 1);
        assertEquals("开始时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankingsFromTheOrderList() throws Exception {
        Activity a = orders(home("ty_dealer"), R.id.rl_main_state_work);
        // The right header area opens the rankings screen from the order list.
        Driver.click(a, R.id.right_layout);
        Activity r = Driver.next();
        assertTrue(r instanceof RankingsActivity);
        Driver.await(() -> list(r, R.id.service_listview).getCount() > 0);
        Driver.click(r, R.id.response_txt);
        // Switching to the response view fills the figure label with a percentage.
        Driver.await(() -> text(r, R.id.numer_txt).endsWith("%"));
        pickDate(r, R.id.startdate_ll, -40);
        Driver.click(r, R.id.search_img);
        assertEquals("查询时间范围为31天", ShadowToast.getTextOfLatestToast());
    }
}
