/*
 * Reports the running Android SDK level and flags device classes by handing fixed lists of lower-
 * and mixed-case strings to Device objects. Each is*() method delegates to one of these static
 * Device instances and returns its isThisDevice result. In every instance shown, extendedFilter
 * returns true.
 */
package com.welratec.starchart;

import android.os.Build;

public class Platform {
    /**
     * Read once, when the class is loaded.
     */
    public static final int SDKVersion          = Build.VERSION.SDK_INT;

    /**
     * These release levels are meant to be passed to SupportsSDKVersion.
     */
    public static final int Froyo               = 8;
    public static final int Gingerbread         = 9;
    public static final int Gingerbread_MR1     = 10;
    public static final int Honeycomb           = 11;
    public static final int IceCreamSandwich    = 14;
    public static final int Jellybean           = 16;


    public static boolean isFaultyShaderDevice() {
        return faultyShaderDevice.isThisDevice();
    }

    public static boolean isKindleFire() {
        return kindleFire.isThisDevice();
    }

    public static boolean isLackOfMemoryDevice() {
        return lackOfMemoryDevice.isThisDevice();
    }

    public static boolean isNook() {
        return nook.isThisDevice();
    }

    public static boolean isNookHD() {
        return nookHD.isThisDevice();
    }

    /**
     * Example: on level 10, SupportsSDKVersion(Gingerbread) is true and
     * SupportsSDKVersion(Honeycomb) is false.
     */
    public static boolean SupportsSDKVersion(int testVersion) {
        return SDKVersion >= testVersion;
    }

    /**
     * These static finals appear after the methods in the source, but the methods read them only
     * when called, after class initialisation has already assigned them.
     */
    private static final Device faultyShaderDevice = new Device(new String[] {"samsung", "generic"},
    new String[] { "gt-i9100", "sc-02c", "shw-m250", "ct704",

    }) {
        @Override
        public boolean extendedFilter() {
            return true;
        }
    };

    private static final Device kindleFire = new Device(new String[] { "generic" },
            new String[] { "kindle fire",
    }) {
        @Override
        public boolean extendedFilter() {
            return true;
        }
    };

    private static final Device lackOfMemoryDevice = new Device(
            new String[] { "samsung", "htc", "h3g_uk", "orange", "tmo_gr", "tmous", "vodafone_fr", "telstra_wwe", "zte", "huawei", "lg" },
            new String[] { "gt-s5360", "gt-s5830", "gt-s5570", "gt-55360", "gt-55839i", "s5360", "A310e", "wildfire", "legend",
            "a3333", "a3334", "a3335", "a510","racer", "ascend ii", "ascend g300", "explorer",
            "desire s", "sense", "mytouch 3g", "salsa", "p500",
    }) {
        @Override
        public boolean extendedFilter() {
            return true;
        }
    };

    private static final Device nook = new Device(new String[] {""}, new String[] { "BNTV" }) {
        @Override
        public boolean extendedFilter() {
            return true;
        }
    };
    private static final Device nookHD = new Device(new String[] {""}, new String[] { "BNTV400", "BNTV600" }) {
        @Override
        public boolean extendedFilter() {
            return true;
        }
    };
}
