/*
 * Permission result callbacks: granted and denied lists.
 */
package com.hjq.permissions;

import java.util.List;

/**
 *  XXPermissions 库的小型替代（本机取不到该库）：权限申请结果回调
 */
public interface OnPermission {

    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean quick);
}
