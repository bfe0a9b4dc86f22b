/*
 * Shows a full-screen list of strings and returns the tapped one to the activity that started it.
 * onCreate binds the views, then loads the list through SelectModel, using a type that SelectModel
 * reads from the starting Intent. That same type string is then used as the page title. A row tap
 * puts the row's text and index in a result Intent with RESULT_OK and closes the screen. Leaving
 * through the title's back button finishes with no result set, so the caller receives
 * RESULT_CANCELED.
 */
package zalnemex.net.tyagco.ag_user.main.actvitiy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.main.adapter.SelectAdapter;
import zalnemex.net.tyagco.ag_user.main.model.SelectModel;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 通用选择列表
 */
public class SelectActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.act_base_select_statusView)
    View statusView;
    @BindView(R.id.act_base_select_list_lv)
    ListView lv_select;
    private List<String> selects;
    private SelectAdapter adapter;
    private SelectModel selectModel;
    private String selectType;

    /**
     * Binding must follow setContentView, because ButterKnife looks up the views in the layout
     * just set. initData must come before initView, because the title reads selectType and the
     * adapter reads selects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        ButterKnife.bind(this);
        initData();
        initView();
        initListenner();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        selects = new ArrayList<>();
        selectModel = new SelectModel(this);
        Intent intent = getIntent();
        // The type decides both which list SelectModel returns and the text shown as the centre
        // title.
        selectType = selectModel.getIntoType(intent);
        List<String> listDataByIntoType = selectModel.getListDataByIntoType(selectType);
        selects.clear();
        selects.addAll(listDataByIntoType);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        initTitleView();
        initSelectList();
    }

    /**
     * 初始化头部
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        // The title shows selectType exactly as SelectModel returned it.
        titleView.setCenterTitleText(selectType);
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here never calls setResult, so the caller sees RESULT_CANCELED and no
                // extras.
                finish();
            }
        });
        BaseUtils.getInstance().setStatusBar(statusView, SelectActivity.this);
    }

    /**
     * 初始化选择列表
     */
    private void initSelectList() {
        // The adapter receives the selects list filled in initData, so it has rows only if
        // initData ran first.
        adapter = new SelectAdapter(this, R.layout.adapter_select_list_item1, selects);
        lv_select.setAdapter(adapter);
    }

    /**
     * 初始化监听
     */
    private void initListenner() {
        lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes each adapter item is a String. position is the zero-based row
                // index, so tapping the third row returns 2.
                String selectResult = (String) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("selectResult", selectResult);
                intent.putExtra("position", position);
                //跳转成功返回码
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
