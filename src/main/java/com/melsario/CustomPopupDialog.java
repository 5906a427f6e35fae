/*
 * Shows a dialog with one image and one line of text, carrying both in a Bundle from the static
 * factory to the constructor and applying them once the dialog's view is created.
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

public class CustomPopupDialog extends Dialog {

    @BindView(R.id.imageDialog)
    ImageView imageDialog;

    @BindView(R.id.textDialog)
    TextView textDialog;

    private AnimationDrawable animation;
    public static final String BUNDLE_DRAWABLE = "popup:drawable";
    public static final String BUNDLE_DESCRIPTION = "popup:description";
    int mDrawable;
    String mDescription;

    private CustomPopupDialog(Context context, Bundle savedInstanceState) {
        super(context);

        // With a null bundle the fields keep 0 and null.
        if (savedInstanceState != null) {
            mDrawable = savedInstanceState.getInt(BUNDLE_DRAWABLE);
            mDescription = savedInstanceState.getString(BUNDLE_DESCRIPTION);
        }
    }

    public static Dialog newInstance(Context context, int res, String desc) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_DRAWABLE, res);
        args.putString(BUNDLE_DESCRIPTION, desc);
        return new CustomPopupDialog(context, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_custom_popup);
        // Binding runs after setContentView because the views exist only then.
        ButterKnife.bind(this);
        setTitle(null);
        imageDialog.setImageResource(mDrawable);
        textDialog.setText(mDescription);

        // A transparent window background leaves only the layout's own shape visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
