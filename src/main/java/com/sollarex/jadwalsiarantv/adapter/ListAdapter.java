/*
 * Adapter that turns a list of ItemJadwalBola into item_jadwal rows, one per item. Each row shows
 * the club, league, channel, time and date. Recycled row views are reused, and their text views
 * are looked up again for every bind.
 */
package com.sollarex.jadwalsiarantv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollarex.jadwalsiarantv.R;
import com.sollarex.jadwalsiarantv.task.ItemJadwalBola;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {
    Context _context;
    LayoutInflater inflater;
    /**
     * These fields only hold the views of the row bound most recently; getView reassigns them on
     * every call.
     */
    TextView club,league,chanel,time,date;

    ArrayList<ItemJadwalBola> array;

    public ListAdapter(Context context, ArrayList<ItemJadwalBola> array) {
        _context=context;
        // The list is stored by reference, so its size and contents are read when the ListView
        // asks, not when the adapter is built.
        this.array=array;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return array.size();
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
        ItemJadwalBola item=array.get(position);

        // A new row is inflated only when the ListView offers no recycled view; a recycled row is
        // overwritten with the item at this position.
        if (vi==null){
            vi=inflater.inflate(R.layout.item_jadwal,null);
        }

        club=vi.findViewById(R.id.tvClub);
        league=vi.findViewById(R.id.tvLeague);
        chanel=vi.findViewById(R.id.tvChanel);
        time=vi.findViewById(R.id.tvTime);
        date=vi.findViewById(R.id.tvDate);

        club.setText(item.club);
        league.setText(item.league);
        chanel.setText(item.chanel);
        time.setText(item.time);
        date.setText(item.date);

        return vi;
    }
}
