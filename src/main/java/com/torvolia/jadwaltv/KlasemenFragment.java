/*
 * Shows a league standings table in a WebView: once the activity exists, LoadKlasemenTask fetches
 * the HTML and passes it to loadData.
 */
package com.torvolia.jadwaltv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvolia.jadwaltv.task.LoadKlasemenTask;

public class KlasemenFragment extends Fragment {
	WebView wv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vi = inflater.inflate(R.layout.layout_klasemen, null);
		return vi;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The WebView is looked up through the activity, not the inflated view, so it is found
		// only after this fragment's layout is attached; this is why the lookup runs in
		// onActivityCreated.
		wv = getActivity().findViewById(R.id.webView);
		new LoadKlasemenTask(this).execute();
	}

	public void loadData(String data) {
		// data must be a complete HTML string, and it is rendered as UTF-8 text/html.
		wv.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
	}
}
