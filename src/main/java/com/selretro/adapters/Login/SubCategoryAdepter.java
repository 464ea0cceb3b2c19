/*
 * Shows a list of strings as tappable rows and reports taps back to a fragment. The constructor
 * takes that fragment as the listener. Binding writes one string into each inflated
 * dashboard_subicon row, and a tap on the row's ll_item calls onCollectionClick with the row's
 * index, leaving the fragment to map the index back to its own data.
 */
package com.selretro.adapters.Login;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;

import java.util.ArrayList;

public class SubCategoryAdepter extends RecyclerView.Adapter<SubCategoryAdepter.MyViewHolderdata> {
    Activity context;
    ArrayList<String> data;
    private AgroInfoAdapterListener listner;

    /**
     * The fragment must implement AgroInfoAdapterListener, or the cast throws ClassCastException
     * as soon as the adapter is built rather than on the first tap.
     */
    public SubCategoryAdepter(Activity context, ArrayList<String> data, Fragment fragment) {
        this.context = context;
        this.data = data;
        listner = (AgroInfoAdapterListener) fragment;
    }

    @Override
    public MyViewHolderdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_subicon, parent, false);
        return new MyViewHolderdata(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolderdata holderdata, final int position) {
        displaydata(holderdata, position);
    }

    private void displaydata(final MyViewHolderdata holderdata, final int position) {
            holderdata.student_birthday_name.setText(data.get(position));
            // The listener keeps the position given at bind time, so tapping the third row reports
            // 2 until that row is bound again.
            holderdata.ll_item.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listner.onCollectionClick(position);
                }
            });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Receives the tapped row's index, which is also the index into the list passed to the
     * constructor.
     */
    public interface AgroInfoAdapterListener {
        void onCollectionClick(int position);
    }

    public class MyViewHolderdata extends RecyclerView.ViewHolder {

        TextView student_birthday_name;
        LinearLayout ll_item;

        public MyViewHolderdata(View view) {
            super(view);
            student_birthday_name=(TextView)view.findViewById(R.id.student_birthday_name);
            ll_item=view.findViewById(R.id.ll_item);

        }
    }


}
