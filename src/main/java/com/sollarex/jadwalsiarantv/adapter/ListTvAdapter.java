/*
 * Adapter over two parallel string lists: row i shows time.get(i) and event.get(i) in an
 * item_jadwal_tv layout. Recycled rows are reused and their text views are looked up on each bind.
 */
package com.sollarex.jadwalsiarantv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollarex.jadwalsiarantv.R;

import java.util.ArrayList;

public class ListTvAdapter extends BaseAdapter {
    Context _context;
    LayoutInflater inflater;

    ArrayList<String> time,event;
    TextView tvTime,tvEvent;

    public ListTvAdapter(Context context, ArrayList<String> time, ArrayList<String> event) {
        _context=context;
        this.time=time;
        this.event=event;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from time alone. If event is shorter, getView throws
        // IndexOutOfBoundsException for the extra rows.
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
        View vi=convertView;

        // A row is inflated only when no recycled view is passed in.
        if (vi==null){
            vi=inflater.inflate(R.layout.item_jadwal_tv,null);
        }

        tvTime=vi.findViewById(R.id.tvTime);
        tvEvent=vi.findViewById(R.id.tvEvent);

        tvTime.setText(time.get(position));
        tvEvent.setText(event.get(position));
        return vi;
    }
}
