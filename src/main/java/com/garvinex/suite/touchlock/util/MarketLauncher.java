package com.garvinex.suite.touchlock.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketLauncher {

    /**
     * Opens the app's page in a market app, or the Play Store web page where no market app takes
     * the market link.
     */
    public static void openMarket(String packageName, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent);
    }
}
