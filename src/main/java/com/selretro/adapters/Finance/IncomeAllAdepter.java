/*
 * Lists income entries as cards, using the same item layout as the expense list. Each card shows
 * the amount in rupees, the date, the income category, the document text, the name, the invoice
 * number and the note. The card image loads from the document value through the app's shared
 * Picasso. No listener is taken, so the cards report no taps.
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
import com.selretro.models.IncomeModel;
import com.selretro.utils.MyApp;

import java.util.ArrayList;
import java.util.List;

public class IncomeAllAdepter extends RecyclerView.Adapter<IncomeAllAdepter.MyViewHolderdata> {
    Context context;
    ArrayList<IncomeModel.Result> data;

    /**
     * The list passed in must really be an ArrayList, or the cast throws ClassCastException. The
     * list is kept by reference, not copied.
     */
    public IncomeAllAdepter(Context context, List<IncomeModel.Result> result) {
        this.context = context;
        this.data = (ArrayList<IncomeModel.Result>) result;
    }

    @Override
    public MyViewHolderdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_all, parent, false);
        return new MyViewHolderdata(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderdata holder, int position) {
        displaydata(holder, position);
    }

    /**
     * Binds by position. All fields come from the record at that index.
     */
    private void displaydata(MyViewHolderdata myViewHolder, final int position) {
        // The amount follows a prefix, so an amount of 800 shows "Rs. 800". A null amount shows
        // "Rs. null".
        myViewHolder.tv_absent1.setText("Rs. "+data.get(position).amount);
        myViewHolder.tv_holiday.setText(data.get(position).date);
        myViewHolder.tv_presnet1.setText(data.get(position).incomeCategory);
        // The raw document value is shown as text, and it also serves as the image address below.
        myViewHolder.tv_Date.setText(data.get(position).documents);
        // The name and invoice number get the "Name :" and "INV :" prefixes.
        myViewHolder.tv_att_name.setText("Name :" +data.get(position).name);
        myViewHolder.tv_presnet.setText("INV :" +data.get(position).invoiceNo);
        myViewHolder.tv_att_admisson_id.setText(data.get(position).note);
        // Loads documents even when it is null; Picasso then shows only the placeholder. The app's
        // one shared Picasso loads it.
        MyApp.getInstance().getPicasso().load(data.get(position).documents).placeholder(R.drawable.placeholder_user).into(myViewHolder.img_profile);
    }

    @Override
    public int getItemCount() {
        // The number of cards equals the size of the list.
        return data.size();
    }

    /**
     * Holds one card's views. cardview is looked up but gets no listener.
     */
    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        TextView tv_Date;
        ImageView img_profile;
        TextView tv_presnet1,tv_presnet;
        TextView tv_absent1;
        TextView tv_holiday;
        TextView tv_att_name,tv_att_admisson_id;
        CardView cardview;

        public MyViewHolderdata(View view) {
            super(view);
            tv_Date = (TextView) view.findViewById(R.id.tv_Date);
            img_profile = (ImageView) view.findViewById(R.id.img_profile);
            tv_presnet1 = (TextView) view.findViewById(R.id.tv_presnet1);
            tv_presnet = (TextView) view.findViewById(R.id.tv_presnet);
            tv_absent1 = (TextView) view.findViewById(R.id.tv_absent1);
            tv_holiday = (TextView) view.findViewById(R.id.tv_holiday);
            tv_att_name = (TextView) view.findViewById(R.id.tv_att_name);
            tv_att_admisson_id = (TextView) view.findViewById(R.id.tv_att_admisson_id);
            cardview = (CardView) view.findViewById(R.id.cardview);
        }
    }
}
