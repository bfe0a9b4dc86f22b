/*
 * Shows a clue's text and a grid of its images, all read from a JSON string passed in the
 * launching intent, and opens an image viewer when a grid item is tapped. onCreate looks up the
 * views, then initData parses the JSON into the grid's item list and a matching list of image
 * paths, initTitleView styles the header and status bar, and initView attaches the adapter. Both
 * lists are filled in the same order, so a tapped grid position also indexes its image path.
 */
package zalnemex.net.tyagco.clue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import zalnemex.net.tyagco.clue.adapter.ClueDetailLookAtAdapter;
import zalnemex.net.tyagco.oneservice.ui.ShowImageActivity;
import zalnemex.net.tyagco.views.TitleView;

public class ClueDetailLookAtActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    View statusView;
    TitleView titleView;
    GridView clueListView;
    TextView contentTv;
    String type;
    ClueDetailLookAtAdapter adapter;
    private Map<String, Object> dataMap = new HashMap<>();
    private List<Map<String, Object>> dataList = new ArrayList<>(); // 列表项
    ArrayList<String> picPathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_detail_lookat_list);
        statusView = findViewById(R.id.statusView);
        titleView = (TitleView) findViewById(R.id.title_view);
        clueListView = (GridView) findViewById(R.id.clue_listView);
        contentTv = (TextView) findViewById(R.id.clue_content_tv);
        // initData must run after the views are looked up, because it writes the clue text into
        // contentTv.
        initData();
        initTitleView();
        initView();
    }

    private void initView() {
        adapter = new ClueDetailLookAtAdapter(this,dataList);
        clueListView.setAdapter(adapter);
        clueListView.setOnItemClickListener(this);
    }
    private void initData() {
        // The map ignores key case, so "images" and "cluescontent" match however the JSON spells
        // them; a missing key falls back to an empty list or empty text.
        dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(getIntent().getStringExtra("intentStr"));
        // The raw list is copied as is, and each element is later read as a map holding an
        // "img_url" entry.
        List images = (List) MapUtils.getObject(dataMap, "images", new ArrayList());
        dataList.addAll(images);
        String content = MapUtils.getString(dataMap, "cluescontent", "");
        contentTv.setText(content);
        // One path is added per image, with "" for a missing URL, so index i in picPathList always
        // matches grid position i.
        for (int i = 0; i < dataList.size(); i++) {
            String picPath = MapUtils.getString(dataList.get(i), "img_url", "");
            picPathList.add(picPath);
        }
    }
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("线索查询");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClueDetailLookAtActivity.this.finish();
            }
        });

        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        new StatusBarUtil().setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // The spacer view is sized to the status bar height so the translucent, red-tinted bar
        // sits above the title instead of over it.
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        Bundle bundle = new Bundle();
        // The viewer gets the whole path list plus the tapped index, so it can start on that image
        // and page through the rest.
        bundle.putInt("position", position);
        bundle.putStringArrayList("picPaths", picPathList);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
