/*
 * Loads a TV programme schedule from the page at url into FragmentBola's list, as two parallel
 * lists of times and programme names. Each td.programme-time cell inside any table gives one row,
 * paired with the programme-name cells of the same table row. A page with no tables shows the list
 * along with a "no schedule" message, while an IOException shows the error panel instead.
 */
package com.torvolia.jadwaltv.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.torvolia.jadwaltv.FragmentBola;
import com.torvolia.jadwaltv.adapter.ListTvAdapter;
import com.sollarex.jadwalsiarantv.task.ItemJadwalTv;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class LoadDataTvTask extends AsyncTask<Void, Void, Boolean> {
	Activity activity;
	FragmentBola fragment;
	/**
	 * Kept from the background thread so onPostExecute can check whether the page had any table.
	 */
	Elements data;
	String url;

	ArrayList<ItemJadwalTv> array = new ArrayList<ItemJadwalTv>();
	/**
	 * time and event each gain exactly one entry per time cell, which keeps them aligned for
	 * ListTvAdapter.
	 */
	ArrayList<String> time = new ArrayList<String>();
	ArrayList<String> event = new ArrayList<String>();

	public LoadDataTvTask(FragmentBola frag, Activity context, String url) {
		this.activity = context;
		this.fragment = frag;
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
		boolean result = true;
		try {
			Document doc = Jsoup.connect(url).timeout(15000).get();
			data = doc.select("table");
			Elements times = data.select("td.programme-time");
			for (int i = 0; i < times.size(); i++) {
				// Each name is read from its time's own row, and is empty where that row has none.
				Elements events = times.get(i).parent().select("td.programme-name");
				time.add(times.get(i).text());
				// Several name cells in one row are joined by spaces, and the "Cuplikan Videonya
				// >>" link text is removed from the result.
				event.add(events.text().replace("Cuplikan Videonya >>",
						""));
				Log.i("data",events.text());
			}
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
			ListTvAdapter adap = new ListTvAdapter(activity, time, event);
			fragment.lv.setAdapter(adap);
			fragment.progBar.setVisibility(View.GONE);
			fragment.lv.setVisibility(View.VISIBLE);
			// Only the number of tables is checked: a page with tables but no programme-time cells
			// shows an empty list without the message.
			if(data.size() == 0){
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
