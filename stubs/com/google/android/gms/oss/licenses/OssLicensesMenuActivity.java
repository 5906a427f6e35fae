// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (the library is not served): a
// screen listing the open-source libraries that this build uses.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {

    /**
     * A fixed list of names without license texts; the library lists build-generated license data
     * and opens each on tap.
     */
    private static final String[] LIBRARIES = {
            "AndroidX (AppCompat, Core, Fragment, RecyclerView, ConstraintLayout, CardView, ViewPager, SwipeRefreshLayout, Media)",
            "Material Components for Android",
            "Amplitude Android SDK",
            "android-gif-drawable",
            "Butter Knife",
            "CircleIndicator",
            "Dagger",
            "EventBus",
            "ExoPlayer",
            "FileDownloader",
            "Firebase Analytics",
            "Glide",
            "GravitySnapHelper",
            "Gson",
            "Guava",
            "Joda-Time",
            "Kotlin Standard Library",
            "Otto",
            "Retrofit",
            "RxAndroid",
            "RxBinding",
            "RxJava",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(listView);
    }
}
