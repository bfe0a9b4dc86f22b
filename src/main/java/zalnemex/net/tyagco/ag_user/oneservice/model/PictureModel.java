/*
 * Keeps the report's chosen photos in a map keyed by slot name ("prospect", "medium", "bust"),
 * each value holding "imgnum" and "url". It builds the four-action photo popup, starts camera or
 * album capture, and records the returned path into that map while showing it in an ImageView.
 * Preview and delete look up the slot for a camera request code; createImageData turns a map entry
 * into a ReportImage row. The map is handed out by reference, so OneServiceModel reads and changes
 * the same state.
 */
package zalnemex.net.tyagco.ag_user.oneservice.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.util.ChuliPhoto;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.oneservice.modle.ReportImage;
import zalnemex.net.tyagco.oneservice.ui.ShowImageActivity;

public class PictureModel {
	/**
	 * Slot name to {"imgnum": Integer, "url": String}; each slot holds at most one photo, and a
	 * new put replaces the old one.
	 */
	private Map<String, Map<String, Object>> mImagesMap = new HashMap<>();//图片集合

	public Map<String, Map<String, Object>> getmImagesMap() {
		return mImagesMap;
	}

	public void setmImagesMap(Map<String, Map<String, Object>> mImagesMap) {
		this.mImagesMap = mImagesMap;
	}

	public PictureModel() {
	}

	public void addImageMap(int imgnum, String url){
		String imageName="";
		// Codes other than 1, 2 and 3 leave the name empty, so such images all share the "" key
		// and replace one another.
		switch (imgnum) {
			case 1:
				imageName="prospect";
				break;
			case 2:
				imageName="medium";
				break;
			case 3:
				imageName="bust";
				break;
		}
		Map<String,Object> imageMap=new HashMap<>();
		imageMap.put("imgnum",imgnum);
		imageMap.put("url",url);
		mImagesMap.put(imageName,imageMap);
	}
	//显示图片对话框
	public PopupWindow showPicturePop(Context context, View.OnClickListener onItemclickListener) {
			PopupWindow mPopWindow = null;
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.popwindow_picture, null);
			// Sizes to its content, and the true flag makes it focusable so it can take input and
			// close on outside touch.
			mPopWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			mPopWindow.setContentView(contentView);
			TextView paizhao = (TextView) contentView.findViewById(R.id.paizhao);
			TextView xiangce = (TextView) contentView.findViewById(R.id.xiangce);
			TextView chakan = (TextView) contentView.findViewById(R.id.chakan);
			TextView shanchu = (TextView) contentView.findViewById(R.id.shanchu);
			// All four actions share one listener, which must tell them apart by the clicked
			// view's id.
			xiangce.setOnClickListener(onItemclickListener);
			paizhao.setOnClickListener(onItemclickListener);
			chakan.setOnClickListener(onItemclickListener);
			shanchu.setOnClickListener(onItemclickListener);
			return mPopWindow;
	}


	/**
	 * 拍照
	 *
	 * @param activity
	 * @param requestCode
	 */
	public void getPhotograph(Activity activity, int requestCode) {
		ChuliPhoto.deletePhoto();
		// The capture target is a single fixed file, so each new photo writes over the last; this
		// is why loads skip the caches.
		File fp = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");
		String filepath = fp.getAbsolutePath();
		Router.getInstance().gotoCaptureActivityForResult(activity,filepath,requestCode);
	}

	/**
	 * 相册
	 * @param activity
	 * @param requestCode
	 */
	public void getAlbum(Activity activity, int requestCode) {
		// Maps a camera code to the matching album code so the result returns to the same slot; an
		// unknown code is sent as 0.
		int requestCode_album=0;
		switch (requestCode) {
			case AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT:
				requestCode_album=AgManager.AG_REQUEST_CODE_ALBUM_PROSPECT;
				break;
			case AgManager.AG_REQUEST_CODE_CAMERA_MEDIUM:
				requestCode_album=AgManager.AG_REQUEST_CODE_ALBUM_MEDIUM;
				break;
			case AgManager.AG_REQUEST_CODE_CAMERA_BUST:
				requestCode_album=AgManager.AG_REQUEST_CODE_ALBUM_BUST;
				break;
			default:
				break;
		}
		Router.getInstance().gotoAlbumActivityForResult(activity,Intent.ACTION_PICK,requestCode_album);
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
		String photoUri;
		// With no Intent data the path comes from ChuliPhoto.getPhotopath(context); otherwise it
		// is read from the returned Intent, which needs context to be an Activity.
		if (data==null){
			photoUri=ChuliPhoto.getPhotopath(context);
		}else {
			photoUri=ChuliPhoto.getPhotoPath((Activity)context,data);
		}
		// A blank path means nothing was picked, so the slot and the view stay unchanged.
		if (StringUtils.isBlank(photoUri)) {
			return;
		}
		Map<String, Object> imageMap=new HashMap<>();
		imageMap.put("imgnum",requestCode);
		imageMap.put("url",photoUri);
		// This switch uses the literal codes 1 to 3; any other requestCode is still shown in the
		// view but not recorded in the map.
		switch (requestCode) {
			case 1:
				mImagesMap.put("prospect",imageMap);
				break;
			case 2:
				mImagesMap.put("medium",imageMap);
				break;
			case 3:
				mImagesMap.put("bust",imageMap);
				break;
		}
		Glide.with(context).load("file://"+photoUri).skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
	}

	/**
	 * 预览图片
	 * @param context
	 * @param requestCode
	 */
	public void previewPicture(Context context, int requestCode) {
		int position = 0;
		Bundle bundle = new Bundle();
		// Position is 0 because the list holds only this slot's one picture.
		bundle.putInt("position", position);
		ArrayList<String> picPaths = new ArrayList<>();
		Map<String, Object> imageMap=null;
		String key=null;
		switch (requestCode) {
			case AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT:
				key="prospect";
				break;
			case AgManager.AG_REQUEST_CODE_CAMERA_MEDIUM:
				key="medium";
				break;
			case AgManager.AG_REQUEST_CODE_CAMERA_BUST:
				key="bust";
				break;
		}
		// An unknown code leaves key null, and a HashMap lookup of null finds nothing, so no
		// preview opens.
		imageMap = mImagesMap.get(key);
		if (imageMap != null) {
			String url=(String)imageMap.get("url");
			if (StringUtil.isBlank(url)) {
				return;
			}
			picPaths.add(url);
			bundle.putStringArrayList("picPaths", picPaths);
			Router.getInstance().gotoNav(context, ShowImageActivity.class, bundle);
		}
	}

	/**
	 * 删除图片
	 * @param requestCode
	 * @param imageView
	 */
	public void deletePicture(int requestCode, ImageView imageView) {
		String key=null;
		int resImageId=0;
		switch (requestCode) {
			case AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT:
				key="prospect";
				resImageId=R.mipmap.icon_tianjia;//设置+号
				break;
			case AgManager.AG_REQUEST_CODE_CAMERA_MEDIUM:
				key="medium";
				resImageId=R.mipmap.icon_tianjia;//设置+号
				break;
			case AgManager.AG_REQUEST_CODE_CAMERA_BUST:
				key="bust";
				resImageId=R.mipmap.icon_gengduo;//设置...
				break;
		}
		// Drops the slot from the map and resets the view to its add icon; the bust slot shows a
		// different icon from the other two.
		mImagesMap.remove(key);
		imageView.setImageResource(resImageId);
	}

	public ReportImage createImageData(String imgnum, String url, int infoid, String acntid) {
		ReportImage pic= new ReportImage();
		pic.setAcntid(acntid);
		pic.setImgnum(imgnum);
		// New rows start with upload state 0, and infoid is stored as text.
		pic.setUploadState(0);
		pic.setImgurl(url);
		pic.setInfoid(infoid+"");
		return pic;
	}
}
