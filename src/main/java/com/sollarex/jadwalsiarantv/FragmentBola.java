/*
 * Shows one schedule list in a ListView, either football fixtures or one channel's programmes,
 * depending on the "link" argument. onCreateView inflates the layout and reads that argument. It
 * starts LoadDataBolaTask when the link is "bola" and LoadDataTvTask otherwise, handing each task
 * this fragment and its activity. setListBola binds arrayBola through ListAdapter, and setListTv
 * binds time and event through ListTvAdapter, so those public fields must be filled before either
 * method is called. The refresh button reruns the same kind of load.
 */
package com.sollarex.jadwalsiarantv;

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

import com.sollarex.jadwalsiarantv.adapter.ListAdapter;
import com.sollarex.jadwalsiarantv.adapter.ListTvAdapter;
import com.sollarex.jadwalsiarantv.task.ItemJadwalBola;
import com.sollarex.jadwalsiarantv.task.LoadDataBolaTask;
import com.sollarex.jadwalsiarantv.task.LoadDataTvTask;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class FragmentBola extends Fragment {
    public ArrayList<ItemJadwalBola> arrayBola;
    public ArrayList<String> time,event;
    public ProgressBar progBar;
    public ListView lv;
    public TextView tvEmpty;
    public ImageView btnRefresh;
    public RelativeLayout relError;
    InterstitialAd inter;
    LoadDataBolaTask taskBola;
    LoadDataTvTask taskTv;
    String link;
    String LOG_TAG = "AdJadwalTv";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi=inflater.inflate(R.layout.layout_main2,null);
        lv=vi.findViewById(R.id.lv);
        progBar=vi.findViewById(R.id.progBar);
        tvEmpty=vi.findViewById(R.id.tvEmpty);
        relError=vi.findViewById(R.id.relError);
        btnRefresh=vi.findViewById(R.id.btnRefresh);
        // MainActivity2.selectItem always sets "link". A fragment created without arguments, or
        // without that key, fails here or at link.equals below.
        link=getArguments().getString("link");
        taskBola=new LoadDataBolaTask(this,getActivity());
        taskTv=new LoadDataTvTask(this,getActivity(),link);
        // "bola" is the value selectItem stores for the menu value "1"; any other string, such as
        // a channel link, takes the TV path.
        if (link.equals("bola")){
            taskBola.execute();
        } else {
            taskTv.execute();
        }

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (link.equals("bola")){
                    // Each tap builds a new task and picks the same kind as the first load, so the
                    // list keeps showing the same source.
                    new LoadDataBolaTask(FragmentBola.this,getActivity()).execute();
                } else {
                    new LoadDataTvTask(FragmentBola.this,getActivity(),link).execute();
                }
            }
        });
        return vi;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Each call makes a new InterstitialAd and requests an ad. The listener below shows the ad as
     * soon as loading completes.
     */
    public void loadIntertitial(){
        inter=new InterstitialAd(getActivity());
        inter.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest=new AdRequest.Builder().build();
        // The ad loads in the background, so it is shown once it has loaded.
        inter.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only if the ad object reports it is loaded.
                if (inter.isLoaded()){
                    inter.show();
                }
            }
        });
        inter.loadAd(adRequest);
    }

    /**
     * arrayBola must be non-null, because ListAdapter.getCount calls size() on it.
     */
    public void setListBola(){
        ListAdapter adap=new ListAdapter(getActivity(),arrayBola);
        lv.setAdapter(adap);
    }

    /**
     * ListTvAdapter counts rows from time and indexes event by the same position, so event needs
     * at least as many entries as time.
     */
    public void setListTv(){
        ListTvAdapter adap=new ListTvAdapter(getActivity(),time,event);
        lv.setAdapter(adap);
    }


}
