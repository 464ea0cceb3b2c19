/*
 * A ListView adapter that shows one teacher per row, reading name, designation, department, e-mail
 * and contact from five parallel lists at the same index. A recycled row view is reused when
 * available and inflated through the Activity's inflater otherwise.
 */
package com.selretro.adapters.Student;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selretro.R;

import java.util.ArrayList;

/**
 * One row per teacher of the student's section: name, designation, department, e-mail and
 * contact, taken at the same index of the five lists the screen fills.
 */
public class StudentTeacherAdapter extends BaseAdapter {
    private Activity context;
    /**
     * Index k of every list describes the same teacher. Names set the row count, so the other four
     * lists need at least that many entries or getView throws IndexOutOfBoundsException.
     */
    private ArrayList<String> names, designations, departments, emails, contacts;

    public StudentTeacherAdapter(Activity context, ArrayList<String> names, ArrayList<String> designations, ArrayList<String> departments, ArrayList<String> emails, ArrayList<String> contacts) {
        this.context = context;
        this.names = names;
        this.designations = designations;
        this.departments = departments;
        this.emails = emails;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // The item for a position is the teacher's name.
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when there is no recycled view; every text is then rewritten, so a reused
        // row never keeps the previous teacher's details.
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.adapter_student_teacher, parent, false);
        }
        ((TextView) view.findViewById(R.id.adapter_studentTeacher_nameTV)).setText(names.get(position));
        ((TextView) view.findViewById(R.id.adapter_studentTeacher_designationTV)).setText(designations.get(position));
        ((TextView) view.findViewById(R.id.adapter_studentTeacher_departmentTV)).setText(departments.get(position));
        ((TextView) view.findViewById(R.id.adapter_studentTeacher_emailTV)).setText(emails.get(position));
        ((TextView) view.findViewById(R.id.adapter_studentTeacher_contactTV)).setText(contacts.get(position));
        return view;
    }
}
