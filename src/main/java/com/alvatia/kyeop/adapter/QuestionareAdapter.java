/*
 * Sorted RecyclerView adapter for Forms, with its order given by the comparator passed to the
 * constructor. Each row is inflated from customers_view and bound by a MyQuestionareViewHolder,
 * which opens SelectYouthProgram when the row is tapped.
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

public class QuestionareAdapter extends SortedListAdapter<Forms> {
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

    public QuestionareAdapter(Context context, Comparator<Forms> comparator, QuestionareAdapter.Listener mListener) {
        super(context, Forms.class, comparator);
        this.mListener = mListener;
        cc = context;
    }

    /**
     * The holder gets the adapter's stored context, which it later uses to start activities.
     */
    @Override
    protected ViewHolder<? extends Forms> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customers_view, parent, false);
        return new MyQuestionareViewHolder(view, cc);
    }

}
