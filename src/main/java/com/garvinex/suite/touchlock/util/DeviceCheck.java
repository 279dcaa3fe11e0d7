package com.garvinex.suite.touchlock.util;

import java.util.Locale;

public class DeviceCheck {

    /**
     * True on a device set up for mainland China, where the home interstitial is not served.
     */
    public static boolean isSupported() {
        return "CN".equals(Locale.getDefault().getCountry());
    }
}
