package com.sollarex.jadwalsiarantv;

import com.sun.net.httpserver.HttpServer;
import com.torvolia.jadwaltv.FragmentBola;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sites.SiteServer;

/** Runs the app with the sites stand-in serving stubs/sites, or a test's own pages. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder pages = new TemporaryFolder();
    HttpServer server;

    @Before
    public void startSites() throws IOException {
        StartApp.holdTasks();
        server = SiteServer.start(new File("stubs/sites"));
    }

    @After
    public void stopSites() {
        server.stop(0);
    }

    /** From now on the sites serve only the pages given by page(). */
    protected void serveOwnPages() throws IOException {
        server.stop(0);
        server = SiteServer.start(pages.getRoot());
    }

    /** Writes the page at host/path, or removes it when html is null. */
    protected void page(String hostAndPath, String html) throws IOException {
        File file = new File(pages.getRoot(), hostAndPath);
        file.getParentFile().mkdirs();
        if (html == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), html.getBytes("UTF-8"));
        }
    }

    /** Launches the app; its tasks wait until StartApp.settle(). */
    protected MainActivity2 launch() {
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    /** The schedule fragment in content_frame. */
    protected static FragmentBola shown(MainActivity2 activity) {
        return (FragmentBola) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
