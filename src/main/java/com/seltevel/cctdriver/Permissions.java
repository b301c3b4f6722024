/*
 * Holds a custom permission name string inside a nested holder class.
 */
package com.seltevel.cctdriver;

public final class Permissions {

    public static final class JPushPermissions {
        public static final String JPUSH_MESSAGE = "com.seltevel.cctdriver.permission.JPUSH_MESSAGE";
    }
}
