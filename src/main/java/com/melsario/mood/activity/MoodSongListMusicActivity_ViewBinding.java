/*
 * Binds the container and toolbar of MoodSongListMusicActivity after the base player activity's
 * own bindings. On unbind it clears its two fields and then hands off to the base unbind. A second
 * unbind throws IllegalStateException before touching any field.
 */
package com.melsario.mood.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.melsario.R;
import com.melsario.activities.BasePlayerActivity_ViewBinding;

public class MoodSongListMusicActivity_ViewBinding extends BasePlayerActivity_ViewBinding {
  private MoodSongListMusicActivity target;

  public MoodSongListMusicActivity_ViewBinding(MoodSongListMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoodSongListMusicActivity_ViewBinding(MoodSongListMusicActivity target, View source) {
    // The parent binds first from the same source root, so its views are set before these two.
    super(target, source);

    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MoodSongListMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mToolbar = null;

    super.unbind();
  }
}
