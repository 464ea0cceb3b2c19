/*
 * Lists expense entries as cards that use the same item layout as the income list. Each card shows
 * the amount in rupees, the date, the category, the document value, the name, the invoice number
 * and the note. onBindViewHolder passes each card to displaydata, which sets the texts and then
 * loads the document into the card image through the app's shared Picasso. The adapter takes no
 * listener, so its cards report no taps.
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
import com.selretro.models.ExpenseModel;
import com.selretro.utils.MyApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ExpenseAllAdepter extends RecyclerView.Adapter<ExpenseAllAdepter.MyViewHolderdata> {
    Context context;
    ArrayList<ExpenseModel.Result> data;

    /**
     * The list passed in must really be an ArrayList, or the cast throws ClassCastException. The
     * list is kept by reference, not copied.
     */
    public ExpenseAllAdepter(Context context, List<ExpenseModel.Result> result) {
        this.context = context;
        this.data = (ArrayList<ExpenseModel.Result>) result;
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

    private void displaydata(MyViewHolderdata myViewHolder, final int position) {
        // The amount follows a fixed prefix, so 1500 shows as "Rs. 1500". The name and invoice
        // fields get the "Name :" and "INV :" prefixes the same way.
        myViewHolder.tv_absent1.setText("Rs. "+data.get(position).amount);
        myViewHolder.tv_holiday.setText(data.get(position).date);
        myViewHolder.tv_presnet1.setText(data.get(position).expCategory);
        // String.valueOf turns the document value into text. The same value is also used as the
        // image address below.
        myViewHolder.tv_Date.setText(String.valueOf(data.get(position).documents));
        myViewHolder.tv_att_name.setText("Name :" +data.get(position).name);
        myViewHolder.tv_presnet.setText("INV :" +data.get(position).invoiceNo);
        myViewHolder.tv_att_admisson_id.setText(data.get(position).note);
        // The app's one shared Picasso, so all rows share its threads and memory cache.
        Picasso picasso = MyApp.getInstance().getPicasso();
        // With no document the pending load is cancelled and the placeholder shown, so a recycled
        // row does not keep the previous item's picture.
        if (data.get(position).documents!=null){
            // The placeholder shows until the load ends and stays if the load fails.
            picasso.load(String.valueOf(data.get(position).documents)).
                    placeholder(R.drawable.placeholder_user).into(myViewHolder.img_profile);
        } else {
            picasso.cancelRequest(myViewHolder.img_profile);
            myViewHolder.img_profile.setImageResource(R.drawable.placeholder_user);
        }
    }

    @Override
    public int getItemCount() {
        // The number of cards equals the number of entries in the list.
        return data.size();
    }

    /**
     * Holds the views of one card. cardview is looked up but gets no listener.
     */
    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        TextView tv_Date,tv_presnet1,tv_presnet,tv_absent1,tv_holiday,tv_att_name,tv_att_admisson_id;
        ImageView img_profile;
        CardView cardview;

        public MyViewHolderdata(View view) {
            super(view);
            tv_Date = (TextView) view.findViewById(R.id.tv_Date);
            tv_presnet1 = (TextView) view.findViewById(R.id.tv_presnet1);
            tv_presnet = (TextView) view.findViewById(R.id.tv_presnet);
            tv_absent1 = (TextView) view.findViewById(R.id.tv_absent1);
            tv_holiday = (TextView) view.findViewById(R.id.tv_holiday);
            tv_att_name = (TextView) view.findViewById(R.id.tv_att_name);
            tv_att_admisson_id = (TextView) view.findViewById(R.id.tv_att_admisson_id);
            img_profile = (ImageView) view.findViewById(R.id.img_profile);
            cardview = (CardView) view.findViewById(R.id.cardview);
        }
    }
}
