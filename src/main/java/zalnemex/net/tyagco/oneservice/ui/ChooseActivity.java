/*
 * Shows a pick-list of either service staff (type 1) or dealers (type 2) and returns the chosen
 * row to the screen that started it. The "type" extra decides which list is loaded and which title
 * is shown, and the "page" extra becomes the result code. The stored isAgLogin flag picks one of
 * two service backends. Both backends report to the same kind of callback, which empties dataList,
 * refills it from the response and refreshes the adapter. Tapping a row serializes that row's map
 * to JSON and finishes the activity with it as the result.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.oneservice.activity.AgOnedynamicActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.oneservice.adapter.ChooseAdapter;
import zalnemex.net.tyagco.views.TitleView;

public class ChooseActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.statusView)
    View statusView;//状态栏
    @BindView(R.id.title_view)
    TitleView titleView;//标题
    @BindView(R.id.trends_listview)
    ListView trendsListview;//经销商、服务人员的ListView

    private int mType; //获取传过来的mType类型，mType=1(选择服务人员);mType=2(选择经销商)
    /**
     * Read from the "page" extra and used only as the result code in onItemClick; any value other
     * than 1 or 2 makes a row tap do nothing.
     */
    private int mPage;

    /**
     * This list instance is the one handed to ChooseAdapter in initView, so the load callbacks
     * clear and refill it instead of assigning a new list.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Account id read from shared preferences; it is the argument to getDeptList and the acntid
     * parameter of the getOprtList request.
     */
    private String acntid = "";

    private ChooseAdapter mAdapter;

    /**
     * When true, requests go through the AgHttpManager services; when false, through the
     * ServiceManager services.
     */
    private boolean isAgLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        // Binding has to follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        // getExtras() must not be null, so the activity has to be started with an intent that
        // carries extras or this line throws. A missing "type" key reads as 0, which matches
        // neither branch below, so no list loads and no title text is set.
        mType = getIntent().getExtras().getInt("type");
        mPage = getIntent().getExtras().getInt("page");
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        isAgLogin = TyagcoSharePreference.getInstance().getBooleanValue("isAgLogin", false);

        initTitleView();
        initOnClick();
        // initView runs before either load so that mAdapter already exists when a callback calls
        // notifyDataSetChanged.
        initView(mType);
        if (mType == 1) { //服务人员
            getOprtList();
        } else if (mType == 2) { //经销商
            getDeptList();
        }
    }

    private void initOnClick() {
        trendsListview.setOnItemClickListener(this);
    }

    private void initView(int mType) {
        mAdapter = new ChooseAdapter(ChooseActivity.this, dataList, mType);
        trendsListview.setAdapter(mAdapter);
    }

    private void getDeptList() {
        ProgressUtil.show(ChooseActivity.this);
        ServiceBackObjectListener serviceBackObjectListener = new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object object) {
                // The progress indicator is hidden whatever the outcome. On failure, dataList
                // keeps its previous contents and no message is shown.
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    dataList.clear();
                    // object is cast to String, the response body. MapUtils returns the empty
                    // default when "data" or "deptlist" is missing, so {"data":{}} clears the list
                    // to zero rows, while {"data":{"deptlist":[a,b]}} shows two rows.
                    Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    List<Map<String, Object>> data1 = (List) MapUtils.getObject(MapUtils.getMap(resultMap, "data"), "deptlist", new ArrayList<Map<String, Object>>());
                    dataList.addAll(data1);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        if (isAgLogin) {
            // Both backends get the same listener, so the parsing above has to fit the response
            // from either one.
            AgHttpManager.getInstance().getAgEquipService().getDeptList(acntid, serviceBackObjectListener);
        } else {
            ServiceManager.getInstance().getEquipService().getDeptList(acntid, serviceBackObjectListener);
        }
    }

    private void getOprtList() {
        ProgressUtil.show(ChooseActivity.this);
        ServiceBackObjectListener serviceBackObjectListener = new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object object) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    dataList.clear();
                    Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    List<Map<String, Object>> data1 = (List) MapUtils.getObject(MapUtils.getMap(resultMap, "data"), "oprtlist", new ArrayList<Map<String, Object>>());
                    dataList.addAll(data1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        };
        // Asks for page 1 with a page size of 5000, so up to 5000 operators arrive in one
        // response; oprt_dictot_id is always sent as 20.
        Map<String, Object> params = new HashMap<>();
        params.put("acntid", acntid);
        params.put("oprt_dictot_id", 20);
        params.put("page", 1);
        params.put("page_size", 5000);

        if (isAgLogin) {
            AgHttpManager.getInstance().getAgOneService().getOprtList(params, serviceBackObjectListener);
        } else {
            ServiceManager.getInstance().getOneService().getOprtList(params, serviceBackObjectListener);
        }
    }

    private void initTitleView() {
        // Reads mType, so onCreate must take it from the extras before calling this method.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        if (mType == 1) { //服务人员
            titleView.setCenterTitleText("选择服务人员");
        } else if (mType == 2) { //经销商
            titleView.setCenterTitleText("选择经销商");
        }
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseActivity.this.finish();
            }
        });

        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        StatusBarUtil util = new StatusBarUtil();
        util.setTranslucentStatus(true, ChooseActivity.this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // The cast below requires statusView to sit in a LinearLayout parent. Its height is set to
        // the status bar height so the red title bar starts below the translucent status bar,
        // which the tint manager also colors red.
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusView.getLayoutParams(); //取控件statusView当前的布局参数
        linearParams.height = statusBarHeight;// 控件的高设成状态栏高度
        statusView.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件statusView
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);//设置状态栏的颜色
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dataList directly, which matches the rows because the adapter was built
        // on this same list.
        Map<String, Object> map = dataList.get(position);

        if (mPage == 1) {
            // This intent is never started; setResult only carries it back to the activity that
            // launched this one. "resultData" holds the row as JSON, and the result code equals
            // mPage, either 1 or 2.
            Intent intent = new Intent(ChooseActivity.this, AgOnedynamicActivity.class);
            intent.putExtra("resultData", JsonUtils.toJson(map));
            this.setResult(1, intent);
            this.finish();
        } else if (mPage == 2) {
            Intent intent = new Intent(ChooseActivity.this, AgOnedynamicActivity.class);
            intent.putExtra("resultData", JsonUtils.toJson(map));
            this.setResult(2, intent);
            this.finish();
        }
    }
}
