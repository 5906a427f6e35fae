/*
 * Shows an animated loading indicator. When its view is built, it inflates the loading layout and
 * at once starts the frame animation set as the background of the layout's image.
 */
package com.melsario.loading;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.melsario.R;

public class LoadingFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves the container to the fragment manager, which
        // adds the returned view itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_loading, container, false);

        ImageView loadingView = rootView.findViewById(R.id.loading_view);
        // The cast assumes the image's background is an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        AnimationDrawable frameAnimation =(AnimationDrawable) loadingView.getBackground();

        frameAnimation.start();

        return rootView;
    }
}
