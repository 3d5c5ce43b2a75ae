// Stand-in for the about-screen library (no registry serves it): the members the app calls, no more.
package com.danielstone.materialaboutlibrary.util;

import android.view.View;
import android.view.ViewGroup;

import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

/** Makes and fills the view of each row type (MaterialAboutList.TITLE, MaterialAboutList.ITEM). */
public abstract class ViewTypeManager {

    public abstract View createView(ViewGroup parent, int rowType);

    public abstract void bindView(View view, MaterialAboutList.Row row);
}
