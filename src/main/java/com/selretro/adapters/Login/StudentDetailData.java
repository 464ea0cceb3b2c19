/*
 * Shows a list of strings in the student detail card, where each row's string fills its name,
 * description and date lines. The adapter has no click handling or listener, and the Fragment
 * passed in is only stored.
 */
package com.selretro.adapters.Login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;

import java.util.ArrayList;

public class StudentDetailData extends RecyclerView.Adapter<StudentDetailData.MyViewHolderdata> {
    ArrayList <String> data;
    Fragment context;


    public StudentDetailData(Fragment context, ArrayList<String> data) {
        this.context=context;
        // The caller's list is kept as it is, so changes show only after the caller calls a notify
        // method.
        this.data=data;
    }

    @Override
    public MyViewHolderdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adepter_student_detail_fragment, parent, false);
        MyViewHolderdata viewHolder = new MyViewHolderdata(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolderdata holder, final int position) {
        displaydata(holder, position);
    }

    private void displaydata(MyViewHolderdata holder, final int position) {
        // All three lines get the same string, so "abc" appears as the name, the description and
        // the date.
        holder.student_birthday_name.setText(data.get(position));
        holder.tv_description.setText(data.get(position));
        holder.tv_date.setText(data.get(position));
    }


    @Override
    public int getItemCount() {
        // The row count is the size of the shared list.
        return data.size();
    }

    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        /**
         * These three views are looked up once when the card is created and reused on every bind.
         */
        TextView student_birthday_name,tv_description,tv_date;
        public MyViewHolderdata(View itemView) {
            super(itemView);
            student_birthday_name=(TextView)itemView.findViewById(R.id.student_birthday_name);
            tv_description=(TextView)itemView.findViewById(R.id.tv_description);
            tv_date=(TextView)itemView.findViewById(R.id.tv_date);
        }
    }
}
