// Stand-in for the about-screen library (no registry serves it): the members the app calls, no more.
package com.danielstone.materialaboutlibrary;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.danielstone.materialaboutlibrary.model.MaterialAboutList;
import com.danielstone.materialaboutlibrary.util.ViewTypeManager;

/**
 * A screen with a toolbar (the action bar, titled getActivityTitle()) over a list of the rows of
 * getMaterialAboutList(), each made and filled by getViewTypeManager().
 */
public abstract class MaterialAboutActivity extends AppCompatActivity {

    protected abstract MaterialAboutList getMaterialAboutList(Context context);

    protected abstract CharSequence getActivityTitle();

    /**
     * Abstract in this stub, so every subclass must supply its own manager; in the library this
     * method is not abstract and by default returns its DefaultViewTypeManager.
     */
    protected abstract ViewTypeManager getViewTypeManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // the toolbar takes the theme's actionBarTheme (light text on a dark bar, say) when it has one
        TypedValue value = new TypedValue();
        Context barContext = getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarTheme, value, true)
                ? new ContextThemeWrapper(this, value.resourceId) : this;
        Toolbar toolbar = new Toolbar(barContext);
        getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        toolbar.setBackgroundColor(value.data);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(this);
        list.setId(android.R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getActivityTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This stub builds and binds the list on the main thread during onCreate, whereas the
        // library builds the list in a background task and shows it once that finishes.
        list.setAdapter(new Rows(getMaterialAboutList(this), getViewTypeManager()));
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final MaterialAboutList rows;
        private final ViewTypeManager views;

        Rows(MaterialAboutList rows, ViewTypeManager views) {
            this.rows = rows;
            this.views = views;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.getRows().get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(views.createView(parent, viewType)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            views.bindView(holder.itemView, rows.getRows().get(position));
        }

        @Override
        public int getItemCount() {
            return rows.getRows().size();
        }
    }
}
