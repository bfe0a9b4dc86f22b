/*
 * Backs a repair-report screen. It loads the account, user, name and role from shared preferences,
 * hands photo capture, preview and delete to a PictureModel, and later writes local photos to the
 * database as ReportImage rows. It also checks form input, reads map and service data from
 * returned Intents, and fetches one machine's details over HTTP into a VclBean. Call init before
 * saveImage, because saveImage reads acntid. Photos must be recorded through handleCameraResult or
 * setImage before getImageList or saveImage can see them.
 */
package zalnemex.net.tyagco.ag_user.oneservice.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.nearly.activity.NearlyMapActivity;
import zalnemex.net.tyagco.ag_user.nearly.entity.VclBean;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.error.ErrorCode;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.oneservice.modle.ReportImage;

public class OneServiceModel {
	private String acntid;
	private String userid;
	private String name;
	private int roleid;
	private PopupWindow mPopWindow;
	/**
	 * Holds the slot map of chosen photos; getImageList and saveImage read it directly, so this
	 * model and the picture flow share one state.
	 */
	private PictureModel pictureModel=new PictureModel();
	/**
	 * Opened when the object is built; init opens it again with the same config.
	 */
	private DbManager dbManager = x.getDb(BaseDao.getDaoConfig());


	public DbManager getDbManager() {
		return dbManager;
	}

	public void setDbManager(DbManager dbManager) {
		this.dbManager = dbManager;
	}

	public String getAcntid() {
		return acntid;
	}

	public void setAcntid(String acntid) {
		this.acntid = acntid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRoleid() {
		return roleid;
	}

	public void setRoleid(int roleid) {
		this.roleid = roleid;
	}

	/**
	 * Reloads the cached identity fields from shared preferences; until this runs, acntid, userid
	 * and name are null and roleid is 0.
	 */
	public void init(){
		dbManager=x.getDb(BaseDao.getDaoConfig());
		acntid=TyagcoSharePreference.getInstance().getStringValue("acnt_id");
		userid=TyagcoSharePreference.getInstance().getStringValue("userid");
		name=TyagcoSharePreference.getInstance().getStringValue("name");
		roleid=TyagcoSharePreference.getInstance().getIntValue("roleid");
	}

	/**
	 * Asks the equipment service for the fixing list (page 1), hides the progress indicator when
	 * the reply arrives, and only parses the body on success.
	 */
	public void getFixinglist(String accountId, String userId, final ServiceBackObjectListener bean){
		ServiceManager.getInstance().getEquipService().FixingList(accountId, userId, "", null, null, null, 1, "", "", "", new ServiceBackObjectListener() {
			@Override
			public void onServiceBackObject(ServiceResult serviceResult, Object object) {
				ProgressUtil.hide();
				if (serviceResult.isSuccess()) {
					String jsonStr = (String)object;
					Map<String, Object> resultMaps = JsonUtils.fromJsonToCaseInsensitiveMap(jsonStr);
					Map<String, Object> datas = MapUtils.getMap(resultMaps, "data",null);
					List<Object> VclArr = (List<Object>) MapUtils.getObject(datas, "vcl_list", new ArrayList<Object>());

				}
			}
		});
	}

	/**
	 * 显示图片对话框
	 * @param context
	 * @param onItemclickListener
	 */
	public void showPicturePop(Context context, View.OnClickListener onItemclickListener) {
		// The popup is built once and reused while cached, so a listener passed on a later call is
		// ignored until hidePicturePop clears the field.
		if (mPopWindow == null) {
			mPopWindow=pictureModel.showPicturePop(context,onItemclickListener);
		}
		// This view serves only as the parent for showAtLocation: the activity's window when
		// available, else an inflated layout. The popup itself sits at the bottom of the screen.
		View view = context instanceof Activity ? ((Activity) context).getWindow().getDecorView()
				: LayoutInflater.from(context).inflate(R.layout.act_ag_oneservice, null);
		mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * Dismisses only a showing popup and drops it, so the next showPicturePop builds a fresh one
	 * with the listener it is given.
	 */
	public void hidePicturePop(){
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	/**
	 * 拍照
	 * @param activity
	 * @param requestCode
	 */
	public void getPhotograph(Activity activity, int requestCode) {
		pictureModel.getPhotograph(activity,requestCode);
	}

	/**
	 * 相册
	 * @param activity
	 * @param requestCode
	 */
	public void getAlbum(Activity activity, int requestCode) {
		pictureModel.getAlbum(activity,requestCode);
	}

	/**
	 * 处理拍照或相册回调结果
	 * @param context
	 * @param requestCode
	 * @param imageView
	 * @param data
	 */
	public void handleCameraResult(Context context, int requestCode,
								   ImageView imageView, Intent data) {
		pictureModel.handleCameraResult(context,requestCode,imageView,data);
	}

	/**
	 *预览图片
	 * @param context
	 * @param requestCode
	 */
	public void previewPicture(Context context, int requestCode) {
		pictureModel.previewPicture(context,requestCode);
	}

	/**
	 * 删除图片
	 * @param requestCode
	 * @param imageView
	 */
	public void deletePicture(int requestCode, ImageView imageView) {
		pictureModel.deletePicture(requestCode,imageView);
	}

	/**
	 * 获取图片集合
	 * @return
	 */
	public List<Map<String, Object>> getImageList() {
		// Collects the slot entries that have a non-blank url; null entries and blank urls are
		// skipped, and the order follows HashMap key order, not slot order.
		List<Map<String, Object>> imagesList = new ArrayList<Map<String, Object>>();
		Map<String, Map<String, Object>> imagesMap=pictureModel.getmImagesMap();
		Iterator imagesIterator= imagesMap.keySet().iterator();
		while (imagesIterator.hasNext()){

			String imageName=(String)imagesIterator.next();
			Map<String, Object> imageMap=imagesMap.get(imageName);
			if (imageMap==null){
				continue;
			}
			if (!StringUtil.isBlank((String) imageMap.get("url"))){
				imagesList.add(imageMap);
			}
		}
		return imagesList;
	}


	/**
	 * 把相册或相机获取的图片设置到布局上
	 * @param context
	 * @param requestCode
	 * @param imageUrl
	 * @param imageView
	 */
	public void setImage(Context context, int requestCode,
						 String imageUrl, ImageView imageView) {
		//接受图片地址
		Glide.with(context).load(imageUrl).skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
		// Records the url under the slot for requestCode, so getImageList and saveImage include
		// it.
		pictureModel.addImageMap(requestCode,imageUrl);

	}


	/**
	 * 获取地图返回的地址
	 * @param data
	 * @return
	 */
	public String getPositionFromIntent(Intent data) {
		// Expects a JSON string extra; a missing "mapAddr" key yields an empty string rather than
		// null.
		String intentData=data.getStringExtra("intentData");
		Map<String,Object> map= JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
		String position=(String) map.get("mapAddr");
		if(null==position){
			position="";
		}
		return position;
	}

	/**
	 * 验证手机号和报修内容
	 * @param context
	 * @param phone
	 * @param content
	 * @return
	 */
	public boolean verifyPhoneAndContent(Context context, String phone,
										 String content) {
		// Checks run in order and the first failure shows its toast and returns false; phone must
		// be non-null and exactly 11 characters after trimming, so " 1380000000 " (10 digits)
		// fails.
		if(phone.trim().length()!=11){
			Toast.makeText(context, R.string.ag_report_phone_warry_warn, Toast.LENGTH_SHORT).show();
			return false;
		}else if(!StringUtils.isNotEmpty(content)){
			Toast.makeText(context, R.string.ag_report_content_warn, Toast.LENGTH_SHORT).show();
			return false;
		}else if(content.length()<5){
			Toast.makeText(context, R.string.ag_report_content_length_warn, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 跳转附近地图选择服务商
	 */
	public void gotoNearlyMapForSvc(Activity widget) {
		Bundle bundle = new Bundle();
		// Tells the map screen it is picking a service provider; the choice comes back to the
		// caller's onActivityResult under AG_REQUEST_CODE_SERVICE_SVC.
		bundle.putBoolean("isSelectSvc",true);
		Router.getInstance().gotoNavWithResult(widget, NearlyMapActivity.class,AgManager.AG_REQUEST_CODE_SERVICE_SVC,bundle);
	}

	/**
	 * 通过机器id获取机器详情
	 * @param vcl_no
	 * @param onSucessBackInterface
	 */
	public void getVclDetail(String vcl_no, final OnSucessBackInterface onSucessBackInterface){
		HashMap<String, Object> param = new HashMap<String, Object>();
		// The account id is read fresh from preferences here, not from the cached field, so this
		// works even if init was not called.
		String accountId = TyagcoSharePreference.getInstance().getStringValue("acnt_id", "");
		param.put("vcl_id", vcl_no);
		param.put("acntid",accountId );
		AgHttpManager.getInstance().getAgEquipService().getVclDetail(param,new ServiceBackObjectListener() {
			@Override
			public void onServiceBackObject(ServiceResult serviceResult, Object object) {
				// Only the success code builds a bean; any other result shows the service's
				// description as a toast and the callback is not called.
				if(serviceResult.getCode() == ErrorCode.ERROR_CODE_SUCCESS){
					String jsonStr = (String)object;
					Map<String, Object> vclMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonStr);
					// A missing "data" object becomes an empty map, so every field below falls
					// back to its default ("" or 0).
					vclMap = MapUtils.getMap(vclMap, "data", new HashMap<String, Object>());
					VclBean bean = new VclBean();
					bean.setCustomName(MapUtils.getString(vclMap, "clntname", ""));
					bean.setPosition(MapUtils.getString(vclMap, "vcl_des", ""));
					bean.setLa(MapUtils.getDoubleValue(vclMap,"vcl_la", 0));
					bean.setLo(MapUtils.getDoubleValue(vclMap, "vcl_lo", 0));
					bean.setPower(MapUtils.getString(vclMap, "vcl_hp", ""));
					bean.setType(MapUtils.getString(vclMap, "vcl_brand", ""));
					bean.setKind(MapUtils.getString(vclMap, "vcl_kind", ""));
					bean.setVcl_no(MapUtils.getString(vclMap, "vcl_no", ""));
					bean.setWorktime(MapUtils.getString(vclMap, "tworktime", ""));
					bean.setRegistDate(MapUtils.getString(vclMap, "msgtime", ""));
					bean.setPhone(MapUtils.getString(vclMap, "clntmobile", ""));
					bean.setRegistDate(MapUtils.getString(vclMap, "vcl_eff",""));
					// The bean is always passed with index 0.
					onSucessBackInterface.onSucess(bean,0);
				}else {
					ToastUtil.makeText(serviceResult.getDesc());
				}
			}
		});
	}




	/**
	 * 保存图片到数据库
	 * @param infoid
	 */
	public void saveImage(int infoid) {
		// Saves each recorded photo under the given report id, using the cached acntid.
		Map<String, Map<String, Object>> imagesMap=pictureModel.getmImagesMap();
		Iterator imagesIterator= imagesMap.keySet().iterator();
		while (imagesIterator.hasNext()) {

			String imageName = (String) imagesIterator.next();
			Map<String, Object> imageMap = imagesMap.get(imageName);
			if (imageMap != null) {
				// Every entry stores imgnum as an Integer (see PictureModel), so this unboxing
				// cast holds for maps filled through these models.
				int imgnum = (Integer) imageMap.get("imgnum");
				String url = (String) imageMap.get("url");
				// Only urls without "http" are saved, so local file paths are stored and remote
				// addresses are left out.
				if (!url.contains("http")) {
					saveImageData(imgnum + "", url, infoid, acntid);
				}

			}
		}
	}

	/**
	 * 保存图片到数据库
	 * @param imgnum
	 * @param url
	 * @param infoid
	 * @param acntid
	 */
	public void saveImageData(String imgnum, String url, int infoid,
			String acntid){
		ReportImage image = pictureModel.createImageData(imgnum,url,infoid,acntid);
		try {
			// replace inserts the row or overwrites one with the same key; a DbException is
			// printed and swallowed, so the caller gets no signal of failure.
			dbManager.replace(image);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从intent获取服务信息
	 * @param intent
	 * @return
	 */
	public Map<String,Object> getServiceInfo(Intent intent) {
		// Returns null when the "itemData" extra is absent or its JSON cannot be parsed, so
		// callers must check for null.
		Map<String,Object> dataMap=null;
		if (intent.hasExtra("itemData")) {
			try {
				String data=intent.getStringExtra("itemData");
				dataMap=JsonUtils.fromJsonToCaseInsensitiveMap(data);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return dataMap;
	}

	/**
	 * 地图信息是否为空
	 * @param lat
	 * @param lon
	 * @return
	 */
	public boolean isLatLngEmpty(String lat, String lon) {
		boolean isEmpty;
		double lat_ago = 0, lon_ago=0;
		// A blank latitude or longitude counts as empty; text that is not a number makes
		// parseDouble throw NumberFormatException.
		if (StringUtils.isBlank(lat)||StringUtils.isBlank(lon)){
			isEmpty=true;

		}else {
			lat_ago=Double.parseDouble(lat);
			lon_ago=Double.parseDouble(lon);
			// The int cast truncates toward zero, so any value between -1 and 1 counts as empty:
			// lat "0.6" becomes 0 and the pair is empty, while "1.2" becomes 1 and is not.
			if (0==((int)lat_ago)||0==((int)lon_ago)){
				isEmpty=true;
			}else {
				isEmpty=false;
			}
		}
		return isEmpty;
	}

	/**
	 * 根据id获取用户角色
	 */
	public String getRoleNameByID(int rold) {
		// Roles 2, 3 and 4 share one label; any unknown id gives an empty string.
		switch (rold){
			case 1:
				return "示例厂家";
			case 2:
			case 3:
			case 4:
				return "示例服务商";
			case 5:
				return "用户";
			default:
				return "";
		}
	}
}
