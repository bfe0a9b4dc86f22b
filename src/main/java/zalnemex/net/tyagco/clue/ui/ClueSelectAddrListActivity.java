/*
 * Lets the user pick one area from a list passed in the launching intent and returns the pick to
 * the caller. onCreate binds the views and then runs initData, initTitleView and initView in that
 * order: initData parses the "mapStr" extra into dataList and reads "type", the title depends on
 * type, and the adapter wraps dataList. A tap in onItemClick sends back the area's id and name
 * with a result code chosen from type, then closes the screen.
 */
package zalnemex.net.tyagco.clue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.clue.adapter.ClueSelectAddrListAdapter;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 选择地址列表
 */
public class ClueSelectAddrListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    View statusView;

    TitleView titleView;

    ListView clueListView;

    ClueSelectAddrListAdapter adapter;

    /**
     * Read from the "type" extra. A missing extra leaves this null, which makes the switch in
     * initTitleView and the equals calls in onItemClick throw.
     */
    String type;//类型 1.省份 2.市 3 县区
    private Map<String, Object> dataMap = new HashMap<>();
    /**
     * Filled once in initData and then passed as the same instance to the adapter. onItemClick
     * indexes it by the tapped position.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cue_addr_list);
        statusView = findViewById(R.id.statusView);
        titleView = (TitleView) findViewById(R.id.title_view);
        clueListView = (ListView) findViewById(R.id.clue_listView);

        // initData must run first, because the title switches on type and the adapter is built
        // over dataList.
        initData();//初始化数据
        initTitleView();//标题栏
        initView();//列表

    }

    private void initView() {

        adapter = new ClueSelectAddrListAdapter(this, dataList);
        clueListView.setAdapter(adapter);
        clueListView.setOnItemClickListener(this);

    }

    private void initData() {
        Intent intent = getIntent();
        String dataStr = intent.getStringExtra("mapStr");
        type = intent.getStringExtra("type");

        dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(dataStr);
        // MapUtils.getMap gives null when "data" is absent or not a map, and getObject on a null
        // map returns the empty default. So a reply without data or arealist shows an empty list
        // instead of throwing.
        Map<String, Object> data = MapUtils.getMap(dataMap, "data");
        // The cast is unchecked, so an arealist value that is not a list fails here with a
        // ClassCastException.
        List<Map<String, Object>> area = (List<Map<String, Object>>) MapUtils.getObject(data, "arealist", new ArrayList<>());
        dataList.addAll(area);
    }

    //设置标题栏样式
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        switch (type) {
            case "1":
                titleView.setCenterTitleText("请选择省份");
                break;
            case "2":
                titleView.setCenterTitleText("请选择市");
                break;
            case "3":
                titleView.setCenterTitleText("请选择区/县");
                break;
            default:
                titleView.setCenterTitleText("线索查询");
                break;
        }

        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no extras.
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        //设置状态栏样式
        StatusBarUtil statusBar = new StatusBarUtil();
        statusBar.setTranslucentStatus(true, this);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        //enable navigation bar tint
        tintManager.setNavigationBarTintEnabled(true);
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        int statusBarHeight = config.getStatusBarHeight();
        // The spacer is given the status bar height so the title starts below the translucent
        // status bar. This cast requires the spacer's parent to be a LinearLayout.
        LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        statusParams.height = statusBarHeight;
        statusView.setLayoutParams(statusParams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);//通知栏所需颜色
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getIntValue accepts a number or a numeric string and falls back to 0. For example, an
        // area_id held as 110000.0 becomes "110000", and a missing one becomes "0".
        String selectId = "" + MapUtils.getIntValue(dataList.get(position), "area_id", 0);
        String selectName = MapUtils.getString(dataList.get(position), "area_name", "");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("selectId", selectId);
        bundle.putString("selectName", selectName);
        intent.putExtras(bundle);
        // The result code tells the caller which level was chosen: "1" gives 1003, "2" gives 1004,
        // and every other type, "3" included, gives 1005.
        if (type.equals("1")) {
            setResult(1003, intent);
        } else if (type.equals("2")) {
            setResult(1004, intent);
        } else {
            setResult(1005, intent);
        }
        finish();
    }
}
