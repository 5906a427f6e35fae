/*
 * Shows a bottom sheet of four sort options for a genre's artists. Tapping an option builds a
 * header label, and initial() matches that label back to a sort, injects and attaches the
 * presenter, asks it for the genre's artists in that order, and logs a click event. The presenter
 * answers through onFetchArtistSuccess, which opens GenreArtistActivity with the list and closes
 * the sheet. setupDialog must run before any tap, and mTag and mNewTextHeader are set during the
 * tap, before the success callback reads them.
 */
package com.melsario.genre.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.example.android.uamp.UAMPApplication;
import com.melsario.LabelBuilder;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.genre.activity.GenreArtistActivity;
import com.melsario.genre.interfaces.IGenreArtistView;
import com.melsario.genre.presenter.GenreArtistPresenter;
import com.melsario.kingdom.model.Artist;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import javax.inject.Inject;

public class ArtistSortByMenuFragment extends BottomSheetDialogFragment implements IGenreArtistView {
    /**
     * Stays null until the first tap, because the DI inject call is made in initial() and not when
     * the sheet is created.
     */
    @Inject
    GenreArtistPresenter mPresenter;
    TextView sortPopular;
    TextView sortNewest;
    TextView sortAlphabetDown;
    TextView sortAlphabetUp;
    /**
     * mTag is the fragment tag, read at tap time. mGenre is that tag with " Artist" removed.
     * mNewTextHeader is the label of the last tapped option and is passed on to the activity.
     * mCategory is the tracking category.
     */
    String mTag , mNewTextHeader , mGenre , mCategory;

    /**
     * Dragging the sheet fully down hides it, and this callback then dismisses the dialog
     * fragment, so it does not stay open with no visible sheet.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        // Left empty; the callback type requires it to be implemented.
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.layout_bottom_sort_artist, null);
        dialog.setContentView(contentView);

        // The inflated view's parent is the sheet container inside a CoordinatorLayout, and its
        // layout params carry the BottomSheetBehavior. That parent exists only after
        // setContentView above, so this lookup must come after it.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        sortPopular = contentView.findViewById(R.id.sortby_popular);
        sortNewest = contentView.findViewById(R.id.sortby_newest);
        sortAlphabetDown = contentView.findViewById(R.id.sortby_alphabet_down);
        sortAlphabetUp = contentView.findViewById(R.id.sortby_alphabet_up);

        // Each option builds its label from the sort-by title and the option's own text. initial()
        // finds the sort by substring match on this label, so each option's text must contain the
        // matching title_sortby_* string.
        sortPopular.setOnClickListener(v-> {
            mNewTextHeader = LabelBuilder.buildLabelBrowse(getString(R.string.title_artist_sortby),sortPopular.getText().toString());
            initial(mNewTextHeader);
        });

        sortNewest.setOnClickListener(v-> {
            mNewTextHeader = LabelBuilder.buildLabelBrowse(getString(R.string.title_artist_sortby),sortNewest.getText().toString());
            initial(mNewTextHeader);
        });

        sortAlphabetDown.setOnClickListener(v-> {
            mNewTextHeader = LabelBuilder.buildLabelBrowse(getString(R.string.title_artist_sortby),sortAlphabetDown.getText().toString());
            initial(mNewTextHeader);
        });

        sortAlphabetUp.setOnClickListener(v->  {
            mNewTextHeader = LabelBuilder.buildLabelBrowse(getString(R.string.title_artist_sortby),sortAlphabetUp.getText().toString());
            initial(mNewTextHeader);
        });
    }

    /**
     * getTag() must be non-null, so the sheet has to be shown with a tag. Example: the tag "Jazz
     * Artist" gives the genre "Jazz". Injection and attachView run again on every tap.
     */
    private void initial(String newTextHeader) {
        mTag = getTag();
        mGenre = mTag.replace(" Artist","");

        UAMPApplication.getAppContext().getDI().inject(this);
        mPresenter.attachView(this);

        // The checks run in order (popular, newest, A-Z), and any label that matches none of them
        // falls through to Z-A. If one sort string contains another, the earlier check wins.
        if(newTextHeader.contains(getString(R.string.title_sortby_popular))) {
            mCategory = "Artist : Sort by Popular";
            mPresenter.fetchArtistSortByPopular(mGenre);
        } else if(newTextHeader.contains(getString(R.string.title_sortby_newest))) {
            mCategory = "Artist : Sort by Newest";
            mPresenter.fetchArtistSortByNewest(mGenre);
        } else if(newTextHeader.contains(getString(R.string.title_sortby_alphabet_down))) {
            mCategory = "Artist : Sort by Alphabet A-Z";
            mPresenter.fetchArtistSortByAlphabetDown(mGenre);
        } else {
            mCategory = "Artist : Sort by Alphabet Z-A";
            mPresenter.fetchArtistSortByAlphabetUp(mGenre);
        }

        // The event is sent as soon as the request is made, whatever the fetch later returns.
        sendClickEvent(mCategory,mGenre);
    }

    /**
     * Logs action "Click" with value 0 under the given category; the label is the genre name.
     */
    private void sendClickEvent(String category , String name) {
        SimpleTracker.sendEvent(getActivity(),
                category,
                "Click",
                name, 0L);
    }

    /**
     * Errors are ignored, so the sheet stays open and the user can tap again.
     */
    @Override
    public void onFetchError() {

    }

    @Override
    public void onFetchArtistSuccess(List<Artist> artistList) {
        // A sheet swiped away before the list arrives has nothing left to open it from.
        if (!isAdded()) return;
        // The fragment tag becomes the activity title, and the tapped option's label becomes the
        // header.
        startActivity(GenreArtistActivity.getStartIntent(getContext(), mTag, artistList, mNewTextHeader));
        // Closes the sheet only after the activity has been started.
        dismiss();
    }
}
