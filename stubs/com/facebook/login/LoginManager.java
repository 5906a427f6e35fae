// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (Facebook sign-in is a service
// that is not rebuilt). A login always succeeds, as the user named in userName, with the token
// "fb-" + that name (which the backend stand-in takes as that Facebook user). As with the real
// login screen, the result comes back on the main looper as an activity result of the activity
// that asked (request code LOGIN_REQUEST_CODE), which hands it to its CallbackManager, which
// calls the FacebookCallback registered for it.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 64206;

    /** The Facebook user that the next login signs in as; a test may set it. */
    public static volatile String userName = "facebook-user";

    private static LoginManager instance;

    /** The token of the login whose result is on its way to the asking activity. */
    private AccessToken pendingToken;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            AccessToken token = pendingToken;
            if (token == null) {
                return false;
            }
            pendingToken = null;
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
            return true;
        });
    }

    /**
     * Permissions are ignored and no login screen opens here, unlike the SDK.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String name = userName;
        new Handler(Looper.getMainLooper()).post(() -> {
            pendingToken = new AccessToken("fb-" + name, null, name);
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod(
                        "onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, LOGIN_REQUEST_CODE, Activity.RESULT_OK, new Intent());
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Only clears the token here; the SDK also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
