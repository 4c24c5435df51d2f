/*
 * Writes info logs under the single tag hywl, which the tests read back.
 */
package com.games.hywl.sdk.util;

import android.util.Log;

/**
 *  日志工具
 */
public class LOG {

    private static final String TAG = "hywl";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
