package zalnemex.net.tyagco;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;
import android.view.View;

import java.util.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;

@RunWith(RobolectricTestRunner.class)
public class ClueTest {
    private final Driver d = new Driver();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        TyagcoSharePreference._instance = null;
        server = d.startServer();
        System.setProperty("tyagco.address", "河南省洛阳市涧西区中州路1号");
        server.funs.put("getSalesCluesContent", r -> { System.out.println("CONTENT " + r.data); return StandInServer.mapOf("vcl_list", r.s("cluesid").isEmpty() ? new ArrayList<>() : Arrays.asList(CLUE)); });
        server.funs.put("setSalesClues", r -> { System.out.println("SET " + r.data); return StandInServer.mapOf("scpid", "7"); });
        server.funs.put("getSalesCluesList", r -> { System.out.println("LIST " + r.data); return StandInServer.mapOf("vcl_list", Arrays.asList(CLUE), "total", "1"); });
        server.funs.put("getCluesFoloow", r -> StandInServer.mapOf("status_list", Arrays.asList(StandInServer.mapOf("cluescontent", "初访", "cluesstatus", "存活", "updatetime", "2024-01-01 10:00:00", "update_name", "钱销售", "images", Arrays.asList(StandInServer.mapOf("img_url", "/files/banner-ty-1.png"))))));
    }

    @After
    public void stop() {
        d.stop();
    }

    static void pick(int pos) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = p.getContentView().findViewById(R.id.company_listview);
        shadowOf(lv).performItemClick(pos);
    }

    static final Map<String, Object> CLUE = StandInServer.mapOf("cluesid", "3", "clnt_name", "李四", "clnt_mobile", "13911110001", "adrs", "洛阳", "vclkind", "拖拉机", "vclserial", "M系列", "vcltype", "M904", "vclcount", "1", "source", "展会", "clnttype", "个人", "sale", "一号经销店", "vclkindid", "1", "vclserialid", "1", "vcltypeid", "11", "sourceid", "1", "clnttypeid", "1", "saleid", "101", "areaid", "1", "lo", "112.4", "la", "34.6", "cluesstatus", "存活", "updatetimes", "2024-01-01 10:00:00");

    private static org.robolectric.android.controller.ActivityController<? extends Activity> nextController() throws Exception {
        final android.content.Intent[] started = new android.content.Intent[1];
        Driver.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return org.robolectric.Robolectric.buildActivity(cls, started[0]).setup();
    }

    static void writePng(java.io.File f) throws Exception {
        f.getParentFile().mkdirs();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void j36_filter() throws Exception {
        Activity home = Driver.login("ty_sales6", "123456");
        Driver.click(home, R.id.tv_main_distributor_equipment);
        org.robolectric.android.controller.ActivityController<? extends Activity> tc = nextController();
        Activity tabs = tc.get();
        Driver.await(() -> tabs.findViewById(R.id.clue_listView) != null && ((zalnemex.net.tyagco.views.listview.PullToRefreshListView) tabs.findViewById(R.id.clue_listView)).getRefreshableView().getCount() > 0);
        Driver.click(tabs, R.id.clue_search_ll);
        Activity search = Driver.next();
        Driver.click(search, R.id.cueEntry_series_ll);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        Driver.click(search, R.id.cueEntry_kind_ll); pick(1);
        Driver.click(search, R.id.cueEntry_series_ll); pick(1);
        Driver.click(search, R.id.clue_state_ll); pick(2);
        ((EditText) search.findViewById(R.id.cueEntry_cus_edt)).setText("李");
        Driver.click(search, R.id.enddate_ll);
        android.app.DatePickerDialog dp = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dp.updateDate(2099, 0, 1);
        dp.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        Driver.click(search, R.id.right_layout);
        System.out.println("RES " + shadowOf(search).getResultCode() + " " + shadowOf(search).getResultIntent().getExtras());
        tc.pause();
        shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivityForResult().intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        tc.resume();
        for (int i = 0; i < 20; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50); }
    }

    @Test
    public void j40_picker() throws Exception {
        server.funs.put("getArea", r -> { System.out.println("AREA " + r.data); return StandInServer.mapOf("arealist", Arrays.asList(StandInServer.mapOf("area_id", "41" + r.s("type"), "area_name", "T" + r.s("type")))); });
        TyagcoSharePreference.getInstance().setBooleanValue("isAgLogin", false);
        Activity picker = Driver.open(zalnemex.net.tyagco.clue.ui.ClueSeclectAddressActivity.class, null);
        Driver.await(() -> picker.findViewById(R.id.map_Saveok) != null);
        Driver.click(picker, R.id.select_city);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        Driver.click(picker, R.id.select_province);
        Activity list = Driver.next();
        ListView lv = list.findViewById(R.id.clue_listView);
        shadowOf(lv).performItemClick(0);
        org.robolectric.shadows.ShadowActivity sl = shadowOf(list);
        System.out.println("LIST result " + sl.getResultCode() + " " + sl.getResultIntent().getExtras());
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, sl.getResultCode(), sl.getResultIntent());
        System.out.println("PROV " + ((TextView) picker.findViewById(R.id.select_province_tv)).getText());
        // long press
        com.amap.api.maps.MapView mv = picker.findViewById(R.id.map_selectaddress);
        mv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        mv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        Driver.await(() -> { Thread.sleep(100); return true; });
        System.out.println("EDIT " + ((TextView) picker.findViewById(R.id.map_Saveedi)).getText());
        Driver.click(picker, R.id.map_Saveok);
        System.out.println("RESULT " + shadowOf(picker).getResultCode() + " " + shadowOf(picker).getResultIntent().getStringExtra("intentData"));
    }

    @Test
    public void j37_detail() throws Exception {
        Activity home = Driver.login("ty_sales6", "123456");
        Driver.click(home, R.id.tv_main_distributor_equipment);
        Activity tabs = Driver.next();
        Driver.await(() -> tabs.findViewById(R.id.clue_listView) != null && ((zalnemex.net.tyagco.views.listview.PullToRefreshListView) tabs.findViewById(R.id.clue_listView)).getRefreshableView().getCount() > 0);
        ListView lv = ((zalnemex.net.tyagco.views.listview.PullToRefreshListView) tabs.findViewById(R.id.clue_listView)).getRefreshableView();
        System.out.println("TOTAL " + ((TextView) tabs.findViewById(R.id.clue_list_total)).getText());
        shadowOf(lv).performItemClick(0);
        Activity det = Driver.next();
        Driver.await(() -> ((TextView) det.findViewById(R.id.cueEntry_cus_edt)).getText().length() > 0);
        android.support.v7.widget.RecyclerView rv = det.findViewById(R.id.my_recycler_view);
        Driver.await(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0); rv.layout(0, 0, 480, 400);
        System.out.println("RV children " + rv.getChildCount());
        rv.getChildAt(0).findViewById(R.id.clue_content_txt).performClick();
        Activity look = Driver.next();
        GridView gv = look.findViewById(R.id.clue_listView);
        System.out.println("LOOK " + ((TextView) look.findViewById(R.id.clue_content_tv)).getText() + " " + gv.getCount());
        shadowOf(gv).performItemClick(0);
        Activity img = Driver.next();
        System.out.println("IMG " + img);
        Driver.click(det, R.id.cueEntry_tele_edt);
        System.out.println("CALL " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Driver.click(det, R.id.right_layout);
        Activity upd = Driver.next();
        System.out.println("UPD " + ((TextView) upd.findViewById(R.id.cueEntry_cus_edt)).getText() + ((android.widget.CheckBox) upd.findViewById(R.id.cueEntry_state2_cb)).isChecked());
        ((EditText) upd.findViewById(R.id.content_edt)).setText("二访");
        Driver.click(upd, R.id.cueEntry_state1_cb);
        Driver.click(upd, R.id.submit_txt);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm).performClick();
        Driver.await(() -> upd.isFinishing());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j38_entersClue() throws Exception {
        Activity home = Driver.login("ty_sales6", "123456");
        Driver.click(home, R.id.tv_main_distributor_equipment);
        Activity tabs = Driver.next();
        Driver.await(() -> tabs.findViewById(R.id.clue_listView) != null);
        Driver.await(() -> { Thread.sleep(200); return true; });
        Driver.click(tabs, R.id.right_layout);
        Activity entry = Driver.next();
        ((EditText) entry.findViewById(R.id.cueEntry_cus_edt)).setText("张三");
        ((EditText) entry.findViewById(R.id.cueEntry_tele_edt)).setText("13912345678");
        Driver.click(entry, R.id.cueEntry_kind_ll); pick(0);
        Driver.click(entry, R.id.cueEntry_series_ll); pick(0);
        Driver.click(entry, R.id.cueEntry_model_ll); pick(0);
        ((EditText) entry.findViewById(R.id.cueEntry_platform_edt)).setText("2");
        Driver.click(entry, R.id.cueEntry_info_ll); pick(0);
        Driver.click(entry, R.id.cueEntry_cus_kind_ll); pick(0);
        Driver.click(entry, R.id.cueEntry_state2_cb);
        ((EditText) entry.findViewById(R.id.content_edt)).setText("拜访");
        System.out.println("POS " + ((TextView) entry.findViewById(R.id.cueEntry_pos_tv)).getText());
        Driver.click(entry, R.id.cueEntry_pos_tv);
        Activity picker = Driver.next();
        Driver.await(() -> picker.findViewById(R.id.map_Saveok) != null);
        Driver.click(picker, R.id.map_Saveok);
        assertTrue(picker.isFinishing());
        org.robolectric.shadows.ShadowActivity sp = shadowOf(picker);
        System.out.println("RESULT " + sp.getResultCode() + " " + sp.getResultIntent().getStringExtra("intentData"));
        android.content.Intent req = shadowOf(entry).getNextStartedActivityForResult().intent;
        shadowOf(entry).receiveResult(req, sp.getResultCode(), sp.getResultIntent());
        System.out.println("POS " + ((TextView) entry.findViewById(R.id.cueEntry_pos_tv)).getText());
        Driver.click(entry, R.id.prospect_ll);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.paizhao).performClick();
        android.content.Intent cam = shadowOf(entry).getNextStartedActivityForResult().intent;
        System.out.println("CAM " + cam + " " + cam.getExtras());
        writePng(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "warnimage.jpg"));
        shadowOf(entry).receiveResult(cam, Activity.RESULT_OK, null);
        Driver.click(entry, R.id.midshot_ll);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xiangce).performClick();
        android.content.Intent gal = shadowOf(entry).getNextStartedActivityForResult().intent;
        java.io.File g = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "pick.png");
        writePng(g);
        shadowOf(entry).receiveResult(gal, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(g)));
        Driver.click(entry, R.id.submit_txt);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        android.app.Dialog dlg = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dlg.findViewById(R.id.confirm).performClick();
        Driver.await(() -> entry.isFinishing());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("IMAGES " + server.table("images"));
    }
}
