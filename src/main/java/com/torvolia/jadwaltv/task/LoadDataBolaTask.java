/*
 * Loads the football schedule into FragmentBola's list, picking one of two sites at random and
 * parsing that site's table layout into ItemJadwalBola rows. onPreExecute swaps the error panel
 * for the spinner, doInBackground fetches and parses, and onPostExecute shows either the list or
 * the error panel with a message chosen by error. A page that loads but lacks a usable table
 * counts as empty (error 0), while an IOException counts as a load failure (error 1).
 */
package com.torvolia.jadwaltv.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.torvolia.jadwaltv.FragmentBola;
import com.torvolia.jadwaltv.adapter.ListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class LoadDataBolaTask extends AsyncTask<Void, Void, Boolean> {
	Activity activity;
	FragmentBola fragment;
	ArrayList<ItemJadwalBola> array = new ArrayList<ItemJadwalBola>();
	/**
	 * error 0 means no schedule was found and 1 means the fetch failed. numRandom is set in
	 * onPreExecute, before doInBackground reads it.
	 */
	int error,numRandom;
	public LoadDataBolaTask(FragmentBola frag, Activity context) {
		this.activity = context;
		this.fragment = frag;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.i("start", "startBola");
		// even picks the first schedule source, odd the second
		numRandom = new Random().nextInt(10);
		// Only a visible error panel is swapped for the spinner; on the first run the views are
		// left as the layout sets them.
		if(fragment.relError.getVisibility() == View.VISIBLE){
			fragment.relError.setVisibility(View.GONE);
			fragment.progBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = true;
		try {
			String url;
			Document doc;
			if(numRandom%2 == 0){
				url = "http://www.suzanafm.com/jadwal.php";
				doc = Jsoup.connect(url)
						.userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0")
						.timeout(25000)
						.get();
			}else{
				url = "http://www.sundul.com/jadwal-siaran-bola";
				doc = Jsoup.connect(url)
					    .userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0")
					    .timeout(25000)
					    .get();
				}
			String tanggal = "";
			String liga = "";
			if(numRandom%2 == 0){
				if (doc.select("table").first() == null) {
					result = false;
					error = 0;
				}else{
					Elements e = doc.select("table").first().select("tr");
					// Three or fewer rows in the first table count as no schedule.
					if(e.size() <= 3){
						result = false;
						error = 0;
					}else{
						// Starts at 1, so row 0 is never read.
						for (int i = 1; i < e.size(); i++) {
							ItemJadwalBola item = new ItemJadwalBola();
							// rows with bold text are date headers for the rows below, and other rows
							// with fewer than four cells, such as spacers, hold no match
							if(e.get(i).select("td strong").hasText()){
								// tanggal carries over to every following match row until the next
								// bold header.
								tanggal = e.get(i).select("strong").text();
							}else if(e.get(i).select("td").size() >= 4){
								item.club = e.get(i).select("td").get(1).text();
								item.chanel = e.get(i).select("td").get(2).text();
								item.time = e.get(i).select("td").get(3).text();
								item.date = tanggal;
								// The first cell replaces the league only when it is longer than
								// two characters; shorter or blank cells keep the previous league.
								// For example, first cells "Liga Inggris", "" and "" give that
								// league to all three rows.
								if(e.get(i).select("td").get(0).text().length()> 2){
									liga = e.get(i).select("td").get(0).text();
								}
								item.league = liga;
								array.add(item);
							}
						}
					}
				}
			}else{
				if(doc.select("tbody").first() == null){
					result = false;
					error = 0;
				}else{
					Elements e = doc.select("tbody").first().select("tr");
					// Two or fewer rows in the first tbody count as no schedule.
					if(e.size()<=2){
						result = false;
						error = 0;
					}else{
						for (int i = 0; i < e.size(); i++) {
							// A header or separator row with fewer than six cells holds no match.
							if (e.get(i).select("td").size() < 6) {
								continue;
							}
							ItemJadwalBola item = new ItemJadwalBola();
							item.league = e.get(i).select("td").get(3).text();
							item.time = e.get(i).select("td").get(2).text() + " WIB";
							// Removes the texts of cells 1 and 2 from cell 0. For example, "A B C"
							// with cell 1 "B" and cell 2 "C" becomes "A  ", with its spaces kept.
							item.date = e.get(i).select("td").get(0).text().replace(e.get(i).select("td").get(1).text(), "").replace(e.get(i).select("td").get(2).text(), "");
							// Removes the league text from the club cell, so a club cell that
							// repeats the league name shows only the clubs.
							item.club = e.get(i).select("td").get(4).text().replace(item.league, "");
							item.chanel = e.get(i).select("td").get(5).text();
							array.add(item);
						}
					}
				}
			}
		} catch (IOException e) {
			result = false;
			error = 1;
			Log.e("[HTML-PARSE]", Log.getStackTraceString(e));
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		// A successful parse with zero rows shows an empty list, not the error panel.
		if (result) {
			ListAdapter adap = new ListAdapter(activity, array);
			fragment.lv.setAdapter(adap);
			fragment.progBar.setVisibility(View.GONE);
			fragment.lv.setVisibility(View.VISIBLE);
		} else {
			fragment.progBar.setVisibility(View.GONE);
			fragment.relError.setVisibility(View.VISIBLE);
			// The two error codes give different messages: 0 says no schedule is available yet,
			// and 1 asks the user to press refresh.
			if(error == 0){
				fragment.tvEmpty.setText("Maaf, untuk saat ini belum ada update jadwal");
			}else{
				fragment.tvEmpty.setText("Maaf, terjadi kesalahan memuat data, tekan tombol refresh untuk mengulangi");
				Log.i("result", "gagal");
			}
		}
	}
}
