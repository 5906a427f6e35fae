/*
 * Binds ForgotPassActivity's toolbar, email field, send button and error string, and links the
 * button to sendEmail through a debounced click listener. A missing or wrongly typed view makes
 * these lookups throw while the activity is being bound.
 */
package com.melsario.auth.components;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class ForgotPassActivity_ViewBinding implements Unbinder {
  private ForgotPassActivity target;

  private View btnSendView;

  public ForgotPassActivity_ViewBinding(ForgotPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassActivity_ViewBinding(final ForgotPassActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'editEmail'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'sendEmail'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEmail();
      }
    });
    Context context = source.getContext();
    // Resolved once at bind time from the resources of the source view's context.
    target.errorMessageEmail = context.getResources().getString(R.string.msg_email);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled, and the null check
    // makes a second unbind throw.
    ForgotPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editEmail = null;
    target.btnSend = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
