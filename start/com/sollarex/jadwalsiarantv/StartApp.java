// The app's start: runs MainActivity2 under Robolectric, the Android host, with the schedule sites
// stand-in (stubs/) as its web. It prints each screen and saves it as a PNG in target/screens;
// -Dtaps="RCTI,KLASEMEN" taps those drawer entries in turn. The app's data stays in target/app-data
// between runs, as a device keeps it, so the first run is the app's first launch.
package com.sollarex.jadwalsiarantv;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sites.SiteServer;

/**
 * Runs as a JUnit test. Native graphics mode makes draw() paint real pixels for the PNGs, and the
 * qualifiers fix the screen at 360 by 640 dp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /**
     * Shared by holdTasks() and settle(). It starts null, so settle() needs holdTasks() to have
     * run first in the same JVM.
     */
    static PausedExecutorService tasks;

    /** AsyncTasks then wait in a queue until settle() runs them. */
    public static void holdTasks() {
        tasks = new PausedExecutorService();
        // AsyncTask.execute() then only queues the task on this executor, and nothing runs until
        // runAll().
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    /** Runs the queued AsyncTasks and what their results start, until the app is idle. */
    public static void settle() {
        // Idles the main looper first so posted work and task results are delivered, then runs the
        // queued tasks, and stops after a pass that ran none. On launch, for example, pass one
        // runs the launch's fetch, pass two delivers its result, which may queue another task, and
        // the first pass whose runAll() returns 0 ends the loop.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.runAll() > 0);
    }

    static Menu drawer(MainActivity2 activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    public static List<String> entries(MainActivity2 activity) {
        Menu menu = drawer(activity);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            entries.add(menu.getItem(i).getTitle().toString());
        }
        return entries;
    }

    public static void tap(MainActivity2 activity, String name) {
        // Looks the entry up by title; with duplicate titles the first one is tapped.
        int i = entries(activity).indexOf(name);
        if (i < 0) {
            throw new IllegalArgumentException("No drawer entry " + name);
        }
        // performIdentifierAction goes through the menu's callback as a tap on the drawer does,
        // and settle() then runs the loads it starts.
        drawer(activity).performIdentifierAction(drawer(activity).getItem(i).getItemId(), 0);
        settle();
    }

    /** Each row of the list as its texts joined by " | ". */
    public static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<>();
        // A list without an adapter gives no rows; every adapter row is read, not just those on
        // screen.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // A null convertView makes the adapter build a fresh row view, so the texts come only
            // from binding row i.
            texts(lv.getAdapter().getView(i, null, lv), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** The texts a person sees in the view: lists row by row, the WebView's page as HTML. */
    static void texts(View view, List<String> out) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The order matters: ListView and WebView are both ViewGroups and a Button is a TextView,
        // so these specific cases are tested before the ViewGroup walk.
        if (view instanceof ListView) {
            out.addAll(rows((ListView) view));
        } else if (view instanceof WebView) {
            out.add(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        } else if (view instanceof TextView) {
            // Trimmed, so whitespace around a label doesn't reach the printed output or the test
            // comparisons.
            out.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void show(MainActivity2 activity, String name) throws Exception {
        System.out.println("== " + name + ": " + activity.getTitle());
        System.out.println("drawer: " + String.join(", ", entries(activity)));
        List<String> screen = new ArrayList<>();
        texts(activity.findViewById(R.id.content_frame), screen);
        screen.forEach(System.out::println);
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view after setup's layout, in ARGB_8888 for a full-colour PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        // The screen name is used as the file name, so each run overwrites the PNG a tap saved
        // last time.
        try (OutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void copy(File from, File to) throws Exception {
        // A missing source copies nothing, so with no target/app-data yet the app starts with
        // empty data, as on a first launch.
        if (!from.isDirectory()) {
            return;
        }
        // Files.walk lists a directory before its contents, so each target directory exists before
        // files are copied into it.
        try (Stream<Path> files = Files.walk(from.toPath())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.toPath().resolve(from.toPath().relativize(file));
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    // Existing files are replaced, and files found only in the target are left as
                    // they are.
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    @Test
    public void start() throws Exception {
        // Started before launch so the proxy properties are set when the app makes its first
        // request.
        HttpServer server = SiteServer.start(new File("stubs/sites"));
        File saved = new File("target/app-data");
        // The data folder Robolectric gives the app; filling it from target/app-data restores what
        // earlier runs stored.
        File data = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir);
        copy(saved, data);
        // Called before the activity is built, so the tasks its launch starts wait for settle().
        holdTasks();
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        settle();
        show(activity, "start");
        // With no taps property the split gives one empty name, which is skipped below.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            // Entries are read again after each tap, since the sites' list can change the drawer.
            if (entries(activity).contains(name)) {
                tap(activity, name);
                show(activity, name);
            } else {
                System.out.println("== " + name + ": not in the drawer");
            }
        }
        // Saves the app's data back so the next run continues from this state.
        copy(data, saved);
        server.stop(0);
    }
}
