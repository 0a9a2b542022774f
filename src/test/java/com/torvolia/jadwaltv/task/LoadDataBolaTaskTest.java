/*
 * Runs LoadDataBolaTask by hand on the football fragment that launch shows. It calls onPreExecute,
 * doInBackground and onPostExecute in order on the test thread instead of going through the
 * executor. The tests compare the list rows each site gives, and the text left in tvEmpty when a
 * page has no usable table or answers 404.
 */
package com.torvolia.jadwaltv.task;

import static org.junit.Assert.assertEquals;

import com.sollarex.jadwalsiarantv.AppTestBase;
import com.sollarex.jadwalsiarantv.MainActivity2;
import com.sollarex.jadwalsiarantv.StartApp;
import com.torvolia.jadwaltv.FragmentBola;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class LoadDataBolaTaskTest extends AppTestBase {
    /**
     * The message left in tvEmpty when a page has no usable table; the TV schedule's version in
     * MainActivity2Test ends with one more word.
     */
    static final String EMPTY = "Maaf, untuk saat ini belum ada update jadwal";
    /**
     * Host and path under the pages folder, laid out the way page() and the site server look them
     * up.
     */
    static final String SUZANA = "www.suzanafm.com/jadwal.php", SUNDUL = "www.sundul.com/jadwal-siaran-bola";
    MainActivity2 activity;
    FragmentBola fragment;

    @Before
    public void showFootball() {
        // settle() first, so the launch's own tasks finish and can't overwrite what load() shows.
        activity = launch();
        StartApp.settle();
        fragment = shown(activity);
    }

    /** Runs the task as the app does, with the site draw fixed: even suzanafm, odd sundul. */
    String load(int draw) {
        LoadDataBolaTask task = new LoadDataBolaTask(fragment, activity);
        task.onPreExecute();
        // Set after onPreExecute and before doInBackground, so the fetch uses this value.
        task.numRandom = draw;
        task.onPostExecute(task.doInBackground());
        // Returns tvEmpty's text whatever the outcome; the rows are read from fragment.lv instead.
        return fragment.tvEmpty.getText().toString();
    }

    @Test
    public void bothSitesGiveClubLeagueChannelTimeAndDateRows() {
        load(0);
        assertEquals(Arrays.asList("Arsenal vs Chelsea | Liga Inggris | MNC TV | 19:30 WIB | Kamis, 17 Desember 2026",
                "Liverpool vs Everton | Liga Inggris | RCTI | 22:00 WIB | Kamis, 17 Desember 2026",
                "Inter vs Milan | Liga Italia | RCTI | 02:45 WIB | Jumat, 18 Desember 2026"),
                StartApp.rows(fragment.lv));
        // The same three matches from the sundul page, whose dates come as 17/12/2026 rather than
        // as a weekday with the month name.
        load(1);
        assertEquals(Arrays.asList("Arsenal vs Chelsea | Liga Inggris | MNC TV | 19:30 WIB | 17/12/2026",
                "Liverpool vs Everton | Liga Inggris | RCTI | 22:00 WIB | 17/12/2026",
                "Inter vs Milan | Liga Italia | RCTI | 02:45 WIB | 18/12/2026"),
                StartApp.rows(fragment.lv));
    }

    @Test
    public void headerAndSpacerRowsWithTooFewCellsAreSkipped() throws Exception {
        serveOwnPages();
        // Only the four-cell row becomes a match, and the header, the one-cell Kamis row and the
        // empty colspan row are skipped. Kamis still becomes that match's date, and the cells are
        // reordered to match, league, channel, time, date.
        page(SUZANA, "<table><tr><th>Liga</th></tr><tr><td><strong>Kamis</strong></td></tr><tr><td colspan=4></td></tr>"
                + "<tr><td>Liga Inggris</td><td>A vs B</td><td>RCTI</td><td>19:30</td></tr></table>");
        load(0);
        assertEquals(Arrays.asList("A vs B | Liga Inggris | RCTI | 19:30 | Kamis"), StartApp.rows(fragment.lv));
        // From the six cells the row shows "A vs B" out of "A vs B Liga", "19:30 WIB" out of
        // "19:30", and "17/12" out of "Kamis 19:30 17/12".
        page(SUNDUL, "<table><tr><th>Tanggal</th><th>Jam</th></tr><tr><td colspan=6>Kamis</td></tr>"
                + "<tr><td>Kamis 19:30 17/12</td><td>Kamis</td><td>19:30</td><td>Liga</td><td>A vs B Liga</td><td>RCTI</td></tr></table>");
        load(1);
        assertEquals(Arrays.asList("A vs B | Liga | RCTI | 19:30 WIB | 17/12"), StartApp.rows(fragment.lv));
    }

    @Test
    public void missingOrShortTablesSayNoUpdateAndUnreachableSitesAskForRefresh() throws Exception {
        serveOwnPages();
        page(SUZANA, "<p>Libur</p>");
        assertEquals(EMPTY, load(0));
        // This table differs from the one at 275 only by the empty colspan row, yet with three
        // rows it gives the no-update message instead of a match row.
        page(SUZANA, "<table><tr><th>Liga</th></tr><tr><td><strong>Kamis</strong></td></tr>"
                + "<tr><td>Liga Inggris</td><td>A vs B</td><td>RCTI</td><td>19:30</td></tr></table>");
        assertEquals(EMPTY, load(0));
        page(SUNDUL, "<p>Libur</p>");
        assertEquals(EMPTY, load(1));
        page(SUNDUL, "<table><tr><td>1</td></tr><tr><td>2</td></tr></table>");
        assertEquals(EMPTY, load(1));
        // Removing the page makes the request 404, which gives the load-error message asking for a
        // refresh.
        page(SUNDUL, null);
        assertEquals("Maaf, terjadi kesalahan memuat data, tekan tombol refresh untuk mengulangi", load(1));
    }
}
