/*
 * Realm-persisted record storing one playlist slug, exposed through a plain getter and setter.
 */
package com.melsario.favorite.model;

import io.realm.RealmObject;

public class PlaylistModel extends RealmObject {


    private String slug;

    public PlaylistModel() {
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }


}
