/*
 * Shows staff attendance records as cards, with the name and surname, the employee ID and a
 * one-letter status badge. It uses the same card layout as the student attendance list.
 * onBindViewHolder passes each card to displaydata, which turns the staff status into P, A, H or L
 * and sets the matching badge drawable. A tap on a card goes to the listener with the row index
 * and the badge view.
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
import com.selretro.models.StaffAttendanceModel;

import java.util.ArrayList;
import java.util.List;

public class TeacherAttendanceAdeter extends RecyclerView.Adapter<TeacherAttendanceAdeter.MyViewHolderdata> {
    Activity context;
    ArrayList<StaffAttendanceModel.Result> data;
    private AgroInfoAdapterListener listner;
    String p;
    /**
     * The list passed in must really be an ArrayList, or the cast throws ClassCastException. The
     * list is kept by reference, and p becomes the first badge text of each new card.
     */
    public TeacherAttendanceAdeter(Activity context, List<StaffAttendanceModel.Result> result, AgroInfoAdapterListener listner, String p) {
        this.context = context;
        this.data = (ArrayList<StaffAttendanceModel.Result>) result;
        this.listner = listner;
        this.p = p;
    }

    /**
     * The listener gets the tapped row index and that row's badge TextView.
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
     * Statuses match without regard to case: "Present" or "P" gives P; "Absent" or "A" gives A;
     * "Holiday", "Half Day" or "H" gives H. "F" is not in the H list, so it gives L here, and so
     * does any other text.
     */
    private void displaydata(MyViewHolderdata myViewHolder, final int position) {
        myViewHolder.student_birthday_name.setText(data.get(position).getName() + " " + data.get(position).getSurname());
        myViewHolder.student_birthday_class.setText("ID : " + data.get(position).getEmployeeId());

        String status=null;
        // Only null counts as present here. An empty or blank status passes this check, matches
        // none of the cases and shows L; for example "" gives L.
        if (data.get(position).getStaffAttendanceStatus() != null){
            if (data.get(position).getStaffAttendanceStatus().equalsIgnoreCase("Present")||data.get(position).getStaffAttendanceStatus().equalsIgnoreCase("P")) {
                status = "P";
                myViewHolder.tv_present.setBackground(context.getResources().getDrawable(R.drawable.round_present));
            } else if (data.get(position).getStaffAttendanceStatus().equalsIgnoreCase("Absent")||data.get(position).getStaffAttendanceStatus().equalsIgnoreCase("A")) {
                status = "A";
                myViewHolder.tv_present.setBackground(context.getResources().getDrawable(R.drawable.round_absent));
            } else if (data.get(position).getStaffAttendanceStatus().equalsIgnoreCase("Holiday")||data.get(position).getStaffAttendanceStatus().equalsIgnoreCase("Half Day")||data.get(position).getStaffAttendanceStatus().equalsIgnoreCase("H")) {
                status = "H";
                myViewHolder.tv_present.setBackground(context.getResources().getDrawable(R.drawable.round_holiday));
            } else {
                status = "L";
                myViewHolder.tv_present.setBackground(context.getResources().getDrawable(R.drawable.round_leave));
            }
        }else {
            status = "P";
        }
        // Written on every bind, which replaces p and any text left over from a recycled card.
        myViewHolder.tv_present.setText(status);
        // Each bind sets a fresh listener, so a recycled card reports its current position and not
        // the row it showed before.
        myViewHolder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onCartRowClicked(position,myViewHolder.tv_present);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * An inner class, so the constructor can read the adapter's p field.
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
            // Overwritten by displaydata on every bind.
            tv_present.setText(p);
            cardview = (CardView)view.findViewById(R.id.cardview);
        }
    }
}
