/*
 * Backs the service-order detail screen. It turns the order JSON passed in the Intent into a
 * ServiceBean, fetches the operation history and submits operations and photo uploads through
 * AgHttpManager, and hands camera, album and preview actions to one PictureModel. That
 * PictureModel is the only state here: handleCameraResult fills slots, getImages reads them back
 * as ImageBeans, and verifyFinishImage checks that slots 1 and 2 are filled before a finish.
 */
package zalnemex.net.tyagco.ag_user.oneservice.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.oneservice.entry.ImageBean;
import zalnemex.net.tyagco.ag_user.oneservice.entry.ServiceBean;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 服务单详情（AgOnedynamicActivity）的数据处理：读出列表传来的服务单，取操作记录、提交操作，
 * 以及开始/完成时三个照片位（1、2、3）的拍照、相册、预览和上传。照片位交给 PictureModel 保存。
 */
public class AgDynamicModel {

    /**
     * One PictureModel per model keeps the chosen photos across calls, so the model must outlive
     * the picking flow for getImages to see them.
     */
    private final PictureModel pictureModel = new PictureModel();

    /** 列表页以 "itemData"（服务单行的 json）打开详情页，这里转成 ServiceBean；缺少的字段为空串或 0 */
    public ServiceBean getServiceBean(Intent intent) {
        String json = intent.getStringExtra("itemData");
        // A blank extra gives an empty map, so every field below takes its default. The
        // case-insensitive map lets the JSON keys use any letter case.
        Map<String, Object> map = StringUtils.isBlank(json)
                ? new HashMap<String, Object>() : JsonUtils.fromJsonToCaseInsensitiveMap(json);
        ServiceBean bean = new ServiceBean();
        bean.setSvccid(MapUtils.getString(map, "svccid", ""));
        bean.setSvccno(MapUtils.getString(map, "svccno", ""));
        bean.setSvcc_type(MapUtils.getIntValue(map, "svcc_type", 0));
        bean.setStatus(MapUtils.getString(map, "status", ""));
        bean.setVclid(MapUtils.getString(map, "vclid", ""));
        bean.setVclno(MapUtils.getString(map, "vclno", ""));
        bean.setVclkind(MapUtils.getString(map, "vclkind", ""));
        bean.setVclbrand(MapUtils.getString(map, "vclbrand", ""));
        // The horsepower comes from the key vclhorsepower and is stored through setPower.
        bean.setPower(MapUtils.getString(map, "vclhorsepower", ""));
        bean.setVclserialid(MapUtils.getIntValue(map, "vclserialid", 0));
        bean.setVclworktime(MapUtils.getString(map, "vclworktime", ""));
        bean.setVcldes(MapUtils.getString(map, "vcldes", ""));
        bean.setVclla(MapUtils.getString(map, "vclla", ""));
        bean.setVcllo(MapUtils.getString(map, "vcllo", ""));
        bean.setClntname(MapUtils.getString(map, "clntname", ""));
        bean.setClntmobile(MapUtils.getString(map, "clntmobile", ""));
        bean.setSalename(MapUtils.getString(map, "salename", ""));
        bean.setSaletel(MapUtils.getString(map, "saletel", ""));
        bean.setSaledate(MapUtils.getString(map, "saledate", ""));
        bean.setSvcccontent(MapUtils.getString(map, "svcccontent", ""));
        Object images = MapUtils.getObject(map, "images");
        // Any non-list value, or none at all, becomes an empty list, so callers never get null.
        // The element types are not checked by the cast.
        bean.setImages(images instanceof List ? (List<Map<String, Object>>) images : new ArrayList<Map<String, Object>>());
        return bean;
    }

    /** 取服务单的操作记录，成功时把 data.svcclist（按时间先后）交给 onSucess(list, 0) */
    public void getServiceProc(Map<String, Object> params, final OnSucessBackInterface callBack) {
        AgHttpManager.getInstance().getAgOneService().getServiceProc(params, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object data) {
                // On failure the callback is never called, so callers get no failure signal
                // through it.
                if (result.isSuccess()) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    // Commons MapUtils returns null for a missing data map or key, which the next
                    // line turns into an empty list.
                    Object list = MapUtils.getObject(MapUtils.getMap(map, "data"), "svcclist");
                    callBack.onSucess(list instanceof List ? list : new ArrayList<Map<String, Object>>(), 0);
                }
            }
        });
    }

    /** 提交一次操作（派工、出发、开始、完成、评价……） */
    public void createOperation(Map<String, Object> params, ServiceBackObjectListener listener) {
        AgHttpManager.getInstance().getAgOneService().createOperation(params, listener);
    }

    /** 上传一张照片，params 为 acntid、img_id、imgtype、imgnum、imgcode */
    public void uploadServiceImg(Map<String, Object> params, String filePath, ServiceBackObjectListener listener) {
        AgHttpManager.getInstance().getAgOneService().uploadServiceImg(params, filePath, listener);
    }

    /** 拍照，结果以 requestCode 返回 */
    public void getPhotograph(Activity activity, int requestCode) {
        pictureModel.getPhotograph(activity, requestCode);
    }

    /** 打开相册，照片位的请求码 106/107/108 换成相册请求码（见 getAlbumRequestCode） */
    public void getAlbum(Activity activity, int requestCode) {
        pictureModel.getAlbum(activity, requestCode);
    }

    /** 照片位请求码对应的相册请求码：106→109，107→110，108→111，其它为 0 */
    public int getAlbumRequestCode(int requestCode) {
        // The +3 offset depends on the three slot codes being consecutive and on the album codes
        // following them. For example, 107 gives 110, while 105 or 109 gives 0.
        return requestCode >= AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT && requestCode <= AgManager.AG_REQUEST_CODE_CAMERA_BUST ? requestCode + 3 : 0;
    }

    /** 拍照或相册返回：记到照片位 imgNum（1～3）并显示在 imageView 上 */
    public void handleCameraResult(Activity activity, int imgNum, ImageView imageView, Intent data) {
        pictureModel.handleCameraResult(activity, imgNum, imageView, data);
    }

    /** 预览照片位（106/107/108）里的照片 */
    public void previewPicture(Context context, int requestCode) {
        pictureModel.previewPicture(context, requestCode);
    }

    /** 选图弹窗由页面自己显示和关闭，这里没有需要关闭的弹窗 */
    public void hidePicturePop() {
    }

    /** 已选的照片，按照片位 */
    public List<ImageBean> getImages() {
        List<ImageBean> list = new ArrayList<>();
        // Slots whose url is blank are skipped, so a slot that was cleared or never filled adds
        // nothing to the list.
        for (Map<String, Object> item : pictureModel.getmImagesMap().values()) {
            String url = MapUtils.getString(item, "url", "");
            if (StringUtils.isNotBlank(url)) {
                ImageBean bean = new ImageBean();
                bean.setImg_num(MapUtils.getIntValue(item, "imgnum", 0));
                bean.setImg_url(url);
                list.add(bean);
            }
        }
        return list;
    }

    /** 照片位 num 的照片路径，没有时为 "" */
    public String getImageUrlByNum(int num) {
        // The list is rebuilt on each call and the first match is returned, so each lookup walks
        // every slot.
        for (ImageBean bean : getImages()) {
            if (bean.getImg_num() == num) {
                return bean.getImg_url();
            }
        }
        return "";
    }

    /** 完成服务要上传照片位 1、2 两张照片，两张都有才返回 true */
    public boolean verifyFinishImage() {
        // Slot 3 is optional for finishing; a missing slot 1 or slot 2 alone makes this false.
        return StringUtils.isNotBlank(getImageUrlByNum(1)) && StringUtils.isNotBlank(getImageUrlByNum(2));
    }
}
