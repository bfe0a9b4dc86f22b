/*
 * Shows a paged, pull-to-refresh list of curfew records for the account id stored in shared
 * preferences. The list can be filtered from a search dialog, and a long-press menu on a row
 * offers edit or delete. A pull-down resets page to 1, empties dataList, builds a new
 * CurfewAdapter on it and calls getCurfew; a pull-up raises page and calls getCurfew again, and
 * its callback appends the returned rows to dataList. The filter values live in fields, so every
 * later page request repeats the same search. A delete removes the row at the pressed position
 * only after the server reports success.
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
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.listener.DateBackObjectListener;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.remind.adapter.CurfewAdapter;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class CurfewFragment extends Fragment implements PullToRefreshBase.OnRefreshListener,View.OnClickListener,AdapterView.OnItemLongClickListener{
    /**
     * The single list shown by the adapter: onPullDownToRefresh clears it in place, getCurfew
     * appends to it and delCurfew removes by index, so positions captured in dialogs index
     * straight into it.
     */
    private List<Map<String,Object>> dataList = new ArrayList<>();
    /**
     * Holds the "total" value of the last successful response (0 when absent); closeWating
     * compares it with 20 to decide whether pull-up loading stays on.
     */
    private int loadCount = 0;
    /**
     * Read from the "acnt_id" preference in onCreateView and sent with every list and delete
     * request.
     */
    private String acntid = "";
    /**
     * Search filters: empty until the search dialog's search button runs, then sent unchanged with
     * every page request, including pull-up pages.
     */
    private String curfewname ="";
    /**
     * One-based page index: pull-down sets it to 1, pull-up increments it, and a failed later page
     * steps it back.
     */
    private int page=1;
    private String curfewdate ="";
    private String curfewtime  ="";
    private CurfewAdapter adapter;
    /**
     * Holds the current time picker dialog so that its button listeners, created before the dialog
     * exists, can dismiss it at click time; each showTimePicker call replaces it.
     */
    private AlertDialog ad;

    @BindView(R.id.curfew_edt_seach)
    EditText curfewEdtSeach;
    @BindView(R.id.curfew_img_find)
    ImageView curfewImgFind;
    @BindView(R.id.curfew_listview)
    PullToRefreshListView curfewListview;
    @BindView(R.id.curfew_find)
    LinearLayout curfewFind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_curfew,null);
        // Binding must happen before initView, because initView uses curfewListview and
        // curfewFind, which stay null until they are bound.
        ButterKnife.bind(this, view);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        initView();
        ButterKnife.bind(this, view);
        return view;
    }
    private void initView() {
        curfewListview.setPullLoadEnabled(true);
        curfewListview.setOnRefreshListener(this);
        curfewListview.setFocusable(true);
        curfewListview.setFocusableInTouchMode(true);
        curfewListview.requestFocus();
        curfewListview.requestFocusFromTouch();
        // Starts a pull-down refresh; onPullDownToRefresh, registered above as the listener, is
        // where the adapter is created and page 1 is requested.
        curfewListview.doPullRefreshing(true, 200);
        curfewListview.setOnItemLongClickListener(this);
        curfewFind.setOnClickListener(this);

    }
    /**
     * 关闭等待
     */
    public void closeWating() {
        // Called after every list response, success or failure, so both refresh indicators always
        // stop.
        curfewListview.onPullDownRefreshComplete();
        curfewListview.onPullUpRefreshComplete();
        // Turns off further pull-up loading only when total is under 20 and rows exist: a total of
        // 12 with 12 rows stops it, while a total of 0 with an empty list leaves it on.
        if (loadCount < 20 && dataList.size() > 0)
            curfewListview.setHasMoreData(false);
    }

    /**
     * Requests one page with the current filters. On success it parses the JSON string into a
     * case-insensitive map, reads data.curfewlist (an empty list when absent) and data.total,
     * appends the rows and refreshes the adapter, which onPullDownToRefresh must have created.
     */
    private void  getCurfew(){
        ServiceManager.getInstance().getRemindService().getCurfew( acntid,curfewname,curfewdate,curfewtime, page,new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    Map mm = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map dataMm = MapUtils.getMap(mm, "data");
                    List<Map<String, Object>> Nlist = (List<Map<String, Object>>) MapUtils.getObject(dataMm, "curfewlist", new ArrayList<String>());
                    loadCount = MapUtils.getIntValue(dataMm, "total", 0);
                    if (page == 1) {
                        dataList.addAll(Nlist);
                    } else {
                        dataList.addAll(Nlist);
                    }
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page--;
                }
                closeWating();
            }
        });
    }
    /**
     * Shows progress, then sends the delete. On success it removes the row at the position
     * captured at long-press time and refreshes the list; on failure the list is left as it was
     * and only the progress indicator is hidden.
     */
    private void  delCurfew(final String curfewId, final int position){
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getRemindService().delCurfew( acntid,curfewId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    ToastUtil.makeText("删除成功");
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Builds the search dialog. Search copies the three inputs into the filter fields, blank ones
     * included, so clearing an input removes that filter.
     */
    private Dialog showDialog() {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_customer_manager_search, null);
        final AlertDialog mydialog = new AlertDialog.Builder(getActivity())
                .create();
        mydialog.setView(layout);
        mydialog.show();
        TextView ok = (TextView) layout.findViewById(R.id.search);
        TextView cancell = (TextView) layout.findViewById(R.id.reset);
        ImageView img_dialog_start = (ImageView) layout.findViewById(R.id.time_start);
        ImageView img_dialog_end = (ImageView) layout.findViewById(R.id.time_stop);
        final EditText edt_name = (EditText) layout.findViewById(R.id.search_edit);
        final EditText edt_dialog_start = (EditText) layout.findViewById(R.id.time_start_edit);
        final EditText edt_dialog_end = (EditText) layout.findViewById(R.id.time_stop_edit);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                curfewname = edt_name.getText().toString();
                curfewdate = edt_dialog_start.getText().toString();
                curfewtime = edt_dialog_end.getText().toString();
                List<String> list = new ArrayList<>();
                if (!StringUtil.isBlank(curfewname)) {
                    list.add(curfewname);
                }
                if (!StringUtil.isBlank(curfewdate)) {
                    list.add(curfewdate);
                }
                if (!StringUtil.isBlank(curfewtime)) {
                    list.add(curfewtime);
                }
                // Joins the non-blank filters with "/": name "A", blank date and time "8:5" give
                // "A/8:5"; when all three are blank the search box is emptied.
                String str = "";
                for (int i = 0; i < list.size(); i++) {
                    str += i == list.size() - 1 ? list.get(i) : list.get(i) + "/";
                }
                if (!StringUtil.isBlank(str)) {
                    curfewEdtSeach.setText(str);
                } else {
                    curfewEdtSeach.setText("");
                }
                // Reloads from page 1 through onPullDownToRefresh so that the new filters take
                // effect.
                curfewListview.doPullRefreshing(true, 200);
            }
        });
        // Reset only closes the dialog; the filter fields keep their earlier values.
        cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        // The start picker fills the field sent as curfewdate, and the end picker below fills the
        // one sent as curfewtime.
        img_dialog_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(edt_dialog_start);
            }
        });
        img_dialog_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(edt_dialog_end);
            }
        });
        return mydialog;
    }
    private void showDatePicker(final EditText editText) {
        Calendar calendar=Calendar.getInstance();
        // Today's date is the picker's starting value; Calendar.MONTH counts from 0, so March 5
        // reads as 2 and becomes "3月5日" after the +1.
        String time_start=calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DATE)+"日";
        DateDialogUtil dateDialogUtil = new DateDialogUtil(getActivity(), time_start);
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String date) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                // Whatever string the picker returns is shown as it is and later sent as
                // curfewdate.
                editText.setText(date);
            }

        });
    }
    private void showTimePicker(final EditText editText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        LinearLayout timePickerView = (LinearLayout) getActivity().getLayoutInflater().inflate(
                R.layout.time_picker, null);
        final TimePicker timePicker = (TimePicker) timePickerView.findViewById(R.id.new_act_time_picker);
        TextView confirmTxt = (TextView) timePickerView.findViewById(R.id.confirm);
        TextView cancelTxt = (TextView) timePickerView.findViewById(R.id.cancel);
        // In 24-hour mode, confirm writes the time without zero padding, so 8 hours and 5 minutes
        // become "8:5".
        timePicker.setIs24HourView(true);
        builder.setView(timePickerView);
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                editText.setText(hour + ":" + minute);
                ad.dismiss();
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ad.dismiss();
            }
        });
        // ad is assigned before the dialog is shown, and the listeners read ad only when clicked,
        // so they dismiss this dialog.
        ad = builder.create();
        ad.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, which includes returning from the
        // edit screen opened from the long-press menu.
        curfewListview.doPullRefreshing(true, 200);
    }
    @Override
    public void onClick(View v) {
        // Only the curfew_find view is handled; a click on any other view does nothing.
        switch (v.getId()){
            case R.id.curfew_find:
                showDialog();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // page is reset and the list emptied before the request, so getCurfew asks for page 1 and
        // the new rows are not appended to old ones.
        page = 1;
        dataList.clear();
        adapter=new CurfewAdapter(CurfewFragment.this,dataList);
        curfewListview.setAdapter(adapter);
        getCurfew();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raises the page before the request; getCurfew steps it back if this page fails.
        page++;
        getCurfew();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Reuses a three-option popup layout: its first option is relabelled and opens the editor,
        // its second opens the delete confirmation, and the third is hidden.
        LayoutInflater localLayoutInflater = getActivity().getLayoutInflater();
        View localView = localLayoutInflater.inflate(R.layout.dialog_pick_pic, null);
        final Dialog picPop = new Dialog(getActivity());
        picPop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        picPop.setContentView(localView);
        TextView pic_colse = (TextView) localView.findViewById(R.id.pic_colse);
        TextView pic_edit = (TextView) localView.findViewById(R.id.pic_edit);
        TextView pic_delect = (TextView) localView.findViewById(R.id.pic_delect);
        pic_colse.setText("编辑");
        pic_edit.setText("删除");
        pic_delect.setVisibility(View.GONE);
        // The id is read when the row is pressed, falling back to "" when the row has no curfewid.
        final String curfewid= MapUtils.getString(dataList.get(position), "curfewid", "");
        pic_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(curfewid,position);
                picPop.dismiss();
            }
        });
        pic_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole row, serialized to JSON, to NewcurfewActivity as the "initData"
                // extra.
                String json = JsonUtils.toJson(dataList.get(position));
                Intent intent=new Intent(getActivity(),NewcurfewActivity.class);
                intent.putExtra("initData",json);
                startActivity(intent);
                picPop.dismiss();
            }
        });
        pic_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyDataSetChanged();
                picPop.dismiss();
            }
        });
        picPop.show();
        return false;
    }
    /**
     * Confirm passes the id and the pressed position to delCurfew and closes the dialog; cancel
     * only closes it.
     */
    private Dialog showDeleteDialog(final String curfewid, final int position) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete, null);
        final AlertDialog mydialog = new AlertDialog.Builder(getActivity())
                .create();
        mydialog.setView(layout);
        mydialog.show();
        TextView tv_dialog_content =(TextView) layout.findViewById(R.id.tv_content);
        TextView ok = (TextView) layout.findViewById(R.id.ok_btn);
        TextView cancell = (TextView) layout.findViewById(R.id.cancel_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delCurfew(curfewid,position);
               mydialog.dismiss();
            }
        });
        cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

}
