/*
 * Reads one color attribute from the theme that this app declares in its manifest, by building a
 * package context, applying that theme and resolving the attribute through a styled-attribute
 * array.
 */
package com.melsario.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

public class ResourceHelper {

    public static int getThemeColor(Context context, int colorAttrResId, int defValue) {
        int color = 0x000000;
        final String packageName = context.getPackageName();
        try {
            Context packageContext = context.createPackageContext(packageName, 0);
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(packageName, 0);
            packageContext.setTheme(applicationInfo.theme);
            Resources.Theme theme = packageContext.getTheme();
            TypedArray ta = theme.obtainStyledAttributes(new int[]{colorAttrResId});
            color = ta.getColor(0, defValue);
            ta.recycle();
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed package lookup the stack trace is printed and 0 is returned, not
            // defValue.
            e.printStackTrace();
        }
        return color;
    }
}
