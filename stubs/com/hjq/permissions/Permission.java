/*
 * Holds only the storage group.
 */
package com.hjq.permissions;

import android.Manifest;

/**
 *  XXPermissions 库的小型替代（本机取不到该库）：权限组
 */
public final class Permission {

    public static final class Group {

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
