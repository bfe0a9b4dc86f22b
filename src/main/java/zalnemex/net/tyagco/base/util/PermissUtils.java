/*
 * Checks and requests Android runtime permissions, and reacts to the outcome through one shared
 * instance from getInstance. requestPermission reports success at once on API levels below 23 or
 * when every permission is already held. Otherwise it asks the Activity with REQUESTCODE. The
 * Activity must then pass its result to onRequestPermissionResult, which collects the denied
 * entries. If any of them resolve, it shows a dialog that either opens this app's settings page
 * through gotoSetting or ends the process.
 */
package zalnemex.net.tyagco.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissUtils {

    /**
     * Created lazily by getInstance; it is public, so any caller can read or overwrite it.
     */
    public static PermissUtils instance;
    /**
     * Passed to requestPermissions; onRequestPermissionResult ignores results that carry any other
     * code.
     */
    public static final int REQUESTCODE = 101;

    private PermissUtils() {
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that race on the first call from each creating one.
     */
    public static PermissUtils getInstance() {
        if (instance == null) {
            synchronized (PermissUtils.class) {
                if (instance == null) {
                    instance = new PermissUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 检测所有的权限是否都已授权
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean hasPermissions(Context context, String[] permissions) {
        // An empty array counts as not granted, so requestPermission goes on to call
        // requestPermissions with it instead of reporting success.
        if(permissions.length == 0)
            return false;
        // Stops at the first permission that is not granted; with {A, B} and A denied it returns
        // false without checking B.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean hasPermission(Context context, String permission) {

        // checkSelfPermission exists from API 23 on, which is why both checks carry the
        // RequiresApi annotation.
        if (context.checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    public void requestPermission(Context context, String[] permission, PermissionSucessCallBack callBack) {
        // Below API 23 permissions are granted at install time, so the callback is told all are
        // granted without any check.
        if (Build.VERSION.SDK_INT < 23) {
            callBack.permissionGranted(permission);
        } else {
                // context must be an Activity for the cast on the request path. The request's
                // result comes back to that Activity, not to callBack.
                if(hasPermissions(context, permission)){
                    callBack.permissionGranted(permission);
                }else {
                    ((Activity) context).requestPermissions(permission, REQUESTCODE);
                }
        }
    }


    public void onRequestPermissionResult(final Context context, int requestCode, String[] permission, int[] grantResults) {
        if (requestCode == REQUESTCODE) {
            List<PermissionInfo> list = new ArrayList<PermissionInfo>();
            // grantResults and permission are parallel arrays; for {CAMERA, STORAGE} with results
            // {GRANTED, DENIED}, only STORAGE's info is added.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    try {
                        // A denied name the package manager can't resolve is logged and skipped,
                        // so it alone does not bring up the dialog.
                        list.add(context.getPackageManager().getPermissionInfo(permission[i], 0));

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
           if (list.size()>0){
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("为保证应用正常使用，请开启位置、存储等权限");
                builder.setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoSetting(context);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Toast.makeText(context, "部分必要权限已被禁用，影响正常使用！", Toast.LENGTH_SHORT).show();
                        // Ends the whole process right after queuing the toast.
                        System.exit(0);
                    }
                });
                builder.show();
            }
        }
    }

    public void gotoSetting(Context context) {
        // Builds a package: URI from this app's package name, so the system opens this app's own
        // details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * permissionGranted receives the same array that was passed to requestPermission.
     */
    public interface PermissionSucessCallBack {
        void permissionGranted(String... permission);

        void permissionDenied(String... permission);
    }


}
