/*
 * Caches one Roboto Light typeface read from the app assets; getTypeface reloads it on demand once
 * load has stored a context, and returns null before that.
 */
package com.rallania.mybitstamp.utils;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

    private static Typeface typeface = null;
    private static Context context = null;

    public static void load(Context context) {
        Fonts.context = context;
        typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
    }

    public static Typeface getTypeface() {
        if (typeface == null && context != null) {
            load(context);
        }
        return typeface;
    }


}
