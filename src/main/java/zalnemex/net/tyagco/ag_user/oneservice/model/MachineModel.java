/*
 * Supports an add or edit machine screen: it opens a type selection screen for a result, shows and
 * hides a photo picker popup, passes camera, album, preview and delete work to one PictureModel,
 * and reads or saves equipment through AgHttpManager's equipment service. Images registered with
 * setImage go into the PictureModel's image map, and getImages reads them back from there.
 * updateImages uploads those images one at a time: index is the shared cursor, and a Handler
 * message with what 1 moves it to the next image after each success. The batch reports its outcome
 * once, through the stored callback. The Handler is created in the constructor with the current
 * thread's Looper, so the model must be built on a thread that has one.
 */
package zalnemex.net.tyagco.ag_user.oneservice.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.main.actvitiy.SelectActivity;
import zalnemex.net.tyagco.ag_user.oneservice.entry.ImageBean;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.error.ErrorCode;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public class MachineModel implements Handler.Callback{

    /**
     * Cast to Activity in gotoSelectNav and used as the Glide context in setImage.
     */
    private Context mContext;
    /**
     * Created lazily by showPicturePop; set back to null on dismiss so the next show builds a new
     * popup.
     */
    private PopupWindow mPopWindow;
    private Map<String, Map<String, Object>> mImagesMap;
    /**
     * Owns the image map that setImage writes and getImages reads, so uploads see every image set
     * through this model.
     */
    private PictureModel pictureModel;
    /**
     * Callback for the batch started by the latest updateImages call; each new call replaces it.
     */
    private OnSucessBackInterface onSucessBackInterface;
    /**
     * Position in the getImages list of the image being uploaded; set back to 0 when a batch
     * finishes, fails or finds no images.
     */
    private int index;
    /**
     * Receives what == 1 messages that continue a batch upload on this thread's Looper.
     */
    private Handler handler;

    public MachineModel(Context context) {
        mContext = context;
        mImagesMap = new HashMap<>();
        pictureModel = new PictureModel();
        handler = new Handler(this);
    }

    /**
     * The result comes back under AG_REQUEST_CODE_SELECTTYPE; mContext must be an Activity or the
     * cast throws ClassCastException.
     */
    public void gotoSelectNav(String intoType) {
        Bundle bundle = new Bundle();
        bundle.putString("intoType", intoType);
        Router.getInstance().gotoNavWithResult((Activity) mContext, SelectActivity.class, AgManager.AG_REQUEST_CODE_SELECTTYPE, bundle);
    }

    public void setEditHintSize(TextView view, int textSize, String hint) {
        BaseUtils.getInstance().setEditHintSize(view, textSize, hint);
    }

    /**
     * Parses the JSON string stored under "intentData" into a map whose keys match regardless of
     * letter case.
     */
    public Map getPositionFromIntent(Intent intent) {
        String result = intent.getStringExtra("intentData");
        return JsonUtils.fromJsonToCaseInsensitiveMap(result);
    }

    /**
     * The popup is built once and reused while mPopWindow is non-null, so a listener passed on a
     * later call is ignored until hidePicturePop clears it; the freshly inflated layout only
     * serves as the anchor for showing at the bottom.
     */
    public void showPicturePop(Context context, View.OnClickListener onClickListener) {
        if (mPopWindow == null) {
            mPopWindow = pictureModel.showPicturePop(context, onClickListener);
        }
        View parent = LayoutInflater.from(context).inflate(R.layout.activity_edit_machine, null);
        mPopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dropping the reference after dismiss makes the next showPicturePop rebuild the popup with
     * its new listener.
     */
    public void hidePicturePop() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    /**
     * The child at index must be a RadioButton, or the cast throws.
     */
    public void setChecked(RadioGroup radioGroup, int index, boolean isChecked) {
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(index);
        radioButton.setChecked(isChecked);
    }

    public void getPhotograph(Activity activity, int requestCode) {
        pictureModel.getPhotograph(activity, requestCode);
    }

    public void getAlbum(Activity activity, int requestCode) {
        pictureModel.getAlbum(activity, requestCode);
    }

    public void handleCameraResult(Context context, int requestCode, ImageView imageView, Intent data) {
        pictureModel.handleCameraResult(context, requestCode, imageView, data);
    }

    public void previewPicture(Context context, int type) {
        pictureModel.previewPicture(context, type);
    }

    public void deletePicture(int type, ImageView imageView) {
        pictureModel.deletePicture(type, imageView);
    }

    /**
     * Returns "" both when the intent has no extras and when the key is absent.
     */
    public String getSvcNameFromIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            return bundle.getString("oneserviceSvcname", "");
        }
        return "";
    }

    /**
     * 获取服务单据客户设备列表
     */
    public List<Map<String, Object>> getVclList() {
        // Builds a one-element list from values written here rather than fetched from the server.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> vcl = new HashMap<>();
        vcl.put("vcl_no", 175659598);
        vcl.put("vcl_type", "约翰迪尔");
        vcl.put("vcl_kind", "秸秆设备");
        list.add(vcl);
        return list;
    }

    public void setVcl(HashMap<String, Object> map, ServiceBackObjectListener listener) {
        AgHttpManager.getInstance().getAgEquipService().setVcl(map, listener);
    }

    /**
     * 获取照片列表
     */
    public List<ImageBean> getImages() {
        // One ImageBean per non-null entry, in the map's key iteration order; each entry's
        // "imgnum" must hold an Integer, since a missing value fails on unboxing.
        List<ImageBean> list = new ArrayList<>();
        Map<String, Map<String, Object>> map = pictureModel.getmImagesMap();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            Map<String, Object> item = map.get(key);
            if (item != null) {
                ImageBean bean = new ImageBean();
                int num = (int) item.get("imgnum");
                String url = (String) item.get("url");
                bean.setImg_num(num);
                bean.setImg_url(url);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 批量上传图片
     */
    public void updateImages(String acntid, int vclID, OnSucessBackInterface callBack) {
        // Uploading resumes from the current index, which is 0 after any earlier batch ended.
        onSucessBackInterface = callBack;
        updateImage(acntid, vclID);
    }

    /**
     * 上传当前序号的图片，成功后通过 handler 继续上传下一张
     */
    private void updateImage(String acntid, int vclID) {
        List<ImageBean> list = getImages();
        // With no images nothing is sent and no callback fires; index is only reset.
        if (list.size() != 0 && index <= list.size()) {
            ImageBean image = list.get(index);
            Map<String, Object> map = new HashMap<>();
            map.put("acntid", acntid);
            map.put("img_id", vclID);
            map.put("imgtype", 22);
            map.put("imgnum", image.getImg_num());
            map.put("imgcode", "");
            String imgUrl = image.getImg_url();
            AgDynamicModel dynamicModel = new AgDynamicModel();
            dynamicModel.uploadServiceImg(map, imgUrl, new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                    if (serviceResult.isSuccess()) {
                        // The last image ends the batch: with 3 images, index 2 equals 3 - 1, so
                        // index resets and the callback gets code 0.
                        if (index == list.size() - 1) {
                            index = 0;
                            onSucessBackInterface.onSucess(serviceResult, 0);
                        } else {
                            // Otherwise a message carries vclID and acntid under "vcl_id" and
                            // "acnt_id" so that handleMessage can advance index and upload the
                            // next image.
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            Bundle data = new Bundle();
                            data.putInt("vcl_id", vclID);
                            data.putString("acnt_id", acntid);
                            message.setData(data);
                            message.sendToTarget();
                        }
                    } else {
                        // Any failed upload stops the batch, resets index and reports -1 along
                        // with the failing result.
                        index = 0;
                        onSucessBackInterface.onSucess(serviceResult, -1);
                    }
                }
            });
        } else {
            index = 0;
        }
    }

    /**
     * 获取设备详情
     */

    public void getVclDetail(int vclId, final OnSucessBackInterface listener) {
        // The account id comes from shared preferences under "acnt_id", defaulting to "".
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("acntid", TyagcoSharePreference.getInstance().getStringValue("acnt_id", ""));
        paramMap.put("vcl_id", vclId);
        AgHttpManager.getInstance().getAgEquipService().getVclDetail(paramMap, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object data) {
                // On success the listener gets the "data" sub-map, or an empty map when it is
                // absent, with code 0; otherwise it gets the ServiceResult itself with -1, so the
                // type of the first argument depends on the code.
                if (result.getCode() == ErrorCode.ERROR_CODE_SUCCESS) {
                    Map map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map itemMap = MapUtils.getMap(map, "data", new HashMap<>());
                    listener.onSucess(itemMap, 0);
                } else {
                    listener.onSucess(result, -1);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // index is incremented before calling updateImage, so the next call picks the following
        // image; returning false also lets the Handler's own handleMessage run.
        if (msg.what == 1) {
            index++;
            Bundle bundle = msg.getData();
            int vcl_id = bundle.getInt("vcl_id");
            String acnt_id = bundle.getString("acnt_id");
            updateImage(acnt_id, vcl_id);
        }
        return false;
    }

    public void setImage(int imgnum, String url, ImageView imageView) {
        // Memory and disk caching are both skipped, so a URL that is reused always reloads; the
        // URL is then registered under imgnum for later upload.
        Glide.with(mContext).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        pictureModel.addImageMap(imgnum, url);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current millisecond time under
     * /Agco/image/ on external storage. Returns the absolute path, or "" if writing failed before
     * the path was set. mkdir creates only the last directory level.
     */
    private String saveBitmap(Bitmap bitmap) {
        String path = "";
        BufferedOutputStream os = null;
        try {
            String dirPath = Environment.getExternalStorageDirectory() + "/Agco/image/";
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            File imageFile = new File(dirFile, System.currentTimeMillis() + ".jpg");
            os = new BufferedOutputStream(new FileOutputStream(imageFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            path = imageFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    public String getTitleByIntoType(Context context, int intoType) {
        String title = "";
        // Any intoType other than INTOTYPE_EDIT_MACHINE gets the add machine title.
        if (intoType == AgManager.INTOTYPE_EDIT_MACHINE) {
            title = context.getResources().getString(R.string.ag_edit_machine_tag);
        } else {
            title = context.getResources().getString(R.string.ag_add_machine_tag);
        }
        return title;
    }
}
