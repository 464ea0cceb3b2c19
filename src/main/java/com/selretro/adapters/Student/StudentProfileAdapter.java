/*
 * A RecyclerView adapter that shows a profile as label and value pairs, matched by index. The row
 * count comes from labelIds, so values must be at least as long.
 */
package com.selretro.adapters.Student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;

import java.util.ArrayList;

/**
 * Rows of a profile: the label of labelIds[k] beside values.get(k).
 */
public class StudentProfileAdapter extends RecyclerView.Adapter<StudentProfileAdapter.MyViewHolder> {
    Context context;
    /**
     * String resource ids; setText(int) resolves each one to its text.
     */
    int[] labelIds;
    ArrayList<String> values;

    public StudentProfileAdapter(Context context, int[] labelIds, ArrayList<String> values) {
        this.context = context;
        this.labelIds = labelIds;
        this.values = values;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context to inflate; the stored context is not used here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_profile_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Because the argument is an int, this overload treats it as a resource id and not as a
        // number to display.
        holder.label.setText(labelIds[position]);
        holder.value.setText(values.get(position));
    }

    @Override
    public int getItemCount() {
        return labelIds.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView label, value;

        public MyViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.staff_label);
            value = view.findViewById(R.id.staff_value);
        }
    }
}
