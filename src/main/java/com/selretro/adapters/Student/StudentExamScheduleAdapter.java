/*
 * Shows an exam timetable, one row per ExamScheduleItem, with subject, date, start time, end time
 * and room. The adapter reads the caller's list directly, so rows follow that list whenever
 * RecyclerView rebinds them. The rows have no click handling.
 */
package com.selretro.adapters.Student;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;
import com.selretro.models.ExamScheduleItem;
import com.selretro.students.StudentExamSchedule;

import java.util.ArrayList;

public class StudentExamScheduleAdapter extends RecyclerView.Adapter<StudentExamScheduleAdapter.MyViewHolder> {
    private StudentExamSchedule context;

    /**
     * The constructor replaces this empty list with the caller's list; passing null there makes
     * getItemCount throw NullPointerException on the first layout.
     */
    ArrayList<ExamScheduleItem> examScheduleItemsList = new ArrayList<>();

    public StudentExamScheduleAdapter(StudentExamSchedule context, ArrayList<ExamScheduleItem> examScheduleItemsList){
        this.context = context;
        this.examScheduleItemsList = examScheduleItemsList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_exam_schedule, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.subjectNameTV.setText(examScheduleItemsList.get(position).getSubject());
        holder.dateTV.setText(examScheduleItemsList.get(position).getDate());
        holder.startTimeTV.setText(examScheduleItemsList.get(position).getStartTime());
        holder.endTimeTV.setText(examScheduleItemsList.get(position).getEndTime());
        // The room number gets a label through string concatenation, so a room number of 12 shows
        // as Room No. 12, and a null room shows as Room No. null.
        holder.roomNoTV.setText("Room No. "+examScheduleItemsList.get(position).getRoomNo());

    }

    @Override
    public int getItemCount() {
        return examScheduleItemsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView subjectNameTV, dateTV, startTimeTV, endTimeTV, roomNoTV;
        public MyViewHolder(View view) {
            super(view);

            // The subject view uses a longer id than the other four, and all five are looked up in
            // the inflated adapter_student_exam_schedule layout.
            subjectNameTV = view.findViewById(R.id.adapter_student_examSchedule_subjectTV);
            dateTV = view.findViewById(R.id.dateTV);
            startTimeTV = view.findViewById(R.id.startTimeTV);
            endTimeTV = view.findViewById(R.id.endTimeTV);
            roomNoTV = view.findViewById(R.id.roomTV);
        }
    }
}
