// Stand-in for the io.realm.OfflineTrackRealmProxyInterface that Realm's annotation processor makes
// for com.melsario.offline.OfflineTrack: the realmGet$/realmSet$ accessors of its fields.
package io.realm;

import java.util.Date;

public interface OfflineTrackRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long value);
    String realmGet$musicSlug();
    void realmSet$musicSlug(String value);
    String realmGet$artistSlug();
    void realmSet$artistSlug(String value);
    String realmGet$title();
    void realmSet$title(String value);
    String realmGet$filePath();
    void realmSet$filePath(String value);
    String realmGet$duration();
    void realmSet$duration(String value);
    String realmGet$albumName();
    void realmSet$albumName(String value);
    String realmGet$artistName();
    void realmSet$artistName(String value);
    String realmGet$image();
    void realmSet$image(String value);
    int realmGet$status();
    void realmSet$status(int value);
    Date realmGet$created();
    void realmSet$created(Date value);
    String realmGet$url();
    void realmSet$url(String value);
    int realmGet$playCount();
    void realmSet$playCount(int value);
    boolean realmGet$isMigrate();
    void realmSet$isMigrate(boolean value);
}
