/*
 * Stand-in for the shared UI library's colour lookup, which no registry serves: it turns a colour
 * resource's name into its colour.
 */
package com.zuimeia.ui.color;

import android.content.Context;

public class ColorResolver {
    private final Context context;

    private ColorResolver(Context context) {
        this.context = context;
    }

    public static ColorResolver getInstance(Context context) {
        return new ColorResolver(context);
    }

    /**
     * The colour resource of that name in the app's package.
     */
    public int resolve(String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return context.getResources().getColor(id);
    }
}
