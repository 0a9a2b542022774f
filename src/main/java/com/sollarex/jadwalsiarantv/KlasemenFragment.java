/*
 * Shows the standings as HTML in a WebView. onActivityCreated finds the WebView and starts
 * LoadKlasemenTask with this fragment, and loadData renders the HTML string it is given.
 */
package com.sollarex.jadwalsiarantv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sollarex.jadwalsiarantv.task.LoadKlasemenTask;

public class KlasemenFragment extends Fragment {
    WebView wv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi=inflater.inflate(R.layout.layout_klasemen,null);
        return vi;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup goes through the activity after the fragment's view exists, and wv must be
        // set before loadData is called.
        wv=getActivity().findViewById(R.id.webView);
        new LoadKlasemenTask(this).execute();

    }

    public void loadData(String data){
        // With a null base URL, the WebView resolves no relative links against a real site.
        wv.loadDataWithBaseURL(null,data,"text/html","UTF-8",null);

    }
}
