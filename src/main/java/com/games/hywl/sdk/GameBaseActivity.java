/*
 * Runs the config parser on every creation, after Activity's own onCreate, so a subclass calling
 * super.onCreate has it done before continuing.
 */
package com.games.hywl.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.games.hywl.MCConfigXmlParser;

/**
 *  游戏页的基类，创建时读取游戏配置
 */
public class GameBaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 读取 res/xml/config.xml 到 MCConfig
        new MCConfigXmlParser().parse(this);
    }
}
