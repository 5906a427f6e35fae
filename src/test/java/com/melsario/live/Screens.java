/*
 * Finds and taps views by visible text or resource id name under an activity, a dialog or any
 * view, and settles the app through Host after each tap. Text matching walks the view tree depth
 * first and skips every view that is not VISIBLE together with its children, so hidden sheets and
 * pages never match. The dialog helpers always act on Robolectric's latest dialog, which must
 * still be showing.
 */
package com.melsario.live;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.host.Host;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Small helpers for the live, gift and coin tests: texts, views and taps under a screen, dialog or sheet. */
public final class Screens {

    private Screens() {
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog on top, or an empty list when none is showing. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing is checked as well. When no
        // dialog is showing, the result is an empty list, not null.
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    private static void collect(View view, List<String> out) {
        // INVISIBLE and GONE both stop the walk here, for the view and all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so list positions count only shown texts; for example, get(0)
        // is the first non-empty text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The first visible view under root that shows this text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // Requires an exact match of the whole text, not a substring. When the text repeats, the
        // first match in depth-first order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing this text under root (or the clickable view holding it), then lets the app run. */
    public static void tapText(Host host, View root, String text) {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("\"" + text + "\" not in " + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        host.settle();
    }

    public static void tapText(Host host, Activity activity, String text) {
        tapText(host, activity.getWindow().getDecorView(), text);
    }

    /** Taps a button of the dialog on top, by its text. */
    public static void tapDialog(Host host, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog for \"" + text + "\"");
        tapText(host, dialog.getWindow().getDecorView(), text);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(View root, String idName) {
        // The id is looked up by name in the app's package, and findViewById searches root and all
        // its descendants. The name must therefore be unique under root for the intended view to
        // come back.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = root.findViewById(id);
        if (view == null) throw new AssertionError(idName + " not found");
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public static <T extends View> T view(Activity activity, String idName) {
        return view(activity.getWindow().getDecorView(), idName);
    }

    public static void tap(Host host, View view) {
        view.performClick();
        host.settle();
    }

    /** The row of a list (RecyclerView) under root that shows this text. */
    public static View row(View root, String text) {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("\"" + text + "\" not in " + texts(root));
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
