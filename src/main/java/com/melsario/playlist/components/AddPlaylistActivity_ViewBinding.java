/*
 * ButterKnife binding for AddPlaylistActivity. The constructor looks up each annotated view by id,
 * assigns it to the activity's fields and attaches debouncing click listeners that call
 * clickCreate and clickImage. unbind reverses this: it nulls the fields and clears both listeners,
 * and it may run only once.
 */
package com.melsario.playlist.components;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class AddPlaylistActivity_ViewBinding implements Unbinder {
  private AddPlaylistActivity target;

  /**
   * Holds the create button so unbind can remove its click listener.
   */
  private View view2131361912;

  /**
   * Holds the image area so unbind can remove its click listener.
   */
  private View view2131362262;

  public AddPlaylistActivity_ViewBinding(AddPlaylistActivity target) {
    // Searches the activity's whole decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AddPlaylistActivity_ViewBinding(final AddPlaylistActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing from the
    // layout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContainer = Utils.findRequiredView(source, R.id.playlist_header_container, "field 'mContainer'");
    target.mImageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'mImageCover'", ImageView.class);
    target.mImageChoosePhoto = Utils.findRequiredViewAsType(source, R.id.image_choose_photo, "field 'mImageChoosePhoto'", ImageView.class);
    target.mLayoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'mLayoutMore'", RelativeLayout.class);
    target.mInputTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mInputTitle'", EditText.class);
    target.mInputDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'mInputDescription'", EditText.class);
    target.mSwitchPrivate = Utils.findRequiredViewAsType(source, R.id.switch_private, "field 'mSwitchPrivate'", SwitchCompat.class);
    // One lookup serves both the mButtonCreate field and the clickCreate handler.
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'mButtonCreate' and method 'clickCreate'");
    target.mButtonCreate = Utils.castView(view, R.id.btn_create, "field 'mButtonCreate'", Button.class);
    view2131361912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreate();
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
    AddPlaylistActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mContainer = null;
    target.mImageCover = null;
    target.mImageChoosePhoto = null;
    target.mLayoutMore = null;
    target.mInputTitle = null;
    target.mInputDescription = null;
    target.mSwitchPrivate = null;
    target.mButtonCreate = null;

    // Listeners are removed so the views no longer hold references to the activity.
    view2131361912.setOnClickListener(null);
    view2131361912 = null;
    view2131362262.setOnClickListener(null);
    view2131362262 = null;
  }
}
