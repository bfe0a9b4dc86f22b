package zalnemex.net.tyagco;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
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
        List<Object> kinds = new ArrayList<>();
        kinds.add(StandInServer.mapOf("dic_id", "1", "dic_name", "拖拉机"));
        server.funs.put("getVclKind", r -> StandInServer.mapOf("diclist", kinds));
        server.funs.put("getVclSerial", r -> StandInServer.mapOf("diclist", Arrays.asList(StandInServer.mapOf("dic_id", "11", "dic_name", "S系列", "dic_upid", "1"))));
        server.funs.put("getVclType", r -> StandInServer.mapOf("diclist", Arrays.asList(StandInServer.mapOf("dic_id", "111", "dic_name", "S100", "dic_upid", "11"))));
        server.funs.put("getInfoSource", r -> StandInServer.mapOf("diclist", Arrays.asList(StandInServer.mapOf("dic_id", "1", "dic_name", "展会"))));
        server.funs.put("getSalesClntType", r -> StandInServer.mapOf("diclist", Arrays.asList(StandInServer.mapOf("dic_id", "1", "dic_name", "个人"))));
        server.funs.put("getAreaList", r -> StandInServer.mapOf("arealist", Arrays.asList(StandInServer.mapOf("area_id", "5", "area_name", "华中"))));
        server.funs.put("getDeptList", r -> StandInServer.mapOf("deptlist", Arrays.asList(StandInServer.mapOf("dept_id", "D01", "dept_name", "一号经销店", "area_id", "5"))));
        server.funs.put("getSalesCluesContent", r -> { System.out.println("CONTENT " + r.data); return StandInServer.mapOf("vcl_list", new ArrayList<>()); });
        server.funs.put("setSalesClues", r -> { System.out.println("SET " + r.data); return StandInServer.mapOf("scpid", "7"); });
        server.funs.put("getSalesCluesList", r -> { System.out.println("LIST " + r.data); return StandInServer.mapOf("vcl_list", new ArrayList<>(), "total", "0"); });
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

    static void writePng(java.io.File f) throws Exception {
        f.getParentFile().mkdirs();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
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
