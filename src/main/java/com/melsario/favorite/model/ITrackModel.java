/*
 * Contract for stored tracks: numeric id, slug, and turning Realm query results into Track lists.
 */
package com.melsario.favorite.model;

import com.melsario.kingdom.model.Track;

import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Interface for Realm.io model
 */

public interface ITrackModel {
    Long getId();

    String getSlug();

    ArrayList<Track> parser(RealmResults<TrackModel> trackModels);
}
