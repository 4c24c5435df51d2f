/*
 * Launch screen that asks for phone-state and storage permissions, then starts the micro client
 * through MicroClientManager and listens for its status changes. onCreate sets full-screen mode,
 * shows the layout, starts the permission request and calls the promotion reporter's create hook;
 * pause and resume are forwarded to the same reporter. init() runs whatever the user answers, so
 * the micro client starts even without permissions, and a non-null mMicroClientManager marks that
 * it has already started. Results that reach onRequestPermissionsResult with request code 64 are
 * handed to PermissionsUtil.
 */
package com.games.hywl;

import android.Manifest;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.games.hywl.sdk.GameBaseActivity;
import com.games.hywl.sdk.permission.PermissionsUtil;
import com.games.hywl.sdk.plugin.GameCpsPromotoReport;
import com.games.hywl.sdk.util.LOG;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 *  游戏启动页，申请权限后启动微客户端
 */
public class MainActivity extends GameBaseActivity implements MicroClientManager.MicroClientStatusChangeListener {

    /**
     * 微客户端启动管理器
     */
    private MicroClientManager mMicroClientManager;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        // 检查权限
        checkPermission(this);

        GameCpsPromotoReport.thirdReportInitOnCreate(this);


    }

    /**
     * The activity is passed in so the anonymous callback can use it as both Context and status
     * listener.
     */
    private void checkPermission(final MainActivity activity) {
        LOG.i("checkpermission....");
        XXPermissions.with(this)
                // 申请多个权限
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // 申请存储权限组
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // Both branches call init(); a partial grant only shows a short warning
                        // first.
                        if (all) {
                            init(activity);
                        } else {
                            Toast.makeText(activity, "部分权限未正常授予", Toast.LENGTH_SHORT).show();
                            init(activity);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial, where the system dialog will not appear
                        // again, so the user is sent to the app's settings page instead.
                        if (quick) {
                            Toast.makeText(activity, "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(MainActivity.this);
                        }
                        // 全部被拒时 hasPermission 不回调，仍启动微客户端
                        if (mMicroClientManager == null) {
                            // The null check keeps init() from running twice when hasPermission
                            // has already started the manager for the granted part.
                            init(activity);
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Gson renders the arrays as JSON so the log shows their contents rather than object
        // references.
        Gson gson = new Gson();
        LOG.i("onRequestPermissionsResult " + requestCode
                +", " + gson.toJson(permissions)
                +", " +  gson.toJson(grantResults));
        // Success needs request code 64 plus both PermissionsUtil checks; any other outcome goes
        // to the tip dialog or the denied path, depending on PermissionsUtil.showTip.
        if (requestCode == 64 && PermissionsUtil.isGranted(grantResults) && PermissionsUtil.hasPermission(this, permissions)) {
            PermissionsUtil.permissionsGranted();
        } else {
            if (PermissionsUtil.showTip) {
                PermissionsUtil.showMissingPermissionDialog();
            } else {
                PermissionsUtil.permissionsDenied();
            }
        }
    }

    private void init(MainActivity activity) {
        //初始化微客户端的启动管理器
        mMicroClientManager = new MicroClientManager(activity);
        // The listener is registered before startMicroClient, so status reports from the start
        // onward reach onMicroClientStatusChange.
        mMicroClientManager.setMicroClientStatusChangeListener(activity);
        //开始启动微客户端
        mMicroClientManager.startMicroClient();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with thirdReportOnResume below, so the reporter sees each pause and resume after
        // the framework's own handling.
        GameCpsPromotoReport.thirdReportOnPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameCpsPromotoReport.thirdReportOnResume(this);
    }


    @Override
    public void onMicroClientStatusChange(int status) {
        LOG.i("client status " + status);
        // Every case ends in break with no other action, so a status is only logged; values with
        // no case pass through the switch untouched.
        switch (status) {
            // 微客户端初始化失败,当前版本不支持
            case MicroClientManager.MC_LOADER_INIT_STATUS_INITFAILED:
                break;
            // 微客户端引擎初始化中
            case MicroClientManager.MC_LOADER_INIT_STATUS_INITING:
            {
                break;
            }
            // 微客户端引擎下载进度
            case MicroClientManager.MC_LOADER_INIT_STATUS_LOADCOUNTER:
            {
                break;
            }
            // 微客户端引擎下载失败
            case MicroClientManager.MC_LOADER_INIT_STATUS_LOADFAILED:
            {
                break;
            }
            // 微客户端引擎解压中
            case MicroClientManager.MC_LOADER_INIT_STATUS_EXTRACTING:
            {
                break;
            }
            // 微客户端引擎解压失败
            case MicroClientManager.MC_LOADER_INIT_STATUS_EXTRACTFAILED:
            {
                break;
            }
            // 微客户端引擎初始化完成
            case MicroClientManager.MC_LOADER_INIT_STATUS_COMPLETION:
            {
                break;
            }
        }
    }

}
