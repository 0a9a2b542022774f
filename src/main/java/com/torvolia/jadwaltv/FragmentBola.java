/*
 * Shows either a football schedule or a TV schedule in one list, chosen by the "link" argument.
 * The value "bola" runs LoadDataBolaTask, and any other value is passed to LoadDataTvTask as the
 * page address. The tasks write straight into the public views lv, progBar, tvEmpty and relError,
 * so those fields must be bound in onCreateView before a task is executed. The refresh button
 * starts a fresh task of the same kind, because an AsyncTask instance can be executed only once.
 * An interstitial ad is requested after the activity is created and is shown as soon as it loads.
 */
package com.torvolia.jadwaltv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torvolia.jadwaltv.adapter.ListAdapter;
import com.torvolia.jadwaltv.adapter.ListTvAdapter;
import com.torvolia.jadwaltv.task.ItemJadwalBola;
import com.torvolia.jadwaltv.task.LoadDataBolaTask;
import com.torvolia.jadwaltv.task.LoadDataTvTask;

import java.util.ArrayList;

public class FragmentBola extends Fragment {
	/**
	 * Public so the load tasks can set the adapter and switch visibility on these views directly.
	 */
	public ListView lv;
	String LOG_TAG = "AdJadwalTv";
	public ProgressBar progBar;
	public TextView tvEmpty;
	public ImageView btnRefresh;
	public RelativeLayout relError;

	/**
	 * setListBola and setListTv build adapters from these lists, so the matching list must be
	 * filled before either method is called.
	 */
	public ArrayList<ItemJadwalBola> arrayBola;
	public ArrayList<String> time, event;
	LoadDataBolaTask taskBola;
	LoadDataTvTask taskTv;

	String link;
	InterstitialAd inter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vi = inflater.inflate(R.layout.layout_main2, null);

		lv = vi.findViewById(R.id.lv);
		progBar = vi.findViewById(R.id.progBar);
		tvEmpty = vi.findViewById(R.id.tvEmpty);
		relError = vi.findViewById(R.id.relError);
		btnRefresh = vi.findViewById(R.id.btnRefresh);

		// The arguments must carry a "link" string; if it is missing, link is null and the equals
		// calls below throw.
		link = getArguments().getString("link");

		// Both tasks are built here, but only the one that matches link is executed.
		taskBola = new LoadDataBolaTask(FragmentBola.this, getActivity());
		taskTv = new LoadDataTvTask(FragmentBola.this, getActivity(), link);

		if (link.equals("bola")) {
			taskBola.execute();
		} else {
			taskTv.execute();
		}
		
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(link.equals("bola")){
					// A new task instance is created on each click, because a task that has
					// already run cannot be executed again.
					new LoadDataBolaTask(FragmentBola.this, getActivity()).execute();
				}else{
					new LoadDataTvTask(FragmentBola.this, getActivity(), link).execute();
				}
			}
		});

		return vi;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs on each activity creation, so every recreation requests and shows a new
		// interstitial.
		loadIntertitial();
	}

	public void loadIntertitial() {
		inter = new InterstitialAd(getActivity());
		inter.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		// The ad loads in the background, so it is shown once it has loaded.
		inter.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (inter.isLoaded()) {
					inter.show();
				}
			}
		});
		inter.loadAd(adRequest);
	}

	public void setListBola() {
		ListAdapter adap = new ListAdapter(getActivity(), arrayBola);
		lv.setAdapter(adap);
	}
	
	public void setListTv(){
		ListTvAdapter adap = new ListTvAdapter(getActivity(),time,event);
		lv.setAdapter(adap);
	}
}
