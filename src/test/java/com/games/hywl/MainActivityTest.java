/*
 * Robolectric tests that launch MainActivity and answer its permission prompt through RunApp. They
 * check the config loaded, the WebView URL, toasts, the settings intent, and the status and CPS
 * lines logged under tag hywl. Log, toast and MCConfig singleton state build up within a test, so
 * several checks look only at the end of the log (endsWith) or at the latest toast. The last test
 * drives PermissionsUtil directly with request code 64 to check how the activity routes results
 * back.
 */
package com.games.hywl;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.games.hywl.sdk.permission.PermissionsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start and resume, which leaves the activity's permission request pending;
     * the results then answer it in the order the names were asked.
     */
    private static MainActivity start(int... results) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RunApp.answerPrompt(activity, results);
        return activity;
    }

    /**
     * Appends a newline after each hywl message, so two messages "a" and "b" give "a\nb\n". This
     * is why the expected strings end with a newline.
     */
    private static String log() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hywl")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * Consumes the next started activity, so each call checks one intent: the app-details settings
     * action for package com.games.hywl.
     */
    private static void assertSettingsOpened(MainActivity activity) {
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.games.hywl", settings.getDataString());
    }

    @Test
    public void startLoadsGameConfig() {
        // All three permissions are granted. Joining the fields with spaces lets one string
        // compare every value the XML parse put in MCConfig.
        start(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        MCConfig config = MCConfig.getInstance();
        assertEquals("hywl game 1001 2001 3001 http://localhost:8080/index.html webview", String.join(" ",
                config.getMcName(), config.getMcDescription(), config.getMcGameId(), config.getMcAppId(),
                config.getMcAdid(), config.getMcIndexUrl(), config.getMcCoreType()));
        MCConfig.MCShareItem share = config.getShareItem("wechat");
        assertEquals("share-id share-key snsapi_userinfo share-callback",
                String.join(" ", share.getId(), share.getKey(), share.getScope(), share.getCallback()));
        MCConfig.MCCpsPromotoItem cps = config.getCpsPromotoItem("promo");
        assertEquals("cps-id cps-app-key cps-game-id cps-game-key",
                String.join(" ", cps.getCpsId(), cps.getCpsAppKey(), cps.getCpsGameId(), cps.getCpsGameKey()));
    }

    @Test
    public void prefsKeysIgnoreCaseAndMissingGiveDefault() {
        MCConfig config = MCConfig.getInstance();
        // Keys match regardless of case, so Debug is found as DEBUG. An absent key returns the
        // supplied default, here 7.
        config.setPref("Debug", true);
        config.setPref("Level", 3);
        config.setPref("Channel", "web");
        assertTrue(config.getBoolean("DEBUG", false));
        assertEquals(3, config.getInt("level", 0));
        assertEquals("web", config.getString("CHANNEL", null));
        assertEquals(7, config.getInt("missing", 7));
    }

    @Test
    public void allowedPermissionsOpenGameInWebView() {
        WebView webView = RunApp.webView(start(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED));
        assertEquals("http://localhost:8080/index.html", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the test calls onPageFinished itself. With no
        // prior error, status 6 follows the 1 logged by startMicroClient.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "");
        assertTrue(log().endsWith("client status 1\nclient status 6\n"));
    }

    @Test
    public void partlyAllowedPermissionsToastAndOpenGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With rationale still shown for WRITE_EXTERNAL_STORAGE, denying it leaves the stub's
        // quick flag false. The expected latest toast is therefore the partial-grant text, and the
        // game still opens.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        RunApp.answerPrompt(activity, PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED);
        assertEquals("部分权限未正常授予", ShadowToast.getTextOfLatestToast());
        assertEquals("http://localhost:8080/index.html", shadowOf(RunApp.webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void permanentlyDeniedPermissionsOpenSettingsAndGame() {
        // By default Robolectric shows no rationale, so all three denials count as permanent
        // (quick true). The test expects the permanent-denial toast, the app settings page, and
        // the game still loading.
        MainActivity activity = start(PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED);
        assertEquals("被永久拒绝授权，请手动授予权限", ShadowToast.getTextOfLatestToast());
        assertSettingsOpened(activity);
        assertEquals("http://localhost:8080/index.html", shadowOf(RunApp.webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void microClientReportsLoadAndInitFailures() {
        WebView webView = RunApp.webView(start(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An error before the finish mimics a failed load; MicroClientManager's flag then
        // suppresses 6, leaving 1 then 3.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", "");
        client.onPageFinished(webView, "");
        assertTrue(log().endsWith("client status 1\nclient status 3\n"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The URL is cleared after setup but before the prompt is answered. The client started
        // after the answer therefore sees null and logs 0 right after 1.
        MCConfig.getInstance().setMcIndexUrl(null);
        RunApp.answerPrompt(activity, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertTrue(log().endsWith("client status 1\nclient status 0\n"));
    }

    @Test
    public void cpsChannelsHearCreateResumeAndPause() {
        // setup then pause runs create, start, resume and pause with the prompt left unanswered.
        // The whole log is the check line, the CPS init line, then resume and pause, with no
        // client status.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertEquals("checkpermission....\ncps promo init cpsId=cps-id cpsAppKey=cps-app-key cpsGameId=cps-game-id"
                + " cpsGameKey=cps-game-key\ncps promo resume\ncps promo pause\n", log());
    }

    @Test
    public void permissionResultsWithCode64ReachRequester() {
        // Starts with everything granted so the activity's own prompt is finished before the
        // CAMERA request is driven by hand.
        MainActivity activity = start(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        final StringBuilder heard = new StringBuilder();
        String[] camera = {Manifest.permission.CAMERA};
        PermissionsUtil.requestPermissions(activity, new PermissionsUtil.PermissionListener() {
            @Override
            public void permissionGranted() {
                heard.append("granted ");
            }

            @Override
            public void permissionDenied() {
                heard.append("denied ");
            }
        }, camera);
        // CAMERA is not held yet, so requestPermissions goes to the system with code 64 instead of
        // answering at once.
        assertEquals(64, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(camera);
        // A GRANTED result for code 64 adds "granted ".
        activity.onRequestPermissionsResult(64, camera, new int[]{PERMISSION_GRANTED});
        // 拒绝且提示：对话框的“取消”告知被拒，“设置”打开应用设置
        activity.onRequestPermissionsResult(64, camera, new int[]{PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // This denial gets the dialog too; its Settings button opens app settings and calls
        // neither listener method, so nothing is added.
        activity.onRequestPermissionsResult(64, camera, new int[]{PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work queued by the click before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSettingsOpened(activity);
        // With the tip off, a denial reaches the listener directly with no dialog. showTip is
        // static, so it is restored straight away.
        PermissionsUtil.showTip = false;
        activity.onRequestPermissionsResult(64, camera, new int[]{PERMISSION_DENIED});
        PermissionsUtil.showTip = true;
        // Trace: "granted", "denied" from Cancel, nothing from Settings, then "denied" with the
        // tip off.
        assertEquals("granted denied denied ", heard.toString());
        assertFalse(PermissionsUtil.isGranted(new int[0]));
    }
}
