/*
 * Callback receiving an icon, a title and an arrow visibility flag.
 */
package com.melsario.interfaces.listeners;

import android.graphics.drawable.Drawable;

public interface HeaderListener {
    void setHeader(Drawable icon, String title, boolean arrowVisible);
}
