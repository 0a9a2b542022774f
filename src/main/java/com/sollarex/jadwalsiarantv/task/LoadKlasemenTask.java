/*
 * Downloads a league standings page while a blocking ProgressDialog is shown, then gathers the
 * HTML of every table. It cleans that HTML and hands the styled result to
 * KlasemenFragment.loadData. The dialog is dismissed after either outcome.
 */
package com.sollarex.jadwalsiarantv.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sollarex.jadwalsiarantv.KlasemenFragment;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class LoadKlasemenTask extends AsyncTask<Void, Void, Boolean> {
    Context activity;
    KlasemenFragment fragment;
    ProgressDialog progBar;
    Elements data;
    String style="<style type='text/css'> table {width='100%25' border:1px solid black;} a{color:#000 !important; text-decoration:none;}</style>";

    public LoadKlasemenTask(KlasemenFragment fragment) {
        this.fragment = fragment;
        // The context is taken once here, so the fragment must already be attached to its activity
        // when the task is built.
        this.activity = fragment.getActivity();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i("start", "start");
        progBar = ProgressDialog.show(activity, "", "Load data...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Document doc;
        try {
            doc = Jsoup.connect("http://sport.detik.com/sepakbola/klasemen/2/")
                    .timeout(15000).get();
            data = doc.select("table");
            Log.i("table ",data.html());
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
            // The inner HTML of all matched tables is merged into one table, and the relaxed
            // whitelist keeps table markup while dropping scripts. The style string is prepended
            // outside the cleaning, so it is not stripped.
            fragment.loadData(style+Jsoup.clean("<table>"+data.html()+"</table>", Whitelist.relaxed()));
        } else {
            // On failure loadData is not called, so the fragment keeps whatever it showed before.
            Log.i("result", "gagal");
        }

        progBar.dismiss();
    }
}
