/*
 * Boots MainActivity under Robolectric with logs echoed to standard output, grants the permissions
 * its prompt asks for, and tells the WebView client the page finished. It then prints the loaded
 * URL. Its two helpers are shared with MainActivityTest: answerPrompt replies to the pending
 * permission request, and webView fetches the game view from the content frame.
 */
package com.games.hywl;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 *  启动应用：在 Robolectric 中像 Android 一样启动 MainActivity，由这里替系统答复权限申请和页面加载
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 系统权限框：全部允许
        answerPrompt(activity, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        WebView webView = webView(activity);
        // Robolectric 的 WebView 不加载页面：告诉客户端页面已加载完
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        System.out.println("WebView shows " + shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * 答复页面待决的系统权限申请
     */
    static void answerPrompt(Activity activity, int... results) {
        // Robolectric records requestPermissions as an activity started for result. The asked
        // names are sent back with the results in the same order, so callers pass one result per
        // name.
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    static WebView webView(Activity activity) {
        // Relies on the WebView being set as the whole content view, which makes it the first
        // child of android.R.id.content; otherwise the cast fails.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
