/*
 * Connects CustomPopupDialog's two view fields to views found in its window and clears them on
 * unbind.
 */
package com.melsario;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomPopupDialog_ViewBinding implements Unbinder {
  private CustomPopupDialog target;

  public CustomPopupDialog_ViewBinding(CustomPopupDialog target) {
    // Searches the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CustomPopupDialog_ViewBinding(CustomPopupDialog target, View source) {
    this.target = target;

    // The required lookup throws if the layout lacks the id or the view has another type.
    target.imageDialog = Utils.findRequiredViewAsType(source, R.id.imageDialog, "field 'imageDialog'", ImageView.class);
    target.textDialog = Utils.findRequiredViewAsType(source, R.id.textDialog, "field 'textDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomPopupDialog target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageDialog = null;
    target.textDialog = null;
  }
}
