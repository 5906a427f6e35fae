/*
 * Connects EditProfileActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each view by id, casts it to the field's type and installs debounced
 * listeners that call clickMore, clickEditUsername, clickSave, clickBack and clickImage. The
 * clicked views are also kept in their own fields so unbind can detach the listeners. unbind,
 * reached through the activity's mUnbinder in onDestroy, nulls every view field on the activity.
 */
package com.melsario.profile.components;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View view2131361929;

  private View view2131361923;

  private View view2131362557;

  private View view2131362263;

  private View view2131362262;

  /**
   * Searches from the window's decor view, so the content view must be set before this runs;
   * onCreate ensures this by calling setContentView first.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the findRequired and castView calls throw, and the quoted description
    // names the field or method affected.
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mImageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'mImageCover'", ImageView.class);
    target.mImageChoosePhoto = Utils.findRequiredViewAsType(source, R.id.image_choose_photo, "field 'mImageChoosePhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_more, "field 'mLayoutMore' and method 'clickMore'");
    target.mLayoutMore = Utils.castView(view, R.id.layout_more, "field 'mLayoutMore'", RelativeLayout.class);
    view2131362263 = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap on
    // Save calls clickSave once and submits one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
    target.mInputTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mInputTitle'", EditText.class);
    target.mInputDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'mInputDescription'", EditText.class);
    target.mTextUid = Utils.findRequiredViewAsType(source, R.id.text_uid, "field 'mTextUid'", TextView.class);
    target.mTextUsername = Utils.findRequiredViewAsType(source, R.id.textUsername, "field 'mTextUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonEditUsername, "field 'mButtonEditUsername' and method 'clickEditUsername'");
    target.mButtonEditUsername = Utils.castView(view, R.id.buttonEditUsername, "field 'mButtonEditUsername'", Button.class);
    view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditUsername();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_save, "field 'mTextSave' and method 'clickSave'");
    target.mTextSave = Utils.castView(view, R.id.text_save, "field 'mTextSave'", TextView.class);
    view2131362557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    // back and layout_image have no field, only a click method, so these two views are held only
    // in the listener fields that unbind clears.
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    view2131361923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_image, "method 'clickImage'");
    view2131362262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImage();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second call throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageCover = null;
    target.mImageChoosePhoto = null;
    target.mLayoutMore = null;
    target.mInputTitle = null;
    target.mInputDescription = null;
    target.mTextUid = null;
    target.mTextUsername = null;
    target.mButtonEditUsername = null;
    target.mTextSave = null;

    view2131362263.setOnClickListener(null);
    view2131362263 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
    view2131362557.setOnClickListener(null);
    view2131362557 = null;
    view2131361923.setOnClickListener(null);
    view2131361923 = null;
    view2131362262.setOnClickListener(null);
    view2131362262 = null;
  }
}
