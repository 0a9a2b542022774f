/*
 * Binds two parallel string lists, times and event names, to rows of item_jadwal_tv, where index i
 * of each list forms row i.
 */
package com.torvolia.jadwaltv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvolia.jadwaltv.R;

import java.util.ArrayList;

public class ListTvAdapter extends BaseAdapter {
	TextView tvTime,tvEvent;
	ArrayList<String> time,event;
	LayoutInflater inflater;
	Context _context;
	/**
	 * time and event must be the same length: the row count comes from time, so a shorter event
	 * list throws IndexOutOfBoundsException in getView.
	 */
	public ListTvAdapter(Context context, ArrayList<String> time,ArrayList<String> event) {
		_context = context;
		this.time = time;
		this.event = event;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// For example, 12 times give 12 rows, whatever the size of event.
		return time.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
				
		// A recycled row is reused as is, and only its two texts are replaced.
		if(vi==null)
			vi = inflater.inflate(R.layout.item_jadwal_tv, null);
		
		tvTime = vi.findViewById(R.id.tvTime);
		tvEvent = vi.findViewById(R.id.tvEvent);
		
		
		tvTime.setText(time.get(position));
		tvEvent.setText(event.get(position));
		
		return vi;
	}
}
