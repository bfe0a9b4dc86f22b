/*
 * Picker that lists three fixed parameter types and returns the one the user taps to its caller.
 * Each type is a map holding a display "content" label and an "id" from "1" to "3". A tap sends
 * that map back as JSON under "typeId" with result code 1, which AddparameterActivity expects for
 * its request code 1. Leaving by the title bar's back button sets no result, so the caller ignores
 * it.
 */
package zalnemex.net.tyagco.remind.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.remind.adapter.PublicAdapter;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 选择参数
 */
public class ChoiceActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.publicListView)
    ListView publicListView;

    private PublicAdapter publicAdapter;
    /**
     * Row order here decides the position index that `onItemClick` receives, so positions 0, 1 and
     * 2 map to ids "1", "2" and "3".
     */
    private List<Map<String,Object>> choiceList=new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        ButterKnife.bind(this);
        initTitleView();
        // The ids and labels must match what AddparameterActivity tests for, both for the label it
        // shows and for the unit and default limit it sets.
        Map<String,Object> map=new HashMap<>();
        map.put("content","发动机转速");
        map.put("id","1");

        Map<String,Object> map2=new HashMap<>();
        map2.put("content","发动机负荷");
        map2.put("id","2");
        Map<String,Object> map3=new HashMap<>();
        map3.put("content","行驶速度");
        map3.put("id","3");

        choiceList.add(map);
        choiceList.add(map2);
        choiceList.add(map3);

        // The adapter gets the same list object that `onItemClick` reads from, so each tapped
        // position finds the row it shows.
        publicAdapter=new PublicAdapter(this,choiceList);
        publicListView.setAdapter(publicAdapter);
        publicListView.setOnItemClickListener(this);

    }
    private void initTitleView()
    {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("选择参数");
        titleView.setLeftImgBackground(R.drawable.title_return);
        // The right-hand title action has empty text and does nothing, so only back and item taps
        // leave this screen.
        titleView.setRightViewText("");
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        titleView.setLeftViewClickEvent(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        StatusBarUtil statusUtil = new StatusBarUtil();
        statusUtil.setTranslucentStatus(true,this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // Enable tint for navigation bar导航栏着色
        tintManager.setNavigationBarTintEnabled(true);
        //获得状态栏高度
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        View statusBar = findViewById(R.id.statusView);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        lParams.height = statusBarHeight;
        statusBar.setLayoutParams(lParams);
        statusBar.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // `i` is the tapped row's position in `choiceList`.
        Map<String,Object> typeMap=choiceList.get(i);
        Intent intent = new Intent(ChoiceActivity.this, AddparameterActivity.class);
        // The whole map is sent, not just the id, so the caller can show the label without looking
        // it up again.
        intent.putExtra("typeId", JsonUtils.toJson(typeMap));
        // Result code 1 is the value AddparameterActivity checks for, under its request code 1.
        // Finishing right away returns control to it.
        setResult(1, intent);
        finish();
    }


}
