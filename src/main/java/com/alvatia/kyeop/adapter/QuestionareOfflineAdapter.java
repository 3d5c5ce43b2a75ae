/*
 * Sorted RecyclerView adapter for Forms, with its order set by the supplied comparator. Rows are
 * inflated from customers_view and bound by a MyQuestionareOfflineViewHolder. That holder counts
 * each form's stored question rows and opens ViewOfflineAnswer when the row is tapped.
 */
package com.alvatia.kyeop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;
import com.alvatia.kyeop.R;
import com.alvatia.kyeop.pojo.Forms;

import java.util.Comparator;
import java.util.List;

public class QuestionareOfflineAdapter extends SortedListAdapter<Forms> {
    private final Listener mListener;
    View view;
    List<Forms> mDataset;
    String resp;
    Context cc;

    /**
     * Callback type accepted by the constructor and kept in mListener.
     */
    public interface Listener {
        void onStudentsModelClicked(Forms contact);
    }

    public QuestionareOfflineAdapter(Context context, Comparator<Forms> comparator, Listener mListener) {
        super(context, Forms.class, comparator);
        this.mListener = mListener;
        cc = context;
    }

    /**
     * The holder receives the adapter's context, because it needs it both for content-provider
     * queries and for starting activities.
     */
    @Override
    protected ViewHolder<? extends Forms> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customers_view, parent, false);
        return new MyQuestionareOfflineViewHolder(view, cc);
    }

}
