// Stand-in for the Facebook SDK's com.facebook.CallbackManager (Facebook sign-in is a service that
// is not rebuilt): the screen hands it its activity results; a login result goes on to the
// FacebookCallback registered through LoginManager.registerCallback.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /** Returns whether the result was for a callback registered here. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
