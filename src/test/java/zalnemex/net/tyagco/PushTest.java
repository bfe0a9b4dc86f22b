/*
 * Checks the push-SDK receivers and the background services that the app declares and starts.
 * Broadcasts are delivered by resolving the manifest's matching receivers and calling onReceive on
 * fresh instances. Services the app asked to start are created and started through Robolectric.
 * Each test starts the server in start(), logs in through Driver, pushes or navigates, and then
 * asserts against the server's account and orders tables or against toasts.
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.android.pushservice.PushConstants;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import zalnemex.net.tyagco.base.service.NetworkStateService;
import zalnemex.net.tyagco.oneservice.ui.DynamicActivity;
import zalnemex.net.tyagco.oneservice.ui.UploadHelpService;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.user.ui.ActUserMain;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/** Push and the background services. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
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

    /** Delivers a broadcast of the push SDK to the app's receivers that the manifest declares for it, as the system does. */
    private static void push(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package limits resolution to this app. queryBroadcastReceivers reads the
        // manifest's declarations, so the assertFalse fails when no receiver is declared for the
        // action.
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertFalse(receivers.isEmpty());
        for (ResolveInfo r : receivers)
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, intent);
        // Runs work the receivers posted to the main looper before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindRegistersChannelAndTapOpensHome() throws Exception {
        Driver.login("ty_staff", "123456");
        // The onBind message carries the push user id and channel id that the app must report to
        // the server for the logged-in account.
        push(new Intent(PushConstants.ACTION_RECEIVE).putExtra(PushConstants.EXTRA_METHOD, "onBind")
                .putExtra(PushConstants.EXTRA_USER_ID, "pu77").putExtra(PushConstants.EXTRA_CHANNEL_ID, "ch77"));
        Map<String, Object> acnt = server.account("ty_staff");
        // Waits because reporting the channel is asynchronous; the user id is asserted only after
        // the channel has arrived.
        Driver.await(() -> "ch77".equals(acnt.get("channel_id")));
        assertEquals("pu77", acnt.get("push_acntid"));

        // Tapping the notification must open the owner's home screen.
        push(new Intent(PushConstants.ACTION_NOTIFICATION_CLICK).putExtra(PushConstants.EXTRA_TITLE, "报警"));
        Activity home = Driver.next();
        assertTrue(home instanceof ActUserMain);
        Driver.click(home, R.id.tv_main_distributor_equipment);
        assertTrue(Driver.next() instanceof AgcoMainActivity);
        // The equipment tile starts the tab screen, which in turn opens the order list.
        assertTrue(Driver.next() instanceof DynamicActivity);
    }

    /** The service the app asked to start last, created and started as the system does. */
    private static Service startedService(Class<? extends Service> cls) {
        // Takes the oldest started-service intent not yet consumed, checks that it targets cls,
        // and then creates and starts the service with flags 0 and start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(cls, started).create().startCommand(0, 1).get();
    }

    @Test
    public void networkWatcherStartsWithTabScreenAndWarnsOffline() throws Exception {
        Driver.click(Driver.login("ty_dealer", "123456"), R.id.tv_main_distributor_equipment);
        assertTrue(Driver.next() instanceof AgcoMainActivity);
        // Opening the tab screen must have started the network watcher.
        Service watcher = startedService(NetworkStateService.class);
        ConnectivityManager cm = (ConnectivityManager) watcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, and the connectivity broadcast makes the watcher
        // toast its warning.
        shadowOf(cm).setActiveNetworkInfo(null);
        watcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("当前网络不可用，请检查网络设置"));
    }

    @Test
    public void oneKeyReportIsUploadedByTheQueueService() throws Exception {
        Driver.click(Driver.login("ty_dealer", "123456"), R.id.tv_main_distributor_equipment);
        Activity tabs = Driver.next();
        // Clears services started earlier, so the next started service must be the upload queue's.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Driver.click(tabs, R.id.remind);
        ListView faults = ((PullToRefreshListView) tabs.findViewById(R.id.fault_listview)).getRefreshableView();
        Driver.await(() -> faults.getAdapter() != null && faults.getAdapter().getCount() > 0);
        faults.getAdapter().getView(0, null, faults).findViewById(R.id.fault_txtAlert).performClick();
        Activity details = Driver.next();
        int before = server.table("orders").size();
        Driver.click(details, R.id.faultdetail_auto_guaranteed);
        Driver.await(() -> "已添加到上传队列".equals(ShadowToast.getTextOfLatestToast()));
        // The queue service is started by hand, after the toast confirms the report was queued.
        startedService(UploadHelpService.class);
        Driver.await(() -> server.table("orders").size() == before + 1);
        Map<String, Object> order = server.table("orders").get(before);
        // The uploaded order's content begins with the dealer supervisor's name, taken from the
        // logged-in account.
        assertTrue(String.valueOf(order.get("svcccontent")).startsWith("经销商主管:李经理/"));
    }
}
