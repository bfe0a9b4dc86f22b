/*
 * Lists the parts removed in a claim and turns them into submit rows. The rows are loaded whenever
 * the fragment becomes visible to the user. When "isCanWrite" is set they come from
 * ParamsData.getInstallPartAndDeletePartData, and otherwise from the "removepartlist" entry of the
 * "mapStr" JSON. The shared dataList is filled in place so that the adapter built in initView can
 * show it. deletePartData then reads the adapter's rows back as part number and quantity pairs.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.distributor.adapter.ActClaimDemageDeletePartAdapter;
import zalnemex.net.tyagco.distributor.util.ParamsData;
import zalnemex.net.tyagco.remind.entity.MyListView;

public class FraClaimDemageDeletePart extends Fragment{

    Unbinder unbinder;
    @BindView(R.id.lv_cd_delete_part_list)
    MyListView lvCdDeletePartList;

    private ActClaimDemageDeletePartAdapter demageDeletePartAdapter;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<Map<String,Object>> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_claim_demage_delete_part, null);
        unbinder = ButterKnife.bind(this, view);
        initData();

        initView();
        initClick();
        // The visible hint can arrive before the view exists, when the adapter is still null and
        // nothing gets refreshed. Repeating it here, after initView, loads the rows and notifies
        // the adapter.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

       return view;
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            Bundle bundle = getArguments();
            // Without arguments the flag stays false and dataList keeps its earlier contents, but
            // the adapter is still switched to read-only.
            boolean isCanWrite = false;
            if (bundle != null) {
                isCanWrite= bundle.getBoolean("isCanWrite");
                  if (isCanWrite){//可编辑状态
                      // Clearing first keeps rows from being added twice when the fragment becomes
                      // visible again.
                      dataList.clear();
                      dataList.addAll(ParamsData.getInstallPartAndDeletePartData());
                  }else{

                      String faultJson = bundle.getString("mapStr");
                      Map<String, Object> paramsMap = JsonUtils.fromJsonToCaseInsensitiveMap(faultJson);
                      // A missing key yields an empty list. The value is cast without a check, so
                      // each element is expected to be a map.
                      List<Map<String, Object>> removePartList = (List<Map<String, Object>>) MapUtils.getObject(paramsMap, "removepartlist", new ArrayList<Map<String, Object>>());
                      dataList.clear();
                      dataList.addAll(removePartList);
                  }

            }
            if (demageDeletePartAdapter != null) {
                demageDeletePartAdapter.isCanWrite(isCanWrite);
                demageDeletePartAdapter.notifyDataSetChanged();
            }
        }

    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initData(){

    }

    private void initClick() {
    }

    private void initView() {
        demageDeletePartAdapter = new ActClaimDemageDeletePartAdapter(this,dataList);
        lvCdDeletePartList.setAdapter(demageDeletePartAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The adapter is created in onCreateView, so this must not be called before then. With no rows
     * it returns an empty list.
     */
    public List<Map<String, Object>> deletePartData() {
         List<Map<String, Object>> deletePartData=new ArrayList<>();
         if (demageDeletePartAdapter.getData() != null && demageDeletePartAdapter.getData().size() > 0) {
              for (int i = 0; i < demageDeletePartAdapter.getData().size(); i++) {
                  Map<String, Object> map = demageDeletePartAdapter.getData().get(i);
                  String removepartno=MapUtils.getString(map, "partno","");
                  // The part number comes from the adapter's row, but the quantity comes from
                  // dataList at the same index, so the two lists must line up row for row.
                  String removepartNums = MapUtils.getString(dataList.get(i),"partnums","");
                  Map<String,Object> paramsMap= new HashMap<>();
                  paramsMap.put("removepartno",removepartno);
                  paramsMap.put("removepartnums",removepartNums);
                  deletePartData.add(paramsMap);
              }
          }
         return deletePartData;

    }

}
