/*
 * ViewPager adapter that shows one image per page, taken from a list of URLs or, when that list is
 * null, from a list of Drawables. Each page is inflated from item_profile_image, added to the
 * container and returned as its own key object, so isViewFromObject compares identity and
 * destroyItem removes that same view. The URL list wins over the Drawable list both when counting
 * pages and when filling them.
 */
package com.melsario.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.melsario.ImageLoaderManager;
import com.melsario.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SlideImageAdapter extends PagerAdapter {


    WeakReference<Context> mContext;
    ArrayList<String> mUrlImages;
    ArrayList<Drawable> mDrawableImages;
    LayoutInflater mLayoutInflater;

    public SlideImageAdapter(Context context, ArrayList<String> urlImages, ArrayList<Drawable> images) {
        mContext = new WeakReference<>(context);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mUrlImages = urlImages;
        mDrawableImages = images;
    }

    @Override
    public int getCount() {
        // The URL list decides the count whenever it is non-null, even if Drawables were also
        // given; if both lists are null there are zero pages.
        if (mUrlImages != null) {
            return mUrlImages.size();
        } else if (mDrawableImages != null) {
            return mDrawableImages.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_profile_image, container, false);

        ImageView imageView = itemView.findViewById(R.id.profile_image);

        // When the URL list is null the Drawable list is used, which getCount only allows when
        // that list is non-null.
        if (mUrlImages != null) {
            ImageLoaderManager.getInstance().loadArtistBioImage(mUrlImages.get(position), imageView,40);
        } else {
            imageView.setImageDrawable(mDrawableImages.get(position));
        }

        // PagerAdapter leaves attaching the page to the adapter, so the view must be added here
        // before it is returned as the page key.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires item_profile_image's root view to be a LinearLayout; any other root
        // throws ClassCastException.
        container.removeView((LinearLayout) object);
    }

}
