/*
 * Runs the app under Robolectric much as a phone would. It keeps its own stack of activity
 * controllers, and each one has a request code at the same index. open pushes screens,
 * closeFinished pops them and hands results down, and settle is the heartbeat. settle advances the
 * main looper in 50 ms slices, opens every activity the app started and closes any that have
 * finished. Every user action (tap, type, tapText, back) ends with a settle, so callers always see
 * the app after it has reacted. A new Host starts the backend server and registers the bound
 * services before any screen opens.
 */
package com.melsario.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.melsario.auth.components.LaunchScreenActivity;
import com.melsario.player.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The host's part of running the app under Robolectric: the backend stand-in, the launcher, the
 * clock, the screens that the app starts one after the other, and a user's taps and typing.
 */
public class Host {
    /**
     * The screens in the order they were opened, the last one in front. This list and requestCodes
     * are always changed together, so their indexes match.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code that each screen of the stack was started with (-1: no result asked). */
    private final List<Integer> requestCodes = new ArrayList<>();

    /** The class of each screen opened, in order. */
    public final List<Class<?>> opened = new ArrayList<>();

    /** Told of each screen as it opens. */
    public java.util.function.Consumer<Host> onOpen = host -> { };

    static {
        // Retrofit hands its answers to the main thread on Android, which it knows by this name.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public Host() {
        BackendServer.start();
        // The services that the app binds to run in this process, as the phone starts them.
        serve(FileDownloadService.SeparateProcessService.class);
        serve(PlayerService.class);
    }

    private static void serve(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        // Each service is created once and its binder registered for this intent, so the app's
        // bindService calls for that component get this instance's binder.
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, type), service.onBind(intent));
    }

    /** Starts the manifest's launcher, as the phone's home screen does. */
    public Activity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), LaunchScreenActivity.class));
    }

    public Activity launch(Intent intent) {
        return open(intent, -1);
    }

    /** The screen in front. */
    public Activity current() {
        // Throws when the stack is empty, so launch, launch(Intent) or signIn must come first.
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Lets the app run for the given time on its clock (posted work, answers from the backend),
     * opening each screen that it starts; returns the screen in front.
     */
    public Activity settle(long millis) {
        // Time advances in 50 ms slices; settle(200), for example, runs four. Opening a screen
        // resets t to 0, so the full wait restarts after each new screen, and a chain of screens
        // can take longer than millis.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents with no component, such as a share chooser, are taken off the queue here and
            // never opened.
            if (next != null && next.getComponent() != null) {
                open(next, requestCode(next));
                t = 0;
            }
            // Runs every slice, so a screen that finished during this slice has handed back its
            // result before the next slice.
            closeFinished();
            // A 10 ms real sleep per slice lets work on other threads go on between looper steps.
            pause();
        }
        return current();
    }

    public Activity settle() {
        return settle(5000);
    }

    /**
     * Logs in with email and password on the log-in screen (as FirstLoginActivity's "Log in" opens
     * it) and lets the app go on: a known user reaches MainActivity.
     */
    public Activity signIn(String email, String password) {
        // Opens the log-in screen straight onto the stack, without going through the launcher.
        open(new Intent(RuntimeEnvironment.getApplication(), com.melsario.auth.components.LoginActivity.class), -1);
        type("email", email);
        type("password", password);
        tap("btn_login");
        // Returns whatever is in front after the last tap's settle; for an unknown user that is
        // still the log-in screen.
        return current();
    }

    /** The back key. */
    public Activity back() {
        current().onBackPressed();
        return settle();
    }

    /** Taps the first visible view of the screen in front (or its dialog) that shows this text. */
    public void tapText(String text) {
        // The screen is searched before its dialog, so a text present on both resolves to the
        // screen's view.
        View view = withText(current().getWindow().getDecorView(), text);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) view = withText(dialog.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("\"" + text + "\" not on " + describe());
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        clickable.performClick();
        settle();
    }

    private static View withText(View view, String text) {
        // Nothing under an invisible or gone view is searched, so hidden duplicates of a text are
        // never tapped.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters with the view's CharSequence, so styled text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public View find(String idName) {
        Activity activity = current();
        // The id name is resolved in the app's own package, not in the android package.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError(idName + " not on " + activity.getClass().getSimpleName());
        return view;
    }

    public void tap(String idName) {
        View view = find(idName);
        view.performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        // A shorter settle than a tap's, four 50 ms slices, so typing into several fields stays
        // quick.
        settle(200);
    }

    /** The visible texts of the screen in front, in layout order, then those of a dialog over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current().getWindow().getDecorView(), out);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    public String describe() {
        return current().getClass().getName() + " " + texts();
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so blank fields and labels add nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /**
     * Closes the screens in front that have finished, as the phone does: each gives its result to
     * the screen below when it was started for one, and the screen below comes back to the front.
     * The last screen stays, as the host has no home screen to show.
     */
    private void closeFinished() {
        // The bottom screen is never popped, so current() always has a screen to return.
        while (stack.size() > 1 && current().isFinishing()) {
            // The finished screen is paused before the one below restarts and resumes; the
            // finished one is only stopped and destroyed afterwards.
            ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1).pause();
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1).restart();
            // -1 marks a screen started without asking for a result, so nothing is delivered.
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(finished.get().getIntent(),
                        shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
            }
            below.resume();
            finished.stop().destroy();
        }
    }

    /** The request code that the app started this intent with, as the phone's task keeps it. */
    private int requestCode(Intent intent) {
        // Drains the front screen's queue of for-result starts until it finds this very intent
        // object (compared by identity, not equals). Entries passed on the way are discarded, and
        // when nothing matches, the intent counts as started without a result.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
            if (started.intent == intent) return started.requestCode;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> below = stack.get(i);
                // Screens already finishing are dropped, and FLAG_ACTIVITY_CLEAR_TASK drops all of
                // them. Walking from the top means remove(i) never shifts an index still to be
                // visited.
                if (below.get().isFinishing() || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    below.pause().stop().destroy();
                    stack.remove(i);
                    requestCodes.remove(i);
                } else if (i == stack.size() - 1) {
                    // Only the front screen needs pausing and stopping here; the ones below it
                    // were stopped when they were covered.
                    below.pause().stop();
                }
            }
            // setup() takes the new screen through create, start and resume, and makes it visible,
            // so it can be tapped at once.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            requestCodes.add(requestCode);
            opened.add(type);
            // Called after the screen is on the stack, so describe() inside the callback reports
            // the new screen.
            onOpen.accept(this);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
