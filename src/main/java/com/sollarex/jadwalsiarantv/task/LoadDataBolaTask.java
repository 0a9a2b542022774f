/*
 * Downloads a football broadcast schedule page on a background thread, parses its first table body
 * into ItemJadwalBola rows, and fills the FragmentBola list on the UI thread. onPreExecute swaps
 * the error panel for the progress bar. doInBackground fills array and sets error when it fails.
 * onPostExecute reads the result and error to choose between showing the list and showing one of
 * two messages.
 */
package com.sollarex.jadwalsiarantv.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.sollarex.jadwalsiarantv.FragmentBola;
import com.sollarex.jadwalsiarantv.adapter.ListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LoadDataBolaTask extends AsyncTask<Void, Void, Boolean> {
    ArrayList<ItemJadwalBola> array = new ArrayList<ItemJadwalBola>();
    Activity activity;
    FragmentBola fragment;
    /**
     * error holds 0 when the page loaded but had no usable table, and 1 when the download threw;
     * it is read only when doInBackground returns false.
     */
    int numRandom,error;

    public LoadDataBolaTask(FragmentBola fragment,Activity c) {
        activity = c;
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i("start","startBola");
        numRandom = new Random().nextInt(10);
        // Only a retry after a shown error flips the panels; otherwise the progress bar and error
        // panel are left unchanged.
        if (fragment.relError.getVisibility() == View.VISIBLE) {
            fragment.relError.setVisibility(View.GONE);
            fragment.progBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Document doc;
        try {
            // Jsoup blocks here, which is why this runs in doInBackground; the 25-second timeout
            // bounds both connect and read, and a timeout surfaces as an IOException.
            doc = Jsoup.connect("http://www.sundul.com/jadwal-siaran-bola")
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0")

                    .timeout(25000)
                    .get();
            Element check = doc.select("tbody").first();
            if(check ==null){
                error = 0;
                return false;
            }
            Elements e = doc.select("tbody").first().select("tr");
            // A body of two rows or fewer counts as no schedule rather than a download failure, so
            // it returns false with error 0.
            if(e.size()<=2){
                error = 0;
                return false;
            }
            for(int i=0;i<e.size();i++){
                // A header or separator row with fewer than six td cells holds no match.
                if(e.get(i).select("td").size()<6){
                    continue;
                }
                ItemJadwalBola item = new ItemJadwalBola();
                // Cell 0 holds the date plus the texts of cells 1 and 2, so removing those two texts
                // leaves only the date.
                item.league = e.get(i).select("td").get(3).text();
                // For a cell reading 19:30 the stored time is 19:30 WIB.
                item.time = e.get(i).select("td").get(2).text()+" WIB";
                item.date= e.get(i).select("td").get(0).text()
                           .replace(e.get(i).select("td").get(1).text(), "")
                           .replace(e.get(i).select("td").get(2).text(), "");
                // Any copy of the league text inside the club cell is removed, leaving the rest of
                // that cell.
                item.club = e.get(i).select("td").get(4).text().replace(item.league,"");
                item.chanel = e.get(i).select("td").get(5).text();
                array.add(item);
            }

        } catch (IOException e) {
            Log.e("[HTML-PARSE]", Log.getStackTraceString(e));
            error = 1;
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            // Display the parsed elements
            ListAdapter adap = new ListAdapter(activity, array);
            fragment.lv.setAdapter(adap);
            fragment.progBar.setVisibility(View.GONE);
            fragment.lv.setVisibility(View.VISIBLE);
        } else {
            fragment.progBar.setVisibility(View.GONE);
            fragment.relError.setVisibility(View.VISIBLE);

            // error 0 shows the no-update message; any other value shows the load-failure message
            // with a refresh hint.
            if(error==0)
                fragment.tvEmpty.setText("Maaf, untuk saat ini belum ada update jadwal");
            else {
                fragment.tvEmpty.setText("Maaf, terjadi kesalahan memuat data, tekan tombol refresh untuk mengulangi");
                Log.i("result", "gagal");
            }
        }
    }
}
