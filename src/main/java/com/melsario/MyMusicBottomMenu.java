/*
 * A bottom sheet with Feedback and Sign out entries that passes each tap to a listener. The
 * constructor builds it, and show() and dismiss() open and close it.
 */
package com.melsario;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MyMusicBottomMenu {
    BottomSheetDialog mDialog;
    MyMusicBottomListener mListener;
    Activity mActivity;

    public MyMusicBottomMenu(Activity mActivity, MyMusicBottomListener listener) {
        this.mActivity = mActivity;
        this.mListener = listener;
        initial();
    }

    private void initial(){
        mDialog = new BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog);
        View view = mActivity
                .getLayoutInflater()
                .inflate(R.layout.layout_bottom_my_music_menu, null);
        mDialog.setContentView(view);

        TextView feedBackMenu = mDialog.findViewById(R.id.menu_feedback);
        feedBackMenu.setOnClickListener(view1 -> {
            // The sheet is dismissed before the listener runs, so whatever the listener opens is
            // not covered by the sheet.
            dismiss();
            mListener.onFeedbackClicked();
        });

        TextView signOutMenu = mDialog.findViewById(R.id.menu_sign_out);
        signOutMenu.setOnClickListener(view1 -> {
            dismiss();
            mListener.onSignOutClicked();
        });
    }

    public void show(){
        mDialog.show();
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    /**
     * Callbacks for the two entries; each one is called after the sheet has been dismissed.
     */
    public interface MyMusicBottomListener {
        void onSignOutClicked();
        void onFeedbackClicked();
    }
}
