/*
 * Drives the remind tab of the dealer's tab screen under Robolectric against the StandInServer
 * that Driver starts in setUp. Each test checks both what the screens show and what the server's
 * tables hold afterwards. remindTab keeps an ActivityController for the tab screen in the tabs
 * field, so that back() can pause and resume it the way it would be when a form opened above it
 * finishes. Forms and pickers are reached with Driver.next, and a picker's result is handed back
 * with returnResult. List rows are read by building each adapter row and joining its texts with
 * "|", so assertions match "value|" fragments.
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import zalnemex.net.tyagco.oneservice.ui.DynamicActivity;
import zalnemex.net.tyagco.oneservice.ui.UploadHelpService;
import zalnemex.net.tyagco.remind.ui.FaultDetailsActivity;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.user.ui.ActUserOneservice;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/** The remind tab of a dealer's tab screen, and the rules its forms rest on. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {
    /**
     * Starts the server in setUp and is stopped after every test, so each test begins with the
     * seeded tables.
     */
    private final Driver d = new Driver();
    private StandInServer server;
    /**
     * Set by remindTab and stays null until a test calls it; back() uses it to replay the pause
     * and resume the tab screen gets when a screen above it closes.
     */
    private ActivityController<? extends Activity> tabs;

    @Before
    public void setUp() throws Exception {
        server = d.startServer();
    }

    @After
    public void stop() {
        d.stop();
        // System properties last for the whole JVM, so the position set by the fault confirmation
        // test is cleared here to keep it out of the tests that run after it.
        System.clearProperty("tyagco.address");
    }

    @Test
    public void faultSearchedOpenedAndConfirmedWithPosition() throws Exception {
        // The position sent with the confirmation comes from this property; the test later expects
        // it on the details screen and in the stored fault row.
        System.setProperty("tyagco.address", "河南省洛阳市涧西区");
        View remind = remindTab();
        ListView faults = list(remind, R.id.fault_listview);
        // The unfiltered list holds four faults. The search must narrow it to the single row for
        // the searched vehicle, and the list only changes once the server has answered, hence the
        // await.
        Driver.await(() -> count(faults) == 4);
        ((EditText) remind.findViewById(R.id.fault_edt_seach)).setText("TY1003");
        remind.findViewById(R.id.fault_img_find).performClick();
        Driver.await(() -> count(faults) == 1 && text(row(faults, 0)).contains("TY1003"));
        row(faults, 0).findViewById(R.id.fault_txtAlert).performClick();
        Activity details = Driver.next();
        assertTrue(details instanceof FaultDetailsActivity);
        // Opening a row must carry that fault's name into the details screen.
        assertEquals("燃油含水", textOf(details, R.id.faultdetail_faultName));
        details.findViewById(R.id.right_layout).performClick();
        // The right-hand title button asks for confirmation in a dialog instead of confirming at
        // once.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("你的操作将被系统记录，如本次故障已处理，请点击确定。", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.ok_btn).performClick();
        Driver.await(() -> "故障信息确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("河南省洛阳市涧西区", textOf(details, R.id.faultdetail_confirmPOS));
        // Reads the server's faults table by fault name, so the stored confirm position and
        // confirm person are checked as well as the screen.
        Map<String, Object> fault = rowOf("faults", "fltname", "燃油含水");
        assertEquals("河南省洛阳市涧西区", fault.get("confirmpstn"));
        assertEquals("李经理", fault.get("confirmperson"));
    }

    @Test
    public void parameterLimitAddedEditedAndDeleted() throws Exception {
        View remind = remindTab();
        // Switching sub-tab keeps the same remind view, so the parameter list is looked up under
        // the view remindTab returned.
        Driver.click(tabs.get(), R.id.remind_parameter);
        ListView limits = list(remind, R.id.parameter_listview);
        Driver.await(() -> count(limits) == 1);
        remind.findViewById(R.id.right_layout).performClick();
        Activity form = Driver.next();
        type(form, R.id.parameter_edt_vclno, "车速提醒");
        Driver.click(form, R.id.choice);
        Activity choice = Driver.next();
        ListView types = choice.findViewById(R.id.publicListView);
        // Picks the third parameter type. The form must then show that type's name and prefill 100
        // as its upper limit, as asserted below.
        types.performItemClick(row(types, 2), 2, 0);
        // The choice screen has finished with a result; returnResult passes it to the form because
        // the two activities were built separately.
        returnResult(form, choice);
        assertEquals("行驶速度", textOf(form, R.id.parameter_txt_choice));
        assertEquals("100", textOf(form, R.id.parameter_edt_upper));
        pickFirst(form, R.id.parameter_device, R.id.sdevice_listview);
        assertEquals("已选：1个", textOf(form, R.id.device_numer));
        form.findViewById(R.id.right_layout).performClick();
        // Saving goes through the server, so the test waits for both the success toast and the
        // form finishing.
        Driver.await(() -> "新增参数成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
        // The list is expected to reload on resume; without back() it would keep its single row
        // and the await below would time out.
        back();
        Driver.await(() -> count(limits) == 2);
        // The new row is found by name because its position in the reloaded list is not fixed.
        int added = rowWith(limits, "车速提醒");
        assertTrue(text(row(limits, added)).contains("行驶速度|100|"));

        // In the parameter row menu, pic_colse edits and pic_edit deletes; the fence menu further
        // down maps edit to pic_edit instead.
        menu(limits, added).findViewById(R.id.pic_colse).performClick(); // 编辑
        Activity edit = Driver.next();
        assertEquals("编辑参数", textOf(edit, R.id.title));
        assertEquals("车速提醒", textOf(edit, R.id.parameter_edt_vclno));
        type(edit, R.id.parameter_edt_upper, "80");
        edit.findViewById(R.id.right_layout).performClick();
        Driver.await(() -> "编辑参数成功".equals(ShadowToast.getTextOfLatestToast()) && edit.isFinishing());
        back();
        // The row is looked up again after the reload, since the edited row may sit at another
        // index.
        Driver.await(() -> count(limits) == 2 && text(row(limits, rowWith(limits, "车速提醒"))).contains("|80|"));

        menu(limits, rowWith(limits, "车速提醒")).findViewById(R.id.pic_edit).performClick(); // 删除
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Driver.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(limits));
        // rowOf returns null when no row has that name, which shows the delete reached the server.
        assertNull(rowOf("paralimits", "paraname", "车速提醒"));
    }

    @Test
    public void maintenanceItemConfirmedThenInRecords() throws Exception {
        View remind = remindTab();
        Driver.click(tabs.get(), R.id.remind_maintain);
        // The due list is only required to be non-empty; what matters is that TY1002 has a row.
        ListView due = list(remind, R.id.maintain_listview);
        Driver.await(() -> count(due) > 0);
        // Tapping this text on TY1002's row opens the screen listing its maintenance items.
        row(due, rowWith(due, "TY1002")).findViewById(R.id.maintain_txtEntitled).performClick();
        Activity protect = Driver.next();
        // The items list belongs to the newly opened activity, so it is searched from that
        // activity's decor view.
        ListView items = list(protect.getWindow().getDecorView(), R.id.protect_listview);
        Driver.await(() -> count(items) == 2);
        CheckBox check = row(items, 0).findViewById(R.id.protect_check);
        assertEquals("确认", check.getText().toString());
        // Clicking the check box opens a confirmation dialog instead of switching it directly;
        // only after OK and the server's reply does its text change.
        check.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("你的操作将被系统记录，如本次保养已处理，请点击确定。", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.ok_btn).performClick();
        Driver.await(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已确认", check.getText().toString());
        // Closes the items screen and replays the tab screen's resume, as when returning to it by
        // hand.
        protect.finish();
        back();
        remind.findViewById(R.id.right_layout).performClick(); // 保养记录
        Activity records = Driver.next();
        ListView done = list(records.getWindow().getDecorView(), R.id.record_listview);
        Driver.await(() -> count(done) > 0);
        // Once confirmed, the item shows up in the records list as vehicle number, then the item
        // name, then the remaining fields.
        assertTrue(text(row(done, rowWith(done, "TY1002"))).startsWith("TY1002|500小时保养|"));
    }

    @Test
    public void curfewAddedEditedAndDeleted() throws Exception {
        View remind = remindTab();
        Driver.click(tabs.get(), R.id.remind_curfew);
        ListView curfews = list(remind, R.id.curfew_listview);
        Driver.await(() -> count(curfews) == 1);
        remind.findViewById(R.id.right_layout).performClick();
        Activity form = Driver.next();
        type(form, R.id.new_edt_vclno, "午休");
        // pickDate takes a one-based month and subtracts one before setting the picker.
        pickDate(form, R.id.new_edt_startdate, 2024, 6, 1);
        pickDate(form, R.id.new_edt_enddate, 2024, 6, 30);
        pickTime(form, R.id.new_edt_starttime, 12, 0);
        pickTime(form, R.id.new_edt_endtime, 14, 30);
        pickFirst(form, R.id.curfew_device, R.id.sdevice_listview);
        form.findViewById(R.id.right_layout).performClick();
        Driver.await(() -> "新增宵禁成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
        back();
        Driver.await(() -> count(curfews) == 2);
        // Minutes are shown unpadded, so a start of 12 hours and 0 minutes appears as "12:0" while
        // 14:30 keeps two digits.
        assertTrue(text(row(curfews, rowWith(curfews, "午休"))).contains("午休|2024-06-01|2024-06-30|12:0|14:30|1|0|"));

        menu(curfews, rowWith(curfews, "午休")).findViewById(R.id.pic_colse).performClick(); // 编辑
        Activity edit = Driver.next();
        // Only the end time is changed; the row must then show "15:0" with the other fields
        // unchanged.
        pickTime(edit, R.id.new_edt_endtime, 15, 0);
        edit.findViewById(R.id.right_layout).performClick();
        Driver.await(() -> "编辑宵禁成功".equals(ShadowToast.getTextOfLatestToast()) && edit.isFinishing());
        back();
        Driver.await(() -> count(curfews) == 2 && text(row(curfews, rowWith(curfews, "午休"))).contains("|15:0|"));

        menu(curfews, rowWith(curfews, "午休")).findViewById(R.id.pic_edit).performClick(); // 删除
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Driver.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list count drops back to the single seeded curfew without calling back(), so the
        // delete refreshes the list by itself.
        assertEquals(1, count(curfews));
        assertNull(rowOf("curfews", "curfewname", "午休"));
    }

    @Test
    public void fenceDrawnOnMapBoundAndListed() throws Exception {
        View remind = remindTab();
        Driver.click(tabs.get(), R.id.remind_enclosure);
        ListView fences = list(remind, R.id.enclos_listview);
        Driver.await(() -> count(fences) == 1);
        remind.findViewById(R.id.right_layout).performClick();
        Activity form = Driver.next();
        type(form, R.id.fence_edt_vclno, "一号地块");
        View map = form.findViewById(R.id.fenceMap);
        tap(map, 30, 30); // corners: away from the vehicle markers the camera fits inside its padding
        // Two taps at opposite corners mark the fence rectangle; the server stores its latitudes
        // in la_left and la_right.
        tap(map, map.getWidth() - 30, map.getHeight() - 30);
        pickFirst(form, R.id.fence_device, R.id.sdevice_listview);
        pickFirst(form, R.id.fence_account, R.id.saccount_listview);
        // fence_numer counts the chosen devices and fence_nunmer the chosen accounts; each picker
        // picked one row.
        assertEquals("已选：1个", textOf(form, R.id.fence_numer));
        assertEquals("已选：1个", textOf(form, R.id.fence_nunmer));
        form.findViewById(R.id.right_layout).performClick();
        Driver.await(() -> "添加围栏成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
        back();
        Driver.await(() -> count(fences) == 2);
        // Both the device and account counts of the new row read 1, followed by the fence name.
        assertTrue(text(row(fences, rowWith(fences, "一号地块"))).startsWith("1|1|一号地块|"));
        Map<String, Object> fence = rowOf("rails", "railname", "一号地块");
        double la1 = StandInServer.num(fence.get("la_left")), la2 = StandInServer.num(fence.get("la_right"));
        // Both latitudes must be well above zero and must differ, so that the two taps produced a
        // rectangle with real height.
        assertTrue(la1 > 3 && la2 > 3 && la1 != la2);

        // In the fence menu pic_edit opens the edit form, unlike the parameter and curfew menus.
        menu(fences, rowWith(fences, "东城作业区")).findViewById(R.id.pic_edit).performClick(); // 编辑
        Activity edit = Driver.next();
        assertEquals("编辑围栏", textOf(edit, R.id.title));
        type(edit, R.id.fence_edt_vclno, "东城二号作业区");
        edit.findViewById(R.id.right_layout).performClick();
        Driver.await(() -> "编辑围栏成功".equals(ShadowToast.getTextOfLatestToast()) && edit.isFinishing());
        back();
        Driver.await(() -> count(fences) == 2 && rowWith(fences, "东城二号作业区") >= 0);
        Map<String, Object> edited = server.table("rails").get(0); // same rectangle, corners may come back swapped
        // Taking min and max makes the check independent of which corner lands in which field.
        double south = Math.min(StandInServer.num(edited.get("la_left")), StandInServer.num(edited.get("la_right")));
        double north = Math.max(StandInServer.num(edited.get("la_left")), StandInServer.num(edited.get("la_right")));
        // A rename must leave the seeded fence's bounds as they were, within 0.001.
        assertEquals(39.90, south, 0.001);
        assertEquals(39.93, north, 0.001);
    }

    @Test
    public void faultOneKeyRepairQueuesAndUploadsOrderElseAsksForManualRepair() throws Exception {
        server.table("vehicles").get(2).put("tworktime", ""); // TY1003 reports no work time
        View remind = remindTab();
        ListView faults = list(remind, R.id.fault_listview);
        Driver.await(() -> count(faults) == 4);
        Activity noHours = openFault(faults, "燃油含水");
        Driver.click(noHours, R.id.faultdetail_auto_guaranteed);
        // Without a valid work time, one-key repair refuses with a toast and offers manual repair
        // instead.
        Driver.await(() -> "位置或工作时间无效，请进行人工报修".equals(ShadowToast.getTextOfLatestToast()));
        Driver.click(noHours, R.id.faultdetail_manual_guaranteed);
        // Robolectric records the started intent without building the activity, so the test reads
        // the extras the manual repair screen would receive.
        Intent manual = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActUserOneservice.class.getName(), manual.getComponent().getClassName());
        assertEquals("1002", manual.getStringExtra("intoType"));
        assertEquals("13", manual.getStringExtra("vcl_id"));

        Activity details = openFault(faults, "发动机冷却液温度过高");
        // Counting first means the new order sits at index orders once the upload has gone
        // through.
        int orders = server.table("orders").size();
        Driver.click(details, R.id.faultdetail_auto_guaranteed);
        Driver.await(() -> "已添加到上传队列".equals(ShadowToast.getTextOfLatestToast()));
        // A successful one-key repair opens DynamicActivity and starts the upload service.
        // Robolectric does not run a started service itself, so the test builds it from the
        // recorded intent.
        assertTrue(Driver.next() instanceof DynamicActivity);
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Flags 0 and start id 1 are enough to send the queued order to the server.
        Robolectric.buildService(UploadHelpService.class, upload).create().startCommand(0, 1);
        Driver.await(() -> server.table("orders").size() == orders + 1);
        Map<String, Object> order = server.table("orders").get(orders);
        assertEquals("TY1001", order.get("vclno"));
        assertEquals("2", order.get("protype"));
        // The service content must end with the fault's SPN/FMI code followed by its name.
        assertTrue(String.valueOf(order.get("svcccontent")).endsWith("SPN110 FMI0:发动机冷却液温度过高"));
    }

    @Test
    public void faultListOpenedForOneVehicleFromItsDashboard() throws Exception {
        Driver.login("ty_dealer", "123456");
        Intent fromDashboard = new Intent(RuntimeEnvironment.getApplication(), AgcoMainActivity.class);
        fromDashboard.putExtra("num", 2); // as FixboardActivity's fault icons start it
        fromDashboard.putExtra("vcl_id", "TY1001");
        // This local tabs hides the field; back() is not used in this test.
        Activity tabs = Driver.open(AgcoMainActivity.class, fromDashboard);
        ListView faults = list(tabs.getWindow().getDecorView(), R.id.fault_listview);
        // With vcl_id in the intent, the fault list opens already filtered: the search field holds
        // the number and only that vehicle's two faults are listed.
        Driver.await(() -> count(faults) == 2);
        assertEquals("TY1001", textOf(tabs, R.id.fault_edt_seach));
        assertTrue(text(row(faults, 0)).contains("TY1001|") && text(row(faults, 1)).contains("TY1001|"));
    }

    @Test
    public void parameterFormChecksEachFieldThenRefusesTakenName() throws Exception {
        View remind = remindTab();
        Driver.click(tabs.get(), R.id.remind_parameter);
        remind.findViewById(R.id.right_layout).performClick();
        Activity form = Driver.next();
        View ok = form.findViewById(R.id.right_layout);
        // Checks run in a fixed order (name, parameter, upper limit, devices); each click must
        // stop at the first field still missing.
        assertToast(ok, "请填写设备名称");
        type(form, R.id.parameter_edt_vclno, "发动机转速上限");
        assertToast(ok, "请填写参数");
        Driver.click(form, R.id.choice);
        Activity choice = Driver.next();
        ListView types = choice.findViewById(R.id.publicListView);
        types.performItemClick(row(types, 0), 0, 0);
        returnResult(form, choice);
        // Choosing a type prefills the upper limit, so it is cleared here to reach the upper limit
        // check.
        type(form, R.id.parameter_edt_upper, "");
        assertToast(ok, "请填写上限");
        type(form, R.id.parameter_edt_upper, "2500");
        assertToast(ok, "请选择设备");
        pickFirst(form, R.id.parameter_device, R.id.sdevice_listview);
        ok.performClick();
        // Every field is now valid but the name is already in the seeded table. The server refuses
        // it, the form stays open and the table keeps one row.
        Driver.await(() -> "名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(1, server.table("paraLimits").size());
    }

    @Test
    public void curfewFormChecksDatesAndDevicesThenRefusesTakenName() throws Exception {
        View remind = remindTab();
        Driver.click(tabs.get(), R.id.remind_curfew);
        remind.findViewById(R.id.right_layout).performClick();
        Activity form = Driver.next();
        View ok = form.findViewById(R.id.right_layout);
        type(form, R.id.new_edt_vclno, "夜间禁行");
        assertToast(ok, "请填写开始日期");
        pickDate(form, R.id.new_edt_startdate, 2024, 6, 30);
        // The end date is set before the start date on purpose. The device check comes first, so
        // the date-order toast only appears once a device is picked.
        pickDate(form, R.id.new_edt_enddate, 2024, 6, 1);
        pickTime(form, R.id.new_edt_starttime, 22, 0);
        pickTime(form, R.id.new_edt_endtime, 5, 0);
        assertToast(ok, "请选择设备");
        pickFirst(form, R.id.curfew_device, R.id.sdevice_listview);
        assertToast(ok, "选择日期错误");
        // Moving the end date past the start makes the dates valid, leaving the name clash as the
        // only reason left to refuse.
        pickDate(form, R.id.new_edt_enddate, 2024, 7, 31);
        ok.performClick();
        Driver.await(() -> "名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(1, server.table("curfews").size());
    }

    @Test
    public void fenceFormChecksEachFieldThenRefusesTakenName() throws Exception {
        View remind = remindTab();
        Driver.click(tabs.get(), R.id.remind_enclosure);
        remind.findViewById(R.id.right_layout).performClick();
        Activity form = Driver.next();
        View ok = form.findViewById(R.id.right_layout);
        assertToast(ok, "请填写围栏名称");
        type(form, R.id.fence_edt_vclno, "东城作业区");
        // A named fence with no area drawn on the map is still refused.
        assertToast(ok, "请选择围栏");
        View map = form.findViewById(R.id.fenceMap);
        tap(map, 30, 30);
        tap(map, map.getWidth() - 30, map.getHeight() - 30);
        assertToast(ok, "请选择设备");
        pickFirst(form, R.id.fence_device, R.id.sdevice_listview);
        assertToast(ok, "请选择账号");
        pickFirst(form, R.id.fence_account, R.id.saccount_listview);
        ok.performClick();
        Driver.await(() -> "名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(1, server.table("rails").size());
    }

    @Test
    public void fenceClosedFilteredActivatedAndDeleted() throws Exception {
        View remind = remindTab();
        Driver.click(tabs.get(), R.id.remind_enclosure);
        ListView fences = list(remind, R.id.enclos_listview);
        Driver.await(() -> count(fences) == 1);
        Dialog menu = menu(fences, 0);
        assertEquals("关闭", ((TextView) menu.findViewById(R.id.pic_colse)).getText().toString());
        menu.findViewById(R.id.pic_colse).performClick();
        Driver.await(() -> "关闭围栏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Closing sets the fence's state to "0" in the server table.
        assertEquals("0", server.table("rails").get(0).get("state"));
        // the list reloads after the change; its answer must not land after the filtered one
        Driver.awaitRequestsDone();
        Spinner state = remind.findViewById(R.id.enclos_sp);
        state.setSelection(1); // 激活
        // Filtering on active fences leaves nothing, since the only fence is now closed.
        Driver.await(() -> count(fences) == 0);
        Driver.awaitRequestsDone();
        state.setSelection(2); // 关闭
        Driver.await(() -> count(fences) == 1);
        menu = menu(fences, 0);
        assertEquals("激活", ((TextView) menu.findViewById(R.id.pic_colse)).getText().toString());
        menu.findViewById(R.id.pic_colse).performClick();
        // Activating while the closed filter is on takes the fence out of the filtered list.
        Driver.await(() -> "激活围栏成功".equals(ShadowToast.getTextOfLatestToast()) && count(fences) == 0);
        Driver.awaitRequestsDone();
        state.setSelection(0); // 全部
        Driver.await(() -> count(fences) == 1);
        // pic_delect deletes after confirmation; afterwards both the list and the table must be
        // empty.
        menu(fences, 0).findViewById(R.id.pic_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Driver.await(() -> "删除围栏成功".equals(ShadowToast.getTextOfLatestToast()) && count(fences) == 0);
        assertTrue(server.table("rails").isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as the dealer, opens the tab screen from the dealer's device tile and taps the remind tab; returns the remind tab's view. */
    private View remindTab() throws Exception {
        // Driver.login returns the home screen, and its device tile starts the tab screen.
        Activity home = Driver.login("ty_dealer", "123456");
        Driver.click(home, R.id.tv_main_distributor_equipment);
        // nextController is used here instead of Driver.next so that back() can reach the tab
        // screen's lifecycle.
        tabs = nextController();
        Driver.click(tabs.get(), R.id.remind);
        // The parent of remind_rg holds the sub-tab lists and the right-hand title button the
        // tests click.
        return (View) tabs.get().findViewById(R.id.remind_rg).getParent();
    }

    /** As Driver.next, keeping the controller so the screen can be paused and resumed as when a screen above it closes. */
    private static ActivityController<? extends Activity> nextController() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. An intent with no
        // component is used up by the poll and skipped.
        Driver.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && started[0].getComponent() != null);
        // setup() creates, starts and resumes the activity with the intent it was started with, so
        // its extras reach it.
        return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup();
    }

    /** The screen above the tab screen has closed: the tab screen is paused and resumed. */
    private void back() {
        // Pausing and then resuming fires the tab screen's resume handling, which reloads the
        // current list.
        tabs.pause().resume();
    }

    /** Opens the details of the fault row with this name. */
    private static Activity openFault(ListView faults, String name) throws Exception {
        row(faults, rowWith(faults, name)).findViewById(R.id.fault_txtAlert).performClick();
        return Driver.next();
    }

    private static void assertToast(View button, String text) {
        // Clearing first means an earlier toast cannot satisfy the check; if the click shows no
        // toast, the latest text is null and the assertion fails.
        ShadowToast.reset();
        button.performClick();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands the result of a closed picker back to the form that started it. */
    private static void returnResult(Activity form, Activity picker) {
        assertTrue(picker.isFinishing());
        // The picker's starting intent, result code and result intent are delivered to the form as
        // if the picker had returned to it.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens a picker from the form, chooses its first row, confirms and returns to the form. */
    private static void pickFirst(Activity form, int button, int listId) throws Exception {
        Driver.click(form, button);
        Activity picker = Driver.next();
        ListView rows = list(picker.getWindow().getDecorView(), listId);
        // The picker's rows come from the server, so the test waits until at least one is shown.
        Driver.await(() -> count(rows) > 0);
        // Ticks the first row's choice, then the title button confirms the choice and finishes the
        // picker, which returnResult checks.
        row(rows, 0).findViewById(R.id.device_choice).performClick();
        picker.findViewById(R.id.right_layout).performClick();
        returnResult(form, picker);
    }

    private static void pickDate(Activity form, int field, int year, int month, int day) {
        Driver.click(form, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's months are zero-based, so month 6 is set as 5.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's buttons answer through its handler
    }

    private static void pickTime(Activity form, int field, int hour, int minute) {
        Driver.click(form, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.new_act_time_picker);
        // Sets both fields on the dialog's TimePicker; its own confirm view then writes the time
        // into the form field.
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** Long-presses a row and returns the popup menu it opens. */
    private static Dialog menu(ListView lv, int i) {
        // The listener is called directly with a freshly built row, because rows from row() are
        // not attached to the list on screen.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, i), i, 0);
        return ShadowDialog.getLatestDialog();
    }

    private static int rowWith(ListView lv, String text) {
        // Matching text + "|" avoids partial hits: searching "TY100" builds "TY100|", which the
        // text "TY1001|" does not contain. The result is -1 if no row matches.
        for (int i = 0; i < count(lv); i++) if (text(row(lv, i)).contains(text + "|")) return i;
        return -1;
    }

    /** A short tap on the map view at pixel x, y. */
    private static void tap(View map, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a short tap; idling the looper lets
        // the map handle it.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(View root, int id) {
        // The layout ids belong to PullToRefreshListView wrappers, and getRefreshableView returns
        // the ListView inside.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    private static int count(ListView lv) {
        // Before the first load the adapter can be null, which counts as zero rows so awaits keep
        // polling.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private static View row(ListView lv, int i) {
        // A null convertView makes the adapter build a new row on each call, so rows need not be
        // on screen; clicks on that row reach the listeners the adapter set on it.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** All texts shown in a view, joined by "|". */
    private static String text(View v) {
        // Recurses depth first. For example, a row holding TextViews "A" and "B" gives "A|B|",
        // while views that are neither text nor groups add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private Map<String, Object> rowOf(String table, String key, Object value) {
        // Calling equals on value means rows lacking the key do not throw; the first match wins
        // and null means none.
        for (Map<String, Object> r : server.table(table)) if (value.equals(r.get(key))) return r;
        return null;
    }
}
