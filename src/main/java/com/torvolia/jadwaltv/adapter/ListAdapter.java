/*
 * Binds a list of ItemJadwalBola to rows of item_jadwal, one row per element, copying club,
 * league, channel, time and date into five TextViews. When the ListView passes in a recycled row,
 * that row is reused instead of inflating a new one.
 */
package com.torvolia.jadwaltv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvolia.jadwaltv.R;
import com.torvolia.jadwaltv.task.ItemJadwalBola;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {
	ArrayList<ItemJadwalBola> array;
	LayoutInflater inflater;
	Context _context;
	/**
	 * Shared across getView calls; at any moment they hold only the views of the row being bound.
	 */
	TextView club, league, chanel, time, date;

	public ListAdapter(Context context, ArrayList<ItemJadwalBola> array) {
		_context = context;
		// The list is kept by reference, so later changes to it show up on the next getCount and
		// getView.
		this.array = array;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the element at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ItemJadwalBola item = array.get(position);
		// A null convertView means no recycled row is available, so one is inflated; otherwise the
		// recycled row's texts are overwritten below.
		if (vi == null)
			vi = inflater.inflate(R.layout.item_jadwal, null);

		club = vi.findViewById(R.id.tvClub);
		league = vi.findViewById(R.id.tvLeague);
		chanel = vi.findViewById(R.id.tvChanel);
		time = vi.findViewById(R.id.tvTime);
		date = vi.findViewById(R.id.tvDate);

		club.setText(item.club);
		league.setText(item.league);
		chanel.setText(item.chanel);
		time.setText(item.time);
		date.setText(item.date);
		return vi;
	}
}
