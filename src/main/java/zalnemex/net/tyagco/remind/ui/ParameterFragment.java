/*
 * Shows a paged, pull-to-refresh list of parameter limit records for the account id stored under
 * "acnt_id", filtered by the paraname and paratypeid fields. A pull-down resets page to 1, builds
 * a fresh ParameterAdapter over the shared dataList and calls getParaLimit. A pull-up raises page
 * by one and appends the next result page to that same list. The search icon and the search dialog
 * only update the filters and then trigger a pull-down. Long-pressing a row offers edit, which
 * opens AddparameterActivity with the row as JSON, and delete, which asks for confirmation and
 * then calls delParaLimit with that row's position.
 */
package zalnemex.net.tyagco.remind.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.remind.adapter.ParameterAdapter;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**提醒设置的参数设置模块
 */

public class ParameterFragment extends Fragment implements PullToRefreshBase.OnRefreshListener, View.OnClickListener ,AdapterView.OnItemLongClickListener {

    @BindView(R.id.parameter_edt_seach)
    EditText parameterEdtSeach;
    @BindView(R.id.parameter_img_find)
    ImageView parameterImgFind;
    @BindView(R.id.parameter_find)
    LinearLayout parameterFind;
    @BindView(R.id.parameter_listview)
    PullToRefreshListView parameterListview;
    @BindView(R.id.parameter_sp)
    Spinner parameterSp;

    /**
     * Backing list shared with the adapter. Callbacks change it in place and then notify the
     * adapter, so it is cleared and appended to rather than reassigned.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private ParameterAdapter adapter;
    /**
     * Row count of the last successful page. closeWating compares it with 20 to decide whether
     * more pages exist.
     */
    private int loadCount = 0;

    /**
     * Replaced in onCreateView by the account id kept in shared preferences, and sent with every
     * list and delete request.
     */
    private String acntid = "";
    private String paraname = "";
    private String paratypeid = "";
    /**
     * One-based page number of the most recent request. It is reset to 1 on pull-down and raised
     * by one on pull-up.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, and its annotated fields are bound before
        // initView uses them.
        View view = inflater.inflate(R.layout.fragment_parameter, null);
        ButterKnife.bind(this, view);

        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        initView();
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {

        // With pull-up loading enabled, reaching the end of the list calls onPullUpToRefresh for
        // the next page.
        parameterListview.setPullLoadEnabled(true);
        parameterListview.setOnRefreshListener(this);
        parameterListview.setFocusable(true);
        parameterListview.setFocusableInTouchMode(true);
        parameterListview.requestFocus();
        parameterListview.requestFocusFromTouch();
        // Starts a pull-down after 200 ms, which runs onPullDownToRefresh and so creates the
        // adapter and loads page 1.
        parameterListview.doPullRefreshing(true, 200L);

        parameterImgFind.setOnClickListener(this);
        parameterListview.setOnItemLongClickListener(this);

    }


    /**
     * Builds and shows a search dialog. Its search button copies the typed name and the spinner
     * choice into the filters, dismisses the dialog and refreshes from page 1, while reset only
     * dismisses.
     */
    private Dialog showDialog() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_serchparam, null);
        final AlertDialog mydialog = new AlertDialog.Builder(getActivity()).create();
        mydialog.setView(view);
        mydialog.show();

        TextView searchView = (TextView)view.findViewById(R.id.search);
        TextView resetView = (TextView)view.findViewById(R.id.reset);
        EditText search_edit = (EditText)view.findViewById(R.id.search_edit);
        Spinner spinner_sp = (Spinner)view.findViewById(R.id.spinner_sp);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                paraname = search_edit.getText().toString();
                // Here the type id is the spinner position plus one, so position 0 gives "1" and
                // position 2 gives "3". In onClick, by contrast, position 0 clears the filter.
                paratypeid = (spinner_sp.getSelectedItemPosition()+1)+"";
                parameterListview.doPullRefreshing(true, 200L);
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    /**
     * Ends both refresh indicators after every list response, success or failure.
     */
    public void closeWating() {
        parameterListview.onPullDownRefreshComplete();
        parameterListview.onPullUpRefreshComplete();
        // A page shorter than 20 rows marks the end of the data. With 7 rows returned the footer
        // stops offering more, while exactly 20 rows keeps it on. An empty list leaves the flag
        // unchanged.
        if (loadCount < 20 && dataList.size() > 0) {
            parameterListview.setHasMoreData(false);
        }
    }

    /**
     * 根据条件获取参数设置列表
     */
    private void getParaLimit(){

        // Requests one page with the current filters. The response JSON is read
        // case-insensitively, and the rows come from data.paralist, or an empty list when that key
        // is absent.
        ServiceManager.getInstance().getRemindService().getParaLimit(acntid, paraname, paratypeid,page, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object body) {
                ProgressUtil.hide();
                if (result.isSuccess()) {

                    Map<String, Object> returnMap = JsonUtils.fromJsonToCaseInsensitiveMap((String)body);
                    Map<String, Object> dataMap = MapUtils.getMap(returnMap, "data");
                    List<Map<String, Object>> parambean = (java.util.List<java.util.Map<java.lang.String, java.lang.Object>>) MapUtils.getObject(dataMap, "paralist", new ArrayList<Map<String, Object>>());
                    loadCount = parambean.size();

                    // Page 1 replaces the list contents, and later pages append after the existing
                    // rows.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(parambean);
                    }else{
                        dataList.addAll(parambean);
                    }
                    adapter.notifyDataSetChanged();

                } else if (page > 1) {
                    // A failed later page steps the counter back so the next pull-up asks for the
                    // same page again. For example, a failed page 3 leaves page at 2, and the next
                    // pull-up requests 3.
                    page -= 1;
                }
                closeWating();
            }
        });

    }

    /**
     * 删除参数设置接口
     */
    private void delParaLimit(String paraid,int position){
        // The progress indicator stays up until the response arrives.
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getRemindService().delParaLimit(acntid, paraid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object body) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    ToastUtil.makeText("删除成功");
                    // Removes the row at the position captured when it was long-pressed. On
                    // failure the list is left as it was.
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so rows edited in AddparameterActivity show up after
        // returning.
        parameterListview.doPullRefreshing(true, 200L);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.parameter_img_find) {
            paraname = parameterEdtSeach.getText().toString();
            // Spinner position 0 sends an empty type id. Any other position is sent as its own
            // index, so position 2 sends "2".
            if (parameterSp.getSelectedItemPosition()==0){
                paratypeid = "";
            }else {
                paratypeid = parameterSp.getSelectedItemPosition()+"";
            }

            parameterListview.doPullRefreshing(true, 200L);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The adapter is rebuilt on each pull-down over the same dataList, and getParaLimit's
        // callback needs it to be set before the first response.
        page = 1;
        dataList.clear();
        adapter = new ParameterAdapter(this, dataList);
        parameterListview.setAdapter(adapter);
        getParaLimit();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request, and getParaLimit rolls it back if that request
        // fails.
        page+=1;
        getParaLimit();
    }

    /**
     * Opens a small action dialog for the pressed row.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {


        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_pick_pic, null);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        // The dialog_pick_pic layout is reused here: the view with id pic_colse becomes edit,
        // pic_edit becomes delete, and pic_delect is hidden.
        TextView editView = (TextView) dialogView.findViewById(R.id.pic_colse);
        TextView deleteView = (TextView) dialogView.findViewById(R.id.pic_edit);
        TextView refreshView = (TextView) dialogView.findViewById(R.id.pic_delect);

        editView.setText("编辑");
        deleteView.setText("删除");
        refreshView.setVisibility(View.GONE);
        // The row's paraid is read once, when the row is pressed, and defaults to "" when the row
        // has none.
        final String paraid = MapUtils.getString(dataList.get(position),"paraid","");
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(paraid,position);
                dialog.dismiss();
            }
        });

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row map is serialized to JSON and passed as the "initData" extra.
                Map<String, Object> mapdatalist = dataList.get(position);
                String initData = JsonUtils.toJson(mapdatalist);
                Intent intent = new Intent(getActivity(),AddparameterActivity.class);
                intent.putExtra("initData",initData);
                startActivity(intent);

                dialog.dismiss();
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();

        // Returning false reports the long click as not consumed.
        return false;
    }

    /**
     * Confirmation dialog for a delete. OK calls delParaLimit with the row's paraid and position
     * and then dismisses, while cancel only dismisses.
     */
    private Dialog showDeleteDialog(String paraid,int position) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete, null);
        final AlertDialog mydialog = new AlertDialog.Builder(getActivity()).create();
        mydialog.setView(view);
        mydialog.show();
        TextView contentView = (TextView)view.findViewById(R.id.tv_content);
        TextView okView = (TextView)view.findViewById(R.id.ok_btn);
        TextView cancelView = (TextView)view.findViewById(R.id.cancel_btn);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delParaLimit(paraid,position);
                mydialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }




}
