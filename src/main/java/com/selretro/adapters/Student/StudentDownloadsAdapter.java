/*
 * The constructor registers a receiver for ACTION_DOWNLOAD_COMPLETE on the given activity, so each
 * adapter must be paired with one myOnDestroy call that unregisters it. getView binds one
 * AssignmentItem per row. Its button enqueues a DownloadManager request for the item's file URL
 * into the public Downloads folder. The receiver does not check which download finished; any
 * completion broadcast it receives shows the same toast.
 */
package com.selretro.adapters.Student;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selretro.R;
import com.selretro.models.AssignmentItem;

import java.util.ArrayList;

/**
 * Rows of a download tab (title, note, date) with a Download button that hands the file to the
 * system DownloadManager; a toast says when a download has finished until myOnDestroy().
 */
public class StudentDownloadsAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<AssignmentItem> assignmentItemsList;
    private BroadcastReceiver downloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, R.string.studentscreens_downloadComplete, Toast.LENGTH_SHORT).show();
        }
    };

    public StudentDownloadsAdapter(Activity context, ArrayList<AssignmentItem> assignmentItemsList) {
        this.context = context;
        this.assignmentItemsList = assignmentItemsList;
        // Each construction adds a registration, so a second adapter on the same activity leaves
        // both receivers active until each is unregistered.
        context.registerReceiver(downloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /** Called by the tab's onDestroy: stops listening for finished downloads. */
    public void myOnDestroy() {
        // Must run exactly once per adapter; unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        context.unregisterReceiver(downloadComplete);
    }

    @Override
    public int getCount() {
        return assignmentItemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return assignmentItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused when the list supplies one; the button listener is replaced on
        // every bind, so a reused row downloads its current item.
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.adapter_student_downloads, parent, false);
        }
        final AssignmentItem item = assignmentItemsList.get(position);
        ((TextView) view.findViewById(R.id.adapter_studentDownloads_titleTV)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.adapter_studentDownloads_noteTV)).setText(item.getNote());
        ((TextView) view.findViewById(R.id.adapter_studentDownloads_dateTV)).setText(item.getDate());
        view.findViewById(R.id.adapter_studentDownloads_downloadBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL's last path segment becomes the saved file name, e.g. a path ending in
                // /files/notes.pdf is saved as notes.pdf in Downloads.
                Uri uri = Uri.parse(item.getFile());
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle(item.getTitle());
                // The system notification shows while downloading and stays after completion.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
                ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                // This toast only means the request was queued, not that it succeeded.
                Toast.makeText(context, R.string.studentscreens_downloadStarted, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
