/*
 * Keeps two parallel arrays, items and selection, of equal length. setItems clears every tick, the
 * dialog writes ticks straight into selection through onClick, and showSelection rebuilds the
 * adapter's single row after each change. getSelectedStrings returns the ticked items in list
 * order.
 */
package com.selretro.Activity.LoginOtp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner whose tap opens a dialog to tick several items; its one row shows the ticked items.
 */
public class MultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {
    String[] items = new String[0];
    boolean[] selection = new boolean[0];
    ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        setAdapter(adapter);
    }

    public void setItems(List<String> list) {
        items = list.toArray(new String[0]);
        selection = new boolean[items.length];
        showSelection();
    }

    public List<String> getSelectedStrings() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                selected.add(items[i]);
            }
        }
        return selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selection[which] = isChecked;
        showSelection();
    }

    @Override
    public boolean performClick() {
        // The dialog is given the selection array itself, so it opens with the current ticks; OK
        // only closes it, since each tick is already saved.
        new AlertDialog.Builder(getContext()).setMultiChoiceItems(items, selection, this)
                .setPositiveButton("OK", null).show();
        return true;
    }

    private void showSelection() {
        adapter.clear();
        // With items A, B, C and the first and third ticked, the row reads "A, C"; with none
        // ticked it shows the placeholder.
        adapter.add(getSelectedStrings().isEmpty() ? "Choose recipients" : TextUtils.join(", ", getSelectedStrings()));
    }
}
