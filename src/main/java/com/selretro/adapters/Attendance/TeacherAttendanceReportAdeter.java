/*
 * Turns a monthly attendance report into cards. Each card shows one student's name, admission
 * number, roll number, month and the counts of present, absent, holiday and leave days. The report
 * list is kept by reference, and onBindViewHolder passes each card to displaydata. Only the card's
 * read-more button reports a tap, and it sends the row index to the activity given at
 * construction.
 */
package com.selretro.adapters.Attendance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;
import com.selretro.models.AttendanceReportModel;

import java.util.ArrayList;

/**
 * One row per student of the report: name, admission no, roll no, month and the month's totals.
 */
public class TeacherAttendanceReportAdeter extends RecyclerView.Adapter<TeacherAttendanceReportAdeter.MyViewHolderdata> {
    Activity context;
    ArrayList<AttendanceReportModel.Result> data;
    private AgroInfoAdapterListener listner;
    /**
     * The activity passed in must implement AgroInfoAdapterListener, or the cast throws
     * ClassCastException here when the adapter is built.
     */
    public TeacherAttendanceReportAdeter(Activity context, ArrayList<AttendanceReportModel.Result> result, Activity listner) {
        this.context = context;
        this.data = result;
        this.listner = (AgroInfoAdapterListener) listner;
    }

    /**
     * Gets the index of the row whose read-more button was tapped. The index is the position at
     * bind time.
     */
    public interface AgroInfoAdapterListener {
        void onCartRowClicked(int index);
    }

    @Override
    public MyViewHolderdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_teacher_attendance_report, parent, false);
        return new MyViewHolderdata(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderdata holder, int position) {
        displaydata(holder, position);
    }

    /**
     * Shows the row's student and totals from the report reply.
     */
    private void displaydata(MyViewHolderdata holder, final int position) {
        // Each count is joined to its label, so a present value of 20 shows "Present : 20". A null
        // field shows as "null" inside the text.
        holder.tv_att_name.setText(data.get(position).firstname + " " + data.get(position).lastname);
        holder.tv_att_admisson_id.setText("Admission ID : " + data.get(position).admissionNo);
        holder.tv_roll_no.setText("Roll No : " + data.get(position).rollNo);
        holder.tv_Date.setText(data.get(position).month);
        holder.tv_presnet.setText("Present : " + data.get(position).present);
        holder.tv_absent.setText("Absent : " + data.get(position).absent);
        holder.tv_holiday.setText("Holiday : " + data.get(position).holiday);
        // The leave count goes into the view called tv_late.
        holder.tv_late.setText("Leave : " + data.get(position).leave);
        // Set again on every bind, so a recycled card reports its new row. The cardview itself
        // gets no click listener.
        holder.btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onCartRowClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the report list, so an empty report shows no cards.
        return data.size();
    }

    /**
     * Holds the card's views, found once when the view holder is created, so binding does no
     * lookups.
     */
    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        TextView tv_att_name;
        TextView tv_att_admisson_id;
        TextView tv_roll_no;
        TextView tv_presnet;
        TextView tv_late;
        TextView tv_absent;
        TextView tv_holiday;
        TextView tv_Date;
        TextView btn_readmore;
        ImageView img_profile;
        CardView cardview;

        public MyViewHolderdata(View view) {
            super(view);
            tv_att_name = (TextView) view.findViewById(R.id.tv_att_name);
            tv_att_admisson_id = (TextView) view.findViewById(R.id.tv_att_admisson_id);
            tv_roll_no = (TextView) view.findViewById(R.id.tv_roll_no);
            tv_roll_no = (TextView) view.findViewById(R.id.tv_roll_no);
            tv_presnet = (TextView) view.findViewById(R.id.tv_presnet);
            tv_late = (TextView) view.findViewById(R.id.tv_late);
            tv_absent = (TextView) view.findViewById(R.id.tv_absent);
            tv_holiday = (TextView) view.findViewById(R.id.tv_holiday);
            tv_Date = (TextView) view.findViewById(R.id.tv_Date);
            btn_readmore = (TextView) view.findViewById(R.id.btn_readmore);
            img_profile = (ImageView) view.findViewById(R.id.img_profile);
            cardview = (CardView)view.findViewById(R.id.cardview);
        }
    }
}
