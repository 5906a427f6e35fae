/*
 * Abstract base for fragments that show a clickable header (icon, title, arrow) above a
 * RecyclerView. onCreateView inflates the shared layout and binds the views through ButterKnife,
 * keeping the Unbinder. Subclasses then fill the header through setHeader, hide both parts on a
 * fetch error, switch both parts together, and send analytics events. Clicks on the header row go
 * to the subclass's onHeaderClicked.
 */
package com.melsario.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.interfaces.FetchErrorView;
import com.melsario.interfaces.listeners.HeaderListener;

public abstract class HeaderFragment extends BaseFragment implements HeaderListener, FetchErrorView {


  @BindView(R.id.layout_header) protected RelativeLayout mHeader;
  @BindView(R.id.image_icon) protected ImageView mImageIcon;
  @BindView(R.id.text_title) protected TextView mTextTitle;
  @BindView(R.id.image_arrow) protected ImageView mImageArrow;
  @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;
  
  
  /**
   * Set in onCreateView from ButterKnife.bind; its unbind is what clears the bound view fields.
   */
  protected Unbinder mUnbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recylcer_view_with_header, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  
  @OnClick(R.id.layout_header) protected abstract void onHeaderClicked();
  
  
  /**
   * A null drawable hides the icon instead of leaving an earlier image in place. The arrow shows
   * only when isShowArrow is true, and is GONE (takes no layout space) otherwise.
   */
  @Override
  public void setHeader(Drawable drawable, String title, boolean isShowArrow) {

    int visible;
    if( isShowArrow ) {
      visible = View.VISIBLE;
    } else {
      visible = View.GONE;
    }

    if( drawable != null ) {
      mImageIcon.setVisibility(View.VISIBLE);
      mImageIcon.setImageDrawable(drawable);
    } else {
      mImageIcon.setVisibility(View.GONE);
    }

    mTextTitle.setText(title);
    mImageArrow.setVisibility(visible);
  }

  @Override
  public void setLayoutFetchError() {
    mHeader.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.GONE);
  }

  /**
   * Gives header and list the same visibility; passing View.VISIBLE reverses what
   * setLayoutFetchError hid.
   */
  protected void setContainerVisibility(int visibility) {
    mHeader.setVisibility(visibility);
    mRecyclerView.setVisibility(visibility);
  }

  /**
   * Sends the event through SimpleTracker with the hosting activity and a value of 0.
   */
  protected void sendActionEvent (String category, String action, String label) {
    SimpleTracker.sendEvent(getActivity(), category, action, label, 0L);
  }
}
