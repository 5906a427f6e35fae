/*
 * Static helpers shared across the app: input filtering and title styling, share and story-share
 * intents, device-ID hashing, streaming URL building, digests, EXIF-based image rotation and
 * compact number formatting. They hold no state. Calls between them are few: the story share
 * writes its sticker through bitmapToFile and takes colors from createPaletteSync, and
 * buildStreamingUrl uses getUUID and UrlComposer.streamHost. Several methods catch failures and
 * return an empty string or a fallback instead of throwing.
 */
package com.melsario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.media.MediaBrowserCompat;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melsario.kingdom.model.Track;
import com.melsario.views.TypefaceSpan;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class Utility {

    /**
     * Rejects a whole inserted chunk if any char in it is a surrogate, which is half of a
     * character outside the Basic Multilingual Plane, where most emoji live. Returning "" drops
     * the chunk and returning null keeps it unchanged. Typing "hi" passes, but pasting text that
     * contains one emoji inserts nothing.
     */
    public static InputFilter NO_EMOJI_FILTER = (source, start, end, dest, dstart, dend) -> {
        String str = "";
        for (int index = start; index < end; index++) {
            int type = Character.getType(source.charAt(index));
            if (type == Character.SURROGATE) {
                return str;
            }
        }
        return null;
    };

    public static SpannableString getCustomTitleSpannable(Context context, CharSequence title) {
        SpannableString sc = new SpannableString(title);
        // The span covers the whole title, from 0 to its length, with the Prompt-Medium font named
        // here.
        sc.setSpan(new TypefaceSpan(context, "prompt/Prompt-Medium.ttf"),
                0, sc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sc;
    }

    /**
     * The url becomes the shared text; any exception from starting the chooser is swallowed.
     */
    public static void shareIntent(Context ctx, String body, String url){
        try {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
            sharingIntent.setType("text/plain");
            ctx.startActivity(Intent.createChooser(sharingIntent, ctx.getString(R.string.msg_share_intent)));
        }catch (Exception e){};
    }

    /**
     * Generates the palette synchronously on the calling thread; it is used from the image-load
     * callback below.
     */
    public static Palette createPaletteSync(Bitmap bitmap) {
        Palette p = Palette.from(bitmap).generate();
        return p;
    }

    /**
     * Logs an analytics event first, then loads the rounded album cover asynchronously. Everything
     * else happens in the load callback: it renders a sticker view to a 220 by 310 bitmap, saves
     * it to the cache, and sends the story-share intent only if some app can handle it. The track
     * needs a non-null album and artist.
     */
    public static void shareInstagramStories(Activity activity, Track track, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("track_slug", track.getSlug());
        bundle.putString("track_name", track.getTitle());
        bundle.putString("album_name", track.getAlbum().getName());
        bundle.putString("artist_name", track.getArtist().getName());
        bundle.putString("type", "track");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("share_ig_stories", bundle);

        ImageLoaderManager.getInstance().loadBitmapWithRoundedCorners(track.getAlbum().getCoverImage(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                View InstragramStoriesContainer = View.inflate(activity.getApplicationContext(), R.layout.layout_instragram_stories, null);
                ImageView imageCover = InstragramStoriesContainer.findViewById(R.id.image_cover);
                imageCover.setImageBitmap(resource);
                TextView textTitle = InstragramStoriesContainer.findViewById(R.id.text_title);
                textTitle.setText(track.getTitle());
                TextView textDescription = InstragramStoriesContainer.findViewById(R.id.text_description);
                textDescription.setText(track.getArtist().getName());
                Palette p = createPaletteSync(resource);
                Bitmap bitmap = ImageLoaderManager.createBitmapFromView(InstragramStoriesContainer, 220, 310);
                File file = bitmapToFile(activity, bitmap, "sticker.png");

                // The authority string must match a FileProvider declared by the app, or
                // getUriForFile fails.
                Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.melsario.provider", file);
                // Palette colors fall back to 0 when no swatch is found; Integer.toHexString
                // prints the ARGB int without zero padding, so 0xFF336699 gives "#ff336699" and
                // the fallback gives "#0".
                String topColor = "#" + Integer.toHexString(p.getLightMutedColor(0));
                String bottomColor = "#" + Integer.toHexString(p.getVibrantColor(0));

                // Launch Instagram
                Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                intent.putExtra("source_application", "com.melsario");
                intent.setType("image/*");
                intent.putExtra("interactive_asset_uri", uri);
                intent.putExtra("content_url", url);
                intent.putExtra("top_background_color", topColor);
                intent.putExtra("bottom_background_color", bottomColor);

                // The receiving package needs read permission on the content URI before launch,
                // because the sticker file lives in this app's private cache.
                activity.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    activity.startActivityForResult(intent, 0);
                }

            }
        }, 8);
    }

    /**
     * Writes the bitmap as PNG into the image_manager_disk_cache folder of the cache directory,
     * replacing any file of the same name, and returns that path; the same path is returned even
     * if writing threw.
     */
    public static File bitmapToFile(Activity activity, Bitmap bitmap, String filename) {
        try {
            File f = new File(activity.getCacheDir(), "image_manager_disk_cache");
            f.mkdirs();
            f = new File(f + "/" + filename);
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File file = new File(activity.getCacheDir(), "image_manager_disk_cache");
        return new File(file, filename);
    }

    public static String getUUID(Context context) {
        // A missing or empty ID gives the empty string; otherwise the caller gets the 40-character
        // lowercase hex SHA-1 of the ID, not the raw value.
        String uuid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (uuid != null && !TextUtils.isEmpty(uuid)) {
            return SHA1Hash(uuid);
        } else {
            return "";
        }
    }

    private static String SHA1Hash(String request) {
        MessageDigest md = null;
        byte[] sha1hash = null;
        String result = "";
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            sha1hash = md.digest(request.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // convertByteToHex emits uppercase pairs, so the result is lowercased here; 20 digest
        // bytes give 40 hex characters.
        result = convertByteToHex(sha1hash).toString().toLowerCase();
        return result;
    }

    private static StringBuilder convertByteToHex(final byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (final byte b : data) {
            // %02X pads each byte to two digits, and a negative byte such as -1 prints as FF
            // because Formatter treats byte arguments as unsigned in hex.
            builder.append(String.format("%02X", b));
        }
        return builder;
    }

    /**
     * Returns the empty string for an empty path, a null context, a path without a leading slash,
     * or any exception. On API 16 to 18 the fixed host is joined with the whole path. Otherwise it
     * builds the HLS playlist URL on the configured stream host, with the slash stripped and the
     * hashed device ID as uid.
     */
    public static String buildStreamingUrl(String filePath, Context context) {
        boolean result = !TextUtils.isEmpty(filePath);
        String buildString = "";
        if (result && context != null) {
            try {
                if (filePath.startsWith("/")) {
                    String filePathWithoutPrefix = filePath.substring(1, filePath.length());
                    if (setUrlForJellyBean()) {
                        buildString = "https://music.streaming-service.example" + filePath;
                    } else {
                        buildString = UrlComposer.streamHost()
                                + "/vod" + "/_definst_"
                                + "/mp4:" + filePathWithoutPrefix
                                + "/playlist.m3u8"
                                + "?uid=" + getUUID(context);
                    }
                }
            } catch (Exception e) {

            }
        }
        return buildString;
    }

    private static boolean setUrlForJellyBean() {
        return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
                || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
                || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Joins subtitle, description and title with " : ", using empty text for any null part; a null
     * item gives "". For example, subtitle "A", no description and title "B" give "A :  : B".
     */
    public static String extrackItemToLabel(MediaBrowserCompat.MediaItem item) {
        String label = "";
        if (item != null) {
            label = (item.getDescription().getSubtitle() == null ? "" : item.getDescription().getSubtitle().toString()) + " : "
                    + (item.getDescription().getDescription() == null ? "" : item.getDescription().getDescription().toString()) + " : "
                    + (item.getDescription().getTitle() == null ? "" : item.getDescription().getTitle().toString());
        }
        return label;
    }

    /**
     * Finishing after starting removes the current screen from the back stack, so Back does not
     * return to it.
     */
    public static void changeScreen(Activity activity, Intent intent, boolean isFinishing) {
        activity.startActivity(intent);
        if (isFinishing) {
            activity.finish();
        }
    }

    /**
     * Hashes the message's bytes in the platform default charset and returns 32 lowercase hex
     * characters; if MD5 is unavailable, the result is the empty string.
     */
    public static String md5(String message) {
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] hash = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte data : hash) {
                hexString.append(String.format("%02x", data));
            }
            digest = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digest;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // A focused view is needed because its window token tells the system which window's
        // keyboard to hide; with no focus nothing happens.
        if(imm.isActive() && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Decodes the image and rotates it by the angle from its EXIF orientation: 90, 180 or 270, and
     * 0 for any other value, including mirrored ones. If reading EXIF or rotating throws, the
     * plain decoded image is returned instead.
     */
    public static Bitmap rotateFile(String photoPath) {
        Bitmap rotateBitmap;
        try {
            ExifInterface ei = new ExifInterface(photoPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int rotatedDegree = 0;

            rotatedDegree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedDegree = 270;
                    break;
                default:
                    rotatedDegree = 0;
                    break;
            }
            Bitmap bm   = BitmapFactory.decodeFile(photoPath);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotatedDegree);
            rotateBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            rotateBitmap = BitmapFactory.decodeFile(photoPath);
        }
        return rotateBitmap;
    }

    /**
     * Picks the suffix from floor(log10(n)) / 3. For 1500, log10 floors to 3, base is 1, and 1500
     * / 1000 formats as "1.5k"; 2,345,678 gives base 2 and "2.3M". Below 1000 the grouped number
     * is printed as is, so 999 stays "999", and 0, whose log10 is negative infinity, prints "0".
     */
    public static String prettyCount(Number number) {
        char[] suffix = {' ','k','M','B','T','P','E'};
        long numValue = number.longValue();
        int value = (int)Math.floor(Math.log10(numValue));
        int base = value/3;
        if(value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue/Math.pow(10,base*3))+suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

}
