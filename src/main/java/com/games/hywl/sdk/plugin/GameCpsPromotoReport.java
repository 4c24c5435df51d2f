package com.games.hywl.sdk.plugin;

import android.app.Activity;

import com.games.hywl.MCConfig;
import com.games.hywl.sdk.util.LOG;

import java.util.ArrayList;
import java.util.Collection;

/**
 *  CPS 推广上报：把页面的创建、恢复、暂停报给配置里的每个推广渠道
 *  各渠道的上报 SDK（广告服务）不在此重建，由日志代替
 */
public class GameCpsPromotoReport {

    /**
     * 已初始化的推广渠道
     */
    private static Collection<MCConfig.MCCpsPromotoItem> mChannels = new ArrayList<>();

    public static void thirdReportInitOnCreate(Activity activity) {
        mChannels = MCConfig.getInstance().getCpsPromotoPrefs().values();
        for (MCConfig.MCCpsPromotoItem item : mChannels) {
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

    private static void report(String event) {
        for (MCConfig.MCCpsPromotoItem item : mChannels) {
            LOG.i("cps " + item.getName() + " " + event);
        }
    }
}
