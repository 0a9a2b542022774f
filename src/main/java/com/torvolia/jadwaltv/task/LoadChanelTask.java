/*
 * Fetches the channel page off the main thread and collects the href and text of each dropdown
 * menu link as an ItemMenu. On the UI thread it then hands the list to MainActivity2, stores it
 * through DBUtility.insertFavorite and refreshes the menu. A progress dialog is shown from start
 * to end and is dismissed whether the fetch succeeds or fails.
 */
package com.torvolia.jadwaltv.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.sollarex.jadwalsiarantv.MainActivity2;
import com.sollarex.jadwalsiarantv.util.ItemMenu;
import com.torvolia.jadwaltv.util.DBUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Scrapes the site's channel menu links and hands them to MainActivity2.
 */
public class LoadChanelTask extends AsyncTask<Void, Void, Boolean> {
	ProgressDialog progBar;
	MainActivity2 activity;
	DBUtility dbUtil;

	/**
	 * Filled on the background thread and read only in onPostExecute, which runs after
	 * doInBackground has finished.
	 */
	ArrayList<ItemMenu> array = new ArrayList<ItemMenu>();

	public LoadChanelTask(MainActivity2 context) {
		this.activity = context;
		dbUtil = new DBUtility(context);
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
					.connect("http://www.jadwaltv.net/channel/jadwalbola")
					.timeout(15000).get();

			// Matches every anchor with an href inside any li under ul.dropdown-menu. An empty
			// match leaves the list empty, but the task still reports success.
			Elements dataLink = doc.select("ul.dropdown-menu").select("li")
					.select("a[href]");
			for (int i = 0; i < dataLink.size(); i++) {
				ItemMenu item = new ItemMenu();
				item.link = dataLink.get(i).attr("href");
				item.chanel = dataLink.get(i).text();
				Log.i("chanel", item.chanel);
				Log.i("link", item.link);
				array.add(item);
			}
		} catch (IOException e) {
			// Only IOException is caught here; it marks failure, so onPostExecute leaves the
			// activity's menu and the database untouched.
			result = false;
			Log.e("[HTML-PARSE]", Log.getStackTraceString(e));
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (result) {
			activity.arrayMenu = array;
			dbUtil.insertFavorite(array);
			activity.setListMenu();
		} else {
			Log.i("result", "gagal");
		}
		// Dismissed on both paths, so the dialog never outlives the task.
		progBar.dismiss();
	}
}
