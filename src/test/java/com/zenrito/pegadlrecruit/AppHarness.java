package com.zenrito.pegadlrecruit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zenrito.pegadlrecruit.data.JsonParser;
import com.zenrito.pegadlrecruit.store.AccountStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.JobPortalServer;

/** Runs the app against the stand-in server; each test starts from its seed data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    @Before
    public void startServer() throws Exception {
        // ensureStarted may find the server already running, while reset restores the seed data
        // before every test.
        JobPortalServer.ensureStarted();
        JobPortalServer.reset();
        // Each task's request runs as it is executed; its result waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granted, so that MainActivity's request for it starts no permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Lets the main looper deliver the tasks' results, and the tasks those start. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume. idle() then delivers the results of tasks started
        // during them.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Stores the stand-in's account as LoginActivity does after a login. */
    protected static void logIn(int id) {
        // The id must exist on JobPortalServer; account() gives null for an unknown id, and
        // toString() would then throw.
        String json = JobPortalServer.account(id).toString();
        new AccountStore(RuntimeEnvironment.getApplication()).save(new JsonParser().parseAccount(json));
    }

    protected static Intent nextStarted() {
        // Each call consumes one started intent, and it returns null when none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void assertStarted(Class<?> type, String... extras) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Extras come as name/value pairs, so ("title", "福利待遇") checks getStringExtra("title"). An
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    /**
     * Only sets the text; nothing runs until click().
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // Idling after the click delivers the results of the tasks the click started before any
        // assertion runs.
        activity.findViewById(id).performClick();
        idle();
    }

    protected static CharSequence error(Activity activity, int id) {
        // Null when the field shows no error.
        return ((EditText) activity.findViewById(id)).getError();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
