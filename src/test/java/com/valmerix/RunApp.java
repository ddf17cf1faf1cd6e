/*
 * Runs the app as a program: main() hands this class to JUnitCore so that Robolectric sets up the
 * Android environment, then exits. run() empties target/run, starts the stub server and walks
 * three flows: a cold start, a start with a signed-in user, and two screens reached from home.
 * follow() drives each flow. It builds each activity, lets the main looper work, prints visible
 * text through dump(), saves a screenshot through save(), then moves on to whatever activity that
 * screen started.
 */
package com.valmerix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the server replacement, then the launcher under Robolectric, following each
 * screen it opens; prints each screen's visible text and saves screenshots under target/run/.
 * Start it with `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    /**
     * Shared by every follow() call within the single run() test, so screenshots are numbered 1,
     * 2, 3 in the order they were taken across all flows.
     */
    private int shot;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(RunApp.class);
        // Only the traces are printed; the exit code carries success or failure.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric leaves non-daemon threads behind, which exec:java would wait for forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // listFiles returns null when target/run does not exist yet, such as on a first run, so an
        // empty array stands in for it.
        File[] old = new File("target/run").listFiles();
        for (File f : old == null ? new File[0] : old) {
            f.delete();
        }
        StubServer server = ServerRule.server();
        try {
            System.out.println("== start with no user cached");
            follow(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
            System.out.println("== start with a user cached");
            // After signing in, the splash chain should end on home, and follow() returns that
            // last activity for the clicks below.
            ServerRule.signIn("101");
            Activity home = follow(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
            System.out.println("== home: Notifications");
            home.findViewById(R.id.btnNotifications).performClick();
            // getNextStartedActivity takes the intent that the click recorded on home, which then
            // becomes follow()'s starting point.
            follow(shadowOf(home).getNextStartedActivity());
            System.out.println("== home: Study Activity");
            // Every child of this container is cast to TextView, so a child of any other kind
            // would throw ClassCastException.
            ViewGroup screens = home.findViewById(R.id.screens);
            for (int i = 0; i < screens.getChildCount(); i++) {
                if (((TextView) screens.getChildAt(i)).getText().toString().equals("Study Activity")) {
                    screens.getChildAt(i).performClick();
                }
            }
            // If no child reads "Study Activity", no intent is recorded, and follow() receives
            // null and returns at once.
            follow(shadowOf(home).getNextStartedActivity());
        } finally {
            // The server is stopped even when a flow throws.
            server.stop();
        }
    }

    /** Shows the screen the intent names, then each screen it starts in turn; returns the last. */
    @SuppressWarnings("unchecked")
    private Activity follow(Intent intent) throws Exception {
        // At most five hops are taken, so screens that keep starting one another cannot loop
        // forever. A null intent ends the walk.
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            // The class name comes from the intent's component, so this needs an explicit intent.
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = (Class<? extends Activity>) Class.forName(name);
            } catch (ClassNotFoundException e) {
                // Stops at a screen whose class cannot be loaded and returns the last screen
                // built, which is null if it was the first.
                System.out.println("-> " + name + " (not in the build)");
                return activity;
            }
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Ten rounds of a 100 ms sleep plus a looper idle, about one second in all, give
            // background work time to post its results to the main thread before the text is read.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(100);
                shadowOf(getMainLooper()).idle();
            }
            // A screen that finishes itself, such as a splash that hands off, is reported but is
            // neither dumped nor photographed.
            System.out.println("-> " + name + (activity.isFinishing() ? " (finished)" : ""));
            if (!activity.isFinishing()) {
                View root = activity.getWindow().getDecorView();
                dump(root, "     ");
                System.out.println("     screenshot: " + save(root, "target/run/" + (++shot) + "-" + type.getSimpleName() + ".png"));
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /**
     * Walks the tree depth first and skips any view that is not visible, together with its whole
     * subtree. Text from every non-empty TextView, buttons included, is printed with the same
     * indent at every depth, so the output is a flat list.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent);
            }
        }
    }

    private static String save(View root, String path) throws IOException {
        // The bitmap takes the root's laid-out size; NATIVE graphics mode makes the draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        // Creates target/run if needed, since the directory may not exist on a first run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
