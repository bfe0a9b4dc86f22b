package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.oneservice.ui.DynamicActivity;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private final Driver d = new Driver();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        TyagcoSharePreference._instance = null;
        server = d.startServer();
    }

    @After
    public void stop() {
        d.stop();
    }

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void j10_statusTileListsOrders() throws Exception {
        Activity home = Driver.login("ty_dealer", "123456");
        Driver.await(() -> !"".equals(((TextView) home.findViewById(R.id.rl_main_state_work_num)).getText().toString()));
        Driver.click(home, R.id.rl_main_state_work);
        Activity list = Driver.next();
        assertTrue(list instanceof DynamicActivity);
        Driver.await(() -> list(list, R.id.service_listview).getCount() > 0);
    }
}
