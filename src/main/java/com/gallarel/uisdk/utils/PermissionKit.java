/*
 * Runs the runtime permission flow for an Activity: requestPermissions reports success at once if
 * nothing is missing, and otherwise asks the system for only the missing permissions under one
 * fixed request code. The Activity must forward the system's answer to onRequestPermissionsResult
 * with a listener, since no listener is kept between the two calls. Two boolean checks test
 * permissions without asking the user.
 */
package com.gallarel.uisdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionKit {

    /**
     * 申请权限结果的请求码
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    public interface PermissionListener {
        //允许
        void onPermissionGranted();
        //不允许
        void onPermissionDenied(List<String> deniedPermissions);
    }

    /**
     * 检查权限
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionListener listener) {
        // Below Android 6.0 permissions are granted at install time, so success is reported
        // without checking.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            listener.onPermissionGranted();
            return;
        }

        // 验证，没有权限则加入拒绝集合
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission); // 添加到集合
            }
        }
        if (deniedPermissions.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            // onPermissionDenied is never called here; the outcome arrives only through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * 验证权限
     * */
    public static boolean validatePermissions(Activity activity, String[] permissions) {
        // 验证，没有权限则加入拒绝集合
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission); // 添加到集合
            }
        }
        // An empty permissions array counts as all granted.
        return deniedPermissions.isEmpty();
    }




    /**
     * 权限申请结果回调
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            List<String> deniedPermissions = new ArrayList<>();
            // 添加到拒绝集合
            for (int i = 0; i < grantResults.length; i++) {
                // Index i pairs each result with the permission at the same position in
                // permissions.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 添加到集合
                    deniedPermissions.add(permissions[i]);
                }
            }
            //是否已经权限通过
            if (grantResults.length > 0 && deniedPermissions.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(deniedPermissions);
            }
        }
    }

    /**
     * 判断是否使用了权限
     * @param manager 包管理器
     * @param pkgName    包名
     * @param permission 权限声明
     * @return 是否授权
     */
    public static boolean validPermission(PackageManager manager, String pkgName, String permission) {
        // 权限查询
        int result = manager.checkPermission(permission, pkgName);
        // 验证
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
