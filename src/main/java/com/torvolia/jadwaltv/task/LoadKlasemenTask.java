/*
 * Fetches a standings page, keeps the inner HTML of every table, and passes it to
 * KlasemenFragment's WebView, wrapped in one table and prefixed with a style block. A progress
 * dialog covers the work and is dismissed on success and on failure. The fragment must already be
 * attached when the task is built, because the constructor reads its activity for the dialog.
 */
package com.torvolia.jadwaltv.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torvolia.jadwaltv.KlasemenFragment;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class LoadKlasemenTask extends AsyncTask<Void, Void, Boolean> {
	KlasemenFragment fragment;
	
	Elements data;
	ProgressDialog progBar;
	String style = "<style type='text/css'> table {width='100%25' border:1px solid black;} a{color:#000 !important; text-decoration:none;}</style>";
	Context activity;

	public LoadKlasemenTask(KlasemenFragment frag) {
		this.fragment = frag;
		// getActivity() is read once here, so a detached fragment leaves a null context for the
		// progress dialog.
		this.activity= frag.getActivity();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.i("start", "start");
		progBar = ProgressDialog.show(activity, "", "Load data...");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = true;
		try {
			Document doc = Jsoup
					.connect("http://sport.detik.com/sepakbola/klasemen/2/")
					.timeout(15000).get();
			// data.html() later joins the inner HTML of all matched tables, so their rows end up
			// in one table.
			data = doc.select("table");
			Log.i("table ", data.html());

		} catch (IOException e) {
			result = false;
			Log.e("[HTML-PARSE]", Log.getStackTraceString(e));
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (result) {
			// Jsoup.clean with the relaxed whitelist keeps table and common formatting markup and
			// removes elements and attributes outside that list, such as scripts. The style block
			// is added after cleaning, so it survives.
			fragment.loadData(style + Jsoup.clean("<table>" + data.html() + "</table>", Whitelist.relaxed()));
		} else {
			// On failure nothing is loaded, and the WebView stays blank.
			Log.i("result", "gagal");
		}
		progBar.dismiss();

	}
}
