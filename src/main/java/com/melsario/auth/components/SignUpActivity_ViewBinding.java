/*
 * Links SignUpActivity's annotated views, click methods and string resource to its layout, and
 * clears them on unbind. The constructor finds the email and password fields, then looks up the
 * sign-up button once and uses it as the btnSignUp field and for a debouncing listener that calls
 * signUp. It then adds listeners for close, Facebook and login. Each clicked view is kept in its
 * own field so unbind can remove its listener; unbind works once and throws after that.
 */
package com.melsario.auth.components;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View view2131362617;

  private View view2131361925;

  private View view2131361913;

  private View view2131362669;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'signUp'");
    // castView checks that the view already found is a Button, so one lookup serves both the field
    // and the click method.
    target.btnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
    view2131362617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickClose'");
    view2131361925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebook, "method 'registerWithFacebook'");
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    view2131362669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });

    // The string is read from the source view's resources during binding, so errorMessageEmail is
    // ready before onCreate calls validate.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.errorMessageEmail = res.getString(R.string.msg_email);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;
    target.edtPassword = null;
    // errorMessageEmail is left in place; only the view fields are cleared.
    target.btnSignUp = null;

    view2131362617.setOnClickListener(null);
    view2131362617 = null;
    view2131361925.setOnClickListener(null);
    view2131361925 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    view2131362669.setOnClickListener(null);
    view2131362669 = null;
  }
}
