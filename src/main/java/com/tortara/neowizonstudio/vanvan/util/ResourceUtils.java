package com.tortara.neowizonstudio.vanvan.util;

import android.content.Context;

/**
 * Resource ids by name, so the SDK's screens need no R class.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
