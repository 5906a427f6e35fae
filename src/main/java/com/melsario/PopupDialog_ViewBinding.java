/*
 * Binds the animation image and description text of PopupDialog from a view tree and clears both
 * on unbind. Unbind can run only once per instance.
 */
package com.melsario;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PopupDialog_ViewBinding implements Unbinder {
  private PopupDialog target;

  public PopupDialog_ViewBinding(PopupDialog target) {
    // Looks the views up under the decor view of the dialog's window, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PopupDialog_ViewBinding(PopupDialog target, View source) {
    this.target = target;

    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation, "field 'animationView'", ImageView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    PopupDialog target = this.target;
    // Target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
    target.textDescription = null;
  }
}
