/*
 * Collects distinct permissions through with().permission(). request() either reports all of them
 * granted at once or adds a headless fragment. That fragment asks the system for the whole list
 * under code 1 and splits the answer into granted and denied callbacks.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 *  XXPermissions 库的小型替代（本机取不到该库）：经无界面 Fragment 向系统申请权限
 */
public final class XXPermissions {

    private Activity mActivity;
    private List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermission call) {
        for (String permission : mPermissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // 有未授予的权限：向系统申请全部权限，已授予的由系统直接答复
                PermissionFragment fragment = new PermissionFragment();
                fragment.mCall = call;
                mActivity.getFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
                fragment.requestPermissions(mPermissions.toArray(new String[0]), 1);
                return;
            }
        }
        call.hasPermission(mPermissions, true);
    }

    public static void gotoPermissionSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    /**
     * 接收系统权限申请结果的无界面 Fragment
     */
    public static final class PermissionFragment extends Fragment {

        private OnPermission mCall;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    // 不再提示说明的被拒权限即被永久拒绝
                    quick |= !getActivity().shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            if (!granted.isEmpty()) {
                mCall.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                mCall.noPermission(denied, quick);
            }
        }
    }
}
