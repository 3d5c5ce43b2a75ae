/*
 * Supplies Complaints rows to a RecyclerView through SortedListAdapter, which keeps the items
 * ordered by the given comparator. Each row is inflated from customers_view and bound by
 * MyComplaintsViewHolder.
 */
package com.alvatia.kyeop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;
import com.alvatia.kyeop.R;
import com.alvatia.kyeop.pojo.Complaints;

import java.util.Comparator;
import java.util.List;

public class MyAdapterComplaints extends SortedListAdapter<Complaints> {
    /**
     * Refers to the row inflated most recently, replaced on each onCreateViewHolder call.
     */
    View view;
    List<Complaints> mDataset;
    String resp;
    private final Listener mListener;

    Context cc;

    /**
     * Callback type for reporting a clicked complaint to the screen that owns the adapter.
     */
    public interface Listener {
        void onStudentsModelClicked(Complaints model);
    }

    public MyAdapterComplaints(Context context, Comparator<Complaints> comparator, Listener listener) {
        // Complaints.class and the comparator are handed to SortedListAdapter, which uses the
        // comparator to place each item.
        super(context, Complaints.class, comparator);

        mListener = listener;
    }

    protected ViewHolder<? extends Complaints> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        final View view = this.view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customers_view, parent, false);
        return new MyComplaintsViewHolder(view);
    }
}
