/*
 * Builds share URLs from slugs set through a fluent Builder; each build method joins only the
 * slugs its path needs. An unset slug is null and string concatenation writes it as the text
 * "null", so callers must set every slug the chosen method uses. Slugs are inserted as given,
 * without URL encoding.
 */
package com.melsario;

public class ShareComposer {
    public static final class Builder {

        String artistSlug;
        String musicSlug;
        String playlistSlug;
        String albumSlug;

        public Builder setArtistSlug(String artistSlug) {
            this.artistSlug = artistSlug;
            return this;
        }

        public Builder setMusicSlug(String musicSlug) {
            this.musicSlug = musicSlug;
            return this;
        }

        public Builder setPlaylistSlug(String playlistSlug) {
            this.playlistSlug = playlistSlug;
            return this;
        }

        public Builder setAlbumSlug(String albumSlug) {
            this.albumSlug = albumSlug;
            return this;
        }

        /**
         * Artist slug x and music slug y give the path artists/x/musics/y.
         */
        public String buildMusicShare() {
            return "https://www.musicshare.example/artists/" + artistSlug + "/musics/" + musicSlug;
        }

        public String buildArtistShare() {
            return "https://www.musicshare.example/artists/" + artistSlug;
        }

        public String buildPlaylistShare() {
            return "https://www.musicshare.example/playlists/" + playlistSlug;
        }

        public String buildAlbumShare() {
            return "https://www.musicshare.example/artists/" + artistSlug + "/albums/" + albumSlug;
        }
    }
}
