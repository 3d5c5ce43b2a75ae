// Stand-in for the SortedListAdapter library (no registry serves it): the members the app calls, no more.
package com.github.wrdlbrnft.sortedlistadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A RecyclerView adapter whose items stay sorted by the comparator it is given. Items change only
 * through edit()...commit(), which tells every Callback when the edit starts and ends.
 */
public abstract class SortedListAdapter<T> extends RecyclerView.Adapter<SortedListAdapter.ViewHolder<? extends T>> {

    private final LayoutInflater inflater;
    private final Comparator<T> comparator;
    private final List<T> items = new ArrayList<>();
    private final List<Callback> callbacks = new ArrayList<>();

    public SortedListAdapter(Context context, Class<T> itemClass, Comparator<T> comparator) {
        this.inflater = LayoutInflater.from(context);
        this.comparator = comparator;
    }

    protected abstract ViewHolder<? extends T> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public final ViewHolder<? extends T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(ViewHolder<? extends T> holder, int position) {
        ((ViewHolder<T>) holder).performBind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public Editor<T> edit() {
        return new Editor<>(this);
    }

    public interface Callback {
        void onEditStarted();

        void onEditFinished();
    }

    public interface ViewModel {
        <T> boolean isSameModelAs(T model);

        <T> boolean isContentTheSameAs(T model);
    }

    /** Collects changes; commit() applies them, sorts and refreshes the list. */
    public static class Editor<T> {
        private final SortedListAdapter<T> adapter;
        private List<T> replacement;

        Editor(SortedListAdapter<T> adapter) {
            this.adapter = adapter;
        }

        public Editor<T> replaceAll(List<T> items) {
            replacement = new ArrayList<>(items);
            return this;
        }

        /**
         * Runs synchronously and refreshes the whole list with notifyDataSetChanged, unlike the
         * library, which works out per-item insertions, removals, moves and changes and dispatches
         * them as separate, animated updates.
         */
        public void commit() {
            for (Callback c : adapter.callbacks) {
                c.onEditStarted();
            }
            if (replacement != null) {
                adapter.items.clear();
                adapter.items.addAll(replacement);
                Collections.sort(adapter.items, adapter.comparator);
            }
            adapter.notifyDataSetChanged();
            for (Callback c : adapter.callbacks) {
                c.onEditFinished();
            }
        }
    }

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void performBind(T item);
    }

    /** Builds the comparator that orders the items of one model class. */
    public static class ComparatorBuilder<T> {
        private Comparator<T> comparator = (a, b) -> 0;

        /**
         * Each call replaces the previous comparator, so only the last model class given sets the
         * order, unlike the library, which combines the orders registered for several model
         * classes.
         */
        public ComparatorBuilder<T> setOrderForModel(Class<T> modelClass, Comparator<T> order) {
            comparator = order;
            return this;
        }

        public Comparator<T> build() {
            return comparator;
        }
    }
}
