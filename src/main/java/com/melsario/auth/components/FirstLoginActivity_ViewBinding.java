/*
 * Wires FirstLoginActivity's three click targets to its handler methods and undoes that wiring in
 * unbind. The one-argument constructor looks views up under the window's decor view, and each
 * listener is debounced against rapid repeat taps.
 */
package com.melsario.auth.components;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class FirstLoginActivity_ViewBinding implements Unbinder {
  private FirstLoginActivity target;

  private View buttonFacebookView;

  private View textSignupView;

  private View textLoginView;

  public FirstLoginActivity_ViewBinding(FirstLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstLoginActivity_ViewBinding(final FirstLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the string names the bound method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.buttonFacebook, "method 'loginFacebook'");
    // Views are kept so unbind can clear their listeners later.
    buttonFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.textSignup, "method 'sigUp'");
    textSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sigUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.textLogin, "method 'logIn'");
    textLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logIn();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently doing nothing, since target is cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops their references to the activity, so the views no longer keep
    // it reachable after destruction.
    buttonFacebookView.setOnClickListener(null);
    buttonFacebookView = null;
    textSignupView.setOnClickListener(null);
    textSignupView = null;
    textLoginView.setOnClickListener(null);
    textLoginView = null;
  }
}
