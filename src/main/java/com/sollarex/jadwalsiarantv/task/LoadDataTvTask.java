/*
 * Fetches a TV channel's schedule page from the given URL off the UI thread and collects programme
 * times and names into two parallel lists. It then shows them in the FragmentBola list through
 * ListTvAdapter. It toggles the same error panel, progress bar and list views as the football
 * task, so the fragment must hold those views before execute is called.
 */
package com.sollarex.jadwalsiarantv.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.sollarex.jadwalsiarantv.FragmentBola;
import com.sollarex.jadwalsiarantv.adapter.ListTvAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public class LoadDataTvTask extends AsyncTask<Void, Void, Boolean> {
    ArrayList<ItemJadwalTv> array = new ArrayList<>();
    Activity context;
    FragmentBola fragment;
    Elements data;
    /**
     * time and event always grow together, so entry i of each comes from the same table row.
     */
    ArrayList<String> time = new ArrayList<>();
    ArrayList<String> event = new ArrayList<>();
    String url;
    public LoadDataTvTask(FragmentBola fragment,Activity context, String url) {
        this.context = context;
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i("start", "start");
        if (fragment.relError.getVisibility() == View.VISIBLE) {
            fragment.relError.setVisibility(View.GONE);
            fragment.progBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Every table on the page is kept, and only programme-time cells inside them are used;
            // a 15-second timeout surfaces as an IOException.
            data = Jsoup.connect(url)
                    .timeout(15000).get().select("table");
            Elements times = data.select("td.programme-time");
            for(int i=0;i<times.size();i++){
                // Each name is read from its time's own row, and is empty where that row has none.
                Elements events = times.get(i).parent().select("td.programme-name");
                time.add(times.get(i).text());
                // Strips that link label text from the programme name, leaving only the name.
                event.add(events.text().replace("Cuplikan Videonya >>",""));
                Log.i("data",events.text());
            }

        } catch (IOException e) {
            Log.e("[HTML-PARSE]", Log.getStackTraceString(e));
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            // Display the parsed elements
            ListTvAdapter adap = new ListTvAdapter(context, time,event);
            fragment.lv.setAdapter(adap);
            fragment.progBar.setVisibility(View.GONE);
            fragment.lv.setVisibility(View.VISIBLE);
            // data counts tables, not rows: a page with no tables shows the empty list with the
            // no-schedule message on top, while a table without programme-time cells shows an
            // empty list and no message.
            if(data.size()==0){
                fragment.relError.setVisibility(View.VISIBLE);
                fragment.tvEmpty.setText("Maaf, untuk saat ini belum ada update jadwal televisi");
            }

        } else {
            Log.i("result", "gagal");
            fragment.progBar.setVisibility(View.GONE);
            fragment.relError.setVisibility(View.VISIBLE);
            fragment.tvEmpty.setText("Maaf, terjadi kesalahan memuat data, tekan tombol refresh untuk mengulangi");
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
