/*
 * Shows a list of strings as rows. Each row has a collection area and an expenditure area, and
 * each area sends the row index to its own listener method. The RecyclerView calls
 * onCreateViewHolder and then onBindViewHolder, which passes the work to displaydata.
 */
package com.selretro.adapters.Finance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;

import java.util.ArrayList;

public class FinanceDetailDataAdepter extends RecyclerView.Adapter<FinanceDetailDataAdepter.MyViewHolderdata> {
    Activity context;
    ArrayList<String> data;
    private AgroInfoAdapterListener listner;
    /**
     * The list is kept by reference, and its size sets the number of rows.
     */
    public FinanceDetailDataAdepter(Activity context, ArrayList<String> result, AgroInfoAdapterListener listner) {
        this.context = context;
        this.data = result;
        this.listner = listner;
    }

    /**
     * The two methods tell apart which area of the row was tapped. Both receive the same index for
     * the same row.
     */
    public interface AgroInfoAdapterListener {
        void onExpenditureClick(int index);
        void onCollectionClick(int index);
    }

    @Override
    public MyViewHolderdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_finace_detail, parent, false);
        return new MyViewHolderdata(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderdata holder, int position) {
        displaydata(holder, position);
    }

    /**
     * The same string at this position is written into both paidTextView and balanceTextView.
     */
    private void displaydata(MyViewHolderdata holder, final int position) {
        holder.paidTextView.setText(data.get(position));
        holder.balanceTextView.setText(data.get(position));
        // Listeners are set again on every bind, so a recycled row reports its new position, not
        // the one it showed before.
        holder.ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onCollectionClick(position);
            }
        });
        holder.ll_expenditure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onExpenditureClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows and never calls the listener.
        return data.size();
    }

    /**
     * Holds the two text views and the two tappable layouts, found once for each row view.
     */
    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        TextView paidTextView, balanceTextView;
        LinearLayout ll_expenditure,ll_collection;

        public MyViewHolderdata(View view) {
            super(view);
            paidTextView = (TextView) view.findViewById(R.id.paidTextView);
            balanceTextView = (TextView) view.findViewById(R.id.balanceTextView);
            ll_collection = (LinearLayout) view.findViewById(R.id.ll_collection);
            ll_expenditure = (LinearLayout) view.findViewById(R.id.ll_expenditure);
        }
    }
}
