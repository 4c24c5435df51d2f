/*
 * Keeps one pending requester in static fields. requestPermissions stores the activity and
 * listener, then either answers granted at once, if every permission is already held, or asks the
 * system under request code 64. The tests show the activity routing code-64 results back here
 * through isGranted and then permissionsGranted, showMissingPermissionDialog or, with showTip off,
 * permissionsDenied; all of these act on the stored pair.
 */
package com.games.hywl.sdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.hjq.permissions.XXPermissions;

/**
 *  权限申请工具，请求码 64 的结果交回申请者
 */
public class PermissionsUtil {

    /**
     * 权限被拒时是否弹框提示
     */
    public static boolean showTip = true;

    /**
     * Only the latest request is remembered, so a second request made before the first is answered
     * replaces the listener that results reach.
     */
    private static Activity mActivity;
    private static PermissionListener mListener;

    /**
     * 权限申请结果监听
     */
    public interface PermissionListener {
        void permissionGranted();

        void permissionDenied();
    }

    public static void requestPermissions(Activity activity, PermissionListener listener, String... permissions) {
        mActivity = activity;
        mListener = listener;
        // When nothing is missing, the system prompt is skipped and the listener is called
        // synchronously.
        if (hasPermission(activity, permissions)) {
            permissionsGranted();
        } else {
            activity.requestPermissions(permissions, 64);
        }
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(int[] grantResults) {
        // An empty array, which the platform gives when a request is interrupted, counts as not
        // granted. For [GRANTED, DENIED] it returns false at the second entry.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void permissionsGranted() {
        mListener.permissionGranted();
    }

    public static void permissionsDenied() {
        mListener.permissionDenied();
    }

    /**
     * Needs an earlier requestPermissions to set mActivity and mListener. Cancel reports denial;
     * Settings opens the app's settings page without calling the listener; the dialog can't be
     * dismissed any other way.
     */
    public static void showMissingPermissionDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请点击“设置”-“权限”打开所需权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionsDenied();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XXPermissions.gotoPermissionSettings(mActivity);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
