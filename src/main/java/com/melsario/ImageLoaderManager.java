/*
 * Wraps Glide calls behind one shared instance and reduces the many public load methods to four
 * ways of shaping an image: center crop, center crop then rounded corners, circle crop, and center
 * crop into a bitmap target. Requests given an ImageView are tied to that view, while bitmap
 * targets load through the application context. Sizes and radii arrive in dp and are turned into
 * pixels with the screen density. Gift GIFs are read from local files instead of URLs.
 */
package com.melsario;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.android.uamp.UAMPApplication;

import java.io.File;

import pl.droidsonroids.gif.GifTextureView;
import pl.droidsonroids.gif.InputSource;

/**
 * Loads images into views and targets with Glide. Radii and sizes passed as int are in dp.
 * Avatars ("...WithRoundedCorner" without a radius) are cropped to a circle.
 */
public class ImageLoaderManager {

    /**
     * Created lazily on first use; the class keeps no other state, so the single instance is only
     * a shared entry point.
     */
    private static ImageLoaderManager instance;

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    /**
     * Lays the view out at width x height (dp) and draws it into a new bitmap of that size.
     */
    public static Bitmap createBitmapFromView(View view, int width, int height) {
        // Example: 100 dp at density 3.0 gives 300 px for both the measure pass and the bitmap.
        int widthPx = dpToPx(view.getContext(), width);
        int heightPx = dpToPx(view.getContext(), height);
        // Measuring with EXACTLY forces the view to the requested size whatever its layout params
        // ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY));
        // A view that is never laid out has zero size and draws nothing, so layout must run before
        // draw.
        view.layout(0, 0, widthPx, heightPx);
        Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel, so 10 dp at density 2.75 gives round(27.5) = 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Rounded corners of the given radius in dp; a radius of 0 leaves the corners square. */
    private static BitmapTransformation corners(Context context, int radius) {
        // With a radius of 0 the transform chain becomes two center crops, which still yields a
        // square-cornered crop.
        return radius > 0 ? new RoundedCorners(dpToPx(context, radius)) : new CenterCrop();
    }

    private void loadCenterCrop(String url, ImageView imageView) {
        // Glide bound to the view cancels any earlier request still pending for the same view, so
        // repeated loads into a recycled view do not overwrite one another.
        GlideApp.with(imageView)
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    private void loadCenterCropWithRoundedCorner(String url, ImageView imageView, int radius) {
        // Cropping runs first so the corners are rounded on the final cropped bitmap, not on the
        // source image before it is cut down.
        GlideApp.with(imageView)
                .load(url)
                .transform(new CenterCrop(), corners(imageView.getContext(), radius))
                .into(imageView);
    }

    private void loadCircle(String url, ImageView imageView) {
        GlideApp.with(imageView)
                .load(url)
                .circleCrop()
                .into(imageView);
    }

    private void loadBitmapToTarget(String url, SimpleTarget<Bitmap> target) {
        // The application context keeps these loads independent of any screen's lifecycle, which
        // the notification targets below need.
        GlideApp.with(UAMPApplication.getAppContext())
                .asBitmap()
                .load(url)
                .centerCrop()
                .into(target);
    }

    /**
     * Despite the name, it crops to a circle like the avatar loader below, and takes no radius.
     */
    public void loadImageWithRoundedCorner(String url, ImageView imageView) {
        loadCircle(url, imageView);
    }

    public void loadArtistAvatarWithRoundedCorner(String url, ImageView imageView) {
        loadCircle(url, imageView);
    }

    public void loadTrackCover(String url, ImageView imageView) {
        loadCenterCrop(url, imageView);
    }

    public void loadPlaylistCover(String url, ImageView imageView) {
        loadCenterCrop(url, imageView);
    }

    public void loadPlayerBackground(String url, ImageView imageView) {
        loadCenterCrop(url, imageView);
    }

    public void loadBackground(String url, ImageView imageView) {
        loadCenterCrop(url, imageView);
    }

    public void loadUserPlaylistBackground(String url, ImageView imageView) {
        loadCenterCrop(url, imageView);
    }

    public void loadTrackCoverWithRoundedCorner(String url, ImageView imageView, int radius) {
        loadCenterCropWithRoundedCorner(url, imageView, radius);
    }

    public void loadPlaylistCoverWithRoundedCorner(String url, ImageView imageView, int radius) {
        loadCenterCropWithRoundedCorner(url, imageView, radius);
    }

    public void loadUserPlaylistCoverWithRoundedCorner(String url, ImageView imageView, int radius) {
        loadCenterCropWithRoundedCorner(url, imageView, radius);
    }

    public void loadLiveRoomCoverWithRoundedCorner(String url, ImageView imageView, int radius) {
        loadCenterCropWithRoundedCorner(url, imageView, radius);
    }

    public void loadBanner(String url, ImageView imageView, int radius) {
        loadCenterCropWithRoundedCorner(url, imageView, radius);
    }

    public void loadArtistBioImage(String url, ImageView imageView, int radius) {
        loadCenterCropWithRoundedCorner(url, imageView, radius);
    }

    /**
     * Takes an already-loaded drawable and gives it the same crop-and-corners treatment as the URL
     * loaders.
     */
    public void loadDrawableWithRadius(Drawable drawable, ImageView imageView, int radius) {
        GlideApp.with(imageView)
                .load(drawable)
                .transform(new CenterCrop(), corners(imageView.getContext(), radius))
                .into(imageView);
    }

    public void loadBitmapToImage(Bitmap bitmap, ImageView imageView) {
        GlideApp.with(imageView)
                .load(bitmap)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Crops the bitmap to a circle, the bitmap counterpart of loadImageWithRoundedCorner.
     */
    public void loadBitmapToImageWithRoundedCorner(Bitmap bitmap, ImageView imageView) {
        GlideApp.with(imageView)
                .load(bitmap)
                .circleCrop()
                .into(imageView);
    }

    public void loadBitmapWithRoundedCorners(String url, SimpleTarget<Bitmap> target, int radius) {
        // The radius is converted with the application context's density, since the target has no
        // view of its own.
        Context context = UAMPApplication.getAppContext();
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .transform(new CenterCrop(), corners(context, radius))
                .into(target);
    }

    /**
     * The three notification loaders share one center-cropped bitmap request and differ only in
     * name.
     */
    public void loadTrackCoverOnNotification(String url, SimpleTarget<Bitmap> target) {
        loadBitmapToTarget(url, target);
    }

    public void loadRerunCoverOnNotification(String url, SimpleTarget<Bitmap> target) {
        loadBitmapToTarget(url, target);
    }

    public void loadLiveDjPirctureOnNotification(String url, SimpleTarget<Bitmap> target) {
        loadBitmapToTarget(url, target);
    }

    /**
     * Plays the gift's GIF, saved by the pre-loading screen as files/assets/gifts/&lt;id&gt;.gif,
     * in a GifTextureView or an ImageView (GifImageView).
     */
    public void loadGiftDrawable(String giftId, View target) {
        // The path is relative to the app's private files directory, so a gift that was never
        // saved there gives a missing file, not a network load.
        File file = new File(target.getContext().getFilesDir(), "assets/gifts/" + giftId + ".gif");
        // GifTextureView decodes the file itself; any other target must be an ImageView, or the
        // cast below throws.
        if (target instanceof GifTextureView) {
            ((GifTextureView) target).setInputSource(new InputSource.FileSource(file));
        } else {
            GlideApp.with(target)
                    .asGif()
                    .load(file)
                    .into((ImageView) target);
        }
    }
}
