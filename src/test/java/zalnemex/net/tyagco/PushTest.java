package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.baidu.android.pushservice.PushConstants;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.oneservice.ui.DynamicActivity;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.user.ui.ActUserMain;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Driver d = new Driver();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        TyagcoSharePreference._instance = null;
        server = d.startServer();
    }

    @After
    public void stop() {
        d.stop();
    }

    /** Delivers a broadcast of the push SDK to the app's receivers that the manifest declares for it, as the system does. */
    private static void push(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertFalse(receivers.isEmpty());
        for (ResolveInfo r : receivers)
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j56_bindRegistersChannelAndTapOpensHome() throws Exception {
        Driver.login("ty_dealer", "123456");
        push(new Intent(PushConstants.ACTION_RECEIVE).putExtra(PushConstants.EXTRA_METHOD, "onBind")
                .putExtra(PushConstants.EXTRA_USER_ID, "pu77").putExtra(PushConstants.EXTRA_CHANNEL_ID, "ch77"));
        Map<String, Object> acnt = server.account("ty_dealer");
        Driver.await(() -> "ch77".equals(acnt.get("channel_id")));
        assertEquals("pu77", acnt.get("push_acntid"));

        push(new Intent(PushConstants.ACTION_NOTIFICATION_CLICK).putExtra(PushConstants.EXTRA_TITLE, "报警"));
        Activity home = Driver.next();
        assertTrue(home instanceof ActUserMain);
        Driver.click(home, R.id.tv_main_distributor_equipment);
        assertTrue(Driver.next() instanceof AgcoMainActivity);
        assertTrue(Driver.next() instanceof DynamicActivity);
    }
}
