/*
 * Shows CustomersList entries in a RecyclerView through SortedListAdapter, kept in comparator
 * order. Each row comes from customers_view and is bound by MyStudentsViewHolder, which also gets
 * the context saved at construction.
 */
package com.alvatia.kyeop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;
import com.alvatia.kyeop.R;
import com.alvatia.kyeop.pojo.CustomersList;

import java.util.Comparator;
import java.util.List;

public class MyAdapterCustomers extends SortedListAdapter<CustomersList> {
    /**
     * Holds the last row inflated, replaced on each holder creation.
     */
    View view;
    List<CustomersList> mDataset;
    String resp;

    Context cc;
    private final Listener mListener;

    public interface Listener {
        void onStudentsModelClicked(CustomersList model);
    }

    public MyAdapterCustomers(Context context, Comparator<CustomersList> comparator, Listener listener) {
        super(context, CustomersList.class, comparator);

        mListener = listener;
        // Saved so that onCreateViewHolder can pass it to each MyStudentsViewHolder.
        cc = context;
    }

    protected ViewHolder<? extends CustomersList> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so it gets the parent's
        // layout params while the RecyclerView adds it itself.
        final View view = this.view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customers_view, parent, false);
        return new MyStudentsViewHolder(view, cc);
    }
}
