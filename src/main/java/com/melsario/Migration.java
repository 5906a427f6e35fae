/*
 * Upgrades the stored Realm schema step by step. Each block handles one old version and then
 * raises oldVersion, so the blocks run in sequence within one call: a database at version 4 goes
 * through the steps for 4, 5 and 6. The steps add fields to TrackModel, create PlaylistModel and
 * AlbumModel, and then create and extend OfflineTrack.
 */
package com.melsario;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class Migration implements RealmMigration
{
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        
        if (oldVersion == 1){
            RealmObjectSchema trackSchema = schema.get("TrackModel");
            trackSchema.addField("musicSlug", String.class);
            trackSchema.addField("artistSlug", String.class);
            // Raising the version lets the next block run in this same call.
            oldVersion++;
        }

        if (oldVersion == 2){
            RealmObjectSchema trackSchema = schema.get("TrackModel");
            trackSchema.addField("isSync", boolean.class);
            oldVersion++;
        }

        if (oldVersion == 3){
            // These classes are new at this step, so they are created here rather than fetched
            // with get.
            RealmObjectSchema playlistSchema = schema.create("PlaylistModel");
            playlistSchema.addField("slug", String.class);

            RealmObjectSchema albumSchema = schema.create("AlbumModel");
            albumSchema.addField("slug", String.class);
            oldVersion++;
        }

        if (oldVersion == 4){
            RealmObjectSchema offlineTrackSchema = schema.create("OfflineTrack");
            offlineTrackSchema.addField("id", Long.class)
                    .addField("title", String.class)
                    .addField("filePath", String.class)
                    .addField("duration", String.class)
                    .addField("albumName", String.class)
                    .addField("artistName", String.class)
                    .addField("image", String.class)
                    .addField("musicSlug", String.class)
                    .addField("artistSlug", String.class)
                    .addField("status", int.class);
            oldVersion++;
        }

        if (oldVersion == 5){
            RealmObjectSchema offlineTrackSchema = schema.get("OfflineTrack");
            offlineTrackSchema.addField("created", Date.class)
                    .addField("url", String.class)
                    .addField("playCount", int.class);
            oldVersion++;
        }

        // Unlike the earlier steps, this one does not raise oldVersion, so a block added below
        // that checks for 7 would not run in the same call from an older version.
        if (oldVersion == 6){
            RealmObjectSchema offlineTrackSchema = schema.get("OfflineTrack");
            offlineTrackSchema.addField("isMigrate", boolean.class);
        }
    }
}
