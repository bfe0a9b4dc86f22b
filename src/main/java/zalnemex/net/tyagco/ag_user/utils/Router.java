/*
 * Starts screens, the camera, an image picker and phone calls through one lazily built singleton.
 * Every intent built from an activity class goes through getIntent, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. The result-returning methods take an
 * Activity because startActivityForResult is only available there. The request codes they take
 * come back to that activity's onActivityResult.
 */
package zalnemex.net.tyagco.ag_user.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import zalnemex.net.tyagco.base.util.FileManager;
import zalnemex.net.tyagco.base.util.PermissUtils;

/**
 * 页面跳转管理
 */

public class Router {

    public static Router instance = null;
    /**
     * Filled with an empty list in the constructor and not read by any method here.
     */
    private ArrayList<Activity> activitieList;

    private Router() {
        activitieList = new ArrayList<>();
    }

    /**
     * Same double-checked lazy creation as BaseUtils.getInstance, guarding against two threads
     * each building an instance.
     */
    public static Router getInstance() {
        if (instance == null){
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    /**
     * 界面跳转
     * @param context  上下文
     * @param targetClass 目标界面
     */
    public void gotoNav(Context context,Class<?> targetClass){
        Intent intent = getIntent(context,targetClass);
        context.startActivity(intent);
    }

    /**
     * 界面跳转
     * @param context  上下文
     * @param targetClass 目标界面
     * @param bundle  参数集合
     */
    public void gotoNav(Context context,Class<?> targetClass,Bundle bundle){
        Intent intent = getIntent(context,targetClass);
        // Bundle entries are copied into the intent's extras before the screen starts.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 有返回结果的界面跳转
     * @param context  上下文
     * @param targetClass  目标界面的Class
     * @param requestCode  请求标识
     */
    public void gotoNavWithResult(Activity context,Class<?> targetClass,int requestCode){
        Intent intent = getIntent(context,targetClass);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * 有返回结果的界面跳转
     * @param context 上下文
     * @param targetClass 目标界面的Class
     * @param requestCode 请求标识
     * @param bundle  参数集合
     */
    public void gotoNavWithResult(Activity context,Class<?> targetClass,int requestCode,Bundle bundle){
        Intent intent = getIntent(context,targetClass);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * 启动拍照界面
     * @param context 上下文
     * @param filePath  文件保存路径
     * @param requestCode 请求标识
     */
    public void gotoCaptureActivityForResult(Activity context,String filePath,int requestCode){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When EXTRA_OUTPUT is set, the camera writes the full image to that URI, so the caller
        // reads the result from filePath rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileManager.getUriForFile(context,new File(filePath)));
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动相册
     * @param context 上下文
     * @param action 相册行为
     * @param requestCode  请求标识
     */
    public void gotoAlbumActivityForResult(Activity context,String action,int requestCode){
        // The caller chooses the picker action, and setType limits it to images.
        Intent intent = new Intent(action);
        intent.setType("image/*");
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param phone
     */
    public void gotoCallActivity(final Context context, final String phone) {
        //动态请求权限
        PermissUtils.getInstance().requestPermission(context, new String[]{Manifest.permission.CALL_PHONE}, new PermissUtils.PermissionSucessCallBack() {
            @Override
            public void permissionGranted(String... func) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }

            @Override
            public void permissionDenied(String... func) {

            }
        });
    }


    private Intent getIntent(Context context, Class<?> targetClass) {
        Intent intent = new Intent(context, targetClass);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
