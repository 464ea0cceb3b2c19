/*
 * Shows student attendance records as cards, one per student, with the name, the attendance ID,
 * the roll number and a one-letter status badge. The RecyclerView gets a card from
 * onCreateViewHolder, and onBindViewHolder passes it to displaydata. displaydata turns the
 * record's key into P, A, H or L and chooses the badge drawable to match. A tap on a card goes to
 * the listener given at construction, with the row index and the badge view. The records are held
 * by reference in data, and getItemCount reads data's size.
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
import com.selretro.models.AttendanceModel;

import java.util.ArrayList;
import java.util.List;

public class StudentAttendanceAdeter extends RecyclerView.Adapter<StudentAttendanceAdeter.MyViewHolderdata> {
    Activity context;
    ArrayList<AttendanceModel.Result> data;
    private AgroInfoAdapterListener listner;
    String p;
    /**
     * The list passed in must really be an ArrayList, or the cast throws ClassCastException. p is
     * kept only as the first badge text of each new card.
     */
    public StudentAttendanceAdeter(Activity context, List<AttendanceModel.Result> result, AgroInfoAdapterListener listner, String p) {
        this.context = context;
        this.data = (ArrayList<AttendanceModel.Result>) result;
        this.listner = listner;
        this.p = p;
    }

    /**
     * The listener receives the tapped row index and that row's badge TextView, so it can reach
     * the status shown on the card.
     */
    public interface AgroInfoAdapterListener {
        void onCartRowClicked(int index,TextView statusView);
    }

    @Override
    public MyViewHolderdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_teacher_attendance, parent, false);
        return new MyViewHolderdata(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderdata holder, int position) {
        displaydata(holder, position);
    }

    /**
     * Each field is read from data at the bound position. Keys match without regard to case:
     * "Present" or "P" gives P; "Absent" or "A" gives A; "Holiday", "Half Day", "H" or "F" gives
     * H. Any other non-blank key, for example "Leave", gives L.
     */
    private void displaydata(MyViewHolderdata myViewHolder, final int position) {
        myViewHolder.student_birthday_name.setText(data.get(position).getFirstname() + " " + data.get(position).getLastname());
        myViewHolder.student_birthday_class.setText("ID : " + data.get(position).getAttendenceId() + " Roll No: " + data.get(position).getRollNo());
        String status = null;
        // A null key, or one made only of spaces such as "  ", trims to length 0 and counts as
        // present.
        if (data.get(position).getKey() == null || data.get(position).getKey().trim().length() <= 0) {
            status = "P";

        } else {
            if (data.get(position).getKey().equalsIgnoreCase("Present")||data.get(position).getKey().equalsIgnoreCase("P")) {
                status = "P";
                myViewHolder.tv_present.setBackground(context.getResources().getDrawable(R.drawable.round_present));
            } else if (data.get(position).getKey().equalsIgnoreCase("Absent")||data.get(position).getKey().equalsIgnoreCase("A")) {
                status = "A";
                myViewHolder.tv_present.setBackground(context.getResources().getDrawable(R.drawable.round_absent));
            } else if (data.get(position).getKey().equalsIgnoreCase("Holiday")||data.get(position).getKey().equalsIgnoreCase("Half Day")||data.get(position).getKey().equalsIgnoreCase("H")||data.get(position).getKey().equalsIgnoreCase("F")) {

                status = "H";
                myViewHolder.tv_present.setBackground(context.getResources().getDrawable(R.drawable.round_holiday));
            } else {
                status = "L";
                myViewHolder.tv_present.setBackground(context.getResources().getDrawable(R.drawable.round_leave));
            }
        }
        // This text is written on every bind, so it replaces p and any text left over from the
        // card's earlier row.
        myViewHolder.tv_present.setText(status);
        // Each bind sets a new click listener that replaces the one from the recycled card's
        // earlier row. The index passed on is the position at bind time.
        myViewHolder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onCartRowClicked(position, myViewHolder.tv_present);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * An inner, non-static class, so its constructor can read the adapter's p field.
     */
    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        TextView student_birthday_name,student_birthday_class,tv_present;
        ImageView studentProfilePicCircleImageView;
        CardView cardview;

        public MyViewHolderdata(View view) {
            super(view);
            student_birthday_name = (TextView) view.findViewById(R.id.student_birthday_name);
            student_birthday_class = (TextView) view.findViewById(R.id.student_birthday_class);
            studentProfilePicCircleImageView = (ImageView) view.findViewById(R.id.studentProfilePicCircleImageView);
            tv_present = (TextView) view.findViewById(R.id.tv_present);
            // Only a first value, because displaydata overwrites this text before the card is
            // shown.
            tv_present.setText(p);
            cardview = (CardView)view.findViewById(R.id.cardview);
        }
    }
}
