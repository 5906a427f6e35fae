/*
 * Composes HLS streaming URLs for tracks. A Builder joins a host read from a class-path properties
 * file with the track's file path and a query of identifying fields, URL-encoding only the
 * free-text title and artist name. streamHost is also called directly by Utility.
 */
package com.melsario;

import com.melsario.kingdom.model.Track;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

public class UrlComposer {

    public static final class Builder {
        Track track;
        String uuid;

        public Builder(Track track, String uuid) {
            this.track = track;
            this.uuid = uuid;
        }

        public String build() {
            // No track, or a null or empty file path, yields an empty string instead of a URL.
            if (track == null || track.getFilePath() == null || track.getFilePath().length() <= 0) {
                return new String();
            } else {
                String filePath = track.getFilePath();
                // Drops one leading slash so the path sits directly after the mp4: prefix; for
                // example "/a/b.mp4" gives host +
                // "/vod/_definst_/mp4:a/b.mp4/playlist.m3u8?xSrc=and&uid=..." and so on.
                if (filePath.startsWith("/")) {
                    filePath = filePath.substring(1, filePath.length());
                }
                return streamHost() + "/vod/_definst_/mp4:"
                        +
                         filePath +
                        "/playlist.m3u8?" +
                        "xSrc=and" +
                         "&uid=" + uuid +
                          "&xMid=" + track.getId() +
                          "&xMslug=" + track.getSlug() +
                          "&xMname=" + urlEncoder(track.getTitle()) +
                          "&xAslug=" + track.getArtist().getSlug() +
                          "&xAname=" + urlEncoder(track.getArtist().getName());
            }
        }
    }

    /** The streaming host: the setting stream.host of melsario.properties on the class path. */
    public static String streamHost() {
        // The file is read again on every call; a missing stream.host key gives null.
        Properties settings = new Properties();
        try (InputStream in = UrlComposer.class.getResourceAsStream("/melsario.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read /melsario.properties", e);
        }
        return settings.getProperty("stream.host");
    }

    public static String urlEncoder(String input) {
        String output = "";
        try {
            // Form encoding, so spaces become plus signs; if UTF-8 were unsupported, the empty
            // string is returned.
            output = URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output;
    }

}
