/*
 * Feeds a ViewPager with one page per Banner, each showing the banner image and acting as a link.
 * instantiateItem inflates the page, starts the image load, adds the page to the pager and returns
 * the view itself as the page key. isViewFromObject and destroyItem both rely on that key. A tap
 * opens DeepLinkActivity with the banner's deep link as its data, then logs a click event to
 * Amplitude.
 */
package com.melsario.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amplitude.api.Amplitude;
import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.activities.DeepLinkActivity;
import com.melsario.kingdom.model.Banner;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BannerAdapter <br />
 * Uses with ViewPager for slide image banner
 *
 */
public class BannerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    ArrayList<Banner> banners;

    public BannerAdapter(Context context, ArrayList<Banner> banners) {
        this.context = context;
        this.banners = banners;
        // The inflater is fetched once from the context and reused for every page.
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Null-safe count, so the pager shows no pages until a list is supplied.
        if (banners != null)
            return banners.size();

        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with no parent, then added to the pager at index 0 just below.
        View view = layoutInflater.inflate(R.layout.item_banner, null);

        ImageView imageView = view.findViewById(R.id.imageView);

        ImageLoaderManager.getInstance().loadBanner(banners.get(position).imageUrl, imageView, 10);

        ((ViewPager) container).addView(view, 0);

        // View banner on click listener
        view.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, DeepLinkActivity.class);
            // CLEAR_TOP makes an existing DeepLinkActivity in the task be reused, with the
            // activities above it finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(Uri.parse(banners.get(position).deepLink));
            context.startActivity(intent);

            // The banner image URL serves as the ID in the analytics event.
            trackClickEvent(banners.get(position).imageUrl);
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Application will track click event to Amplitude
     * @param id clicked banner image url, logged as the id
     */
    private void trackClickEvent(String id) {
        JSONObject jsonObject = new JSONObject();

        try {
            // If a put fails, the stack trace is printed and the event is still logged with
            // whatever fields were set.
            jsonObject.put("ID", id);
            jsonObject.put("Position", "Top Banner");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Amplitude.getInstance().logEvent("Banner: Click", jsonObject);
    }
}
