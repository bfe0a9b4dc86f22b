/*
 * Robolectric tests for sales clues: the list and its filter, the detail with follow-ups and
 * photos, new entry, update, the address picker and the form rules, each run as a sales account. A
 * fixed place (lat, lng, province, city, district, address) is set as system properties for each
 * test and cleared afterwards, and the entry test expects that address back. Screens that must
 * later be paused and resumed are opened through nextController and kept as ActivityControllers;
 * back() then runs pause, result and resume in that order. Results of child screens never arrive
 * on their own, so result() hands them to the parent by hand.
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import zalnemex.net.tyagco.clue.ui.ClueDetailActivity;
import zalnemex.net.tyagco.clue.ui.ClueDetailLookAtActivity;
import zalnemex.net.tyagco.clue.ui.CueEntryActivity;
import zalnemex.net.tyagco.oneservice.ui.ShowImageActivity;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/** Sales clues: list and filter, detail, entry, update, and the address picker, as a sales account. */
@RunWith(RobolectricTestRunner.class)
public class ClueTest {
    /**
     * Key-value pairs: even indexes are property names and odd indexes their values, so the length
     * must stay even.
     */
    private static final String[] PLACE = {"tyagco.lat", "36.77", "tyagco.lng", "119.21", "tyagco.province", "山东省",
            "tyagco.city", "潍坊市", "tyagco.district", "寒亭区", "tyagco.address", "山东省潍坊市寒亭区通亭街1号"};
    private final Driver d = new Driver();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Set before startServer, so the place exists before anything starts.
        for (int i = 0; i < PLACE.length; i += 2) System.setProperty(PLACE[i], PLACE[i + 1]);
        server = d.startServer();
    }

    @After
    public void stop() {
        d.stop();
        // Cleared after each test so later tests in the same JVM do not inherit the place.
        for (int i = 0; i < PLACE.length; i += 2) System.clearProperty(PLACE[i]);
    }

    @Test
    public void listsCluesAndFilters() throws Exception {
        // The controller is kept so that back() can pause and resume the tab screen around the
        // search result.
        ActivityController<? extends Activity> tc = clueTab("ty_sales7");
        Activity tabs = tc.get();
        ListView list = list(tabs);
        Driver.await(() -> list.getCount() == 2); // the clue updated 10 days ago is outside the default 3 days
        // The total counter follows the listed rows, 2 here and 1 after filtering.
        assertEquals("2", text(tabs, R.id.clue_list_total));
        assertEquals("1", text(tabs, R.id.clue_list_inventorynums));

        Driver.click(tabs, R.id.clue_search_ll);
        Activity search = Driver.next();
        Driver.click(search, R.id.cueEntry_kind_ll);
        pick(1); // 拖拉机 (0 is 全部)
        Driver.click(search, R.id.clue_state_ll);
        pick(2); // 存活
        Driver.click(search, R.id.right_layout);
        // The filter takes effect only when the search screen's result reaches the tab screen,
        // which back() delivers between pause and resume.
        back(tc, search);
        Driver.await(() -> list.getCount() == 1);
        // List items are maps, and the one remaining row must be that customer's clue.
        assertEquals("张先生", ((Map<?, ?>) list.getItemAtPosition(0)).get("clnt_name"));
        assertEquals("1", text(tabs, R.id.clue_list_total));
    }

    @Test
    public void showsDetailFollowUpsPhotosAndCalls() throws Exception {
        // ty_sales6's first clue; openFirstClue waits until its customer name has loaded.
        Activity detail = openFirstClue(clueTab("ty_sales6")).get();
        assertEquals("13700000001", text(detail, R.id.cueEntry_tele_edt));
        assertEquals("M904", text(detail, R.id.cueEntry_model_sp));
        assertEquals("一号经销店", text(detail, R.id.cueEntry_dealer_sp));
        RecyclerView follows = detail.findViewById(R.id.my_recycler_view);
        // That clue has two follow-ups, and the one at position 1 holds the single photo.
        Driver.await(() -> follows.getAdapter().getItemCount() == 2);

        Activity look = openFollowUp(follows, 1);
        assertEquals("上门拜访，客户对M904感兴趣", text(look, R.id.clue_content_tv));
        GridView photos = look.findViewById(R.id.clue_listView);
        assertEquals(1, photos.getCount());
        // The shadow performs the grid's item click, which opens the photo viewer.
        shadowOf(photos).performItemClick(0);
        Activity viewer = Driver.next();
        assertTrue(viewer instanceof ShowImageActivity);
        // The viewer receives its paths as the "picPaths" string list, and the first path ends in
        // the seeded image's name.
        assertTrue(viewer.getIntent().getStringArrayListExtra("picPaths").get(0).endsWith("/files/clue-visit-1.png"));
        // The index label reads position/count, so "1/1" for one photo.
        assertEquals("1/1", text(viewer, R.id.show_image_index));

        Driver.click(detail, R.id.cueEntry_tele_edt);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the phone field opens the dialer with ACTION_DIAL, which only fills in the
        // number and does not place a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13700000001"), dial.getData());
    }

    @Test
    public void entersClueWithMapAddressAndPhoto() throws Exception {
        ActivityController<? extends Activity> tc = clueTab("ty_sales6");
        Activity entry = openEntry(tc.get());
        fill(entry, "孙大户", "13955556666");
        Driver.click(entry, R.id.cueEntry_pos_tv);
        Activity picker = Driver.next();
        Driver.await(() -> picker.findViewById(R.id.map_Saveok) != null); // the info window of the position fix
        Driver.click(picker, R.id.map_Saveok);
        // The picker has already finished after map_Saveok; result() passes its answer to the
        // entry form.
        result(entry, picker);
        assertEquals("山东省潍坊市寒亭区通亭街1号", text(entry, R.id.cueEntry_pos_tv));

        Driver.click(entry, R.id.prospect_ll);
        // The photo row opens a popup, and R.id.paizhao is its camera option.
        popupClick(R.id.paizhao);
        Intent camera = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera intent carries no data back, so the image is written to the file name the
        // form reads after RESULT_OK.
        writeImage(new File(Environment.getExternalStorageDirectory(), "warnimage.jpg"));
        shadowOf(entry).receiveResult(camera, Activity.RESULT_OK, null);

        submit(entry);
        Driver.await(entry::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> clue = server.table("clues").get(server.table("clues").size() - 1);
        assertEquals("孙大户", clue.get("clnt_name"));
        assertEquals("山东省潍坊市寒亭区通亭街1号", clue.get("adrs"));
        // la is stored as a string; it is parsed and compared with 36.77 from PLACE within 1e-6.
        assertEquals(36.77, Double.parseDouble((String) clue.get("la")), 1e-6);
        List<Map<String, Object>> follows = server.table("clueFollows");
        // The newest follow-up's scpid links the uploaded photo, which arrives after the submit,
        // so photoOf is polled until its row exists.
        Object scpid = follows.get(follows.size() - 1).get("scpid");
        Driver.await(() -> photoOf(scpid) != null);

        back(tc, entry); // back on the list, the new clue is the newest row
        ListView list = list(tc.get());
        // The list must reach three rows with the new customer at index 0.
        Driver.await(() -> list.getCount() == 3 && "孙大户".equals(((Map<?, ?>) list.getItemAtPosition(0)).get("clnt_name")));
    }

    @Test
    public void updatesClueWithFollowUpAndPhoto() throws Exception {
        ActivityController<? extends Activity> dc = openFirstClue(clueTab("ty_sales6"));
        Activity detail = dc.get();
        RecyclerView follows = detail.findViewById(R.id.my_recycler_view);
        Driver.await(() -> follows.getAdapter().getItemCount() == 2);
        Driver.click(detail, R.id.right_layout);
        Activity update = Driver.next();
        assertEquals("张先生", ((EditText) update.findViewById(R.id.cueEntry_cus_edt)).getText().toString());
        // The update form starts from the clue's stored state, in which state2 is ticked.
        assertTrue(((CheckBox) update.findViewById(R.id.cueEntry_state2_cb)).isChecked());

        ((CheckBox) update.findViewById(R.id.cueEntry_state1_cb)).performClick();
        ((EditText) update.findViewById(R.id.content_edt)).setText("签约两台M904");
        Driver.click(update, R.id.midshot_ll);
        // R.id.xiangce is the popup's gallery option, which starts an ACTION_PICK for a result.
        popupClick(R.id.xiangce);
        Intent gallery = shadowOf(update).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        writeImage(picked);
        // The picked image comes back as a file Uri in the result data.
        shadowOf(update).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        submit(update);
        Driver.await(update::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        back(dc, update);
        Driver.await(() -> follows.getAdapter().getItemCount() == 3);
        // The new follow-up is the third item, at position 2.
        Activity look = openFollowUp(follows, 2);
        assertEquals("签约两台M904", text(look, R.id.clue_content_tv));
        assertEquals(1, ((GridView) look.findViewById(R.id.clue_listView)).getCount());
        // Ticking state1 stores cluesstatusid "1" on the first clue row.
        assertEquals("1", server.table("clues").get(0).get("cluesstatusid"));
    }

    @Test
    public void picksAddressByLongPressAndAreaSearch() throws Exception {
        Activity entry = openEntry(clueTab("ty_sales7").get());
        Driver.click(entry, R.id.cueEntry_pos_tv);
        Activity picker = Driver.next();
        MapView map = picker.findViewById(R.id.map_selectaddress);
        // DOWN at time 0 and UP at 1000 ms on the same point makes a press that exceeds the
        // long-press timeout.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 80, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 60, 80, 0));
        Driver.await(() -> text(picker, R.id.map_Saveedi).endsWith("附近")); // the long-pressed point's address

        chooseArea(picker, R.id.select_province, "山东省");
        chooseArea(picker, R.id.select_city, "潍坊市");
        chooseArea(picker, R.id.select_area, "寒亭区");
        // The area search's marker has no title, which distinguishes it from a titled marker.
        Driver.await(() -> map.getMap().getMapScreenMarkers().size() == 1 // the county found by the POI search
                && map.getMap().getMapScreenMarkers().get(0).getTitle() == null);
        Marker found = map.getMap().getMapScreenMarkers().get(0);
        // Projects the marker's map position to screen pixels so the tap lands on it; the tap is
        // placed 5 px above it.
        Point at = map.getMap().getProjection().toScreenLocation(found.getPosition());
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
        // DOWN and UP only 50 ms apart make a plain tap, not another long press.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
        Driver.await(() -> text(picker, R.id.map_Saveedi).equals("山东省潍坊市寒亭区"));
        Driver.click(picker, R.id.map_Saveok);
        // The picker answers with result code 1006, the same code the service form's address
        // picker uses.
        assertEquals(1006, shadowOf(picker).getResultCode());
        result(entry, picker);
        assertEquals("山东省潍坊市寒亭区", text(entry, R.id.cueEntry_pos_tv));
    }

    /** Entry rules: customer, phone length, a phone already bound to a clue; picker: parent area first; search: no future date. */
    @Test
    public void rules_entryPickerAndDates() throws Exception {
        ActivityController<? extends Activity> tc = clueTab("ty_sales6");
        Activity entry = openEntry(tc.get());
        Driver.click(entry, R.id.submit_txt);
        // An empty form fails first on the customer field.
        assertEquals("请填写客户", ShadowToast.getTextOfLatestToast());
        ((EditText) entry.findViewById(R.id.cueEntry_cus_edt)).setText("周老板");
        ((EditText) entry.findViewById(R.id.cueEntry_tele_edt)).setText("1390000");
        Driver.click(entry, R.id.submit_txt);
        // A seven-digit phone fails the phone length check before anything is sent.
        assertEquals("电话格式不正确", ShadowToast.getTextOfLatestToast());

        fill(entry, "周老板", "13700000002"); // 刘合作社's phone
        submit(entry);
        // The phone check runs on the server, so the test waits for its toast instead of reading
        // it at once.
        Driver.await(() -> "电话已被绑定请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // The refused phone is cleared from the field, and no clue row is added, leaving three.
        assertEquals("", text(entry, R.id.cueEntry_tele_edt));
        assertEquals(3, server.table("clues").size());

        Driver.click(entry, R.id.cueEntry_pos_tv);
        Activity picker = Driver.next();
        Driver.click(picker, R.id.select_city);
        // City cannot be chosen before a province; after a province, the area cannot be chosen
        // before a city.
        assertEquals("选择省", ShadowToast.getTextOfLatestToast());
        chooseArea(picker, R.id.select_province, "北京市");
        Driver.click(picker, R.id.select_area);
        assertEquals("选择市", ShadowToast.getTextOfLatestToast());

        // The tab screen behind the picker is still reachable through the controller, so its
        // search can be opened directly.
        Driver.click(tc.get(), R.id.clue_search_ll);
        Activity search = Driver.next();
        Driver.click(search, R.id.cueEntry_series_ll);
        assertEquals("请选择种类", ShadowToast.getTextOfLatestToast());
        String end = text(search, R.id.enddate_txt);
        Driver.click(search, R.id.enddate_ll);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so the chosen end date lies in the future and is refused.
        date.updateDate(2099, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("结束时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        // A refused date leaves the end-date text unchanged.
        assertEquals(end, text(search, R.id.enddate_txt));
    }

    // ---------------------------------------------------------------- steps

    /** Logs in, opens the device tile of the home screen and waits for the clue list of the tab screen. */
    private static ActivityController<? extends Activity> clueTab(String user) throws Exception {
        Activity home = Driver.login(user, "123456");
        Driver.click(home, R.id.tv_main_distributor_equipment);
        ActivityController<? extends Activity> tc = nextController();
        Driver.await(() -> tc.get().findViewById(R.id.clue_listView) != null && list(tc.get()).getCount() > 0);
        Driver.awaitRequestsDone(); // the dictionaries the tab screen loads on start
        return tc;
    }

    private static ActivityController<? extends Activity> openFirstClue(ActivityController<? extends Activity> tc) throws Exception {
        // Clicks row 0 of the list.
        shadowOf(list(tc.get())).performItemClick(0);
        ActivityController<? extends Activity> dc = nextController();
        assertTrue(dc.get() instanceof ClueDetailActivity);
        Driver.await(() -> text(dc.get(), R.id.cueEntry_cus_edt).equals("张先生"));
        return dc;
    }

    private static Activity openFollowUp(RecyclerView follows, int position) throws Exception {
        // RecyclerView creates view holders only during layout; without measure and layout
        // findViewHolderForAdapterPosition returns null. The width is exactly 2000 and the height
        // at most 800.
        follows.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        follows.layout(0, 0, 2000, follows.getMeasuredHeight());
        // The click goes to the content text inside the item, which opens the follow-up viewer.
        follows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clue_content_txt).performClick();
        Activity look = Driver.next();
        assertTrue(look instanceof ClueDetailLookAtActivity);
        return look;
    }

    private static Activity openEntry(Activity tabs) throws Exception {
        Driver.click(tabs, R.id.right_layout); // "线索录入"
        Activity entry = Driver.next();
        assertTrue(entry instanceof CueEntryActivity);
        return entry;
    }

    /** Fills every field of the entry form but the address and photos. */
    private static void fill(Activity entry, String name, String phone) {
        ((EditText) entry.findViewById(R.id.cueEntry_cus_edt)).setText(name);
        ((EditText) entry.findViewById(R.id.cueEntry_tele_edt)).setText(phone);
        Driver.click(entry, R.id.cueEntry_kind_ll);
        // Each pick(0) takes the first entry of the popup the row just opened.
        pick(0);
        Driver.click(entry, R.id.cueEntry_series_ll);
        pick(0);
        Driver.click(entry, R.id.cueEntry_model_ll);
        pick(0);
        ((EditText) entry.findViewById(R.id.cueEntry_platform_edt)).setText("2");
        Driver.click(entry, R.id.cueEntry_info_ll);
        pick(0);
        Driver.click(entry, R.id.cueEntry_cus_kind_ll);
        pick(0);
        Driver.click(entry, R.id.company_ll);
        pick(0);
        // Ticks state2, so a new clue starts in that state.
        Driver.click(entry, R.id.cueEntry_state2_cb);
        ((EditText) entry.findViewById(R.id.content_edt)).setText("初次拜访");
    }

    private static void submit(Activity form) {
        Driver.click(form, R.id.submit_txt);
        // Presses confirm on the latest AlertDialog without idling the looper, so callers wait for
        // the outcome themselves.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm).performClick();
    }

    /** Taps an area row of the picker and picks the named entry of the list the server answers. */
    private static void chooseArea(Activity picker, int row, String name) throws Exception {
        Driver.click(picker, row);
        Activity areas = Driver.next();
        ListView lv = areas.findViewById(R.id.clue_listView);
        int i = 0;
        while (!name.equals(((Map<?, ?>) lv.getItemAtPosition(i)).get("area_name"))) i++;
        shadowOf(lv).performItemClick(i);
        // The areas screen finished on the click, and its answer goes back to the picker.
        result(picker, areas);
    }

    private Map<String, Object> photoOf(Object scpid) {
        for (Map<String, Object> i : server.table("images"))
            if ("uploadCluesImg".equals(i.get("fun")) && String.valueOf(scpid).equals(String.valueOf(i.get("img_id")))) return i;
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static ListView list(Activity tabs) {
        return ((PullToRefreshListView) tabs.findViewById(R.id.clue_listView)).getRefreshableView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pick(int position) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Always the latest popup's company_listview, so the picker row must be clicked just
        // before.
        shadowOf((ListView) content.findViewById(R.id.company_listview)).performItemClick(position);
    }

    private static void popupClick(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Hands a finished child's result to the screen that started it for a result. */
    private static void result(Activity parent, Activity child) {
        // The child must already be finishing, which guards against handing over a result it has
        // not set.
        assertTrue(child.isFinishing());
        // Takes the parent's recorded for-result intent, so each call consumes one started
        // activity.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Returns to the parent screen from a finished child: pause, its result (if one was asked for), resume. */
    private static void back(ActivityController<? extends Activity> parent, Activity child) {
        parent.pause();
        // peek leaves the recorded intent in place, so result() can consume it; a child started
        // without a result gets only pause and resume.
        if (shadowOf(parent.get()).peekNextStartedActivityForResult() != null) result(parent.get(), child);
        parent.resume();
    }

    /** Like Driver.next(), but keeps the controller so the screen can be paused and resumed. */
    private static ActivityController<? extends Activity> nextController() throws Exception {
        // One-element array, so the lambda can store the intent it polls.
        final Intent[] started = new Intent[1];
        // Each poll consumes one started intent, and intents without a component are dropped while
        // waiting.
        Driver.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start, resume and visible, as a launch would.
        return Robolectric.buildActivity(cls, started[0]).setup();
    }

    private static void writeImage(File f) throws Exception {
        // The external storage directory may not exist yet, and FileOutputStream does not create
        // parents.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // A filled 8×6 bitmap gives a small, valid PNG.
        b.eraseColor(0xff3366cc);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
