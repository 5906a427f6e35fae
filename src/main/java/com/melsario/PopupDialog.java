/*
 * A non-cancellable, title-less dialog with a transparent window that plays a frame animation
 * above a line of text. newInstance packs the drawable resource and the text into a Bundle, and
 * the constructor unpacks them into fields. onCreate then applies the fields to the bound views,
 * and show and dismiss start and stop the animation.
 */
package com.melsario;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PopupDialog extends Dialog {
    private AnimationDrawable animation;
    @BindView(R.id.animation) ImageView animationView;
    @BindView(R.id.text_description) TextView textDescription;
    public static final String BUNDLE_DRAWABLE = "popup:drawable";
    public static final String BUNDLE_DESCRIPTION = "popup:description";

    int mDrawable;
    String mDescription;

    /**
     * With a null bundle, the fields keep their defaults of 0 and null.
     */
    private PopupDialog(Context context, Bundle bundle) {
        super(context);
        if (bundle != null){
            mDrawable = bundle.getInt(BUNDLE_DRAWABLE);
            mDescription = bundle.getString(BUNDLE_DESCRIPTION);
        }
    }

    public static Dialog newInstance(Context context, int drawable, String description){
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_DRAWABLE, drawable);
        bundle.putString(BUNDLE_DESCRIPTION, description);
        return new PopupDialog(context, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_popup_animate);
        ButterKnife.bind(this);
        setCancelable(false);
        setTitle(null);
        // These run after ButterKnife.bind because both setters use the bound views.
        setAnimateDrawable(mDrawable);
        setDescription(mDescription);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setAnimateDrawable(int drawable){
        // The resource must produce an AnimationDrawable as the background, or this cast throws.
        animationView.setBackgroundResource(drawable);
        animation = (AnimationDrawable) animationView.getBackground();
    }

    private void setDescription(String description){
        textDescription.setText(description);
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate, so animation is set before it is started
        // here.
        super.show();
        if (animation != null) animation.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animation != null) animation.stop();
    }
}
