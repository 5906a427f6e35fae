/*
 * Connects ResetPasswordActivity's annotated fields and click methods to views in its layout, and
 * disconnects them again. The one-argument constructor searches the window's decor view. The other
 * finds the toolbar and description, then puts a debouncing click listener on each of the three
 * clickable texts, keeping each view in a field so unbind can detach it. unbind may run once; it
 * nulls the activity's fields and the listeners, so the views no longer point back to the
 * activity.
 */
package com.melsario.auth.components;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View view2131362617;

  private View view2131362586;

  private View view2131362635;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout without these views fails at bind time rather than at first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_resend_email, "method 'resendEmail'");
    view2131362617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_change_email_address, "method 'changeEmailAddress'");
    view2131362586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEmailAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_try_logging_in, "method 'logIn'");
    view2131362635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logIn();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind fails at once instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextDescription = null;

    view2131362617.setOnClickListener(null);
    view2131362617 = null;
    view2131362586.setOnClickListener(null);
    view2131362586 = null;
    view2131362635.setOnClickListener(null);
    view2131362635 = null;
  }
}
