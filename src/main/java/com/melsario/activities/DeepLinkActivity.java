/*
 * Routes an incoming deep-link URI to the matching in-app screen, or shows it in the inherited web
 * view when no route matches. onCreate reads the host and first path segment and takes exactly one
 * branch: web pages load in the WebView, playlist and artist links ask the injected presenters for
 * data and open the target screen from their callbacks, live links fetch a session and open a live
 * or rerun player, and creator-playlist links open directly. host, pathPrefix, mMusicSlug and
 * mAlbumSlug are set in onCreate and read later by the presenter callbacks and the back handling,
 * so onCreate must finish its parsing before those run.
 */
package com.melsario.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.amplitude.api.Amplitude;
import com.example.android.uamp.UAMPApplication;
import com.melsario.LabelBuilder;
import com.melsario.LoadingDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.artist.presenter.IArtistPresenter;
import com.melsario.artist.view.IArtistView;
import com.melsario.discover.presenter.ILivePresenter;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.LiveSession;
import com.melsario.kingdom.model.Playlist;
import com.melsario.kingdom.model.Search;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.response.AudienceResponse;
import com.melsario.live.components.LiveSessionActivity;
import com.melsario.live.components.LiveUgcSessionActivity;
import com.melsario.live.view.ILiveSessionView;
import com.melsario.live.view.IUserInThisRoomView;
import com.melsario.player.FullScreenPlayerActivity;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.player.RerunPlayerActivity;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.playlist.components.PlaylistActivity;
import com.melsario.playlist.presenter.IPlaylistPresenter;
import com.melsario.playlist.view.IPlaylistView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the artist and playlist view interfaces so that presenter results arrive in
 * onComplete and onPlaylistLoaded on this activity.
 */
public class DeepLinkActivity extends WebViewActivity implements IArtistView, IPlaylistView {

    /**
     * Zero-based indexes into Uri.getPathSegments(); for a path artists/<slug>/musics/<song> they
     * select artists, <slug>, musics and <song> in that order.
     */
    private static final int PATH_SEGMENT_FIRST = 0;
    private static final int PATH_SEGMENT_SECOND = 1;
    private static final int PATH_SEGMENT_THIRD = 2;
    private static final int PATH_SEGMENT_FOURTH = 3;
    private static final int SIZE_PATH_SEGMENT_ARTIST = 2;
    /**
     * Third-segment values that decide whether the fourth segment of an artist link is taken as a
     * song slug or an album slug.
     */
    private static final String PATH_ARTIST_MUSICS = "musics";
    private static final String PATH_ARTIST_ALBUMS = "albums";
    /**
     * Non-null only for an artists/<slug>/musics/<song> link; onComplete checks it first, so it
     * wins over mAlbumSlug.
     */
    private String mMusicSlug;
    private String mAlbumSlug;
    private PreferenceManager prefManager;
    /**
     * Start as empty strings; pathPrefix stays empty when the URI has no path, so
     * deepLinkLabelBack can call equals on it without a null check.
     */
    private String host = "", pathPrefix = "";
    private Activity mActivity;
    @Inject IArtistPresenter mArtistPresenter;
    @Inject IPlaylistPresenter mPlaylistPresenter;
    @Inject ILivePresenter mLivePresenter;
    /**
     * Filled by artistDataFill: the matching track, its index in mTrackList, and every track of
     * the artist in album order.
     */
    Track mDeepLinkSong;
    int mPosition;
    List mTrackList;
    /**
     * Holds a single rerun session built in the live fetch callback and handed to the player.
     */
    ArrayList<LiveSession> mRerunList;

    /**
     * Picks the tracking label sent on back; any prefix not listed yields an empty label. The last
     * case also matches on host alone, so a link to that host with any path gets the same label.
     */
    private String deepLinkLabelBack(String path) {
        if (path.equals("confirm")) {
            return "Back from Confirm Email";
        } else if (path.equals("reset")) {
            return "Back from Reset Password";
        } else if (path.equals("zine") || "www.webmagazine.example".equals(host)) {
            return "Back from Fungjaizine";
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before the attachView calls below, because the presenter fields are
        // null until then.
        UAMPApplication.getAppContext().getDI().inject(this);
        mArtistPresenter.attachView(this);
        mPlaylistPresenter.attachView(this);

        mActivity = this;

        prefManager = new PreferenceManager(this);

        // The URI is assumed present; the activity is only useful when launched with data.
        Uri uri = getIntent().getData();
        String url = uri.toString();

        JSONObject properties = new JSONObject();
        try {
            properties.put("Source", "Deep Link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logged on every open through this activity, whichever branch is taken afterwards.
        Amplitude.getInstance().logEvent("App Open", properties);

        host = uri.getHost();

        // Example: a path /artists/foo/musics/bar gives segments [artists, foo, musics, bar], so
        // pathPrefix becomes "artists".
        if (!uri.getPathSegments().isEmpty()) {
            pathPrefix = uri.getPathSegments().get(PATH_SEGMENT_FIRST);
        }

        // Checked first, so any link on the magazine host loads in the web view whatever its path
        // is.
        if ("privacy-policy".equals(pathPrefix) || isMelsarioZine()) {
            setWebView(url);

            if (isMelsarioZine()) {
                sendClickEvent(url);
            }
        } else if ("playlists".equals(pathPrefix)) {
            if (uri.getPathSegments().size() > PATH_SEGMENT_SECOND) {
                String slug = uri.getPathSegments().get(PATH_SEGMENT_SECOND);

                mPlaylistPresenter.getPlaylistBySlug(slug);
            }

            finish();

            sendClickEvent(url);
        } else if ("artists".equals(pathPrefix) && uri.getPathSegments().size() > PATH_SEGMENT_SECOND) {

            String slug = uri.getPathSegments().get(PATH_SEGMENT_SECOND);
            mArtistPresenter.getArtist(slug);

            // Requires four segments. Example: /artists/foo/albums/x sets mAlbumSlug to x; a third
            // segment other than musics or albums leaves both slugs null, so onComplete opens the
            // plain artist page.
            if (uri.getPathSegments().size() > PATH_SEGMENT_FOURTH) {
                String path = uri.getPathSegments().get(PATH_SEGMENT_THIRD);

                if (path.equals(PATH_ARTIST_MUSICS)) {
                    mMusicSlug = uri.getPathSegments().get(PATH_SEGMENT_FOURTH);
                } else if (path.equals(PATH_ARTIST_ALBUMS)) {
                    mAlbumSlug = uri.getPathSegments().get(PATH_SEGMENT_FOURTH);
                }
            }

            finish();

            sendClickEvent(url);
        } else if ("www.facebook.com".equals(host)) {
            openLink(url);
        } else if ("live".equals(pathPrefix) && uri.getPathSegments().size() > PATH_SEGMENT_SECOND) {
            String liveSessionId = uri.getPathSegments().get(PATH_SEGMENT_SECOND);
            // The create segment opens the broadcast page with the user's access token; any other
            // value is treated as a session id to fetch.
            if (liveSessionId.equals("create")) {
                Intent intent = WebRtcActivity.getStartIntent(this, "https://live.streaming.example/?token=" + prefManager.getAccessToken());
                startActivity(intent);
                finish();
            }
            else {
                // Callbacks must be attached before fetchLiveSession below. A rerun is played at
                // once as a one-item list and the rerun player opened; a live session opens the
                // session screen; a failed fetch falls back to the user-generated session screen.
                // Every outcome finishes this activity.
                mLivePresenter.attachView(new ILiveSessionView() {
                    @Override
                    public void onFetchSuccess(LiveSession liveSession) {
                        if (liveSession.isRerun()) {
                            mRerunList = new ArrayList<>();
                            mRerunList.add(liveSession);
                            playRerun(0);
                            Intent intent = new Intent(mActivity, RerunPlayerActivity.class);
                            startActivity(intent);
                        }
                        else {
                            Intent intent = LiveSessionActivity.Companion.startIntent(mActivity, liveSessionId, false);
                            startActivity(intent);
                        }
                        finish();
                    }

                    @Override
                    public void onFetchError() {
                        Intent intent = LiveUgcSessionActivity.Companion.startIntent(mActivity, liveSessionId, false);
                        startActivity(intent);
                        finish();
                    }
                }, new IUserInThisRoomView() {
                    @Override
                    public void onGetAudienceSuccess(AudienceResponse audienceResponse) {

                    }

                    @Override
                    public void onGetAudienceFail() {

                    }
                });

                if (prefManager.getAvatarId() == 0) {
                    prefManager.getUserImage();
                }
                else {
                    prefManager.getAvatarImage();
                }
                mLivePresenter.fetchLiveSession(liveSessionId);
            }
        } else if ("p".equals(pathPrefix) && uri.getPathSegments().size() > PATH_SEGMENT_SECOND) {
            String slug = uri.getPathSegments().get(PATH_SEGMENT_SECOND);
            CreatorPlaylist creatorPlaylist = new CreatorPlaylist();
            creatorPlaylist.setId(slug);
            startActivity(CreatorPlaylistActivity.getStartIntent(this, creatorPlaylist, true));
            finish();
        } else if ("chart".equals(pathPrefix) || url == null) {
            startLaunchScreen();
        } else {
            setWebView(url);
        }

        // Routing the toolbar arrow through onBackPressed makes it send the same back tracking
        // event as the system back key.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Constant-first equals keeps this false rather than throwing when the URI has no host.
     */
    private boolean isMelsarioZine() {
        return "zine".equals(pathPrefix)
                || "www.webmagazine.example".equals(host);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SimpleTracker.startActivity(this);
    }

    @Override
    public void onBackPressed() {
        sendClickEvent(deepLinkLabelBack(pathPrefix));

        super.onBackPressed();
    }

    private void sendClickEvent(String label) {
        SimpleTracker.sendEvent(this, "Deep Link", "Click", label, 0L);
    }

    /**
     * DeepLinkClient drives the progress dialog while pages load.
     */
    private void setWebView(String url) {
        mWebView.setWebViewClient(new DeepLinkClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(url);
    }

    /**
     * Three outcomes: a song link fills the track list and either plays the song or falls back to
     * the artist page with a toast; an album link opens each album whose slug matches; otherwise
     * the artist page opens. The activity finishes in every case.
     */
    @Override
    public void onComplete(Artist artist) {
        if (mMusicSlug != null) {
            mTrackList = new ArrayList<>();
            artistDataFill(artist);

            // A found song implies a non-empty list. Found and logged in plays it; found but
            // logged out shows the login message; not found shows the missing-song message; both
            // then open the artist page.
            if (mDeepLinkSong != null && prefManager.getIsLogin() && mTrackList.size() > 0) {
                playTrack(mDeepLinkSong, mPosition);
                startActivity(new Intent(this, FullScreenPlayerActivity.class));

            }
            else {
                if (mDeepLinkSong != null && !prefManager.getIsLogin()) {
                    Toast.makeText(this, R.string.msg_no_login_deeplink_song, Toast.LENGTH_SHORT).show();
                }
                else if (mDeepLinkSong == null) {
                    Toast.makeText(this, getString(R.string.msg_no_this_song, artist.getName()), Toast.LENGTH_SHORT).show();
                }
                startActivity(ArtistActivity.getStartIntent(this, artist));
            }
        }
        else if (mAlbumSlug != null) {
            for (int i = 0; i < artist.getAlbums().size(); i++) {
                if (artist.getAlbums().get(i).getSlug().equals(mAlbumSlug)) {
                    Album album = artist.getAlbums().get(i);
                    album.setArtist(artist);
                    startActivity(AlbumActivity.getStartIntent(this, album));
                }
            }
        }
        else {
            startActivity(ArtistActivity.getStartIntent(this, artist));
        }

        finish();
    }

    /**
     * Flattens every album's tracks into mTrackList in order, fills in missing artist and album
     * references, and records the index of the track whose slug matches. Example: albums A with 2
     * tracks and B with 3, target is B's second track, so mPosition is 3. With duplicate slugs the
     * last match wins.
     */
    private Artist artistDataFill(Artist artist) {
        int position = 0;
        for (Album album : artist.getAlbums()) {
            for (Track track : album.getMusics()) {
                if (track.getArtist() == null) {
                    track.setArtist(artist);
                }
                if (track.getAlbum() == null) {
                    track.setAlbum(album);
                }
                mTrackList.add(track);
                if (track.getSlug().equals(mMusicSlug)) {
                    mPosition = position;
                    mDeepLinkSong = track;
                }
                position++;
            }
        }
        return artist;
    }

    @Override
    public void onComplete(Search search) {
        // do nothing
    }

    @Override
    public void onPlaylistLoaded(Playlist playlist) {
        startActivity(PlaylistActivity.getStartIntent(this, playlist));
        finish();
    }

    @Override
    public void onPlaylistLoadError() {
        // do nothing
    }

    @Override
    public void onError() {
        // do nothing
    }

    /**
     * The chooser lets the user pick the app; this activity closes right after.
     */
    private void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(Intent.createChooser(intent, getString(R.string.action_open_with)));
        finish();
    }

    /**
     * Shows the progress dialog on each page start and dismisses it only while it is still
     * attached to this activity.
     */
    private class DeepLinkClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (LoadingDialog.isViewAttached(mActivity, mProgressDialog)) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * With no playlist the player builds one from mTrackList; whenever a playlist is then ready it
     * is replaced with mTrackList. Playback and the play event happen only if the service is
     * bound. The label reads the track's artist and album, which artistDataFill has filled in.
     */
    public void playTrack(Track track, int position) {
        if (!mPlayer.isPlaylistReady()) {
            mPlayer.buildPlaylist(mTrackList, "", "Deep Link", "", "");
        }
        if (mPlayer.isPlaylistReady()) {
            mPlayer.replacePlaylist(mTrackList, "","", "Deep Link", "", "");
        }

        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            mPlayer.play(position);
            sendPlayEvent(LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
        }
    }

    /**
     * Follows the same build, replace and play steps as playTrack, using mRerunList and no
     * tracking event.
     */
    private void playRerun(int position) {
        if (!mPlayer.isPlaylistReady()) {
            mPlayer.buildRerun(mRerunList);
        }
        if (mPlayer.isPlaylistReady()) {
            mPlayer.replaceRerun(mRerunList);
        }

        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            mPlayer.play(position);
        }
    }

    private void sendPlayEvent(String label) {
        SimpleTracker.sendEvent(this, "Music : Artist", "Play", label, 0L);
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        //do nothing
    }
}
