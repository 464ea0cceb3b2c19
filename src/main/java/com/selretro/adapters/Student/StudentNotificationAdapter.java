/*
 * A ListView adapter for notice rows showing title, date and message, built over four parallel
 * lists. A recycled row view is reused when one is offered; otherwise a new row is inflated.
 */
package com.selretro.adapters.Student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selretro.R;

import java.util.ArrayList;

/**
 * Notice rows (title, date, message) over the caller's lists, kept by reference: rows the caller
 * adds later show after notifyDataSetChanged.
 */
public class StudentNotificationAdapter extends BaseAdapter {
    Context context;
    /**
     * Parallel lists in which index k is the same notice. Titles set the row count, so the other
     * lists need at least as many entries.
     */
    ArrayList<String> ids, titles, dates, messages;

    public StudentNotificationAdapter(Context context, ArrayList<String> ids, ArrayList<String> titles, ArrayList<String> dates, ArrayList<String> messages) {
        this.context = context;
        this.ids = ids;
        this.titles = titles;
        this.dates = dates;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the notice's id, not its title, so getItem(position) gives the caller the
        // notice's key.
        return ids.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the right views, so the layout is inflated only when there is
        // none. The texts are then overwritten for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.staff_notice_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.staff_notice_title)).setText(titles.get(position));
        ((TextView) convertView.findViewById(R.id.staff_notice_date)).setText(dates.get(position));
        ((TextView) convertView.findViewById(R.id.staff_notice_message)).setText(messages.get(position));
        return convertView;
    }
}
