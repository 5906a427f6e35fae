/*
 * Keeps offline copies of tracks as OfflineTrack rows in Realm and sends play counters through a
 * ranking gateway. saveForOffline gives FileDownloadPresenter this object as its
 * IFileDownloadView. onDownloading inserts a row with status 0. onDownloaded then records the
 * local path and remote url, sets status 1 and posts EventOffline, while onError sets status 2.
 * Methods that read mTrack or mActivity need the two-argument constructor. countPlayOnline and
 * migrateOfflineTrack use gateways that only the injected construction path supplies.
 */
package com.melsario.offline;

import android.app.Activity;

import com.example.android.uamp.UAMPApplication;
import com.melsario.favorite.model.TrackBuilder;
import com.melsario.kingdom.gateway.MusicGateway;
import com.melsario.kingdom.gateway.RankingGateway;
import com.melsario.kingdom.gateway.StreamingGateway;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.request.CounterRequest;
import com.melsario.offline.download.FileDownloadPresenter;
import com.melsario.offline.download.IFileDownloadView;
import com.melsario.offline.task.FileSaverAsyncTask;

import dagger.Module;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Module
public class OfflinePresenter implements IFileDownloadView {

    /**
     * Realm field names used in queries; each must match a field name of OfflineTrack for the
     * query to resolve.
     */
    private final static String FIELD_ID = "id";
    private final static String FIELD_STATUS = "status";
    private final static String FIELD_URL = "url";
    private final static String FIELD_CREATED = "created";
    private final static String FIELD_IS_MIGRATE = "isMigrate";
    /**
     * mActivity and mTrack are set only by the two-argument constructor and stay null on an
     * injected instance.
     */
    Activity mActivity;
    Realm mRealm;
    Track mTrack;
    /**
     * Stays null when removeOfflineTrack found no row; removeFile then deletes nothing but still
     * posts the event.
     */
    String mLocalFilePath;

    /**
     * These gateways are filled only on the no-argument path (its inject call or the factory),
     * never by the two-argument constructor.
     */
    @Inject
    RankingGateway mRankingGateway;

    @Inject
    MusicGateway mTrackGateway;

    @Inject
    StreamingGateway mStreamingGateway;

    @Inject
    public OfflinePresenter() {
        // Opens the default Realm first, then asks the application's getDI() result to inject this
        // object.
        this.mRealm = Realm.getDefaultInstance();
        UAMPApplication.getAppContext().getDI().inject(this);
    }

    /**
     * Sets no gateways, so an instance built this way cannot be used for countPlayOnline or
     * migrateOfflineTrack.
     */
    public OfflinePresenter(Activity mActivity, Track mTrack) {
        this.mActivity = mActivity;
        this.mTrack = mTrack;
        this.mRealm = Realm.getDefaultInstance();
    }

    /**
     * Counts rows for this track with status 1, the downloaded state set in onDownloaded; 0 is the
     * initial state written in onDownloading and 2 marks a failed download.
     */
    public boolean isSaved() {
        mRealm.beginTransaction();
        int totalItems = mRealm.where(OfflineTrack.class).equalTo(FIELD_ID, mTrack.getId()).equalTo(FIELD_STATUS, 1).findAll().size();
        mRealm.commitTransaction();
        return totalItems > 0;
    }

    /**
     * Needs mActivity and mTrack. The download presenter gets this object as its callback view, so
     * the onDownloading, onDownloaded and onError methods below receive its progress.
     */
    public void saveForOffline() {
        FileSaverAsyncTask fileSavverTask = new FileSaverAsyncTask(mActivity, new OfflineUtility());
        new FileDownloadPresenter(mTrack, fileSavverTask, this).download();
    }

    public void removeOfflineTrack(){
        // Callers delete the row before removeFile, so the local path stored in onDownloaded is
        // kept here for it.
        OfflineTrack offlineTrack = mRealm.where(OfflineTrack.class).equalTo(FIELD_ID, Long.valueOf(mTrack.getId())).findFirst();
        mLocalFilePath = offlineTrack != null ? offlineTrack.getFilePath() : null;
        mRealm.beginTransaction();
        // Deletes every row with this id, not only the row read above for its path.
        mRealm.where(OfflineTrack.class).equalTo(FIELD_ID, mTrack.getId()).findAll().deleteAllFromRealm();
        mRealm.commitTransaction();
    }

    public void removeFile(){
        // The local file path is the one stored on the offline row in onDownloaded.
        if (mLocalFilePath != null) {
            // The delete result is ignored.
            new File(mLocalFilePath).delete();
        }
        // Posted whether or not a file was deleted.
        EventBus.getDefault().post(new EventOffline());
    }

    @Override
    public void onDownloading() {
        Track track = mTrack;
        mRealm.beginTransaction();
        // The count runs inside the transaction, so a row is inserted only when none exists for
        // this id. A repeated download keeps the existing row and its status unchanged.
        int totalItems = mRealm.where(OfflineTrack.class).equalTo(FIELD_ID, Long.valueOf(mTrack.getId())).findAll().size();
        if (totalItems == 0) {
            mRealm.copyToRealm(TrackBuilder.buildOffline(track, 0));
        }
        mRealm.commitTransaction();
    }

    @Override
    public void onDownloaded(String filePath) {
        // Expects the row that onDownloading inserted; the lookup happens before the transaction
        // starts.
        OfflineTrack offlineTrack = mRealm.where(OfflineTrack.class).equalTo(FIELD_ID, Long.valueOf(mTrack.getId())).findFirst();
        mRealm.beginTransaction();
        // The stored file path is the local file; the url field takes the track's remote file
        // path.
        offlineTrack.setFilePath(filePath);
        offlineTrack.setUrl(mTrack.getFilePath());
        offlineTrack.setStatus(1);
        mRealm.commitTransaction();
        // Posted after the commit, so subscribers reading the row see status 1.
        EventBus.getDefault().post(new EventOffline());
    }

    @Override
    public void onError() {
        // Marks the row failed with status 2, which isSaved does not count. The row itself is
        // kept.
        OfflineTrack offlineTrack = mRealm.where(OfflineTrack.class).equalTo(FIELD_ID, Long.valueOf(mTrack.getId())).findFirst();
        mRealm.beginTransaction();
        offlineTrack.setStatus(2);
        mRealm.commitTransaction();
    }

    @Override
    public void onPause() {

    }

    /**
     * Posts a CounterRequest built from the track's slug and title, the fixed action "play" and
     * platform "android", and the caller's emotion, shuffle, repeat and tag strings. Both
     * callbacks ignore the outcome, so a failed count is dropped.
     */
    public void countPlayOnline(Track track,
                                String emotion1,
                                String emotion2,
                                String emotion3,
                                String shuffle,
                                String repeat,
                                String tag){

        Call<Void> call = mRankingGateway.countRanking(
                "YOUR_API_TOKEN",
                new CounterRequest(
                        track.getSlug(),
                        track.getTitle(),
                        "play",
                        "android",
                        emotion1,
                        emotion2,
                        emotion3,
                        shuffle,
                        repeat,
                        tag));
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    /**
     * Uses the given track rather than mTrack, so it works on an injected instance too. The row
     * must exist. For example, a play count of 4 becomes 5.
     */
    public void countPlayOffline(Track track){
        OfflineTrack offlineTrack = mRealm.where(OfflineTrack.class).equalTo(FIELD_ID, Long.valueOf(track.getId())).findFirst();
        mRealm.beginTransaction();
        offlineTrack.setPlayCount(offlineTrack.getPlayCount() + 1);
        mRealm.commitTransaction();
    }

    /**
     * Sets the given track's offline play count back to 0; as with countPlayOffline, the row must
     * exist.
     */
    public void clearCountPlay(Track track){
        OfflineTrack offlineTrack = mRealm.where(OfflineTrack.class).equalTo(FIELD_ID, Long.valueOf(track.getId())).findFirst();
        mRealm.beginTransaction();
        offlineTrack.setPlayCount(0);
        mRealm.commitTransaction();
    }

    /**
     * Selects rows that have no created date and no url and are not yet migrated. For each row it
     * fetches the track by its slug. On a successful response it sets created to now, url to the
     * fetched file path, the play count to 0 and isMigrate to true, so the row is not selected
     * again.
     */
    public void migrateOfflineTrack() {
        RealmResults<OfflineTrack> realmResults = mRealm.where(OfflineTrack.class).isNull(FIELD_CREATED).isNull(FIELD_URL).equalTo(FIELD_IS_MIGRATE, false).findAll();
        for (OfflineTrack track : realmResults) {
            // One asynchronous request per row, so rows are updated independently as their
            // responses arrive; a failed request leaves its row selectable on the next run.
            Call<Track> call = mTrackGateway.getMusicBySlug(track.getMusicSlug());
            call.enqueue(new Callback<Track>() {
                @Override
                public void onResponse(Call<Track> call, Response<Track> response) {
                    if(response.isSuccessful()) {
                        mRealm.beginTransaction();
                        track.setCreated(new Date());
                        track.setUrl(response.body().getFilePath());
                        track.setPlayCount(0);
                        track.setIsMigrate(true);
                        mRealm.commitTransaction();
                    }
                }

                @Override
                public void onFailure(Call<Track> call, Throwable t) {
                }
            });
        }
    }
}
