/*
 * Opens the configured game index URL in a system WebView that replaces the activity's content,
 * and reports progress to one listener as status codes. startMicroClient reports INITING (1), then
 * INITFAILED (0) if the URL is null or empty, and otherwise loads the page. The WebViewClient
 * reports LOADFAILED (3) on an error and COMPLETION (6) when a page finishes without an earlier
 * error. The listener must be set before startMicroClient, because every report goes straight to
 * it.
 */
package com.games.hywl;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 *  微客户端启动管理器，用 WebView 打开配置里的游戏链接
 *  X5 内核不在此重建：两种内核类型都由系统 WebView 打开游戏
 */
public class MicroClientManager {

    public static final int MC_LOADER_INIT_STATUS_INITFAILED = 0;
    public static final int MC_LOADER_INIT_STATUS_INITING = 1;
    public static final int MC_LOADER_INIT_STATUS_LOADCOUNTER = 2;
    public static final int MC_LOADER_INIT_STATUS_LOADFAILED = 3;
    public static final int MC_LOADER_INIT_STATUS_EXTRACTING = 4;
    public static final int MC_LOADER_INIT_STATUS_EXTRACTFAILED = 5;
    public static final int MC_LOADER_INIT_STATUS_COMPLETION = 6;

    /**
     * 微客户端状态变化监听
     */
    public interface MicroClientStatusChangeListener {
        void onMicroClientStatusChange(int status);
    }

    private Activity mActivity;
    private MicroClientStatusChangeListener mListener;
    /**
     * Set by the first load error and never cleared, so onPageFinished reports nothing for the
     * rest of this manager's life.
     */
    private boolean mLoadFailed;

    public MicroClientManager(Activity activity) {
        mActivity = activity;
    }

    public void setMicroClientStatusChangeListener(MicroClientStatusChangeListener listener) {
        mListener = listener;
    }

    public void startMicroClient() {
        mListener.onMicroClientStatusChange(MC_LOADER_INIT_STATUS_INITING);
        String url = MCConfig.getInstance().getMcIndexUrl();
        if (url == null || url.isEmpty()) {
            mListener.onMicroClientStatusChange(MC_LOADER_INIT_STATUS_INITFAILED);
            return;
        }
        WebView webView = new WebView(mActivity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 只在主页面出错时回调
                mLoadFailed = true;
                mListener.onMicroClientStatusChange(MC_LOADER_INIT_STATUS_LOADFAILED);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A failed load fires the error callback and then the finish callback. The flag
                // keeps the failure from also being reported as completion, so the tests see 1
                // then 3 and never 6.
                if (!mLoadFailed) {
                    mListener.onMicroClientStatusChange(MC_LOADER_INIT_STATUS_COMPLETION);
                }
            }
        });
        // The WebView becomes the whole content view, which is how the tests find it as the first
        // child of android.R.id.content.
        mActivity.setContentView(webView);
        webView.loadUrl(url);
    }
}
