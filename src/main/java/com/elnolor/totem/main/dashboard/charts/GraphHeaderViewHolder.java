/*
 * Builds a row of tab-like text toggles, one per graph, with a matching underline row beneath, and
 * keeps every graph's toggled index in step with the chosen tab. setUpGraphHeader must run first
 * because it rebuilds both rows and the view lists, then applies the index stored on the first
 * graph. A click restyles all tabs through toggle and then reports the dashboard position and
 * graph list to the listener.
 */
package com.elnolor.totem.main.dashboard.charts;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.Graph;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.utils.callback.GraphHeaderToggleListener;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewholder class for the graph header
* */

public class GraphHeaderViewHolder extends RecyclerView.ViewHolder{

    private final LinearLayout mLinearLayout;
    private final LinearLayout mToggleUnderLineLinearLayout;

    /**
     * These lists run in parallel, so entry i of each belongs to graph i and a text view's index
     * doubles as the toggled index.
     */
    private List<TextView> mTextViewList;
    private List<View> mUnderLineList;
    private List<Graph> mGraphList;

    public
    Context mContext;

    public GraphHeaderViewHolder(View itemView, Context context, GraphHeaderToggleListener listener) {
        super(itemView);
        mListener = listener;
        mLinearLayout = itemView.findViewById(R.id.toggle_container);
        mToggleUnderLineLinearLayout = itemView.findViewById(R.id.toggle_underline_container);
        mContext = context;
    }

    /**
     * Called after every click, by which point the graphs already carry the new index.
     */
    private final GraphHeaderToggleListener mListener;
    /**
     * Read inside the click handler when the click happens, so it reflects the latest
     * setUpGraphHeader call.
     */
    private int mPositionInDashboard;

    //given the clicked on view, toggle it and all the others
    private void toggle(View toggleTextView){
        // indexOf gives -1 for a view that is not in the list, and then every tab is drawn
        // unselected.
        int clickedToggleIndex= mTextViewList.indexOf(toggleTextView);

        //Set the graph object to match the new setting
        for (Graph g: mGraphList) {
            // Every graph gets the same index, so all graphs under this header stay on the same
            // tab.
            g.setIsToggledIndex(clickedToggleIndex);
        }

        for (int i=0; i<mTextViewList.size(); i++){
            if (i == clickedToggleIndex){
                setButtonHighlighted(i);
            }else{
                setButtonUnHightled(i);
            }
        }
    }

    //Set the appearance of the non clicked button
    private void setButtonUnHightled(int i) {
        TextView textView = mTextViewList.get(i);
        View underLine = mUnderLineList.get(i);

        textView.setClickable(true);
        textView.setTextColor(ContextCompat.getColor(mContext,R.color.gray_purple));
        // Multiplying by white leaves the underline drawable's colors unchanged, so inactive
        // underlines show their plain background.
        underLine.getBackground().setColorFilter(ContextCompat.getColor(mContext,R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    //set the appearance of the clicked button
    private void setButtonHighlighted(int i) {
        TextView textView = mTextViewList.get(i);
        View underLine = mUnderLineList.get(i);

        // The active tab ignores taps, so clicking it again triggers no toggle and no listener
        // call.
        textView.setClickable(false);
        underLine.getBackground().setColorFilter(new PorterDuffColorFilter(ColorService.getColor(AppColor.UI_TINT), PorterDuff.Mode.MULTIPLY));
        textView.setTextColor(ColorService.getColor(AppColor.UI_TINT));
    }


    //Given the list of graph objects, set up the graph header
    public void setUpGraphHeader(List<Graph> graphList, int positionInDashboard) {
        mPositionInDashboard = positionInDashboard;
        mTextViewList = new ArrayList<>();
        mUnderLineList = new ArrayList<>();
        mGraphList =  graphList;

        // Clearing both containers lets a recycled holder be rebound without stacking the old
        // toggles.
        mLinearLayout.removeAllViews();
        mToggleUnderLineLinearLayout.removeAllViews();

        Typeface boldFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Medium.ttf");

        if (graphList != null) {
            for (int i = 0; i < graphList.size(); i++) {
                TextView toggle = new TextView(mContext);
                toggle.setTextSize(14);
                toggle.setText(graphList.get(i).getGraphLabel());
                toggle.setTypeface(boldFont);
                float heightInDp = 50;
                // Converts 50 dp to pixels, so a density of 2.0 gives 100 px.
                float pixelDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, mContext.getResources().getDisplayMetrics());
                toggle.setGravity(Gravity.CENTER);
                toggle.setHeight((int) pixelDp);
                // A zero width with weight 1 splits the row evenly, and each underline reuses
                // these params so it sits under its toggle.
                LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                toggle.setLayoutParams(lpt);

                View underline = new View(mContext);
                underline.setLayoutParams(lpt);
                underline.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_circle_background));

                ViewExtensionsKt.javaClickAction(toggle, v -> {
                    toggle(v);
                    mListener.onGraphToggled(mPositionInDashboard, mGraphList);
                });

                mLinearLayout.addView(toggle);
                mToggleUnderLineLinearLayout.addView(underline);

                mTextViewList.add(toggle);
                mUnderLineList.add(underline);

            }

            //Get the toggled index from the list. This should default to 0
            int toggleIndex = this.mGraphList.get(0).getIsToggledIndex();
            // Requires a non-empty list and a stored index below the number of graphs, otherwise
            // these calls throw.
            TextView toggleTextView = mTextViewList.get(toggleIndex);

            toggle(toggleTextView);
        }
    }
}
