/*
 * Fixed strings for labelling tracked events, grouped by the block comments into categories,
 * actions, labels and screen names. Callers pick one constant for each slot and pass it on, and
 * nothing here combines them. The screen block also holds prefixes that end in a separator, to
 * which callers append an id. Several constants in different blocks share the same text, so only
 * the constant chosen, not the string received, shows which role was meant.
 */
package com.melsario;

/**
 * Holds only public static final fields and no methods, so members are read through the class
 * name. Each value is a compile-time constant, which Java copies into every class that reads it,
 * so a changed string takes effect there only after those classes are recompiled.
 */
public class ConstantsGA {
    /* category */
    public static final String CATEGORY_MUSIC = "Music";
    /**
     * Most topics come in pairs, a bare name and a "Music : " form: CATEGORY_TRENDING is
     * "Trending" while CATEGORY_TRENDING_MUSIC is "Music : Trending". Keep both in step when
     * renaming a topic.
     */
    public static final String CATEGORY_TRENDING = "Trending";
    public static final String CATEGORY_TRENDING_MUSIC = "Music : Trending";
    public static final String CATEGORY_NEW = "New";
    public static final String CATEGORY_NEW_MUSIC = "Music : New";
    public static final String CATEGORY_CHART = "Chart";
    public static final String CATEGORY_CHART_MUSIC = "Music : Chart";
    /**
     * Has no bare counterpart; only the Music form exists for top songs.
     */
    public static final String CATEGORY_TOP_SONG_MUSIC = "Music : Top Song";
    public static final String CATEGORY_ARTIST = "Artist";
    public static final String CATEGORY_ARTIST_MUSIC = "Music : Artist";
    /**
     * The _UP constant carries the Z-A wording and _DOWN carries the A-Z wording, so choose by the
     * text that should be reported.
     */
    public static final String CATEGORY_ARTIST_SORTBY_ALPHABET_UP = "Artist : Sort by Alphabet Z-A";
    public static final String CATEGORY_ARTIST_SORTBY_ALPHABET_DOWN = "Artist : Sort by Alphabet A-Z";
    public static final String CATEGORY_ARTIST_SORTBY_POPULAR = "Artist : Sort by Popular";
    public static final String CATEGORY_ARTIST_SORTBY_NEWEST = "Artist : Sort by Newest";
    /**
     * Uses "Count View" rather than a sort phrase, unlike the three constants above it that share
     * the Artist prefix.
     */
    public static final String CATEGORY_ARTIST_VIEW = "Artist : Count View";
    public static final String CATEGORY_ARTIST_SIMILAR = "Artist : Similar";
    public static final String CATEGORY_ARTIST_FLOW = "Artist : Flow";
    public static final String CATEGORY_ALBUM = "Album";
    public static final String CATEGORY_ALBUM_MUSIC = "Music : Album";
    public static final String CATEGORY_GENRE = "Genre";
    public static final String CATEGORY_GENRE_MUSIC = "Music : Genre";
    public static final String CATEGORY_MOOD = "Mood";
    public static final String CATEGORY_MOOD_MUSIC = "Music : Mood";
    public static final String CATEGORY_PLAYLIST = "Playlist";
    public static final String CATEGORY_PLAYLIST_MUSIC = "Music : Playlist";
    public static final String CATEGORY_RADIO = "Radio";
    public static final String CATEGORY_RADIO_MUSIC = "Music : Radio";
    /**
     * Its text is the short "MR", while the label and screen blocks spell it out as "Music
     * Recommend".
     */
    public static final String CATEGORY_MR = "MR";
    public static final String CATEGORY_MR_MUSIC = "Music : MR";
    public static final String CATEGORY_SEARCH = "Search";
    public static final String CATEGORY_SEARCH_MUSIC = "Music : Search";
    /**
     * Player categories have no bare form, and the part after the colon names the player mode
     * instead of Music.
     */
    public static final String CATEGORY_FULL_PLAYER = "Player : Full Screen";
    public static final String CATEGORY_MINI_PLAYER = "Player : Mini Playback";
    public static final String CATEGORY_FAVORITE = "Favorite";
    public static final String CATEGORY_FAVORITE_MUSIC = "Music : Favorite";
    public static final String CATEGORY_MYMUSIC = "My Music";
    /**
     * My Music entries use "My Music" as their prefix, so they never match the "Music : " pairs,
     * but the song, playlist and album ones have exactly the same text as SCREEN_MY_MUSIC_SONG,
     * _PLAYLIST and _ALBUM.
     */
    public static final String CATEGORY_MYMUSIC_SONG = "My Music : Song";
    public static final String CATEGORY_MYMUSIC_PLAYLIST = "My Music : Playlist";
    public static final String CATEGORY_MYMUSIC_ALBUM = "My Music : Album";
    public static final String CATEGORY_RECENTLY_PLAYED = "Recently Played";
    public static final String CATEGORY_RECENTLY_PLAYED_MUSIC = "Music : Recently Played";
    /**
     * Although named without _MUSIC, its text already has the "Music : " prefix, and no bare
     * Offline category exists.
     */
    public static final String CATEGORY_OFFLINE = "Music : Offline";
    public static final String CATEGORY_LOGIN = "Log In";
    public static final String CATEGORY_SIGN_UP = "Sign Up";
    public static final String CATEGORY_FORGOT = "Forgot Password";
    public static final String CATEGORY_FEEDBACK = "Feedback";
    public static final String CATEGORY_CONFIRM = "Confirm";
    /**
     * Like the Log In to Confirm entries above, these are single names with no Music form.
     */
    public static final String CATEGORY_MAIN_MENU= "Main Menu";
    public static final String CATEGORY_SHARE= "Share";
    public static final String CATEGORY_BROWSE= "Browse";
    public static final String CATEGORY_DISCOVER= "Discover";
    public static final String CATEGORY_ON_BOARDING= "Onboarding";
    public static final String CATEGORY_LAUNCH_SCREEN= "Launch Screen";
    public static final String CATEGORY_DEEP_LINK= "Deep Link";

    /* action */
    public static final String ACTION_CLICK = "Click";
    /**
     * Action values are short verb phrases. ACTION_SEARCH and ACTION_SHARE repeat the exact text
     * of CATEGORY_SEARCH and CATEGORY_SHARE.
     */
    public static final String ACTION_COUNT = "Count";
    public static final String ACTION_PLAY = "Play";
    public static final String ACTION_PAUSE = "Pause";
    public static final String ACTION_NEXT = "Next";
    public static final String ACTION_PREVIOUS = "Previous";
    public static final String ACTION_REPEAT_ALL = "Repeat All";
    public static final String ACTION_REPEAT_SONG = "Repeat Song";
    public static final String ACTION_NO_REPEAT = "No Repeat";
    public static final String ACTION_SHUFFLE_ALL = "Shuffle All";
    public static final String ACTION_NO_SHUFFLE = "No Shuffle";
    public static final String ACTION_SEARCH = "Search";
    public static final String ACTION_PLAY_ALL = "Play All";
    public static final String ACTION_PLAY_OFFLINE = "Play Offline";
    /**
     * Save and Remove leave the word Offline out of their text, so the text alone does not say
     * offline.
     */
    public static final String ACTION_SAVE_OFFLINE = "Save";
    public static final String ACTION_REMOVE_OFFLINE = "Remove";
    public static final String ACTION_VIEW_ARTIST = "View Artist";
    public static final String ACTION_VIEW_ALBUM = "View Album";
    public static final String ACTION_REMOVE_FAVORITE = "Remove Favorite";
    public static final String ACTION_ADD_FAVORITE = "Add Favorite";
    public static final String ACTION_ADD_FAVORITE_OFFLINE = "Add Favorite from offline";
    public static final String ACTION_TAB = "Tab";
    public static final String ACTION_SHARE = "Share";
    public static final String ACTION_ITEM_SHARE = "Item";
    public static final String ACTION_MENU_ITEM_SHARE= "Menu Item";
    /**
     * Lower-case "link" here, while CATEGORY_DEEP_LINK is "Deep Link"; the two texts differ only
     * by case.
     */
    public static final String ACTION_DEEP_LINK = "Deep link";
    public static final String ACTION_FORCE = "Force";

    /* label */
    public static final String LABEL_MUSIC = "Music";
    /**
     * LABEL_MUSIC, LABEL_CHART and others in this block repeat category text exactly.
     */
    public static final String LABEL_CONTINUE = "Continue";
    public static final String LABEL_FACEBOOK = "Connect with Facebook";
    public static final String LABEL_FORGOT_PASS = "Forgot Password";
    public static final String LABEL_SUBMIT = "Submit";
    public static final String LABEL_FEEDBACK = "Feedback";
    public static final String LABEL_BACK = "Back";
    public static final String LABEL_LOGIN = "Log In";
    public static final String LABEL_LOG_OUT = "Log Out";
    public static final String LABEL_SIGN_UP = "Sign Up";
    /**
     * Request, success and failure each have their own string, so an outcome is never recorded
     * with the same text as the request.
     */
    public static final String LABEL_RESET_PASSWORD = "User Reset Password"; //reset password
    public static final String LABEL_RESET_PASSWORD_SUCCESS = "Success for Reset Password"; //reset password
    public static final String LABEL_RESET_PASSWORD_FAIL = "Failed for Reset Password"; //reset password
    /**
     * The confirm-email outcomes follow the reset-password wording pattern above, with a
     * lower-case "email".
     */
    public static final String LABEL_CONFIRM_EMAIL_FAIL = "Failed for Confirm email";
    public static final String LABEL_CONFIRM_EMAIL_SUCCESS = "Success for Confirm email";
    public static final String LABEL_BACK_RESET_PASSWORD = "Back from Reset Password"; //reset password
    public static final String LABEL_BACK_CONFIRM_EMAIL = "Back from Confirm Email";
    public static final String LABEL_SIGN_UP_SUCCESS = "Success for Sign Up";
    public static final String LABEL_HOW_TO = "See How"; //Onboard
    public static final String LABEL_BACK_ZINE = "Back from Fungjaizine"; //Onboard
    public static final String LABEL_CLOSE_BOTTOM = "Close Bottom"; //Onboard
    public static final String LABEL_CLOSE_TOP = "Close Top"; //Onboard
    /**
     * Keeps a trailing space so a number can be appended: LABEL_BANNER + 3 gives "Banner 3".
     */
    public static final String LABEL_BANNER = "Banner "; //Browse
    public static final String LABEL_DISCOGRAPHY = "Discography"; //Artist detail
    public static final String LABEL_BIOGRAPHY = "Biography"; //Artist detail
    public static final String LABEL_NEW_ARTISTS = "New Artists"; //Discovery
    public static final String LABEL_NEW_RELEASE = "New Release"; //Discovery
    public static final String LABEL_CHART = "Chart"; //Discovery/Browse
    /**
     * Same text as SCREEN_MR, while CATEGORY_MR is just "MR".
     */
    public static final String LABEL_MR = "Music Recommend";
    /**
     * Both My Music labels carry the "My Music : " prefix followed by lower-case wording.
     */
    public static final String LABEL_MYMUSIC_ALL = "My Music : play all";
    public static final String LABEL_MYMUSIC_OFFLINE = "My Music : play offline only";
    public static final String LABEL_FORCE_ACCESS = "Force Access";
    /**
     * From here on the labels are single terms in alphabetical order, and all but LABEL_SONG
     * repeat a category or action text exactly.
     */
    public static final String LABEL_ALBUM = "Album";
    public static final String LABEL_ARTIST = "Artist";
    public static final String LABEL_GENRE = "Genre";
    public static final String LABEL_MAIN_MENU = "Main Menu";
    public static final String LABEL_MOOD = "Mood";
    public static final String LABEL_NEW = "New";
    public static final String LABEL_NEXT = "Next";
    public static final String LABEL_PAUSE = "Pause";
    public static final String LABEL_PLAY = "Play";
    public static final String LABEL_PLAYLIST = "Playlist";
    public static final String LABEL_PREVIOUS = "Previous";
    public static final String LABEL_RADIO = "Radio";
    public static final String LABEL_SEARCH = "Search";
    public static final String LABEL_SONG = "Song";
    public static final String LABEL_TRENDING = "Trending";

    /* screens */
    public static final String SCREEN_ARTIST_LIST = "Artist";
    /**
     * Worded "Similar Artist", while the matching category is "Artist : Similar".
     */
    public static final String SCREEN_ARTIST_SIMILAR = "Similar Artist";
    public static final String SCREEN_ALBUM_LIST = "Album";
    public static final String SCREEN_GENRE_LIST = "Genre";
    /**
     * The _ALL screens put "All" before the topic, which keeps them apart from the _LIST screen
     * that holds only the topic word.
     */
    public static final String SCREEN_GENRE_ALL = "All Genre";
    public static final String SCREEN_MOOD_LIST = "Mood";
    public static final String SCREEN_MOOD_ALL = "All Mood";
    public static final String SCREEN_PLAYLIST_LIST = "Playlist";
    public static final String SCREEN_RADIO_LIST = "Radio";
    public static final String SCREEN_TRENDING = "Trending";
    public static final String SCREEN_CHART = "Chart";
    /**
     * The text says "New Track" although the constant name says song.
     */
    public static final String SCREEN_NEW_SONG = "New Track";
    public static final String SCREEN_MR = "Music Recommend";
    public static final String SCREEN_BROWSE = "Browse";
    public static final String SCREEN_MY_MUSIC_SONG = "My Music : Song";
    public static final String SCREEN_MY_MUSIC_ARTIST = "My Music : Artist";
    public static final String SCREEN_MY_MUSIC_PLAYLIST = "My Music : Playlist";
    public static final String SCREEN_MY_MUSIC_ALBUM = "My Music : Album";
    /**
     * Genre and mood sub-screens join topic and content type with a space and no colon, unlike the
     * "Playlist : " family below.
     */
    public static final String SCREEN_GENRE_SONG = "Genre Song";
    public static final String SCREEN_GENRE_ARTIST = "Genre Artist";
    public static final String SCREEN_GENRE_RADIO = "Genre Radio";
    public static final String SCREEN_MOOD_SONG = "Mood Song";
    public static final String SCREEN_MOOD_PLAYLIST = "Mood Playlist";
    public static final String SCREEN_PLAYLIST_THEME = "Playlist : Theme";
    public static final String SCREEN_PLAYLIST_MOOD = "Playlist : Mood & Genre";
    public static final String SCREEN_PLAYLIST_FEATURED = "Playlist : Featured";
    public static final String SCREEN_PLAYLIST_RADIO = "Playlist : Radio";


    /**
     * Each value in this group ends with its separator, so the caller appends the id directly:
     * SCREEN_PLAYLIST + "7" gives "Playlist : 7".
     */
    public static final String  SCREEN_PLAYLIST = "Playlist : "; /*following by id of playlist */
    /**
     * Ends with a bare space rather than the " : " used by its neighbours, so appended words
     * follow "Artist : Discography " directly.
     */
    public static final String  SCREEN_ARTIST_DISCO = "Artist : Discography "; /* following by words "to song" or "to album and following by id of artist"*/
    public static final String  SCREEN_ARTIST_BIO = "Artist : Biography : "; /* following by id of artist */
    public static final String  SCREEN_ALBUM = "Album : "; /* following by id of album */
    public static final String  SCREEN_USER_PLAYLIST = "User Playlist : "; /* following by id of playlist */
    /**
     * Without an id this is "Radio : ", which differs from SCREEN_RADIO_LIST's "Radio" only by the
     * suffix.
     */
    public static final String  SCREEN_RADIO = "Radio : "; /* following by id of radio */


    /* Favorite */
    public static final String SCREEN_FAVORITE_TRACK = "Favorite : Track";
    /**
     * Favorite screens name the item type after the colon; tracks appear as Track here and in the
     * search block, but as Song in the My Music names.
     */
    public static final String SCREEN_FAVORITE_ALBUM = "Favorite : Album";
    public static final String SCREEN_FAVORITE_PLAYLIST = "Favorite : Playlist";

    /* Search */
    public static final String  SCREEN_SEARCH_TRACK = "Search : Track";
    /**
     * Search result tabs, one for each result type, all with the "Search : " prefix.
     */
    public static final String  SCREEN_SEARCH_ARTIST = "Search : Artist";
    public static final String  SCREEN_SEARCH_ALBUM = "Search : Album";
    public static final String  SCREEN_SEARCH_PLAYLIST = "Search : Playlist";

}
