/*
 * Checks MainActivity2 end to end with the sites served over HTTP from stubs/sites, or, after
 * serveOwnPages(), only from the pages a test writes with page(), so any other page answers 404.
 * Each test launches the app with its AsyncTasks held and runs them with StartApp.settle() or
 * StartApp.tap(). It then reads the drawer titles, the title bar, and the schedule fragment's list
 * rows, error panel and WebView data. The tests cover how the drawer moves from its built-in
 * entries to the sites' list and keeps that list for later launches, and how TV schedule and
 * standings pages become screens or error messages.
 */
package com.sollarex.jadwalsiarantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

public class MainActivity2Test extends AppTestBase {
    /**
     * The rows StartApp.rows expects for RCTI from the stubs/sites page, with time and programme
     * name joined by " | "; refreshLoadsTheSameLinkAgain serves that same file again.
     */
    static final List<String> RCTI = Arrays.asList("06:00 | Seputar iNews Pagi", "12:00 | Dahsyat",
            "19:30 | Ikatan Cinta");

    /**
     * getShownDialogs keeps every dialog shown since the last ShadowDialog.reset(), so this passes
     * when a dialog appeared and was dismissed, and fails only if one is still up.
     */
    static void assertNoDialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void firstLaunchStoresChannelsAndShowsTheSiteListThenLaterLaunchesReadTheStore() {
        // Tasks are held from @Before, so until settle() the drawer shows only the 16 built-in
        // entries.
        MainActivity2 activity = launch();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        TextView date = nav.getHeaderView(0).findViewById(R.id.tvDate);
        assertEquals(new SimpleDateFormat("EEEE, dd MMM yy").format(new Date()), date.getText().toString());
        List<String> builtIn = StartApp.entries(activity);
        assertEquals(16, builtIn.size());
        assertEquals(Arrays.asList("SEPAKBOLA", "KLASEMEN", "RCTI"), builtIn.subList(0, 3));
        assertEquals("TVRI", builtIn.get(13));
        // The home item opens the drawer, and a second of looper time lets its open animation run
        // before isDrawerOpen is checked.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getWindow().getDecorView().draw(new Canvas()); // the drawer slides as it is drawn
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));

        // Running the held tasks fetches the sites' list; on this first launch the drawer is then
        // replaced by its three entries, and the fragment shows three rows.
        StartApp.settle();
        assertEquals(Arrays.asList("RCTI", "SCTV", "Trans 7"), StartApp.entries(activity));
        assertEquals(3, StartApp.rows(shown(activity).lv).size());
        assertNoDialogShowing();

        // After the reset, getLatestDialog sees only dialogs from the second launch, so null
        // proves that launch showed none.
        ShadowDialog.reset();
        MainActivity2 later = launch();
        StartApp.settle();
        // 19 is the 16 built-in entries plus the 3 stored on the first launch, and the stored ones
        // come after them, so Trans 7 ends up last at index 18.
        assertEquals(19, StartApp.entries(later).size());
        assertEquals("Trans 7", StartApp.entries(later).get(18));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void siteListFailureKeepsTheBuiltInMenu() throws Exception {
        // No page is written, so every request, the sites' list included, gets 404.
        serveOwnPages();
        MainActivity2 activity = launch();
        StartApp.settle();
        assertEquals(16, StartApp.entries(activity).size());
        assertNoDialogShowing();
        // A second launch still shows 16 entries, so the failed fetch stored nothing.
        assertEquals(16, StartApp.entries(launch()).size());
    }

    @Test
    public void channelEntryShowsItsTvScheduleAndTitle() throws Exception {
        MainActivity2 activity = launch();
        // tap() settles, so the RCTI schedule has loaded by the next line.
        StartApp.tap(activity, "RCTI");
        assertEquals("RCTI", activity.getTitle().toString());
        assertEquals(RCTI, StartApp.rows(shown(activity).lv));
        assertEquals(View.GONE, shown(activity).relError.getVisibility());
        // The site's list has arrived by now: SCTV and Trans 7 are its entries 1 and 2.
        StartApp.tap(activity, "SCTV");
        StartApp.tap(activity, "Trans 7");
        assertEquals("Trans 7", activity.getTitle().toString());
        // Only the last entry tapped keeps the check mark: SCTV loses it when Trans 7 is tapped.
        assertFalse(StartApp.drawer(activity).getItem(1).isChecked());
        assertTrue(StartApp.drawer(activity).getItem(2).isChecked());
        assertEquals("06:00 | Redaksi Pagi", StartApp.rows(shown(activity).lv).get(0));
    }

    @Test
    public void tvPageWithoutTableOrUnreachableShowsItsMessage() throws Exception {
        serveOwnPages();
        // A page without a table gives the no-update message in tvEmpty.
        page("www.jadwaltelevisi.com/rcti", "<p>Libur</p>");
        MainActivity2 activity = launch();
        StartApp.tap(activity, "RCTI");
        assertEquals(View.VISIBLE, shown(activity).relError.getVisibility());
        assertEquals("Maaf, untuk saat ini belum ada update jadwal televisi", shown(activity).tvEmpty.getText().toString());
        // SCTV has no page here, so its request gets 404; the progress bar is hidden again and
        // tvEmpty asks for a refresh.
        StartApp.tap(activity, "SCTV");
        assertEquals(View.GONE, shown(activity).progBar.getVisibility());
        assertEquals("Maaf, terjadi kesalahan memuat data, tekan tombol refresh untuk mengulangi",
                shown(activity).tvEmpty.getText().toString());
    }

    @Test
    public void tvRowWithoutNameKeepsEachNameOnItsOwnTime() throws Exception {
        serveOwnPages();
        // The 06:00 row has a time cell and no name cell; the expected "06:00 | " leaves its name
        // empty instead of taking Dahsyat from the next row.
        page("www.jadwaltelevisi.com/rcti", "<table><tr><td class=programme-time>06:00</td></tr>"
                + "<tr><td class=programme-time>12:00</td><td class=programme-name>Dahsyat</td></tr></table>");
        MainActivity2 activity = launch();
        StartApp.tap(activity, "RCTI");
        assertEquals(Arrays.asList("06:00 | ", "12:00 | Dahsyat"), StartApp.rows(shown(activity).lv));
    }

    @Test
    public void refreshLoadsTheSameLinkAgain() throws Exception {
        serveOwnPages();
        MainActivity2 activity = launch();
        // No page exists yet, so the first load fails and shows the error panel.
        StartApp.tap(activity, "RCTI");
        assertEquals(View.VISIBLE, shown(activity).relError.getVisibility());
        // The stub page is now served at the same host and path, so the refresh click, run by
        // settle(), fetches the same URL and gets the RCTI rows.
        page("www.jadwaltelevisi.com/rcti",
                new String(Files.readAllBytes(Paths.get("stubs/sites/www.jadwaltelevisi.com/rcti")), "UTF-8"));
        shown(activity).btnRefresh.performClick();
        StartApp.settle();
        assertEquals(RCTI, StartApp.rows(shown(activity).lv));
        assertEquals(View.GONE, shown(activity).relError.getVisibility());
    }

    @Test
    public void standingsEntryShowsTheCleanedStyledTables() {
        MainActivity2 activity = launch();
        StartApp.tap(activity, "KLASEMEN");
        assertEquals("KLASEMEN", activity.getTitle().toString());
        // The WebView's content is read from its last loadDataWithBaseURL call, which is where the
        // page's HTML ends up.
        String html = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<style type='text/css'>"));
        // The team cells come through as bare <a> tags, and no script or inline onclick or
        // onmouseover handler is left anywhere in the HTML.
        assertTrue(html.contains("<td><a>Arsenal</a></td>") && html.contains("<td><a>Chelsea</a></td>"));
        assertFalse(html.contains("script") || html.contains("onclick") || html.contains("onmouseover"));
        assertNoDialogShowing();
    }

    @Test
    public void standingsFailureClosesTheDialogAndLoadsNothing() throws Exception {
        serveOwnPages();
        MainActivity2 activity = launch();
        StartApp.tap(activity, "KLASEMEN");
        // With the standings page missing, loadDataWithBaseURL is never called, so the shadow
        // returns null; the loading dialog must still be closed.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
        assertNoDialogShowing();
    }
}
