/*
 * Logs page lifecycle events once for each promotion channel in MCConfig's CPS prefs, naming the
 * channel. On create it also logs the channel's id, app key, game id and game key. With no
 * channels configured, nothing is logged.
 */
package com.games.hywl.sdk.plugin;

import android.app.Activity;

import com.games.hywl.MCConfig;
import com.games.hywl.sdk.util.LOG;

/**
 *  CPS 推广上报：把页面的创建、恢复、暂停报给配置里的每个推广渠道
 *  各渠道的上报 SDK（广告服务）不在此重建，由日志代替
 */
public class GameCpsPromotoReport {

    public static void thirdReportInitOnCreate(Activity activity) {
        for (MCConfig.MCCpsPromotoItem item : MCConfig.getInstance().getCpsPromotoPrefs().values()) {
            LOG.i("cps " + item.getName() + " init cpsId=" + item.getCpsId() + " cpsAppKey=" + item.getCpsAppKey()
                    + " cpsGameId=" + item.getCpsGameId() + " cpsGameKey=" + item.getCpsGameKey());
        }
    }

    public static void thirdReportOnResume(Activity activity) {
        report("resume");
    }

    public static void thirdReportOnPause(Activity activity) {
        report("pause");
    }

    /**
     * Shared by resume and pause; for a channel named promo it logs "cps promo resume".
     */
    private static void report(String event) {
        for (MCConfig.MCCpsPromotoItem item : MCConfig.getInstance().getCpsPromotoPrefs().values()) {
            LOG.i("cps " + item.getName() + " " + event);
        }
    }
}
