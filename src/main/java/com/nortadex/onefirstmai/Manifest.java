/*
 * Exposes one permission name string as a nested constant for lookup in code.
 */
package com.nortadex.onefirstmai;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.nortadex.onefirstmai.permission.JPUSH_MESSAGE";
    }
}
