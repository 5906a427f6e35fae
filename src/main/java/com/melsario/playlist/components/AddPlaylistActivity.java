/*
 * Screen for creating a new creator playlist or editing an existing one. It enters edit mode when
 * the intent carries a playlist under BUNDLE_USER_PLAYLIST, and then pre-fills the form from it. A
 * cover photo can be picked from the gallery after a storage permission check, and is shrunk to a
 * thumbnail file, or it can be removed. The submit button works only while the title has text, and
 * it hands the form plus the stored tokens to CreatorPlaylistPresenter. The presenter's
 * onAddPlaylistSuccess and onAddPlaylistFail callbacks dismiss the progress dialog and close the
 * screen. A successful create can also add a track passed in under BUNDLE_TRACK.
 */
package com.melsario.playlist.components;

import android.app.Dialog;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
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
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.playlist.presenter.CreatorPlaylistPresenter;
import com.melsario.playlist.view.IAddPlaylistView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AddPlaylistActivity extends BaseActivity
        implements IAddPlaylistView, PickPhotoBottomMenu.PickPhotoBottomListener {

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int PERMISSION_CODE = 1053;
    /**
     * Never assigned, so it holds the int default 0; it is both the request code for the gallery
     * pick and the code onActivityResult matches.
     */
    private static int RESULT_CHOOSE_PHOTO;
    public static final String EXTRA_KEY = "user_playlist:key";
    /**
     * Parcelable key whose presence alone switches the screen into edit mode (see hasExtras).
     */
    public static final String BUNDLE_USER_PLAYLIST = "user_playlist:user_playlist";
    /**
     * Parcelable key for a track that is added to the playlist right after it is created.
     */
    public static final String BUNDLE_TRACK = "user_playlist:track";
    @BindView(R.id.image_cover)
    ImageView mImageCover;
    @BindView(R.id.image_choose_photo)
    ImageView mImageChoosePhoto;
    @BindView(R.id.layout_more)
    RelativeLayout mLayoutMore;
    @BindView(R.id.edt_title)
    EditText mInputTitle;
    @BindView(R.id.edt_description)
    EditText mInputDescription;
    @BindView(R.id.btn_create)
    Button mButtonCreate;
    @BindView(R.id.switch_private)
    SwitchCompat mSwitchPrivate;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Made visible by onEvent when a playback status string arrives.
     */
    @BindView(R.id.playlist_header_container)
    View mContainer;
    @Inject
    CreatorPlaylistPresenter mPresenter;
    PreferenceManager mPrefManager;
    /**
     * Thumbnail file of the picked cover; null when no photo was picked or after removal, and
     * passed to the presenter as it is.
     */
    File mFile;
    Dialog mProgressDialog;
    Unbinder mUnbinder;
    /**
     * Rebuilt each time the cover changes: its boolean argument is true exactly when a cover image
     * is showing.
     */
    private PickPhotoBottomMenu mBottomMenu;
    /**
     * "INSERT" after a pick, "DELETE" after a removal, null if the cover was not touched; only the
     * edit request sends it.
     */
    String mFileActionType = null;
    /**
     * Non-null only in edit mode; isEditPlaylist and the success/fail branches depend on this.
     */
    CreatorPlaylist mCreatorPlaylist;
    Observable<Boolean> mTitleObservable;
    Observable<Boolean> mDescriptionObservable;
    Track mTrack;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AddPlaylistActivity.class);
    }

    /**
     * Opens the screen in edit mode for the given playlist.
     */
    public static Intent getStartIntent(Context context, CreatorPlaylist userPlaylist) {
        Intent i = new Intent(context, AddPlaylistActivity.class);
        Bundle b = new Bundle();
        b.putParcelable(BUNDLE_USER_PLAYLIST, userPlaylist);
        i.putExtras(b);
        return i;
    }

    /**
     * Opens the screen in create mode; the track is added to the new playlist once creation
     * succeeds.
     */
    public static Intent getStartIntent(Context context, Track track) {
        Intent i = new Intent(context, AddPlaylistActivity.class);
        Bundle b = new Bundle();
        b.putParcelable(BUNDLE_TRACK, track);
        i.putExtras(b);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_playlist);
        // Views must be bound before anything below reads the fields, and the injector must run
        // before mPresenter is used.
        mUnbinder = ButterKnife.bind(this);
        mPrefManager = new PreferenceManager(this);
        UAMPApplication.getAppContext().getDI().inject(this);
        mPresenter.attachView(this);
        mProgressDialog = LoadingDialog.newInstance(this);

        mTitleObservable = RxTextView
                .textChanges(mInputTitle)
                .map(AuthValidator::hasValue);

        mDescriptionObservable = RxTextView
                .textChanges(mInputDescription)
                .map(AuthValidator::hasValue);

        // Runs before initial() so the title watcher is already in place when the prefilled title
        // is set, which enables the button in edit mode.
        validate();

        Bundle extras = getIntent().getExtras();
        if (hasExtras(extras)) {
            initial(extras);
            setTitle(getString(R.string.title_edit_playlist));
        } else {
            mBottomMenu = new PickPhotoBottomMenu(this, this, false);
            setTitle(getString(R.string.title_new_playlist));
        }

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_close_outlined);
        mToolbar.setNavigationOnClickListener(view -> finish());

    }

    /**
     * Only the playlist key counts, so an intent carrying just a track still opens in create mode.
     */
    private boolean hasExtras(Bundle extras) {
        return extras != null && extras.getParcelable(BUNDLE_USER_PLAYLIST) != null;
    }

    private boolean hasTrack() {
        Bundle extras = getIntent().getExtras();
        return extras != null && extras.getParcelable(BUNDLE_TRACK) != null;
    }

    private boolean isEditPlaylist() {
        return mCreatorPlaylist != null;
    }

    private void initial(Bundle extras) {
        mCreatorPlaylist = extras.getParcelable(BUNDLE_USER_PLAYLIST);


        // A playlist with no picture gets the placeholder cover and the choose-photo icon.
        // Otherwise its picture is loaded with rounded corners (argument 4) and the "more" layout
        // is shown instead.
        if (mCreatorPlaylist.getPicture().equals("")) {
            mBottomMenu = new PickPhotoBottomMenu(this, this, false);
            mImageCover.setImageResource(R.drawable.ic_bg_music_note);
            mImageChoosePhoto.setVisibility(View.VISIBLE);
            mLayoutMore.setVisibility(View.GONE);

        } else {
            mBottomMenu = new PickPhotoBottomMenu(this, this, true);
            ImageLoaderManager.getInstance().loadUserPlaylistCoverWithRoundedCorner(mCreatorPlaylist.getPicture(), mImageCover, 4);
            mImageChoosePhoto.setVisibility(View.GONE);
            mLayoutMore.setVisibility(View.VISIBLE);
        }

        // setText fires the title watcher, so a non-empty stored title enables the button here.
        mInputTitle.setText(mCreatorPlaylist.getTitle());
        mInputDescription.setText(mCreatorPlaylist.getDescription());
        mSwitchPrivate.setChecked(mCreatorPlaylist.isPrivate());
        // In edit mode the button label becomes "save".
        mButtonCreate.setText(R.string.action_save);
    }

    private void validate() {
        mTitleObservable.observeOn(AndroidSchedulers.mainThread()).subscribe();
        mDescriptionObservable.observeOn(AndroidSchedulers.mainThread()).subscribe();

        // Re-checks the title on every edit and enables the button only while it has a value; the
        // other two callbacks do nothing.
        mInputTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (isTitleValid()) {
                    mButtonCreate.setEnabled(true);
                } else {
                    mButtonCreate.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Subscribing installs a new click listener on the button, replacing the one ButterKnife
        // bound. Taps then reach clickCreate only through this chain, and only when the title has
        // text at that moment.
        RxView.clicks(mButtonCreate)
                .observeOn(AndroidSchedulers.mainThread())
                .map(b -> combineHandleError(
                        isTitleValid()
                ))
                .subscribe(b -> {
                    if (b) {
                        clickCreate();
                    }
                });
    }

    private boolean combineHandleError(boolean isTitleValid) {
        return isTitleValid;

    }

    /**
     * Reads the live field text, so it reflects the current state rather than a cached observable
     * value.
     */
    private boolean isTitleValid() {
        return AuthValidator.hasValue(mInputTitle.getText());
    }

    /**
     * mBottomMenu is assigned on every path through onCreate, so it is set before the image area
     * can be tapped.
     */
    @OnClick(R.id.layout_image)
    void clickImage() {
        mBottomMenu.show();
    }

    @OnClick(R.id.btn_create)
    void clickCreate() {
        // The mode is decided by mCreatorPlaylist, not by the button label.
        if (isEditPlaylist()) {
            editPlaylist();
        } else {
            createPlaylist();
        }
    }

    /**
     * Logs the playlist's stored id and title, not the edited ones, then sends the edited form. A
     * null action type (cover untouched this session) goes out as an empty string.
     */
    private void editPlaylist() {
        // Show progress
        mProgressDialog.show();

        // Analytics
        Bundle params = new Bundle();
        params.putString("user_id", mPrefManager.getUserId());
        params.putString("user_name", mPrefManager.getUserName());
        params.putString("playlist_id", mCreatorPlaylist.getId());
        params.putString("playlist_title", mCreatorPlaylist.getTitle());
        FirebaseAnalytics.getInstance(AddPlaylistActivity.this)
                .logEvent("edit_playlist", params);

        // Request
        String file_action_type;
        if (mFileActionType == null) {
            file_action_type = "";
        } else {
            file_action_type = mFileActionType;
        }
        mPresenter.updatePlaylist(
                mCreatorPlaylist.getId(),
                mFile,
                file_action_type,
                mInputTitle.getText().toString(),
                mInputDescription.getText().toString(),
                mSwitchPrivate.isChecked(),
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken()
        );
    }

    /**
     * Logs the typed title. mFile is null when no photo was picked, and no file action type is
     * sent on this path.
     */
    private void createPlaylist() {
        // Show progress
        mProgressDialog.show();

        // Analytics
        Bundle params = new Bundle();
        params.putString("user_id", mPrefManager.getUserId());
        params.putString("user_name", mPrefManager.getUserName());
        params.putString("playlist_title", mInputTitle.getText().toString());
        FirebaseAnalytics.getInstance(AddPlaylistActivity.this)
                .logEvent("create_playlist", params);

        // Request
        mPresenter.addPlaylist(
                mFile,
                mInputTitle.getText().toString(),
                mInputDescription.getText().toString(),
                mPrefManager.getUserId(),
                mPrefManager.getUserName(),
                mSwitchPrivate.isChecked(),
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken()
        );
    }

    private void checkPermissions() {
        // From API 23 both permissions are requested together if either is missing, and the picker
        // then opens from onRequestPermissionsResult. Older versions open the picker at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        },
                        PERMISSION_CODE);
            } else {
                startActivityForResult(new Intent(
                                "android.intent.action.PICK",
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        RESULT_CHOOSE_PHOTO);
            }
        } else {
            startActivityForResult(new Intent(
                            "android.intent.action.PICK",
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    RESULT_CHOOSE_PHOTO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE) {
            // The picker opens only if both grants, at index 0 and 1, are granted; any denial
            // leaves the screen unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(
                                    "android.intent.action.PICK",
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                            RESULT_CHOOSE_PHOTO);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields and the click listeners ButterKnife set.
        mUnbinder.unbind();
    }

    @Subscribe
    public void onEvent(String event) {
        // All three playback statuses only show the header container; any other string is ignored.
        switch (event) {
            case "PlaybackStatus_LOADED":
                mContainer.setVisibility(View.VISIBLE);
                break;

            case "PlaybackStatus_PLAYING":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_PAUSED":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAddPlaylistSuccess(CreatorPlaylistResponse response) {
        // The dialog is dismissed and the screen closed only when isViewAttached reports true;
        // otherwise the result is dropped.
        if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
            mProgressDialog.dismiss();

            // Only a fresh creation started with a track, and with a non-null response, goes on to
            // add that track.
            if (!isEditPlaylist() && hasTrack() && response != null) {
                mTrack = getIntent().getExtras().getParcelable(BUNDLE_TRACK);
                // The form closes at once, so the add's result has nothing to show; the presenter
                // still needs a view to hand it to.
                mPresenter.attachView(new com.melsario.playlist.view.IAddSongToPlaylistView() {
                    @Override
                    public void onSuccess(CreatorPlaylistResponse added) {
                    }

                    @Override
                    public void onFail() {
                    }
                });
                // The new playlist's id must be a decimal integer string, because it is parsed
                // with Integer.parseInt. The add runs while the screen is already finishing.
                mPresenter.addSongToPlaylist(
                        Integer.parseInt(response.data.getId()),
                        mTrack.getSlug(),
                        mPrefManager.getAccessToken(),
                        mPrefManager.getRefreshToken()
                );
            }
            // Reached on the create path both with and without a track, so success always closes
            // the screen.
            finish();
        }
    }

    @Override
    public void onAddPlaylistFail() {
        if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
            mProgressDialog.dismiss();

            // The message follows the mode; the screen then closes and the typed form is
            // discarded.
            if (isEditPlaylist()) {
                Toast.makeText(this, getText(R.string.error_edit_playlist_error), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getText(R.string.error_create_playlist_error), Toast.LENGTH_LONG).show();
            }
            finish();
        }
    }

    @Override
    public void onChoosePhotoClicked() {
        checkPermissions();
    }

    /**
     * Marks the cover for deletion and drops any picked file, so a later edit request sends
     * "DELETE" with a null file.
     */
    @Override
    public void onRemovePhotoClicked() {
        mFileActionType = "DELETE";
        mFile = null;
        mImageCover.setImageResource(R.drawable.ic_bg_music_note);
        mImageChoosePhoto.setVisibility(View.VISIBLE);
        mLayoutMore.setVisibility(View.GONE);
        mBottomMenu.dismiss();
        mBottomMenu = new PickPhotoBottomMenu(this, this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the cover state unchanged.
        if (requestCode == RESULT_CHOOSE_PHOTO && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            String picturePath = null;
            try {
                // A missing column or empty cursor leaves picturePath null, so the method returns
                // without changing anything.
                if (cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) >= 0) {
                    picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                }
            } finally {
                cursor.close();
            }
            if (picturePath == null) {
                return;
            }
            Bitmap bitmapImage;

            // The image is rotated, then cropped and scaled to 240 by 240. It is saved under the
            // current millisecond count plus ".png", for example 1234.png when the clock reads
            // 1234.
            Bitmap bitmap_ori = Utility.rotateFile(picturePath);
            bitmapImage = ThumbnailUtils.extractThumbnail(bitmap_ori, 240, 240);
            String timeStamp = String.valueOf(System.currentTimeMillis());
            mFile = Utility.bitmapToFile(this, bitmapImage, timeStamp + ".png");

            // Marks the cover as new and swaps the menu for one built with true, matching the
            // now-visible cover.
            mFileActionType = "INSERT";
            ImageLoaderManager.getInstance().loadBitmapToImage(bitmapImage, mImageCover);
            mImageChoosePhoto.setVisibility(View.GONE);
            mLayoutMore.setVisibility(View.VISIBLE);
            mBottomMenu.dismiss();
            mBottomMenu = new PickPhotoBottomMenu(this, this, true);
        }
    }
}
