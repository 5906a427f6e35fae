/*
 * Lets the user edit their profile name, bio and avatar, then submits the changes through
 * IUserProfilePresenter. The profile comes from the launching intent's extras or, when those lack
 * it, from mFavoritePresenter.getUserProfile, whose onLibraryLoaded callback fills the screen
 * through initial. Picking a photo runs checkPermissions, the gallery picker and onActivityResult,
 * which stores a 240x240 thumbnail in mFile and sets mFileActionType to INSERT; removing the photo
 * sets it to DELETE. Saving sends mFile, that action type and the edited text, and onUpdateSuccess
 * or onUpdateFail then closes the screen. The loading dialog is shown before each request and
 * dismissed in that request's callbacks.
 */
package com.melsario.profile.components;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.ImageLoaderManager;
import com.melsario.LoadingDialog;
import com.melsario.PickPhotoBottomMenu;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.Utility;
import com.melsario.activities.BaseActivity;
import com.melsario.auth.components.AuthValidator;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.favorite.view.ILibraryView;
import com.melsario.kingdom.model.UserProfile;
import com.melsario.kingdom.response.FavoriteResponse;
import com.melsario.profile.presenter.IUserProfilePresenter;
import com.melsario.profile.view.IUpdateProfileView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EditProfileActivity extends BaseActivity
    implements PickPhotoBottomMenu.PickPhotoBottomListener, IUpdateProfileView, ILibraryView {

  /**
   * Extras key for the Parcelable UserProfile; getStartIntent writes it and hasExtras and
   * initial(Bundle) read it, so all three must use the same key.
   */
  public static final String BUNDLE_USER_PROFILE = "edit_profile:user_profile";
  PreferenceManager mPrefManager;

  /**
   * PERMISSION_CODE comes back in onRequestPermissionsResult, while RESULT_CHOOSE_PHOTO (the
   * gallery picker) and REQUEST_CODE_EDIT_USER (the username screen) are told apart in
   * onActivityResult, so those two codes must stay distinct.
   */
  private static final int PERMISSION_CODE = 1053;
  private static final int RESULT_CHOOSE_PHOTO = 0;
  private static final int REQUEST_CODE_EDIT_USER = 1;

  @BindView(R.id.image_cover) ImageView mImageCover;
  @BindView(R.id.image_choose_photo) ImageView mImageChoosePhoto;
  @BindView(R.id.layout_more) RelativeLayout mLayoutMore;
  @BindView(R.id.edt_title) EditText mInputTitle;
  @BindView(R.id.edt_description) EditText mInputDescription;
  @BindView(R.id.text_uid) TextView mTextUid;
  @BindView(R.id.textUsername) TextView mTextUsername;
  @BindView(R.id.buttonEditUsername) Button mButtonEditUsername;
  @BindView(R.id.container) View mContainer;
  @BindView(R.id.text_save) TextView mTextSave;

  @Inject IUserProfilePresenter mPresenter;
  Unbinder mUnbinder;
  /**
   * Each text change is mapped to the result of AuthValidator.hasValue; both are subscribed in
   * validate, but the save button's state is set by the TextWatcher there.
   */
  Observable<Boolean> mTitleObservable;
  Observable<Boolean> mDescriptionObservable;
  /**
   * Thumbnail file from the last gallery pick, passed to updateUserProfile; null until a photo is
   * chosen.
   */
  File mFile;
  Dialog mProgressDialog;
  /**
   * Rebuilt whenever the avatar appears or disappears, with its last argument true only while a
   * photo is shown.
   */
  PickPhotoBottomMenu mBottomMenu;

  public static Intent getStartIntent(Context context) {
    return new Intent(context, EditProfileActivity.class);
  }

  /**
   * Puts the profile into the extras so onCreate can fill the form without a fetch; the
   * no-argument overload makes onCreate fetch the profile instead.
   */
  public static Intent getStartIntent(Context context, UserProfile userProfile) {
    Intent intent = new Intent(context, EditProfileActivity.class);

    Bundle bundle = new Bundle();
    bundle.putParcelable(BUNDLE_USER_PROFILE, userProfile);
    intent.putExtras(bundle);

    return intent;
  }

  @Inject IFavoritePresenter mFavoritePresenter;
  UserProfile mUserProfile;
  /**
   * Avatar change sent with the save: null means unchanged and is sent as an empty string, INSERT
   * follows a gallery pick, and DELETE follows a removal.
   */
  String mFileActionType = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_user_profile);

    // Views are bound before validate, which attaches a watcher to mInputTitle. Injection runs
    // before attachView because both presenters are field-injected and stay null until then.
    mUnbinder = ButterKnife.bind(this);
    UAMPApplication.getAppContext().getDI().inject(this);
    mPresenter.attachView(this);

    mFavoritePresenter.attachView(this, this);

    mPrefManager = new PreferenceManager(this);

    mProgressDialog = LoadingDialog.newInstance(this);

    mTitleObservable = RxTextView.textChanges(mInputTitle).map(AuthValidator::hasValue);
    mDescriptionObservable = RxTextView.textChanges(mInputDescription).map(AuthValidator::hasValue);
    // The watcher is in place before initial sets the title text, so filling the form also sets
    // the save button's enabled state and color.
    validate();

    Bundle bundle = getIntent().getExtras();
    if (hasExtras(bundle)) {
      initial(bundle);
    } else {
      // No profile in the extras, so show the dialog and fetch one; onLibraryLoaded or
      // onLibraryLoadedFailure dismisses the dialog.
      mProgressDialog.show();
      mFavoritePresenter.getUserProfile(mPrefManager.getAccessToken(), mPrefManager.getRefreshToken());
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mUnbinder.unbind();
  }

  /**
   * True only when the extras exist and hold a non-null profile under BUNDLE_USER_PROFILE.
   */
  private boolean hasExtras(Bundle bundle) {
    return bundle != null && bundle.getParcelable(BUNDLE_USER_PROFILE) != null;
  }

  private void validate() {
    mTitleObservable.observeOn(AndroidSchedulers.mainThread()).subscribe();

    mDescriptionObservable.observeOn(AndroidSchedulers.mainThread()).subscribe();

    mInputTitle.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Runs on each edit. When isTitleValid is true, Save is enabled and turns yellow; otherwise
      // it is disabled and gray, so clearing the title blocks saving.
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isTitleValid()) {
          mTextSave.setEnabled(true);
          mTextSave.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.fg_yellow));
        } else {
          mTextSave.setEnabled(false);
          mTextSave.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_500));
        }
      }
    });
  }

  private boolean isTitleValid() {
    return AuthValidator.hasValue(mInputTitle.getText());
  }

  private boolean combineHandleError(boolean flag) {
    return flag;
  }

  /**
   * Fills the form from the intent's profile; initial(UserProfile) below does the same for a
   * profile fetched by the presenter.
   */
  private void initial(Bundle bundle) {
    mUserProfile = bundle.getParcelable(BUNDLE_USER_PROFILE);

    // A null or empty username shows the edit-username button. Otherwise the name is stored in
    // preferences, where editUserProfile later reads it, and shown with an at sign, so sam
    // displays as @sam.
    if (mUserProfile.getUsername() == null || mUserProfile.getUsername().equals("")) {
      mButtonEditUsername.setVisibility(View.VISIBLE);
      mButtonEditUsername.setEnabled(true);
      mButtonEditUsername.setTextColor(ContextCompat.getColor(this, R.color.fg_yellow));
    } else {
      mButtonEditUsername.setVisibility(View.GONE);
      mPrefManager.setUsername(mUserProfile.getUsername());
      mTextUsername.setText("@" + mUserProfile.getUsername());
    }

    // With no avatar or an empty large URL, an empty URL is loaded as a placeholder, the
    // choose-photo icon is shown, the more layout is hidden and the menu is built with false.
    if (mUserProfile.getAvatarImage() == null || mUserProfile.getAvatarImage().large.equals("")) {
      mBottomMenu = new PickPhotoBottomMenu(this, this, false);
      ImageLoaderManager.getInstance()
          .loadImageWithRoundedCorner("", mImageCover);
      mImageChoosePhoto.setVisibility(View.VISIBLE);
      mLayoutMore.setVisibility(View.GONE);
    } else {
      mBottomMenu = new PickPhotoBottomMenu(this, this, true);
      ImageLoaderManager.getInstance()
          .loadImageWithRoundedCorner(mUserProfile.getAvatarImage().large, mImageCover);
      mImageChoosePhoto.setVisibility(View.GONE);
      mLayoutMore.setVisibility(View.VISIBLE);
    }

    mInputTitle.setText(mUserProfile.getName());
    mPrefManager.setUserName(mUserProfile.getName());
    mPrefManager.setBio(mUserProfile.getBio());
    mInputDescription.setText(mUserProfile.getBio());
    mTextUid.setText(mPrefManager.getMelnevexId());
    // Tapping the UID copies the stored id to the clipboard under the label UID and shows it in a
    // toast.
    mTextUid.setOnClickListener(v -> {
      ClipboardManager clipboard =
          (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

      ClipData clip = ClipData.newPlainText("UID", mPrefManager.getMelnevexId());
      clipboard.setPrimaryClip(clip);

      Toast.makeText(this, mPrefManager.getMelnevexId(), Toast.LENGTH_LONG).show();
    });
  }

  /**
   * Called from onLibraryLoaded and mirrors initial(Bundle) step for step, so a change to one
   * form-filling step belongs in both.
   */
  private void initial(UserProfile userProfile) {
    mUserProfile = userProfile;

    if (mUserProfile.getUsername() == null || mUserProfile.getUsername().equals("")) {
      mButtonEditUsername.setVisibility(View.VISIBLE);
      mButtonEditUsername.setEnabled(true);
      mButtonEditUsername.setTextColor(ContextCompat.getColor(this, R.color.fg_yellow));
    } else {
      mButtonEditUsername.setVisibility(View.GONE);
      mPrefManager.setUsername(mUserProfile.getUsername());
      mTextUsername.setText("@" + mUserProfile.getUsername());
    }

    if (mUserProfile.getAvatarImage() == null || mUserProfile.getAvatarImage().large.equals("")) {
      mBottomMenu = new PickPhotoBottomMenu(this, this, false);
      ImageLoaderManager.getInstance()
          .loadImageWithRoundedCorner("", mImageCover);
      mImageChoosePhoto.setVisibility(View.VISIBLE);
      mLayoutMore.setVisibility(View.GONE);
    } else {
      mBottomMenu = new PickPhotoBottomMenu(this, this, true);
      ImageLoaderManager.getInstance()
          .loadImageWithRoundedCorner(mUserProfile.getAvatarImage().large, mImageCover);
      mImageChoosePhoto.setVisibility(View.GONE);
      mLayoutMore.setVisibility(View.VISIBLE);
    }

    mInputTitle.setText(mUserProfile.getName());
    mPrefManager.setUserName(mUserProfile.getName());
    mPrefManager.setBio(mUserProfile.getBio());
    mInputDescription.setText(mUserProfile.getBio());
    mTextUid.setText(mPrefManager.getMelnevexId());
    mTextUid.setOnClickListener(v -> {
      ClipboardManager clipboard =
          (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

      ClipData clip = ClipData.newPlainText("UID", mPrefManager.getMelnevexId());
      clipboard.setPrimaryClip(clip);

      Toast.makeText(this, mPrefManager.getMelnevexId(), Toast.LENGTH_LONG).show();
    });
  }

  /**
   * REQUEST_CODE_EDIT_USER makes onActivityResult refetch the profile when the username screen
   * returns RESULT_OK.
   */
  @OnClick(R.id.buttonEditUsername) void clickEditUsername() {
    Intent nextIntent = new Intent(this, EditUsernameActivity.class);
    startActivityForResult(nextIntent, REQUEST_CODE_EDIT_USER);
  }

  @OnClick(R.id.back) void clickBack() {
    finish();
  }

  @OnClick(R.id.text_save) void clickSave() {
    editUserProfile();
  }

  @OnClick(R.id.layout_image) void clickImage() {
    if (mBottomMenu != null) {
      mBottomMenu.show();
    }
  }

  @OnClick(R.id.layout_more) void clickMore() {
    if (mBottomMenu != null) {
      mBottomMenu.show();
    }
  }

  /**
   * From API 23 (M), both storage permissions are checked at runtime. If both are granted the
   * picker opens; otherwise both are requested and onRequestPermissionsResult opens it. Below API
   * 23 the picker opens directly.
   */
  private void checkPermissions() {

    boolean isReadPermissionGranted = false;
    boolean isWritePermissionGranted = false;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      isReadPermissionGranted = ContextCompat.checkSelfPermission(
          this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
      isWritePermissionGranted = ContextCompat.checkSelfPermission(
          this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

      if (isReadPermissionGranted && isWritePermissionGranted) {

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(photoPickerIntent, RESULT_CHOOSE_PHOTO);
      } else {
        ActivityCompat.requestPermissions(this, new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, PERMISSION_CODE);
      }
    } else {

      Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

      startActivityForResult(photoPickerIntent, RESULT_CHOOSE_PHOTO);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permission, grantResults);

    switch (requestCode) {

      case PERMISSION_CODE:
        // Opens the picker only if both requested permissions were granted; a denial leaves the
        // screen unchanged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
          Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

          startActivityForResult(photoPickerIntent, RESULT_CHOOSE_PHOTO);
        }
        break;
    }
  }

  /**
   * Handles String events posted to the EventBus: each of the three playback statuses makes
   * mContainer visible, and any other string is ignored.
   */
  @Subscribe @SuppressWarnings("unused") public void onEvent(String event) {

    switch (event) {

      case "PlaybackStatus_LOADED":
        mContainer.setVisibility(View.VISIBLE);
        break;
      case "PlaybackStatus_PAUSED":
        mContainer.setVisibility(View.VISIBLE);
        break;
      case "PlaybackStatus_PLAYING":
        mContainer.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * The dialog shown here is dismissed in onUpdateSuccess or onUpdateFail. The username is taken
   * from preferences, where initial stored it if the profile had one.
   */
  private void editUserProfile() {
    mProgressDialog.show();

    String fileActionType = mFileActionType;
    if (fileActionType == null) {
      fileActionType = "";
    }

    mPresenter.updateUserProfile(
        mPrefManager.getAccessToken(),
        mPrefManager.getRefreshToken(),
        mFile,
        fileActionType,
        mInputTitle.getText().toString(),
        mInputDescription.getText().toString(),
        mPrefManager.getUsername()
    );
  }

  @Override public void onChoosePhotoClicked() {
    checkPermissions();
  }

  @Override public void onRemovePhotoClicked() {

    // Only marks the avatar for deletion and shows the placeholder; nothing is sent until Save.
    // The menu is rebuilt with false because no photo is shown.
    mFileActionType = "DELETE";

    ImageLoaderManager.getInstance().loadImageWithRoundedCorner("", mImageCover);
    mImageChoosePhoto.setVisibility(View.VISIBLE);
    mLayoutMore.setVisibility(View.GONE);
    mBottomMenu.dismiss();

    mBottomMenu = new PickPhotoBottomMenu(this, this, false);
  }

  /**
   * Two results are handled: a photo chosen from the gallery, and a successful return from the
   * username screen.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == RESULT_CHOOSE_PHOTO && resultCode == RESULT_OK && null != data) {

      Uri selectedImage = data.getData();

      String[] filePathColumn = { MediaStore.Images.Media.DATA };

      // Resolves the picked content URI to a file path through MediaStore's DATA column. A null
      // cursor, an empty result, a missing column or a null path each end the method with nothing
      // changed.
      Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
      if (cursor == null) {
        return;
      }
      String picturePath = null;
      try {
        if (cursor.moveToFirst()) {
          int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
          if (columnIndex >= 0) {
            picturePath = cursor.getString(columnIndex);
          }
        }
      } finally {
        cursor.close();
      }
      if (picturePath == null) {
        return;
      }

      // Shrinks the bitmap returned by Utility.rotateFile to 240x240 and saves it under a
      // millisecond-timestamp name, so successive picks get distinct files.
      Bitmap bitmap = ThumbnailUtils.extractThumbnail(Utility.rotateFile(picturePath), 240, 240);

      mFile = Utility.bitmapToFile(this, bitmap, System.currentTimeMillis() + ".png");
      mFileActionType = "INSERT";

      ImageLoaderManager.getInstance().loadBitmapToImageWithRoundedCorner(bitmap, mImageCover);
      mImageChoosePhoto.setVisibility(View.GONE);
      mLayoutMore.setVisibility(View.VISIBLE);
      mBottomMenu.dismiss();

      // Rebuilt with true now that a photo is shown.
      mBottomMenu = new PickPhotoBottomMenu(this, this, true);
    }

    if (requestCode == REQUEST_CODE_EDIT_USER && resultCode == RESULT_OK) {
      mProgressDialog.show();
      // The username may have changed, so the profile is fetched again and onLibraryLoaded refills
      // the form.
      mFavoritePresenter.getUserProfile(mPrefManager.getAccessToken(), mPrefManager.getRefreshToken());
    }
  }

  /**
   * Sets RESULT_OK for the caller and closes. This callback and the three below act only while
   * LoadingDialog.isViewAttached reports the activity and dialog as attached.
   */
  @Override public void onUpdateSuccess(FavoriteResponse favoriteResponse) {
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();

      setResult(RESULT_OK);
      finish();
    }
  }

  /**
   * Shows an error toast and closes without calling setResult, so the caller gets the default
   * RESULT_CANCELED.
   */
  @Override public void onUpdateFail() {
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();

      Toast.makeText(this, getText(R.string.error_use_feature_error), Toast.LENGTH_LONG).show();
      finish();
    }
  }

  @Override public void onLibraryLoaded(UserProfile userProfile) {
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();

      initial(userProfile);
    }
  }

  /**
   * Only dismisses the dialog, leaving the form as it was.
   */
  @Override public void onLibraryLoadedFailure() {
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
  }
}
