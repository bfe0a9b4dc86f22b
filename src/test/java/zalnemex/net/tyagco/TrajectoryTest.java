/*
 * Tests track playback, the daily work views and the fault and maintenance reports as the owner
 * account. Expected figures are not written into the tests: ask calls the server's own handler
 * with the account and arguments the screen should send, and the screen is compared with that
 * answer. Dates are counted from today through day and pickDate, so results do not depend on the
 * run date. Map content is read from AMap, markers through getMapScreenMarkers and lines through
 * its private shapes field.
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardJumpActivity;
import zalnemex.net.tyagco.remind.ui.ProtectActivity;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/** Track playback and the analysis reports, and their date rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class TrajectoryTest {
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
    public void trackOfAChosenDayIsDrawnAndPlayedBack() throws Exception {
        Activity tm = Driver.tabScreen("ty_owner", R.id.tv_main_user_trajectory);
        // Once loaded, the vehicle field shows "number/date", so the slash shows the screen is
        // ready.
        Driver.await(() -> text(tm, R.id.seach_edt_vclNo).contains("/"));
        Driver.click(tm, R.id.seach_edt_vclNo);
        Dialog search = ShadowDialog.getLatestDialog();
        AutoCompleteTextView no = search.findViewById(R.id.search_edit);
        no.setText("1001");
        // Suggestions are filtered asynchronously; "1001" must match exactly one vehicle.
        Driver.await(() -> no.getAdapter().getCount() == 1);
        no.showDropDown();
        // The drop-down is a list popup window, which Robolectric's application shadow returns as
        // the latest one.
        ListView suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        Driver.await(() -> suggestions.getChildCount() == 1);
        assertEquals("TY1001", text(suggestions.getChildAt(0), R.id.filter_textview));
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals("TY1001", no.getText().toString());
        search.findViewById(R.id.time_start).performClick();
        android.widget.DatePicker opened = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // getMonth is zero-based, hence the + 1 when building the text to compare with day(0).
        assertEquals(day(0), String.format("%04d-%02d-%02d", opened.getYear(), opened.getMonth() + 1, opened.getDayOfMonth())); // opens on today
        pickDate(-2);
        assertEquals(day(-2), text(search, R.id.time_start_edit));
        search.findViewById(R.id.search).performClick();

        // Asks the server with the same number and date the search sends; runkm, workacre and
        // pstnlist are the figures the screen should show.
        Map<String, Object> track = ask("getVclTrack", "ty_owner", "vcl_no", "TY1001", "selectdate", day(-2));
        Driver.await(() -> text(tm, R.id.trajectory_mileage).equals("行驶里程:" + StandInServer.str(track.get("runkm")) + "km"));
        assertEquals("TY1001/" + day(-2), text(tm, R.id.seach_edt_vclNo));
        assertEquals("作业面积:" + StandInServer.str(track.get("workacre")) + "亩", text(tm, R.id.trajectory_acres));
        AMap map = ((MapView) tm.findViewById(R.id.map_Trajectory)).getMap();
        // The last polyline drawn is this track, with one point per entry in pstnlist.
        List<LatLng> line = lines(map).get(lines(map).size() - 1).getPoints();
        assertEquals(((List) track.get("pstnlist")).size(), line.size());
        Marker tractor = null;
        List<LatLng> ends = new ArrayList<>();
        // A null title marks the tractor and an empty title marks an end point; markers with any
        // other title are ignored. The end points must be the line's first and last points, in
        // that order.
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getTitle() == null) tractor = m;
            else if (m.getTitle().isEmpty()) ends.add(m.getPosition());
        }
        assertEquals(Arrays.asList(line.get(0), line.get(line.size() - 1)), ends);
        // the tractor drives along the track to its end
        Marker moving = tractor;
        Driver.await(() -> moving.getPosition().equals(line.get(line.size() - 1)));
    }

    @Test
    public void trackSearchNeedsNumberAndPastDateAndSaysWhenEmpty() throws Exception {
        Activity tm = Driver.tabScreen("ty_owner", R.id.tv_main_user_trajectory);
        Driver.await(() -> text(tm, R.id.seach_edt_vclNo).contains("/"));
        Driver.click(tm, R.id.seach_img_find);
        Dialog search = ShadowDialog.getLatestDialog();
        // A search with neither number nor date is refused with a toast.
        search.findViewById(R.id.search).performClick();
        assertEquals("请填写机号和日期", ShadowToast.getTextOfLatestToast());

        Driver.click(tm, R.id.seach_img_find);
        search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.search_edit)).setText("TY1001");
        search.findViewById(R.id.time_start).performClick();
        // A date after today is refused and the date field stays empty.
        pickDate(1);
        assertEquals("请选择当前或之前的日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(search, R.id.time_start_edit));
        search.findViewById(R.id.time_start).performClick();
        // Three days back has no track on the server, so a toast reports it and no line is drawn.
        pickDate(-3);
        search.findViewById(R.id.search).performClick();
        Driver.await(() -> "暂无轨迹".equals(ShadowToast.getTextOfLatestToast()));
        AMap map = ((MapView) tm.findViewById(R.id.map_Trajectory)).getMap();
        assertEquals(0, lines(map).size());
    }

    @Test
    public void dashboardOpensTheVehiclesDailyLog() throws Exception {
        Activity home = Driver.login("ty_owner", "123456");
        Driver.click(home, R.id.tv_main_user_equipment);
        Activity tm = Driver.next();
        // The vehicle list comes in the order TY1002, TY1001, so child 1 is TY1001.
        Driver.await(() -> rowTexts(tm, R.id.searchlistview, R.id.adapter_jihao).equals(Arrays.asList("TY1002", "TY1001")));
        rows(tm, R.id.searchlistview).getChildAt(1).findViewById(R.id.list_title_rl).performClick();
        Activity board = Driver.next();
        assertTrue(board instanceof FixboardActivity);
        Driver.await(() -> "TY1001".equals(text(board, R.id.fixboardT_tv_JiHao)));
        Driver.click(board, R.id.fixboardT_theday_more);
        Activity log = Driver.next();
        assertTrue(log instanceof FixboardJumpActivity);
        // The window of 14 days back up to today is the one the daily log is expected to request.
        List<Map<String, Object>> sums = list(ask("getDailySum", "ty_owner", "vcl_no", "TY1001", "begdate", day(-14), "enddate", day(0)), "vcllist");
        Driver.await(() -> rowTexts(log, R.id.operate_main_list, R.id.operate_jihao).equals(Arrays.asList("TY1001")));
        assertEquals(StandInServer.str(sums.get(0).get("tworktime")) + "h", text(rows(log, R.id.operate_main_list).getChildAt(0), R.id.operate_starteqipTM));
        Driver.click(log, R.id.left_layout);
        assertTrue(log.isFinishing());
    }

    @Test
    public void workDailyReportsShowTheServersFiguresForTheChosenDates() throws Exception {
        Activity tm = Driver.tabScreen("ty_owner", R.id.tv_main_user_work);
        // Before any search the list shows both owned vehicles.
        Driver.await(() -> rowTexts(tm, R.id.operate_main_list, R.id.operate_jihao).equals(Arrays.asList("TY1001", "TY1002")));
        Driver.click(tm, R.id.workdaily_startTM);
        pickDate(-1);
        assertEquals(day(-1), text(tm, R.id.workdaily_tv_startTM));
        Driver.click(tm, R.id.workdaily_imgv_search);
        // After choosing yesterday as start, the rows must show the work times of the vcllist
        // entries in the same order, with "h" added.
        List<Map<String, Object>> sums = list(ask("getDailySum", "ty_owner", "begdate", day(-1), "enddate", day(0)), "vcllist");
        Driver.await(() -> rowTexts(tm, R.id.operate_main_list, R.id.operate_starteqipTM)
                .equals(Arrays.asList(StandInServer.str(sums.get(0).get("tworktime")) + "h", StandInServer.str(sums.get(1).get("tworktime")) + "h")));
        assertEquals(StandInServer.str(sums.get(0).get("eiworktime")) + "h", text(rows(tm, R.id.operate_main_list).getChildAt(0), R.id.operate_idingTM));

        Driver.click(tm, R.id.workdaily_workhome);
        Driver.await(() -> rowTexts(tm, R.id.workhome_main_list, R.id.workhome_jihao).equals(Arrays.asList("TY1001", "TY1002")));
        Driver.click(tm, R.id.workdaily_eqip);
        Driver.await(() -> rowTexts(tm, R.id.eqipstate_main_list, R.id.eqipstate_jihao).equals(Arrays.asList("TY1001", "TY1002")));

        Driver.click(tm, R.id.workdaily_warn);
        // Seven datavalue entries match, in order, the seven counter labels below.
        List<Map<String, Object>> counts = list(ask("getDiagramData", "ty_owner", "vcl_no", "", "type", "1", "begdate", day(-14), "enddate", day(0)), "datalist");
        int[] labels = {R.id.workdaily_warn_faultwarnNum, R.id.workdaily_warn_clearfaultNum, R.id.workdaily_warn_workparaNum,
                R.id.workdaily_warn_waitmaintainNum, R.id.workdaily_warn_suremaintainNum, R.id.workdaily_warn_xiaojinNum, R.id.workdaily_warn_dianziweilanNum};
        // Waits for the first label only, then compares all seven, which assumes they fill in
        // together.
        Driver.await(() -> !text(tm, labels[0]).isEmpty());
        for (int i = 0; i < 7; i++) assertEquals(StandInServer.str(counts.get(i).get("datavalue")), text(tm, labels[i]));
    }

    @Test
    public void workDailyDatesMustBeInThePastAndAtMost31DaysApart() throws Exception {
        Activity tm = Driver.tabScreen("ty_owner", R.id.tv_main_user_work);
        Driver.await(() -> rowTexts(tm, R.id.operate_main_list, R.id.operate_jihao).size() == 2);
        Driver.click(tm, R.id.workdaily_startTM);
        // Two days ahead is refused when picked. Forty days back is accepted when picked but
        // refused at search, because it spans more than 31 days.
        pickDate(2);
        assertEquals("开始日期不能大于当前日期", ShadowToast.getTextOfLatestToast());
        Driver.click(tm, R.id.workdaily_startTM);
        pickDate(-40);
        Driver.click(tm, R.id.workdaily_imgv_search);
        assertEquals("相差时间不能大于31天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faultReportGroupsFaultyMachinesByDuration() throws Exception {
        Activity tm = Driver.tabScreen("ty_owner", R.id.tv_main_user_work);
        Driver.click(tm, R.id.analysis_faultreport);
        List<Map<String, Object>> faulty = list(ask("getFltReport", "ty_owner"), "vcllist");
        int[] grids = {R.id.faultreport_one, R.id.faultreport_two, R.id.faultreport_three, R.id.faultreport_four};
        List<String[]> shown = new ArrayList<>();
        // The grids are read again on each poll and only cells with a time are counted, until the
        // count matches the server's list.
        Driver.await(() -> {
            shown.clear();
            for (int g = 0; g < 4; g++) {
                GridView grid = tm.findViewById(grids[g]);
                for (int i = 0; i < grid.getChildCount(); i++) {
                    String time = text(grid.getChildAt(i), R.id.faulttime);
                    if (time != null && !time.isEmpty()) shown.add(new String[]{text(grid.getChildAt(i), R.id.faultvclno), time, "" + g});
                }
            }
            return shown.size() == faulty.size();
        });
        List<String> nos = new ArrayList<>();
        for (Map<String, Object> v : faulty) nos.add((String) v.get("vcl_no"));
        for (String[] item : shown) {
            // Removing each number shown means a vehicle cannot be shown more times than the
            // server lists it.
            assertTrue(item[0], nos.remove(item[0]));
            // 48h and more, 24-47h, 12-23h, under 12h
            int h = Integer.parseInt(item[1].split(":")[0]);
            assertEquals(item[1], h >= 48 ? 0 : h >= 24 ? 1 : h >= 12 ? 2 : 3, Integer.parseInt(item[2]));
        }
        GridView grid = null;
        // The last grid that has cells is the one tapped.
        for (int g : grids) if (((GridView) tm.findViewById(g)).getChildCount() > 0) grid = tm.findViewById(g);
        grid.getChildAt(0).findViewById(R.id.faulttime).performClick();
        Intent remind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgcoMainActivity.class.getName(), remind.getComponent().getClassName());
        // The same num extra that the dashboard's fault icons use to open the tab screen.
        assertEquals(2, remind.getIntExtra("num", 0));
        // the tapped row's own serial id goes along
        String no = text(grid.getChildAt(0), R.id.faultvclno);
        for (Map<String, Object> v : faulty) if (no.equals(v.get("vcl_no"))) assertEquals(v.get("vclserialid"), remind.getStringExtra("vclserialid"));
    }

    @Test
    public void leavingTheFaultReportBeforeItLoadsIsQuiet() throws Exception {
        d.leaveBeforeReply("ty_owner", R.id.tv_main_user_work, R.id.analysis_faultreport, "getFltReport");
    }

    @Test
    public void maintenanceReportListsDueMaintenance() throws Exception {
        Activity tm = Driver.tabScreen("ty_owner", R.id.tv_main_user_work);
        Driver.click(tm, R.id.analysis_maintainreport);
        // The maintenance report covers the last seven days up to today.
        List<Map<String, Object>> due = list(ask("getMatnReport", "ty_owner", "begdate", day(-7), "enddate", day(0)), "vcllist");
        ListView lv = tm.findViewById(R.id.maintain_ListView);
        Driver.await(() -> lv.getChildCount() == due.size());
        int[] counts = {R.id.maintainreport_zero, R.id.maintainreport_fifty, R.id.maintainreport_hundred};
        for (int i = 0; i < due.size(); i++) {
            View row = lv.getChildAt(i);
            assertEquals(due.get(i).get("vcl_no"), text(row, R.id.maintainreport_jihao));
            assertEquals(due.get(i).get("matntype"), text(row, R.id.maintainreport_next));
            for (Object c : (List) due.get(i).get("colorlist")) {
                Map color = (Map) c;
                // colorid 1, 2 and 3 select the zero, fifty and hundred counters, and each shows
                // the count followed by "次".
                assertEquals(StandInServer.str(color.get("colortimes")) + "次", text(row, counts[Integer.parseInt(StandInServer.str(color.get("colorid"))) - 1]));
            }
        }
        AMap map = ((MapView) tm.findViewById(R.id.maintain_MapView)).getMap();
        int cars = 0;
        // Each due row must have its own "car" marker on the map.
        for (Marker m : map.getMapScreenMarkers()) if ("car".equals(m.getTitle())) cars++;
        assertEquals(due.size(), cars);
        lv.getChildAt(0).findViewById(R.id.maintainreport_next).performClick();
        Activity items = Driver.next();
        assertTrue(items instanceof ProtectActivity);
    }

    // ---------------------------------------------------------------- helpers

    /** What the stand-in server answers this function for the account (the figures the screen should show). */
    private Map<String, Object> ask(String fun, String user, Object... kv) throws Exception {
        // Builds the same request the app would send: the function, the account row and its
        // acntid, then the pairs from kv.
        StandInServer.Req r = new StandInServer.Req();
        r.fun = fun;
        r.acnt = server.account(user);
        r.data.put("acntid", r.acnt.get("acnt_id"));
        // kv holds key/value pairs, so an odd length throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) r.data.put((String) kv[i], kv[i + 1]);
        // The handler is called directly, without HTTP, and its answer is taken as a map.
        return (Map<String, Object>) server.funs.get(fun).call(r);
    }

    private static List<Map<String, Object>> list(Map<String, Object> data, String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    /** Sets the open date picker to today plus the days and confirms. */
    private static void pickDate(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar rolls across month ends: two days back from the 1st lands on the second-to-last
        // day of the previous month.
        c.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's set listener run before the caller reads the
        // field.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Same yyyy-MM-dd form as the date fields, so results can be compared directly with screen
        // text.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The lines drawn on the map. */
    private static List<PolylineOptions> lines(AMap map) throws Exception {
        // AMap keeps its drawn shapes in a private field named shapes, read here by reflection;
        // only polylines are kept.
        Field f = AMap.class.getDeclaredField("shapes");
        f.setAccessible(true);
        List<PolylineOptions> out = new ArrayList<>();
        for (Object s : (List<?>) f.get(map)) if (s instanceof PolylineOptions) out.add((PolylineOptions) s);
        return out;
    }

    private static ListView rows(Activity a, int listId) {
        return ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
    }

    private static List<String> rowTexts(Activity a, int listId, int textId) {
        ListView lv = rows(a, listId);
        List<String> out = new ArrayList<>();
        // Only child views that have been laid out are read, so rows outside the list's height are
        // left out.
        for (int i = 0; i < lv.getChildCount(); i++) out.add(text(lv.getChildAt(i), textId));
        return out;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        TextView t = v.findViewById(id);
        // Returns null when the view has no such id, which the fault report loop checks for.
        return t == null ? null : t.getText().toString();
    }
}
