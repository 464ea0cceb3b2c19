/*
 * Lists petty cash receipts as cards. Each card shows the amount, the date, the voucher number,
 * the source and destination account numbers, and the bank description. The list is kept by
 * reference, and onBindViewHolder passes each card to displaydata, which only sets text. The
 * adapter takes no listener and loads no images.
 */
package com.selretro.adapters.Finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;
import com.selretro.models.pettyCashmodel;

import java.util.ArrayList;
import java.util.List;

public class PettyCashReceiveAdeter extends RecyclerView.Adapter<PettyCashReceiveAdeter.MyViewHolderdata> {
    Context context;
    ArrayList<pettyCashmodel.Result> data;

    /**
     * The list passed in must really be an ArrayList, or the cast throws ClassCastException.
     */
    public PettyCashReceiveAdeter(Context context, List<pettyCashmodel.Result> result) {
        this.context = context;
        this.data = (ArrayList<pettyCashmodel.Result>) result;
    }

    @Override
    public MyViewHolderdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_petty_cash_received, parent, false);
        return new MyViewHolderdata(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderdata holder, int position) {
        displaydata(holder, position);
    }

    private void displaydata(MyViewHolderdata myViewHolder, final int position) {
        // Each field is joined to a label, so an amount of 300 shows "Rs.300" and voucher 12 shows
        // "ID: 12". A null field shows as "null" inside the text.
        myViewHolder.tv_absent1.setText("Rs."+data.get(position).amount);
        myViewHolder.tv_holiday.setText(data.get(position).date);
        myViewHolder.tv_presnet1.setText("ID: "+data.get(position).voucherNumber);
        myViewHolder.tv_att_name.setText("accountNumber: "+data.get(position).accountNumber);
        myViewHolder.tv_att_admisson_id.setText("toaccountNumber: "+data.get(position).toaccountNumber);
        // The bank description is shown without a label, in the view called tv_Date.
        myViewHolder.tv_Date.setText(data.get(position).bankDescription);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return data.size();
    }

    /**
     * Holds one card's views. img_profile is declared but never looked up or set.
     */
    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        ImageView img_profile;
        TextView tv_Date,tv_presnet1;
        TextView tv_absent1;
        TextView tv_holiday;
        TextView tv_att_name,tv_att_admisson_id;
        CardView cardview;

        public MyViewHolderdata(View view) {
            super(view);
            tv_Date = (TextView) view.findViewById(R.id.tv_Date);
            tv_presnet1 = (TextView) view.findViewById(R.id.tv_presnet1);
            tv_absent1 = (TextView) view.findViewById(R.id.tv_absent1);
            tv_holiday = (TextView) view.findViewById(R.id.tv_holiday);
            tv_att_name = (TextView) view.findViewById(R.id.tv_att_name);
            tv_att_admisson_id = (TextView) view.findViewById(R.id.tv_att_admisson_id);
            cardview = (CardView) view.findViewById(R.id.cardview);
        }
    }
}
