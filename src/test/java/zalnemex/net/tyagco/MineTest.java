package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import zalnemex.net.tyagco.ag_user.main.actvitiy.AgMainActivity;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.setup.ui.MessageActivity;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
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

    /** Logs in and opens the "我" tab from the home screen's title. */
    private static Activity mineTab(String user) throws Exception {
        Activity home = Driver.login(user, "123456");
        Driver.click(home, home instanceof AgMainActivity ? R.id.act_aguser_title_right : R.id.rl_user_title_right);
        Activity tab = Driver.next();
        assertTrue(tab instanceof AgcoMainActivity);
        return tab;
    }

    @Test
    public void j41_readingMessagesClearsUnreadCount() throws Exception {
        Activity tab = mineTab("ag_customer");
        TextView count = tab.findViewById(R.id.right_img);
        Driver.await(() -> !count.getText().toString().isEmpty());
        System.out.println("COUNT " + count.getText());
        Driver.click(tab, R.id.right_layout);
        Activity msgs = Driver.next();
        assertTrue(msgs instanceof MessageActivity);
        Driver.await(() -> false);
    }
}
