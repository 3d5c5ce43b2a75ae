package com.alvatia.kyeop.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.alvatia.kyeop.BaseProgramActivity;
import com.alvatia.kyeop.GetPrograms;
import com.alvatia.kyeop.R;
import com.alvatia.kyeop.pojo.StudentStatus;
import com.alvatia.kyeop.pojo.Students;

import java.util.List;

/**
 * Shows the students of one program session. Selection state is kept per adapter position in
 * mSelectedItemsIds, and the action-mode callbacks read it through getSelectedIds.
 */
public class MyAdapterStudent extends RecyclerView.Adapter<MyAdapterStudent.ViewHolder> implements View.OnClickListener {

    BaseProgramActivity programActivity;
    List<Students> student;
    private TextDrawable.IBuilder mDrawableBuilder;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;

    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    View view;
    /**
     * Static, so all instances share these fields and the most recently constructed adapter's
     * values win.
     */
    static RecyclerView mRecyclerVie;
    static RecyclerView mRecyclerView;
    static Bundle savedInstanceStat;

    private static final int HIGHLIGHT_COLOR = 0x999BE6FF;
    static RecyclerView.Adapter mAdapter;

    private String sess_id, prog_id, prog_name;
    private MyAdapterPrograms myAdapterPrograms;
    GetPrograms getProgram;
    private boolean questionBound;

    public MyAdapterStudent(BaseProgramActivity programActivity, List<Students> student,
                            RecyclerView mRecyclerVie, Bundle savedInstanceStat,
                            String sess_id, String prog_id, MyAdapterPrograms myAdapterPrograms,
                            boolean questionBound, String prog_name) {
        this.student = student;
        this.programActivity = programActivity;
        mDrawableBuilder = TextDrawable.builder().round();
        this.mRecyclerVie = mRecyclerVie;
        sharedpreferences = programActivity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        this.savedInstanceStat = savedInstanceStat;
        mSelectedItemsIds = new SparseBooleanArray();
        this.sess_id = sess_id;
        this.prog_id = prog_id;
        this.prog_name = prog_name;
        this.myAdapterPrograms = myAdapterPrograms;
        this.questionBound =questionBound;
    }

    @Override
    public MyAdapterStudent.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.students_view, parent , false);
        return new MyAdapterStudent.ViewHolder(view);
    }

    /**
     * Holds only true entries, because selectView deletes on false, so size() is the number of
     * selected rows. Keys are positions, not student ids.
     */
    private SparseBooleanArray mSelectedItemsIds;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Students myStudent = student.get(position);
        holder.txtHeader.setText(myStudent.getNames()+" " +"\nAdm No#" +" "+myStudent.getAdm_no());

        try {
            TextDrawable drawable = mDrawableBuilder.build("" + String.valueOf(myStudent.getNames().charAt(0)), mColorGenerator.getColor(myStudent.getNames()));
            holder.icon.setImageDrawable(drawable);
        }catch (NullPointerException | IndexOutOfBoundsException e){
            // no name, no icon: a recycled row must not keep the previous student's one
            holder.icon.setImageDrawable(null);
        }

        // The highlight reflects the selection as it stands when this row binds.
        holder.custview.setBackgroundColor(mSelectedItemsIds.get(position) ? 0x9934B5E4
                : Color.TRANSPARENT);

        // Outside question mode, a student whose saved status is selected is marked again here,
        // and highlighted at once. A saved status never clears a selection.
        if(!questionBound){
            StudentStatus studentStatus = programActivity.isStudent(myStudent, prog_id, sess_id);
            if(studentStatus!=null){
                Log.e("StdV=>", "student has already been saved");
                if(studentStatus.isSelected()){
                    mSelectedItemsIds.put(position, true);
                    holder.custview.setBackgroundColor(0x9934B5E4);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return student.size();
    }

    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Replaces the array rather than clearing it, so an array obtained earlier from getSelectedIds
     * keeps its old entries.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();//Creates a new array
        notifyDataSetChanged();//refresh the ui
    }

    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);//If item is selected then, add the item in our selected items array
        else
            mSelectedItemsIds.delete(position);//If item is deselected then, remove the item from our selected items array

        // Rebinds every row, which also reruns the saved-status check in onBindViewHolder.
        notifyDataSetChanged();//refresh the ui
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();//Count selected items
    }

    public String sessionId(){
        return sess_id;
    }

    public String programId(){
        return prog_id;
    }


    public String getProg_name() {
        return prog_name;
    }

    public void setProg_name(String prog_name) {
        this.prog_name = prog_name;
    }

    @Override
    public void onClick(View v) {

    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;//returns selected items array
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class    ViewHolder extends RecyclerView.ViewHolder{
        public TextView txtHeader;
        ImageView icon;
        LinearLayout custview;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            txtHeader = (TextView) itemView.findViewById(android.R.id.text1);
            icon = (ImageView)itemView.findViewById(R.id.profpiccc);
            custview = itemView.findViewById(R.id.custview);
        }

    }
}
