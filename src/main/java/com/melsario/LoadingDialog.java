/*
 * A non-cancellable, title-less dialog with a transparent window that loops the frame animation
 * set as the background of its loading image. The animation starts on show and stops on dismiss. A
 * static check tells callers whether a dialog still belongs to a live activity and is on screen.
 */
package com.melsario;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class LoadingDialog extends Dialog {
    @BindView(R.id.loading) ImageView loadingView;
    private AnimationDrawable animation;

    private LoadingDialog(Context context) {
        super(context);
    }

    public static Dialog newInstance(Context context){
        return new LoadingDialog(context);
    }

    /**
     * True only when the activity exists and is not finishing and the dialog exists and is
     * showing.
     */
    public static boolean isViewAttached(Activity activity, Dialog dialog){
        return activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_loading);
        ButterKnife.bind(this);
        setCancelable(false);
        setTitle(null);
        // The background of this view in the layout must be an AnimationDrawable, or this cast
        // throws.
        animation = (AnimationDrawable) loadingView.getBackground();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate, so animation is already assigned when it
        // is started here.
        super.show();
        if (animation != null) animation.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animation != null) animation.stop();
    }
}
