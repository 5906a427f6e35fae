/*
 * Shows an artist's biography as a short, collapsible text under a header, with HTML tags
 * stripped. Tapping that text builds a full-screen dialog with the full biography, the avatar, a
 * pager of profile images and the social links. onCreateView binds the views through ButterKnife,
 * then sets the header and calls initial, but only when the arguments hold an artist. initial
 * fills the short text and, once layout is done, decides whether the read-more button shows. Each
 * tap makes a new dialog: bindingDialogViews stores its views in fields, then setDialogViews fills
 * them, so these two calls must stay in that order.
 */
package com.melsario.artist.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.RegexUtils;
import com.melsario.SimpleTracker;
import com.melsario.adapters.SlideImageAdapter;
import com.melsario.fragments.BaseFragment;
import com.melsario.interfaces.listeners.HeaderListener;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.Image;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.tracker.ITrackerScreenView;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows an artist's biography in a header section, collapsed to a few lines with a toggle; a tap
 * on it opens the full-screen biography dialog.
 */
public class ArtistBioFragment extends BaseFragment implements HeaderListener, ITrackerScreenView {
    /**
     * Key under which newInstance stores the artist, and from which hasArguments and initial read
     * it back.
     */
    private static final String BUNDLE_ARTIST = "biography:artist";
    /**
     * Line cap for the collapsed short biography; text that lays out in more lines than this gets
     * the read-more button.
     */
    private static final int MAX_LINES_COLLAPSED = 3;
    /**
     * Starting count that checkSocialLinksAvailable lowers by one for each missing link.
     */
    private static final int MAX_SOCIAL_LINKS = 6;

    private final boolean INITIAL_IS_COLLAPSED = true;
    /**
     * Tracks the read-more toggle. It starts true because initial caps long text at
     * MAX_LINES_COLLAPSED.
     */
    private boolean isCollapsed = INITIAL_IS_COLLAPSED;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound views.
     */
    Unbinder mUnbinder;
    @BindDrawable(R.drawable.ic_bio_outlined)
    Drawable mIconDiscography;
    @BindString(R.string.msg_artist_bio)
    String mTittleMessage;
    @BindView(R.id.image_icon)
    ImageView mImageIcon;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.image_arrow)
    ImageView mImageArrow;
    @BindView(R.id.text_short_bio)
    TextView mShortBio;
    @BindView(R.id.button_see_more)
    Button mReadMore;

    /**
     * Dialog views, not bound by ButterKnife. bindingDialogViews reassigns them from each new
     * dialog, so they always refer to the most recently opened one.
     */
    ImageView mImageCover;
    TextView mTextArtist;
    ImageView mImageFacebook;
    ImageView mImageInstagram;
    ImageView mImageTwitter;
    ImageView mImageYoutube;
    ImageView mImageItune;
    LinearLayout mLayoutSocial;
    ViewPager mImagePager;
    CircleIndicator mIndicator;
    TextView mTextBiography;
    ImageButton mButtonClose;
    TextView mTextClose;

    /**
     * Set in initial and read by the dialog builders and by hit, so those rely on initial having
     * run.
     */
    Artist mArtist;

    public ArtistBioFragment() {
    }

    /**
     * Passes the artist through the arguments bundle, so the framework can recreate the fragment
     * with the same data.
     */
    public static ArtistBioFragment newInstance(Artist details) {
        ArtistBioFragment fragment = new ArtistBioFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_ARTIST, details);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shortbio_artist, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // Without an artist, neither the header nor the text is set.
        if (hasArguments(bundle)) {
            setHeader(mIconDiscography, mTittleMessage, false);
            initial(bundle);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {

    }

    private void initial(Bundle bundle) {
        mArtist = bundle.getParcelable(BUNDLE_ARTIST);
        // A null biography leaves the short text empty and without a click listener, so no dialog
        // can be opened.
        if (mArtist.getBiography() != null) {
            String bio = mArtist.getBiography();
            mShortBio.setText(RegexUtils.textNoHtmlTag(bio));
            // Line count is only known after layout
            mShortBio.post(() -> {
                // For example, a biography that lays out in five lines is capped at three and gets
                // the button. A two-line one leaves the button invisible, which still keeps its
                // space.
                if (mShortBio.getLineCount() > MAX_LINES_COLLAPSED) {
                    mShortBio.setMaxLines(MAX_LINES_COLLAPSED);
                    mReadMore.setVisibility(View.VISIBLE);
                } else {
                    mReadMore.setVisibility(View.INVISIBLE);
                }
            });
            // The short biography opens the full one in its dialog, with the artist's links.
            mShortBio.setOnClickListener(v -> {
                // The dialog is built anew on each tap. Binding must run before filling, because
                // setDialogViews works on the fields that bindingDialogViews assigns.
                Dialog dialog = getDialog();
                bindingDialogViews(dialog);
                setDialogViews(dialog);
                dialog.show();
            });
        }
    }

    private boolean hasArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_ARTIST) != null;
    }

    @Override
    public void setHeader(Drawable icon, String title, boolean visible) {
        // The arrow shows only when visible is true. A null icon hides the icon view instead of
        // leaving an empty slot.
        int arrow = visible ? View.VISIBLE : View.GONE;
        if (icon != null) {
            mImageIcon.setVisibility(View.VISIBLE);
            mImageIcon.setImageDrawable(icon);
        } else {
            mImageIcon.setVisibility(View.GONE);
        }
        mTextTitle.setText(title);
        mImageArrow.setVisibility(arrow);

    }

    @OnClick(R.id.button_see_more)
    void onSeeMoreClicked() {

        // Expanding removes the line cap entirely and collapsing restores it. The flag flips after
        // each tap, so the button text always names the next action.
        if (isCollapsed) {
            mShortBio.setMaxLines(Integer.MAX_VALUE);
            mReadMore.setText(getString(R.string.action_read_less));
        } else {
            mShortBio.setMaxLines(MAX_LINES_COLLAPSED);
            mReadMore.setText(getString(R.string.action_read_more));
        }
        isCollapsed = !isCollapsed;
    }

    private Dialog getDialog() {
        // The dialog is title-less, full-screen, cancelable and uses DialogAnimation for its
        // window. The content layout is set here so that the later findViewById calls can find its
        // views.
        Dialog dialog = new Dialog(getContext(), -1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_biography);
        dialog.setCancelable(true);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    private void bindingDialogViews(Dialog dialog) {
        mImageCover = dialog.findViewById(R.id.image_cover);
        mTextArtist = dialog.findViewById(R.id.text_artist_name);
        mImageFacebook = dialog.findViewById(R.id.image_facebook);
        mImageInstagram = dialog.findViewById(R.id.image_instagram);
        mImageTwitter = dialog.findViewById(R.id.image_twitter);
        mImageYoutube = dialog.findViewById(R.id.image_youtube);
        mImageItune = dialog.findViewById(R.id.image_itune);
        mLayoutSocial = dialog.findViewById(R.id.layout_social);
        mImagePager = dialog.findViewById(R.id.image_pager);
        mIndicator = dialog.findViewById(R.id.indicator);
        mTextBiography = dialog.findViewById(R.id.text_biography);
        mButtonClose = dialog.findViewById(R.id.button_close);
        mTextClose = dialog.findViewById(R.id.text_close);
    }

    private void setDialogViews(Dialog dialog) {
        // Fills the views just bound from the same dialog; both close controls dismiss that
        // dialog.
        ImageLoaderManager.getInstance().loadArtistAvatarWithRoundedCorner(mArtist.getAvatarImage(), mImageCover);
        setOnSocialLinksClickListener();
        checkSocialLinksAvailable();
        setProfileImagePager();
        setTextBiography();
        mButtonClose.setOnClickListener(view -> dialog.dismiss());
        mTextClose.setOnClickListener(view -> dialog.dismiss());
    }

    private void setOnSocialLinksClickListener() {
        // Also sets the artist name, next to the link listeners.
        mTextArtist.setText(mArtist.getName());
        mImageFacebook.setOnClickListener(onSocialClicked);
        mImageInstagram.setOnClickListener(onSocialClicked);
        mImageTwitter.setOnClickListener(onSocialClicked);
        mImageYoutube.setOnClickListener(onSocialClicked);
        mImageItune.setOnClickListener(onSocialClicked);
    }

    private void checkSocialLinksAvailable() {
        // Each missing link hides its icon and lowers the count; the whole social row is hidden
        // only when the count reaches zero.
        int emptySocialLinks = MAX_SOCIAL_LINKS;
        if (mArtist.getFacebook() == null) {
            mImageFacebook.setVisibility(View.GONE);
            emptySocialLinks--;
        }
        if (mArtist.getInstagram() == null) {
            mImageInstagram.setVisibility(View.GONE);
            emptySocialLinks--;
        }
        if (mArtist.getTwitter() == null) {
            mImageTwitter.setVisibility(View.GONE);
            emptySocialLinks--;
        }
        if (mArtist.getYoutube() == null) {
            mImageYoutube.setVisibility(View.GONE);
            emptySocialLinks--;
        }
        if (mArtist.getItunes() == null) {
            mImageItune.setVisibility(View.GONE);
            emptySocialLinks--;
        }
        if (emptySocialLinks == 0) {
            mLayoutSocial.setVisibility(View.GONE);
        }
    }

    private void setProfileImagePager() {
        ArrayList<String> listImages = new ArrayList<>();
        // With no images, the pager and indicator are both hidden; with one image, only the
        // indicator is hidden. The adapter is attached in every case, even to an empty list.
        int imagesSize = 0;
        if (mArtist.getProfileImages() != null) {
            for (Image image : mArtist.getProfileImages()) {
                listImages.add(image.getImageUrl());
            }
            imagesSize = listImages.size();
        }
        if (imagesSize == 0) {
            mImagePager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
        } else if (imagesSize == 1) {
            mIndicator.setVisibility(View.GONE);
        }

        SlideImageAdapter imageAdapter = new SlideImageAdapter(getContext(), listImages, null);
        mImagePager.setAdapter(imageAdapter);
        mIndicator.setViewPager(mImagePager);
    }

    private void setTextBiography() {
        if (mArtist.getBiography() != null) {
            // Tags are stripped the same way as in the short text, so both show the same words.
            String html = RegexUtils.textNoHtmlTag(mArtist.getBiography());
            mTextBiography.setText(html);
        }
    }

    /**
     * One listener serves the five social icons. It tells them apart by view id and opens the
     * matching link of the artist.
     */
    View.OnClickListener onSocialClicked = v -> {
        switch (v.getId()) {
            case R.id.image_facebook:
                openLink(mArtist.getFacebook());
                break;
            case R.id.image_instagram:
                openLink(mArtist.getInstagram());
                break;
            case R.id.image_twitter:
                openLink(mArtist.getTwitter());
                break;
            case R.id.image_youtube:
                openLink(mArtist.getYoutube());
                break;
            case R.id.image_itune:
                openLink(mArtist.getItunes());
                break;
        }
    };

    private void openLink(String link) {
        // Wraps the link in a view intent and shows a chooser titled with the open-with string, so
        // the user picks the app each time.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        String title = getString(R.string.action_open_with);
        Intent chooser = Intent.createChooser(intent, title);
        startActivity(chooser);
    }

    @Override
    public void hit() {
        // Reports the screen using a fixed label followed by the artist's name.
        SimpleTracker.startFragmentWithScreen(this, "Artist : Discography " + mArtist.getName());
    }

}
