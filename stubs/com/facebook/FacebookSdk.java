// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (Facebook sign-in is a service that is
// not rebuilt): nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * Empty here, unlike the SDK.
     */
    public static void sdkInitialize(Context applicationContext) {
    }
}
