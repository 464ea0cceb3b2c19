/*
 * Binds a list of fee records to rows in a RecyclerView, showing each fee's group, due date,
 * total, paid, balance and status. The due date is reformatted using a pattern saved in shared
 * preferences under "dateFormat". Tapping a row's view button opens a bottom sheet dialog. The
 * dialog holds a nested RecyclerView driven by StudentFeesDetailAdapterNew, listing that fee's
 * payments. A close icon dismisses it.
 */
package com.selretro.adapters.Student;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selretro.R;
import com.selretro.models.feedetails.FeeType;
import com.selretro.models.feedetails.Payment;
import com.selretro.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class StudentFeesAdapterNew extends RecyclerView.Adapter<StudentFeesAdapterNew.MyViewHolder> {

    private FragmentActivity activity;
    /**
     * Replaced in the constructor by the caller's list reference, not a copy, so later changes to
     * that list are seen by the adapter.
     */
    private List<FeeType> feeTypeArrayList=new ArrayList<>();

    public StudentFeesAdapterNew(FragmentActivity activity, List<FeeType> feeTypetitlearraylist) {
        this.activity = activity;
        this.feeTypeArrayList = feeTypetitlearraylist;

    }

    /**
     * Caches the row's views once per inflated layout, so binding does not repeat the id lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView feesTypeTV,paidAmountTV, remainingAmountTV, dueDateTV, amountTV, feesStatusTV, discountTV, paymentModeTV;
        private LinearLayout viewBtn;
        private CardView studentFeesAdapter;

        public MyViewHolder(View v) {
            super(v);
            studentFeesAdapter = v.findViewById(R.id.studentFeesAdapter);
            feesTypeTV = v.findViewById(R.id.feesTypeTV);
            remainingAmountTV = v.findViewById(R.id.remainingAmountTV);
            dueDateTV = v.findViewById(R.id.dueDateTV);
            amountTV = v.findViewById(R.id.amountTV);
            paidAmountTV=v.findViewById(R.id.paidAmountTV);
            paidAmountTV=v.findViewById(R.id.paidAmountTV);
            feesStatusTV = v.findViewById(R.id.feesStatusTV);
            viewBtn=v.findViewById(R.id.studentFeesAdapter_viewBtn);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_fees, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Read from preferences on every bind, so a changed pattern shows on rows rebound
        // afterwards.
        String dateFormat=Utility.getSharedPreferences(activity,"dateFormat");
        // Source dates are expected as yyyy-MM-dd, for example 2023-04-15, and are rewritten into
        // the stored pattern.
        holder.dueDateTV.setText(Utility.parseDate("yyyy-MM-dd",dateFormat,feeTypeArrayList.get(position).getDueDate()));
        holder.feesTypeTV.setText(feeTypeArrayList.get(position).getGroup());
        // Amounts are shown with a rupee sign and a space, for example a balance of 1500 becomes
        // "₹ 1500".
        holder.remainingAmountTV.setText("\u20b9 "+feeTypeArrayList.get(position).getBalance());
        holder.amountTV.setText("\u20b9 "+feeTypeArrayList.get(position).getAmount());
        holder.paidAmountTV.setText("\u20b9 "+feeTypeArrayList.get(position).getPaid());
        holder.feesStatusTV.setText(feeTypeArrayList.get(position).getStatus());

        //open bottom sheet on click of View button which displays payment details
        holder.viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list is built on each click from this fee's payments and handed to the
                // detail adapter.
                List<Payment>paymentList = new ArrayList<>();
                paymentList.clear();
                paymentList.addAll(feeTypeArrayList.get(position).getPayments());
                // Inflated with no parent because the dialog becomes its host; the minimum height
                // keeps a short payment list from collapsing the sheet.
                final View sheetView = activity.getLayoutInflater().inflate(R.layout.fragment_fees_bottom_sheet, null);
                sheetView.setMinimumHeight(500);
                ImageView crossBtn=sheetView.findViewById(R.id.fees_bottomSheet_crossBtn);
                TextView headerTV=sheetView.findViewById(R.id.fees_bottomSheet_header);
                RecyclerView listView=sheetView.findViewById(R.id.fees_bottomSheet_listview);
                StudentFeesDetailAdapterNew sfdan=new StudentFeesDetailAdapterNew(activity,paymentList);
                listView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
                listView.setItemAnimator(new DefaultItemAnimator());
                listView.setAdapter(sfdan);
                // A new dialog is built on every click; the close listener below refers to this
                // instance.
                final BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(sheetView);
                dialog.show();
                crossBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so nothing is bound and no view button exists.
        return feeTypeArrayList.size();
    }


}
