/*
 * A bottom sheet that opens fully expanded and offers choose-photo and remove-photo entries plus a
 * cancel button. The remove entry appears only when a photo has already been picked, and taps on
 * the entries are passed to a listener.
 */
package com.melsario;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PickPhotoBottomMenu {
    BottomSheetDialog mDialog;
    PickPhotoBottomListener mListener;
    Activity mActivity;
    /**
     * Fixed at construction; showing or hiding Remove after a change needs a new menu.
     */
    boolean mIsPhotoPicked;

    public PickPhotoBottomMenu(Activity mActivity, PickPhotoBottomListener listener, boolean mIsPhotoPicked) {
        this.mActivity = mActivity;
        this.mListener = listener;
        this.mIsPhotoPicked = mIsPhotoPicked;
        initial();
    }

    private void initial(){
        mDialog = new BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog);
        View view = mActivity
                .getLayoutInflater()
                .inflate(R.layout.layout_bottom_pick_photo, null);
        mDialog.setContentView(view);

        // After setContentView, the parent of the inflated view is the sheet container. The
        // behavior is fetched from that container and set to expanded, so every entry shows
        // without dragging.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        TextView choosePhoto = mDialog.findViewById(R.id.menu_choose_photo);
        // Unlike Cancel, the choose and remove entries leave the sheet open; the listener must
        // call dismiss() if the sheet should close.
        choosePhoto.setOnClickListener(view1 -> mListener.onChoosePhotoClicked());

        TextView removePhoto = mDialog.findViewById(R.id.menu_remove_photo);
        removePhoto.setOnClickListener(view1 -> mListener.onRemovePhotoClicked());
        if (mIsPhotoPicked)
            removePhoto.setVisibility(View.VISIBLE);
        else removePhoto.setVisibility(View.GONE);

        Button cancelButton = mDialog.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(view12 -> dismiss());
    }

    public void show(){
        mDialog.show();
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    public interface PickPhotoBottomListener {
        void onChoosePhotoClicked();
        void onRemovePhotoClicked();
    }
}
