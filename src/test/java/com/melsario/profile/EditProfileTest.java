/*
 * Two flows on the profile editor for new Facebook users. The first types a name and bio, grants
 * storage permissions, and answers the photo pick with a content URI that the nested Gallery
 * provider resolves to a PNG written to the cache directory; after save the backend profile must
 * hold the text and an uploaded avatar. The second walks the username screen through a too-short
 * name, a taken name and a free one, declines and then confirms the save, and checks that the
 * earlier display name is unchanged and the edit screen hides the username button. The private
 * helpers read the backend username and write the picked picture.
 */
package com.melsario.profile;

import static com.melsario.profile.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;
import com.melsario.PreferenceManager;
import com.melsario.host.Host;
import com.melsario.profile.components.EditProfileActivity;
import com.melsario.profile.components.EditUsernameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Edit your profile, and set a username once. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void nameBioAndAPickedPhotoAreSavedOnTheBackend() throws IOException {
        Host host = Steps.newFacebookUserAtMain();
        host.tapText("My Music");
        host.tap("layout_profile");
        Activity edit = host.current();
        assertEquals(EditProfileActivity.class, edit.getClass());

        host.type("edt_title", "Mia");
        host.type("edt_description", "Records and radio.");
        // Granted before the image layout is tapped, so the app's permission checks pass when the
        // picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("layout_image");
        host.tapText("Choose a photo");
        // The phone's gallery hands back a picture of its own.
        Gallery.path = placeholderPicture();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The result arrives as if the pick intent had been started by the edit screen; the image
        // id in the URI does not matter because Gallery ignores the URI.
        shadowOf(edit).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Lets the app read and handle the picked image before the screen is checked.
        host.settle();
        assertEquals(View.VISIBLE, host.find("layout_more").getVisibility());
        host.tap("text_save");

        // Saving closes the editor with RESULT_OK for the screen that opened it.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject saved = Backend.profile(new PreferenceManager(edit).getMelnevexId());
        assertEquals("Mia", saved.get("name").getAsString());
        assertEquals("Records and radio.", saved.get("bio").getAsString());
        // The avatar counts as uploaded only if its large URL points into the backend's uploads
        // path.
        assertTrue(saved.getAsJsonObject("avatarImage").get("large").getAsString().contains("/uploads/"));
    }

    @Test
    public void usernameTooShortOrTakenIsRefused_anAvailableOneIsSavedAfterConfirmingAndKeepsTheSavedName() {
        Host host = Steps.newFacebookUserAtMain();
        host.tapText("My Music");
        host.tap("layout_profile");
        // A display name is saved first, so the end of the test can show that the username change
        // leaves it untouched.
        host.type("edt_title", "Rosa Kettle");
        host.tap("text_save");
        host.tap("layout_profile");
        // Kept so the edit screen can be checked after the username screen has finished.
        Activity edit = host.current();
        host.tap("buttonEditUsername");
        Activity username = host.current();
        assertEquals(EditUsernameActivity.class, username.getClass());

        host.type("editTextUsername", "abc");
        // Three characters are refused while typing, and the save stays disabled.
        assertEquals("A username needs at least 6 characters.", text(host, "textUsernameNotValid"));
        assertTrue(!host.find("textSave").isEnabled());

        host.type("editTextUsername", "DJNina");
        host.tap("textSave");
        // This name passes the length rule, so the refusal comes only after tapping save.
        assertEquals("This username is already taken.", text(host, "textUsernameNotValid"));

        // The time-based suffix changes on each run, so the name is unlikely to be taken already.
        String free = "mia" + System.nanoTime() % 1000000;
        host.type("editTextUsername", free);
        host.tap("textSave");
        // Later dismisses the confirmation, and the check below shows nothing was saved.
        host.tapText("Later");
        String id = new PreferenceManager(edit).getMelnevexId();
        assertEquals(null, usernameOf(id));
        host.tap("textSave");
        // Only after Confirm is the username stored and the screen closed.
        host.tapText("Confirm");
        assertTrue(username.isFinishing());
        assertEquals(free, usernameOf(id));
        assertEquals("Rosa Kettle", Backend.profile(id).get("name").getAsString());

        // The edit screen, told of the new username, shows it and offers no second change.
        assertEquals("@" + free, ((android.widget.TextView) edit.findViewById(com.melsario.R.id.textUsername)).getText().toString());
        // The edit screen received the new username from the closing screen and hides the button,
        // so a username is set only once.
        assertEquals(View.GONE, edit.findViewById(com.melsario.R.id.buttonEditUsername).getVisibility());
        host.back();
        host.tap("layout_follow");
        // The follow-list screen is titled with the display name, confirming the app still holds
        // it.
        assertEquals("Rosa Kettle", text(host, "textTitle"));
    }

    private static String usernameOf(String id) {
        com.google.gson.JsonElement name = Backend.profile(id).get("username");
        // A missing key and an explicit JSON null both map to null, so callers can compare with
        // assertEquals.
        return name == null || name.isJsonNull() ? null : name.getAsString();
    }

    private static String placeholderPicture() throws IOException {
        // The same file in the app's cache directory is overwritten on each call.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 300 by 300 bitmap filled with one colour is written as a PNG at full quality; its path
        // is what Gallery reports.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getPath();
    }

    /** The phone's media store: the picked picture's file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test hands the file
         * path over through this field.
         */
        static String path;

        @Override public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection, selection and order, and always returns one row whose only
         * column, DATA, holds path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override public String getType(Uri uri) {
            // Every URI is reported as a PNG image.
            return "image/png";
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
