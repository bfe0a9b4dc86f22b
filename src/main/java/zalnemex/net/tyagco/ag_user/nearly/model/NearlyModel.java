/*
 * Drives the nearby map screen. It fetches vehicle and service-provider lists through
 * AgHttpManager and turns each row into a VclBean or SvcBean marker, with the bean stored on the
 * marker. Later it rebuilds an info window from that stored bean. Fetch results reach an
 * OnSucessBackInterface tagged 1010 for vehicle lists and 1009 for provider lists, so one listener
 * can take both. Map setup, location and navigation go through one shared MapModel, and a chosen
 * provider leaves the screen either as a navigation bundle or as an activity result.
 */
package zalnemex.net.tyagco.ag_user.nearly.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.nearly.entity.SvcBean;
import zalnemex.net.tyagco.ag_user.nearly.entity.VclBean;
import zalnemex.net.tyagco.ag_user.oneservice.activity.VclListActvity;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.error.ErrorCode;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public class NearlyModel {
    /**
     * Single helper created in the constructor and used for every map, location and navigation
     * call.
     */
    private MapModel mapModel;
    public NearlyModel(){
        mapModel=new MapModel();
    }
    public AMapLocationClient getmLocationClient(Context context){
        return mapModel.getmLocationClient(context);
    }

    public void setLocationStyle(AMap aMap, Context context){
        mapModel.getLocationStyle(aMap,context);
    }

    public void moveToPosition(AMapLocation aMapLocation,AMap aMap) {
        mapModel.moveCenterToPoint(aMapLocation, aMap);
    }

    /**
     * Toggles between satellite and normal. Any type other than satellite switches to satellite,
     * and the label text is updated to match the new type.
     */
    public void switchMapType(AMap aMap, TextView mTv_maptype) {
        if (aMap.getMapType() == AMap.MAP_TYPE_SATELLITE) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mTv_maptype.setText("地图");
        } else {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            mTv_maptype.setText("卫星");
        }
    }

    /**
     * isChanged overrides intoType and always gives the service title. Otherwise 1004 gives the
     * service title, 1005 and 1008 give the machine title, and 1007 gives the machine-service
     * title. Any other code keeps the service title set as the default.
     */
    public String getTitleByIntoType(Context context,int intoType,boolean isChanged){
        String title=context.getResources().getString(R.string.ag_main_nearly_service_tag);
        if(isChanged){
            return context.getResources().getString(R.string.ag_main_nearly_service_tag);
        }
        switch (intoType){
            case 1004:
                title= context.getResources().getString(R.string.ag_main_nearly_service_tag);
                break;
            case 1005:
            case 1008:
                title=context.getResources().getString(R.string.ag_main_nearly_machine_tag);
                break;
            case 1007:
                title=context.getResources().getString(R.string.ag_main_nearly_machine_service_tag);
                break;
        }
        return title;
    }


    //type: 1001 农机, 1002 服务商
    public void addMarker(Context context,AMap aMap,LatLng latLng,int type,Object object){
        MarkerOptions markerOptions= mapModel.addAgMarker(latLng,type,context);
        switch (type){
            case 1001:
                VclBean vclBean= (VclBean) object;
                String kind=vclBean.getKind();
                int kindid = vclBean.getKindid();
                if(kindid==1){
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.tuolaji));
                }else if(kindid==2){
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.shouhuoshebei));
                }else {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mucaojieganshebei));
                }
                break;
            case 1002:
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.fuwushang));
                break;
        }
        Marker marker=aMap.addMarker(markerOptions);

        marker.setInfoWindowEnable(true);
        marker.setObject(object);
    }

    /**
     * A null or empty list adds nothing. Missing keys fall back to defaults, so a row without
     * coordinates is placed at (0, 0) and a row without an id gets id 0.
     */
    public void addSvcMarkers(Context context,AMap aMap, List<Map<String, Object>> list){
        if(list!=null&&list.size()>0){
            for (Map<String,Object> map:list){
                double dept_la= MapUtils.getDouble(map,"dept_la",0.0);
                double dept_lo= MapUtils.getDouble(map,"dept_lo",0.0);
                LatLng latLng=new LatLng(dept_la,dept_lo);
                SvcBean svcBean=new SvcBean();
                svcBean.setName(MapUtils.getString(map,"dept_name",""));
                svcBean.setPhone(MapUtils.getString(map,"dept_tel",""));
                svcBean.setAddress(MapUtils.getString(map,"dept_adrs",""));
                svcBean.setPro(MapUtils.getString(map,"dept_remark",""));
                svcBean.setId(MapUtils.getIntValue(map,"dept_id",0));
                addMarker(context,aMap,latLng,1002,svcBean);
            }
        }
    }
    /**
     * Same row-to-marker pass for vehicles. A row without vcl_kindid defaults to kind 1 and so
     * gets the first vehicle icon in addMarker.
     */
    public void addVclMarkers(Context context,AMap aMap, List<Map<String, Object>> list){
        if(list!=null&&list.size()>0){
            for (Map<String,Object> map:list){
                double dept_la= MapUtils.getDouble(map,"vcl_la",0.0);
                double dept_lo= MapUtils.getDouble(map,"vcl_lo",0.0);
                LatLng latLng=new LatLng(dept_la,dept_lo);
                VclBean vclBean=new VclBean();
                vclBean.setCustomName(MapUtils.getString(map,"clntname",""));
                vclBean.setPhone(MapUtils.getString(map,"clntmobile",""));
                vclBean.setPower(MapUtils.getString(map,"vcl_hp",""));
                vclBean.setKind(MapUtils.getString(map,"vcl_kind",""));
                vclBean.setKindid(MapUtils.getIntValue(map,"vcl_kindid",1));
                vclBean.setType(MapUtils.getString(map,"vcl_brand",""));
                vclBean.setPosition(MapUtils.getString(map,"vcl_des",""));
                vclBean.setWorktime(MapUtils.getString(map,"tworktime",""));
                vclBean.setVcl_no(MapUtils.getString(map,"vcl_no",""));
                addMarker(context,aMap,latLng,1001,vclBean);
            }
        }
    }

    //弹出infowindow自定义控件
    public View showInfoWindoByMarker(Marker marker, Context context){
        Object object=marker.getObject();
        View infoWindow=null;
        if(object instanceof SvcBean){
            SvcBean svcBean= (SvcBean) object;
            infoWindow= LayoutInflater.from(context).inflate(R.layout.layout_aguser_nearly_map_infowindow,null);
            TextView name= (TextView) infoWindow.findViewById(R.id.layout_aguser_map_infowindow_name_tv);
            TextView address= (TextView) infoWindow.findViewById(R.id.layout_aguser_map_infowindow_address_tv);
            TextView phone= (TextView) infoWindow.findViewById(R.id.layout_aguser_map_infowindow_phone_tv);
            TextView pro= (TextView) infoWindow.findViewById(R.id.layout_aguser_map_infowindow_pro_tv);
            LatLng position=marker.getPosition();
            name.setText(svcBean.getName());

            address.setText(svcBean.getAddress());
            pro.setText(svcBean.getPro());
            phone.setText(svcBean.getPhone());
            infoWindow.setTag(1001);

        }else if(object instanceof VclBean){
            VclBean vclBean= (VclBean) object;
            infoWindow= LayoutInflater.from(context).inflate(R.layout.layout_aguser_nearly_machine_infowindow,null);
            TextView customName= (TextView) infoWindow.findViewById(R.id.layout_aguser_map_infowindow_customname_tv);
            // Variable names differ from the view ids: the kind_tv view ends up showing getKind,
            // and the type_tv view shows getType.
            TextView pro= (TextView) infoWindow.findViewById(R.id.layout_aguser_map_infowindow_kind_tv);
            TextView kind= (TextView) infoWindow.findViewById(R.id.layout_aguser_map_infowindow_type_tv);
            TextView power= (TextView) infoWindow.findViewById(R.id.layout_aguser_map_infowindow_power_tv);
            TextView worktime= (TextView) infoWindow.findViewById(R.id.layout_aguser_map_infowindow_worktime_tv);
            customName.setText(vclBean.getCustomName());
            kind.setText(vclBean.getType());
            pro.setText(vclBean.getKind());
            power.setText(vclBean.getPower());
            worktime.setText(vclBean.getWorktime());
            infoWindow.setTag(1002);
        }
        return infoWindow;
    }

    /**
     * mapName must be one of the display names isMapInstalled returns. Other names do nothing, and
     * a null name throws NullPointerException in the string switch.
     */
    public void gotoNavMap(Context context, String mapName, LatLng latLng){
        switch (mapName){
            case MapModel.AMAP_NAME:
                mapModel.gotoNavAmap(context,latLng);
                break;
            case MapModel.BDMAP_NAME:
                mapModel.gotoNavBDMap(context,latLng);
                break;
            case MapModel.TENCENT_MAP_NAME:
                mapModel.gotoNavTencent(context,latLng);
                break;
        }

    }
    public List<String> isMapInstalled(Context context){
        return mapModel.isMapInstalled(context);
    }

    /**
     * Only a success code reaches the listener; on any other code it is never called. The JSON
     * string is read as a case-insensitive map, then data.vcl_list is taken. If data or vcl_list
     * is missing, MapUtils returns the empty default list, so the listener still gets a list. Type
     * code 1010 marks the result as vehicles.
     */
    public void getVclList(String acnt_id, final OnSucessBackInterface sucessListenner){
        AgHttpManager.getInstance().getAgEquipService().getVclList(acnt_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if(result.getCode()==ErrorCode.ERROR_CODE_SUCCESS){
                    Map<String,Object> map= JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map<String,Object> data=MapUtils.getMap(map,"data");
                    List<Map<String,Object>> vcl_list= (List<Map<String, Object>>) MapUtils.getObject(data,"vcl_list",new ArrayList<Map<String,Object>>());
                    sucessListenner.onSucess(vcl_list,1010);
                }
            }
        });
    }

    /**
     * Same parsing as getVclList, but it reads data.deptlist and tags the result 1009, so a shared
     * listener can tell provider rows from vehicle rows.
     */
    public void getSvcList(String acnt_id, final OnSucessBackInterface sucessListenner){
        AgHttpManager.getInstance().getAgEquipService().getDeptList(acnt_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if(result.getCode()==ErrorCode.ERROR_CODE_SUCCESS){
                    Map<String,Object> map= JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map<String,Object> data=MapUtils.getMap(map,"data");
                    List<Map<String,Object>> vcl_list= (List<Map<String, Object>>) MapUtils.getObject(data,"deptlist",new ArrayList<Map<String,Object>>());
                    sucessListenner.onSucess(vcl_list,1009);
                }
            }
        });
    }

    /**
     * Fetches providers with the fixed account id and places them straight onto the map. The type
     * code is ignored because only provider rows come back through this listener.
     */
    public void getAllSvcList(final Context context, final AMap aMap){
        getSvcList("000000", new OnSucessBackInterface() {
            @Override
            public void onSucess(Object object, int type) {
                addSvcMarkers(context,aMap,(List<Map<String,Object>>) object);
            }
        });
    }

    /**
     * Vehicle counterpart of getAllSvcList, also using the fixed account id, with each row passed
     * through addVclMarkers.
     */
    public void getAllVclList(final Context context, final AMap aMap){
        getVclList("000000", new OnSucessBackInterface() {
            @Override
            public void onSucess(Object object, int type) {
                addVclMarkers(context,aMap,(List<Map<String,Object>>) object);
            }
        });
    }

    /**
     * The receiving screen reads these two keys. setResultForSvc writes the same pair, so both
     * paths must keep the key names in step.
     */
    public void gotoOneSerivceWithSvc(Context context, SvcBean svcBean) {
        Bundle bundle=new Bundle();
        bundle.putString("oneserviceSvcname",svcBean.getName());
        bundle.putInt("oneserviceSvcid",svcBean.getId());
        Router.getInstance().gotoNav(context, VclListActvity.class,bundle);
    }

    /**
     * Sets the result and then finishes, so the activity that started this one for a result
     * receives the provider under AG_RESULT_CODE_SVC.
     */
    public void setResultForSvc(Activity activity,SvcBean svcBean) {
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("oneserviceSvcname",svcBean.getName());
        bundle.putInt("oneserviceSvcid",svcBean.getId());
        intent.putExtras(bundle);
        activity.setResult(AgManager.AG_RESULT_CODE_SVC,intent);
        activity.finish();
    }

    /**
     * acnt_id comes from shared preferences and is empty if never stored. 1004 requests providers
     * with the fixed id and vehicles for the stored account. 1007 requests both with the fixed id.
     * 1005 and 1008 request only vehicles with the fixed id, and any other code sends no request.
     * With two requests osbi can be called twice, once per success, and must use the type code to
     * tell the lists apart.
     */
    public void getMarkerData(int intoType,OnSucessBackInterface osbi){
        String acnt_id= TyagcoSharePreference.getInstance().getStringValue("acnt_id","");
        switch (intoType){
            case 1004:
                getSvcList("000000",osbi);
                getVclList(acnt_id,osbi);
                break;
            case 1007:
                getSvcList("000000",osbi);
                getVclList("000000",osbi);
                break;
            case 1005:
                getVclList("000000",osbi);
                break;
            case 1008:
                getVclList("000000",osbi);
                break;
        }
    }

    /**
     * Requests only the stored account's vehicle list; osbi hears back only on success, with type
     * 1010.
     */
    public void verifyPremiss(OnSucessBackInterface osbi) {
        String acnt_id= TyagcoSharePreference.getInstance().getStringValue("acnt_id","");
        getVclList(acnt_id,osbi);
    }
}
