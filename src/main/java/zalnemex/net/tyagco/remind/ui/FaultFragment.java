/*
 * Shows a paged, pull-to-refresh list of fault records fetched from the remind service, optionally
 * filtered by a vehicle number taken from the fragment arguments or the search box. A pull-down
 * resets page to 1 and sets a new adapter over dataList, and a pull-up advances page. Both then
 * call initData, whose callback replaces or appends rows and then calls closeWating to stop the
 * refresh indicators. Clicks on views tagged with a row index open the fault detail screen or one
 * of two vehicle screens, chosen by the row's vclserialid.
 */
package zalnemex.net.tyagco.remind.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardAddActivity;
import zalnemex.net.tyagco.remind.adapter.FaultAdapter;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class FaultFragment extends Fragment implements PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.fault_edt_seach)
    EditText faultEdtSeach;
    @BindView(R.id.fault_img_find)
    ImageView faultImgFind;
    @BindView(R.id.fault_listview)
    PullToRefreshListView faultListview;

    /**
     * Rows given to each adapter. They are cleared on a pull-down and on a successful page-1
     * reply, appended to for later pages, and read by index in onClick.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private FaultAdapter adapter;
    /**
     * Row count of the last successful reply; a failed request leaves it unchanged. closeWating
     * uses it to decide that no further page exists.
     */
    private int loadCount = 0;
    private String mVclNo = null;
    /**
     * 1-based page to request next. It is moved back by one when a later page fails, so the next
     * pull-up asks for that page again.
     */
    private int page=1;
    private String acntid="2";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_fault,null);
        ButterKnife.bind(this,view);
        acntid= TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        // getArguments() is null when the fragment is created without a Bundle, so one must always
        // be supplied. If the key is absent, mVclNo stays null and the search box is left empty.
        mVclNo=getArguments().getString("vcl_no",null);
        if (mVclNo!=null)
        {
            faultEdtSeach.setText(mVclNo);
        }
        initView();
        ButterKnife.bind(this,view);
        return view;
    }

    private void initView() {
        faultListview.setPullLoadEnabled(true);
        faultListview.setOnRefreshListener(this);
        faultListview.setFocusable(true);
        faultListview.setFocusableInTouchMode(true);
        faultListview.requestFocus();
        faultListview.requestFocusFromTouch();
        // Starts the first load as soon as the list is configured; onResume requests another one.
        faultListview.doPullRefreshing(true, 200);
        faultImgFind.setOnClickListener(this);
    }

    private void initData()
    {
        ServiceManager.getInstance().getRemindService().getMsgFault(acntid, mVclNo,page, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                if (serviceResult.isSuccess())
                {
                    // MapUtils returns null for a missing data object and then the empty default
                    // for faultlist, so a reply without rows gives loadCount 0 rather than an
                    // exception.
                    Map<String, Object>  map = JsonUtils.fromJsonToCaseInsensitiveMap((String)o);
                    map=MapUtils.getMap(map,"data");
                    List<Map<String,Object>> list= (List<Map<String, Object>>) MapUtils.getObject(map,"faultlist",new ArrayList());
                    loadCount=list.size();
                    if (page==1)
                    {
                        dataList.clear();
                        dataList.addAll(list);
                    }else {
                        dataList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }else if (page>1)
                {
                    // On a failed page 3, page goes back to 2 so the next pull-up requests 3
                    // again. A failed page 1 leaves page at 1.
                    page--;
                }
             // Runs after both success and failure, so the indicators always stop.
             closeWating();
            }
        });
    }
    public void closeWating() {
        faultListview.onPullDownRefreshComplete();
        faultListview.onPullUpRefreshComplete();
        // A reply under 20 rows is taken as the last page: 12 rows turns further loading off,
        // while 20 keeps it on. With no rows at all, the flag is left as it was.
        if (loadCount<20&&dataList.size()>0)
        {
            faultListview.setHasMoreData(false);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()){
            case R.id.fault_txtAlert:
                // The clicked view's tag must hold the row index as an Integer. The whole list and
                // that index are passed to FaultDetailsActivity.
                int posit= (int) view.getTag();
                Intent intent = new Intent(getActivity(), FaultDetailsActivity.class);
                intent.putExtra("datalist", (Serializable) dataList);
                intent.putExtra("position",posit);
                startActivity(intent);
                break;
            case R.id.fault_txtVclno:
                int postion = (int) view.getTag();
                String stepcode= (String) dataList.get(postion).get("vclserialid");
                // A vclserialid ending in the digit 7 opens FixboardAddActivity, and any other
                // value opens FixboardActivity; both receive the row's vcl_id.
                if (stepcode.endsWith("7")){
                    Intent intent2 = new Intent(getActivity(), FixboardAddActivity.class);
                    intent2.putExtra("vcl_id", (String) dataList.get(postion).get("vcl_id"));
                    startActivity(intent2);
                }else {
                    Intent intent2 = new Intent(getActivity(), FixboardActivity.class);
                    intent2.putExtra("vcl_id", (String) dataList.get(postion).get("vcl_id"));
                    startActivity(intent2);
                }
                break;
            case R.id.fault_img_find:
                // A blank entry leaves mVclNo as an empty string rather than null and clears the
                // box. Either way a refresh is requested with the new value.
                mVclNo=faultEdtSeach.getText().toString().trim();
                if (!StringUtil.isBlank(mVclNo)){
                    faultListview.doPullRefreshing(true,200);
                }else{
                    faultEdtSeach.setText("");
                    faultListview.doPullRefreshing(true,200);
                }
                break;
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Rows and page are reset before the request so old rows disappear at once, and a new
        // adapter is set over dataList each time.
        dataList.clear();
        page=1;
        adapter = new FaultAdapter(this,dataList);
        faultListview.setAdapter(adapter);
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // page is advanced first because initData reads it when building the call.
        page++;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, in addition to the load started in initView.
        faultListview.doPullRefreshing(true,200);
    }
}
