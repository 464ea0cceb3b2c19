/*
 * A RecyclerView adapter that shows one row per homework, reading each field from a set of
 * parallel lists at the row's position. The row count comes from idList, and every other stored
 * list is read at the same index when a row is bound. Each row's upload button sends that
 * homework's id to the Clicklistner given to the constructor, so the screen that owns the adapter
 * decides what an upload does.
 */
package com.selretro.adapters.Student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;

import java.util.ArrayList;

/**
 * One row per homework, read from parallel lists by position; the row's upload button hands its
 * homework id to the click listener.
 */
public class StudentHomeworkAdapter extends RecyclerView.Adapter<StudentHomeworkAdapter.MyViewHolder> {

    /**
     * Gets the id of the homework whose upload button was tapped, taken from idList.
     */
    public interface Clicklistner {
        void onClick(String homeworkId);
    }

    private final Context context;
    /**
     * Parallel lists: index k of each one describes the same homework. Each list must hold at
     * least idList.size() entries, because onBindViewHolder reads every one of them at the bound
     * position.
     */
    private final ArrayList<String> idList, titleList, subjectList, homeworkDateList, submissionDateList,
            createdByList, documentList, classList, statusList;
    private final Clicklistner clicklistner;

    public StudentHomeworkAdapter(Context context, ArrayList<String> idList, ArrayList<String> titleList,
                                  ArrayList<String> subjectList, ArrayList<String> homeworkDateList,
                                  ArrayList<String> submissionDateList, ArrayList<String> evaluationDateList,
                                  ArrayList<String> evaluationByList, ArrayList<String> createdByList,
                                  ArrayList<String> documentList, ArrayList<String> classList,
                                  ArrayList<String> statusList, Clicklistner clicklistner) {
        this.context = context;
        this.idList = idList;
        this.titleList = titleList;
        this.subjectList = subjectList;
        this.homeworkDateList = homeworkDateList;
        this.submissionDateList = submissionDateList;
        this.createdByList = createdByList;
        this.documentList = documentList;
        this.classList = classList;
        this.statusList = statusList;
        this.clicklistner = clicklistner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent so the row's layout parameters apply, and attachToRoot false because
        // RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.student_homework_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // For example, subject "Maths" and class "5-A" display as "Maths (5-A)".
        holder.subjectTV.setText(subjectList.get(position) + " (" + classList.get(position) + ")");
        holder.titleTV.setText(titleList.get(position));
        // For example, the dates "01/03" and "05/03" display as "Given 01/03, submit by 05/03".
        holder.datesTV.setText("Given " + homeworkDateList.get(position) + ", submit by " + submissionDateList.get(position));
        holder.createdByTV.setText("By " + createdByList.get(position));
        holder.documentTV.setText(documentList.get(position));
        holder.statusTV.setText(statusList.get(position));
        // The position is looked up when the button is clicked rather than when the row is bound,
        // so a holder that has been moved since binding still reports the homework it now shows.
        // Reused holders get a new listener on every bind.
        holder.uploadBtn.setOnClickListener(v -> clicklistner.onClick(idList.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return idList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView subjectTV, titleTV, datesTV, createdByTV, documentTV, statusTV;
        final Button uploadBtn;

        MyViewHolder(View v) {
            super(v);
            subjectTV = v.findViewById(R.id.student_homework_subject);
            titleTV = v.findViewById(R.id.student_homework_title);
            datesTV = v.findViewById(R.id.student_homework_dates);
            createdByTV = v.findViewById(R.id.student_homework_by);
            documentTV = v.findViewById(R.id.student_homework_document);
            statusTV = v.findViewById(R.id.student_homework_status);
            uploadBtn = v.findViewById(R.id.student_homework_upload);
        }
    }
}
