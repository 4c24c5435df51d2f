/*
 * Holds one process-wide game configuration: the basic game fields, share entries and promotion
 * entries kept by name, and a free-form preference map whose keys ignore letter case.
 * MCConfigXmlParser fills it through getInstance() and the setters and add methods, and other code
 * reads it back through the getters. Only one instance exists. It is created on the first
 * getInstance() call and kept in a static field, so values set once are seen by every later
 * caller.
 */
package com.games.hywl;

import java.util.HashMap;

/**
 * 游戏配置信息
 */

public class MCConfig {

    /**
     * 使用普通 WebView 打开游戏
     */
    public static final String MC_OPEN_GAME_TYPE_NORMAL = "webview";
    /**
     * 使用 X5 内核打开游戏
     */
    public static final String MC_OPEN_GAME_TYPE_X5 = "x5";

    /**
     * 游戏名称
     */
    private String mcName;

    /**
     * 游戏介绍
     */
    private String mcDescription;

    /**
     * 游戏 id
     */
    private String mcGameId;

    /**
     * app id
     */
    private String mcAppId;

    /**
     * 广告 id
     */
    private String mcAdid;

    /**
     * 游戏链接
     */
    private String mcIndexUrl;

    /**
     * 内核类型：X5 或 普通 WebView
     */
    private String mcCoreType;

    /**
     * 扩展参数
     */
    public HashMap<String, String> prefs = new HashMap<String, String>();
    /**
     * Share entries keyed by MCShareItem.getName(); adding a second item with the same name
     * replaces the first.
     */
    private HashMap<String, MCShareItem> sharePrefs = new HashMap<>();
    /**
     * Promotion entries keyed by name, with the same replace-on-duplicate rule as sharePrefs.
     */
    private HashMap<String, MCCpsPromotoItem> cpsPromotoPrefs = new HashMap<>();

    public String getMcName() {
        return mcName;
    }

    public void setMcName(String mcName) {
        this.mcName = mcName;
    }

    public String getMcDescription() {
        return mcDescription;
    }

    public void setMcDescription(String mcDescription) {
        this.mcDescription = mcDescription;
    }

    public String getMcGameId() {
        return mcGameId;
    }

    public void setMcGameId(String mcGameId) {
        this.mcGameId = mcGameId;
    }

    public String getMcAppId() {
        return mcAppId;
    }

    public void setMcAppId(String mcAppId) {
        this.mcAppId = mcAppId;
    }

    public String getMcAdid() {
        return mcAdid;
    }

    public void setMcAdid(String mcAdid) {
        this.mcAdid = mcAdid;
    }

    public String getMcIndexUrl() {
        return mcIndexUrl;
    }

    public void setMcIndexUrl(String mcIndexUrl) {
        this.mcIndexUrl = mcIndexUrl;
    }

    public String getMcCoreType() {
        return mcCoreType;
    }

    public void setMcCoreType(String mcCoreType) {
        this.mcCoreType = mcCoreType;
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes show up in later getShareItem
     * lookups.
     */
    public HashMap<String, MCShareItem> getSharePrefs() {
        return sharePrefs;
    }

    public HashMap<String, MCCpsPromotoItem> getCpsPromotoPrefs() {
        return cpsPromotoPrefs;
    }

    /**
     * The item must not be null, since its name is read for the key; a null name is accepted by
     * HashMap and becomes the single null-keyed entry.
     */
    public void addShareItem(MCShareItem item) {
        if (sharePrefs != null) {
            sharePrefs.put(item.getName(), item);
        }
    }

    public MCShareItem getShareItem(String name) {
        return sharePrefs != null ? sharePrefs.get(name) : null;
    }


    public void addCpsPromotoItem(MCCpsPromotoItem item) {
        if (cpsPromotoPrefs != null) {
            cpsPromotoPrefs.put(item.getName(), item);
        }
    }

    public MCCpsPromotoItem getCpsPromotoItem(String name) {
        return cpsPromotoPrefs != null ? cpsPromotoPrefs.get(name) : null;
    }

    /**
     * Each typed overload turns the value into text with String.valueOf and stores it through the
     * String version, e.g. setPref("Scale", 1.5) stores "1.5" under "scale".
     */
    public void setPref(String key, boolean pref) {
        setPref(key,String.valueOf(pref));
    }

    public void setPref(String key, int pref) {
        setPref(key,String.valueOf(pref));
    }

    public void setPref(String key, double pref) {
        setPref(key,String.valueOf(pref));
    }

    /**
     * Keys are lower-cased on write and on every read, so "Debug" and "DEBUG" address the same
     * entry; a null key throws on toLowerCase.
     */
    public void setPref(String key, String pref) {
        prefs.put(key.toLowerCase(), pref);
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so a stored "yes" or
     * "1" reads as false, not as the default.
     */
    public boolean getBoolean(String key, boolean def) {
        String value = prefs.get(key.toLowerCase());
        return value != null ? Boolean.parseBoolean(value) : def;
    }

    /**
     * The default is used only when the key is absent; a stored value that is not a whole number,
     * such as "1.5", makes Integer.parseInt throw NumberFormatException.
     */
    public int getInt(String key, int def) {
        String value = prefs.get(key.toLowerCase());
        return value != null ? Integer.parseInt(value) : def;
    }

    public String getString(String key, String def) {
        String value = prefs.get(key.toLowerCase());
        return value != null ? value : def;
    }

    // 单例
    private static MCConfig mInstance;
    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static MCConfig getInstance() {
        if (mInstance == null)
            mInstance = new MCConfig();
        return mInstance;
    }

    private MCConfig(){

    }

    /**
     * One share setting read from a share element; its fields are set once in the constructor and
     * only read afterwards.
     */
    public  static  class MCShareItem{
        private String name;
        private String id;
        private String key;
        private String scope;
        private String callback;

        /**
         * Note the argument order: callback comes before scope.
         */
        public MCShareItem(String name, String id, String key, String callback,String scope ) {
            this.name = name;
            this.id = id;
            this.key = key;
            this.callback = callback;
            this.scope = scope;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getCallback() {
            return callback;
        }

        public String getScope() {
            return scope;
        }
    }

    /**
     * One promotion setting; the constructor's appId, appKey, gameId and gameKey arguments are
     * stored as cpsId, cpsAppKey, cpsGameId and cpsGameKey.
     */
    public  static  class MCCpsPromotoItem{
        private String name;

        private String cpsId;

        private String cpsAppKey;

        private String cpsGameId;

        private String cpsGameKey;

        private String videoKey;

        private String bannerKey;

        private String splashKey;

        public MCCpsPromotoItem(String name,String appId,String appKey,String gameId,String gameKey) {
            this.name = name;
            this.cpsId = appId;
            this.cpsAppKey = appKey;
            this.cpsGameId = gameId;
            this.cpsGameKey = gameKey;

            // These three keys start as empty strings rather than null and take nothing from the
            // constructor arguments.
            videoKey = "";
            bannerKey = "";
            splashKey = "";
        }

        public String getName() {
            return name;
        }

        public String getCpsId() {
            return cpsId;
        }

        public String getCpsAppKey() {
            return cpsAppKey;
        }

        public String getCpsGameId() {
            return cpsGameId;
        }

        public String getCpsGameKey() {
            return cpsGameKey;
        }
    }

}
