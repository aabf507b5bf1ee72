package com.elnolor.totem.main.dashboard.charts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.Graph;
import com.elnolor.totem.data.database.model.GraphDataSet;
import com.elnolor.totem.data.database.model.KeyStyle;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.main.dashboard.DashboardElement;
import com.elnolor.totem.utils.legacy.CustomYAxisRenderer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/*
* Viewholder class for a graph
* */
public class GraphItemViewHolder extends RecyclerView.ViewHolder{

    public
    Context mContext;

    public
    Activity mActivity;

    public
    LineChart mChart;

    public
    TextView mGraphTitle;

    public
    TextView mGraphSubTitle;

    public
    LinearLayout mClickedValuesContainer;

    public GraphItemViewHolder(View itemView, Activity activity, Context context) {
        super(itemView);

        mActivity = activity;
        mContext = context;

        mChart = itemView.findViewById(R.id.chart);
        mClickedValuesContainer = itemView.findViewById(R.id.clicked_values_container);

        mGraphTitle = itemView.findViewById(R.id.graph_title);
        mGraphSubTitle = itemView.findViewById(R.id.graph_sub_title);

    }

    /**
     * Builds the line data for a graph. Each dataset is split at null values into segments, each
     * its own LineDataSet on the right axis. Null positions become hidden placeholder sets.
     * Returns the data that was set on the chart.
     */
    public LineData addLineGraph(Graph graph) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        float density = mActivity.getResources().getDisplayMetrics().density;
        // Screen width in dp, used for the x-axis offsets below, e.g. 1080px at density 2.625 is
        // about 411dp.
        float widthDp = displayMetrics.widthPixels / density;
        // Height follows the screen width and the graph's aspect ratio, e.g. 1080px at ratio 1.5
        // gives 720px. The ratio must be non-null and non-zero.
        int height = Math.round(width / graph.getAspectRatio().floatValue());

        mChart.setMinimumHeight(height);

        mGraphTitle.setText(graph.getTitle());
        mGraphTitle.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
        mGraphSubTitle.setText(graph.getDescription());

        LineData data = new LineData();


        //Keep a list of colors so it is easier to pass into the ChartMarkerView
        List<String> colorList = new ArrayList<>();

        if (graph.getGraphDataSets() != null) {

            //Loop through dataSets
            for (int j = 0; j < graph.getGraphDataSets().size(); j++) {

                //For each dataSets, loop through the yValues and break them up if there are null values
                GraphDataSet dataSet = graph.getGraphDataSets().get(j);

                int start = 0;

                //Get a list of entries from the y values list
                ArrayList<Entry> entries = getEntries(dataSet.getYValues(), start);
                // A segment made only of placeholders gets the transparent sentinel, which
                // getDataSet turns into a hidden set.
                String color = getColor(entries, dataSet.getColour());


                //Create and add the line for the entire dataset
                LineDataSet lineDataSet = getDataSet(entries, dataSet, color);
                colorList.add(color);
                lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                data.addDataSet(lineDataSet);

                //Loop through y values
                start = entries.size() - 1; //Start the loop at the index of the last entry of the first segment
                while (start < dataSet.getYValues().size() - 1) { //(Continue while the start is less than the size - 1. If the last entry (index = size-1) was the start, then there is no need to create a dataset for it.

                    //Get a list of entries from starting at the index equal to the prev entries endX, until the next null end value
                    entries = getEntries(dataSet.getYValues(), start + 1);
                    // Here start+1 is always within the list, so entries holds at least one real
                    // or placeholder entry.
                    start = (int) entries.get(entries.size() - 1).getX(); //The new start is set to the last entries final x value

                    color = getColor(entries, dataSet.getColour());

                    //Create a dataset and add the new entries to it
                    LineDataSet lineDataSe = getDataSet(entries, dataSet, color);
                    colorList.add(color);
                    lineDataSe.setAxisDependency(YAxis.AxisDependency.RIGHT);

                    if (entries.size() != 0) {
                        data.addDataSet(lineDataSe);
                    }
                }
            }
        }

        //Sets the x labels
        IAxisValueFormatter formatter = (value, axis) -> {

            String label = "";

            try {
                // x values are indices into the label list. An index past its end gives an empty
                // label.
                if (graph.getxLabels() != null) {
                    label = graph.getxLabels().get((int) value);
                }
            } catch (IndexOutOfBoundsException index) {
                //No label for this index
            }

            return label;
        };

        XAxis xAxis = mChart.getXAxis();

        // Granularity 1 keeps the x labels on whole indices, where the labels exist.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);



        //Set the upper and lower graph boundaries for the y-axis
        mChart.getAxisRight().setDrawLabels(false);

        //Setting the max and the min of the graph
        int labelCount = 0;

        //If max was set in graph object, then set it. If not use the datatsets value
        float max;
        if (graph.getMax() != null){
            max = graph.getMax();
            labelCount = 5;
        }else{
            max = data.getYMax();
        }

        //If min set was set in graph object, then set it. If not use the datatsets value
        float min;
        if (graph.getMin() != null){
            min = graph.getMin();
        }else{
            min = data.getYMin();
        }

        if (graph.getMax() != null && graph.getMin() != null){

            // force=true spaces exactly labelCount labels evenly from axis minimum to maximum.
            mChart.getAxisRight().setLabelCount(labelCount, true);

            //Use custom YAxisRenderer to always make the max and min values be show axis labels
            CustomYAxisRenderer rightYAxisRenderer =  new CustomYAxisRenderer(mChart.getViewPortHandler(), mChart.getAxisRight(), mChart.getTransformer(YAxis.AxisDependency.RIGHT));
            mChart.setRendererRightYAxis(rightYAxisRenderer);

            //Chart Set Position for max, min value dots in middle of the labels
            float mAxisRange = max - min;
            // Pads the axis so the extreme points sit inside the chart. For example, min 0 and max
            // 100 give an axis from -10 to 115.
            float topGap = mAxisRange * 0.15f;
            float bottomGap = mAxisRange * 0.10f;

            mChart.getAxisRight().setAxisMinimum(min - bottomGap);
            mChart.getAxisRight().setAxisMaximum(max + topGap);

            //Set the max and min values on the y axis
            rightYAxisRenderer.customLabels = true;
            rightYAxisRenderer.customLabelMax = max;
            rightYAxisRenderer.customLabelMin = min;
        }else{
            // Auto-scaled axis. The bounds and renderer are reset because a previous bind of this
            // reused chart may have set fixed ones.
            mChart.getAxisRight().setLabelCount(6);
            mChart.getXAxis().setYOffset(4);

            mChart.getAxisRight().resetAxisMaximum();
            mChart.getAxisRight().resetAxisMinimum();

            //Add some extra space to the top and bottom so that the labels are not cut off & a bit more space between graph and labels
            mChart.getAxisRight().setSpaceBottom(10);
            mChart.getAxisRight().setSpaceTop(5);

            //Use style without custom labels
            YAxisRenderer yAxisRenderer =  new YAxisRenderer(mChart.getViewPortHandler(), mChart.getAxisRight(), mChart.getTransformer(YAxis.AxisDependency.RIGHT));
            mChart.setRendererRightYAxis(yAxisRenderer);
        }


        //Use the size of the x label array and the width of the graph to set the axis offset
        if (graph.getxLabels() != null && graph.getxLabels().size() > 2){
            //Set the offset on the graph to fix the label weightings
            float diff = widthDp/ graph.getxLabels().size();
            YAxis rightY = mChart.getAxisRight();
            rightY.getLabelPosition();

            rightY.setXOffset(diff/2);
            mChart.setViewPortOffsets(-diff, 0, -diff, 60);
        }

        mChart.setData(data);

        // Runs after setData. The marker built there indexes colorList by dataset index.
        initChartStyle(mChart, colorList, graph);

        // Only line graphs react to taps. They start with the last entry highlighted so the values
        // row is filled at bind time.
        if (graph.getType().equals(Graph.LINE_GRAPH_TYPE)) {
            mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    highlightValuesOnGraph(e, mChart, graph);
                }

                @Override
                public void onNothingSelected() {

                }
            });

            Entry lastEntry = DashboardElement.getLastEntry(data.getDataSets());
            highlightValuesOnGraph(lastEntry, mChart, graph);
        }

        //Animate the chart
        mChart.animateXY(1, 1);

        return data;
    }

    /*
     * Initializes the style of the chart.
     */
    private void initChartStyle(LineChart chart, List<String> colorList, Graph graph) {

        chart.getAxisRight().setDrawLabels(true);

        //Style the grid lines and labels of the right axis
        chart.getAxisRight().setDrawGridLines(true);
        chart.getAxisRight().setGridColor(ContextCompat.getColor(mContext, R.color.gray_pale));
        chart.getAxisRight().setDrawAxisLine(false);
        chart.getAxisRight().setTextColor(ContextCompat.getColor(mContext, R.color.silver));
        chart.getAxisRight().setValueFormatter(new ChartYAxisValueFormatter());
        chart.getAxisRight().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        chart.getAxisRight().setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto-Bold.ttf"));

        chart.getAxisLeft().setDrawLabels(false);

        //Disable any kind of zooming on the chart
        chart.setScaleEnabled(false);

        //Remove the lines and labels on canvas
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setTextColor(ContextCompat.getColor(mContext, R.color.silver));

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto-Bold.ttf"));
        chart.getXAxis().setTextColor(ContextCompat.getColor(mContext, R.color.gray_purple));
        if (graph.getxLabels() != null) {
            // One x label slot per entry in the label list.
            chart.getXAxis().setLabelCount(graph.getxLabels().size());
        }
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setCenterAxisLabels(false);


        Description description = new Description();
        // Empty text hides the chart's default description.
        description.setText("");
        chart.setDescription(description);

        //Set background for chart area
        chart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        chart.setGridBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDrawBorders(false);
        chart.setDrawGridBackground(true);


        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        ChartMarkerView marker = new ChartMarkerView(mContext, R.layout.chart_selected_item, colorList);

        // set the marker to the chart
        chart.setMarker(marker);
    }

    /*
     * Given a list of y values, get an array of entries that represent a solid line that ends when a null value is reached
     * */
    private ArrayList<Entry> getEntries(List<Float> yValues, int start) {
        ArrayList<Entry> entries = new ArrayList<>();
        float firstValue = 0;

        //Grab the first value
        for (Float value : yValues) {
            if (value != null) {
                firstValue = value;
                break;
            }
        }

        //Loop through yValues and add up to the first null
        for (int i = start; i < yValues.size(); i++) {
            if (yValues.get(i) != null) {
                entries.add(new Entry(i, yValues.get(i), false));
            } else {

                //If the start is at the same index as the ending, then add the first value.
                if (start == i) {
                    entries.add(new Entry(i, firstValue, true));
                }
                break;
            }
        }

        return entries;
    }

    /*
     * Returns the given color, or transparent if all entries are placeholders
     * */
    private String getColor(ArrayList<Entry> entries, String colorString) {

        //If any of the entries is a real value, use the given color
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (e.getData().equals(false)) {
                return colorString;
            }
        }

        // getDataSet compares against this exact string to hide the set.
        return "#00000000";
    }

    /*
     * Highlights the point in the data set and gets the highlights
     * */
    private void highlightValuesOnGraph(Entry e, LineChart chart, Graph graph){
        ILineDataSet activeDataSet = chart.getLineData().getDataSetForEntry(e);
        LineData chartData = chart.getData();

        // Does nothing if the entry belongs to no dataset in the chart.
        if (chartData.contains(activeDataSet) == false){
            return;
        }

        //Given the entry that has been clicked on, get the indices of the corresponding dataset and entry so that the value can be highlighted
        List<Highlight> highlights = new ArrayList<>();

        //Remove the children in the clicked values container to get ready for a new row of clicked points
        mClickedValuesContainer.removeAllViews();

        if (e != null) {
            for (int g = 0; g < graph.getGraphDataSets().size(); g++) {

                AppCompatTextView clickedValueTextView = new AppCompatTextView(mContext);

                GraphDataSet dataSet = graph.getGraphDataSets().get(g);
                // The entry's x indexes every dataset's value list, so all lists must be at least
                // that long.
                Float val = dataSet.getYValues().get((int) e.getX());
                SpannableString clickValue;

                int clickedValueEnd = 0;
                int clickedValueStart = 0;

                if (val != null) {

                    //Loop through the data sets in the graph to match
                    int k;
                    // The first segment whose entry at this x has exactly this value wins, even
                    // when two datasets share the value. If none matches, k ends equal to the
                    // dataset count.
                    for (k = 0; k < chartData.getDataSetCount(); k++){
                        ILineDataSet lineDataSet = chartData.getDataSetByIndex(k);
                        ArrayList<Entry> entries = (ArrayList<Entry>) lineDataSet.getEntriesForXValue(e.getX());

                        //If it contains the Entry that has been highlighted, then break out of the loop
                        if (entries.size() > 0) {
                            if (entries.get(0).getY() == val){
                                break;
                            }
                        }
                    }

                    //Add the entry of this data set (now saved as k) and this value of the point the user clicked on the graph to the list of highlights
                    highlights.add(new Highlight(e.getX(), val, k));

                    //Set the text of the text view
                    clickedValueTextView.setText(mContext.getString(R.string.value_clicked, dataSet.getTitle(), new DecimalFormat("#.##").format(val)));

                    //Set the text color
                    clickedValueTextView.setTextColor(Color.parseColor(dataSet.getColour()));

                    //Place the graph title to the left of the clicked value
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.LEFT_OF, clickedValueTextView.getId());
                    mGraphTitle.setLayoutParams(params);

                    //Color the text using a spannable string
                    clickValue = new SpannableString(clickedValueTextView.getText());
                    // The value colour starts after the title, so the value_clicked text must
                    // begin with the dataset title.
                    clickedValueStart = dataSet.getTitle().length();
                    clickedValueEnd = clickedValueTextView.getText().length();
                } else {
                    String noData = TotemApplication.Companion.getAppContext().getString(R.string.no_data);
                    clickValue = new SpannableString(noData);
                    clickedValueEnd = clickValue.length();
                    clickedValueStart = 0;
                }

                // The whole text takes the dataset colour first. Only the value part is then
                // recoloured by key style.
                clickValue.setSpan(new ForegroundColorSpan(Color.parseColor(dataSet.getColour())), 0, clickValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                String color;

                if (val != null) {
                    color = getColor(val, graph.getGraphDataSets().get(g));
                } else {
                    //No color was valid to use so set to grey
                    int colorInt = ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.gray);
                    // toHexString of an opaque ARGB int gives eight digits, e.g. 0xFF808080
                    // becomes "#ff808080", which parseColor accepts.
                    color = "#" + Integer.toHexString(colorInt);
                }

                if (!clickValue.equals(TotemApplication.Companion.getAppContext().getString(R.string.no_data))) {
                    clickValue.setSpan(new ForegroundColorSpan(Color.parseColor(color)), clickedValueStart, clickedValueEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    clickedValueTextView.setText(clickValue);
                }

                //Set the typeface
                Typeface blackFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Bold.ttf");
                clickedValueTextView.setTypeface(blackFont);

                //Set the size
                clickedValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.clicked_value_text_size));

                //Set the gravity
                clickedValueTextView.setGravity(Gravity.END);

                //Add the text view to the clicked values containers
                mClickedValuesContainer.addView(clickedValueTextView);
            }

            //Now that the entries that match chart have been saved, highlight these values on the graph
            Highlight[] h = new Highlight[highlights.size()];

            for (Highlight highlight : highlights) {
                h[highlights.indexOf(highlight)] = highlight;
            }

            chart.highlightValues(h);
        }
    }

    /**
     * Change the color and visibility (if needed) based of the value of the point and the colorKeys
     */
    private String getColor(Float f, GraphDataSet dataSet) {
        List<KeyStyle> colorKeys = dataSet.getKeyStyle();
        String color;

        if (colorKeys != null) {
            color = dataSet.getColour();
            for (KeyStyle keyStyle : colorKeys) {
                double min = keyStyle.getMinimum() != null ? keyStyle.getMinimum().floatValue() : Double.NEGATIVE_INFINITY;
                double max = keyStyle.getMaximum() != null ? keyStyle.getMaximum().floatValue() : Double.POSITIVE_INFINITY;
                if (f >= min && f <= max) {
                    color = keyStyle.getColor();
                    return color;
                } else {
                    color = dataSet.getColour();
                }
            }
        } else {
            color = dataSet.getColour();
        }

        return color;
    }

    private LineDataSet getDataSet(ArrayList<Entry> entries, GraphDataSet set, String color) {
        LineDataSet lineDataSet = new LineDataSet(entries, set.getTitle());

        // Placeholder segments are invisible and cannot be highlighted, so taps on null positions
        // select nothing.
        if (color.equals("#00000000")) {
            lineDataSet.setVisible(false);
            lineDataSet.setHighlightEnabled(false);
        } else {
            lineDataSet.setVisible(true);
            lineDataSet.setColor(Color.parseColor(color));
            lineDataSet.setHighlightEnabled(true);
        }

        lineDataSet.setLineWidth(3f);

        if (set.getShowPoints()) {
            lineDataSet.setDrawCircles(true);
        } else {
            lineDataSet.setDrawCircles(false);
        }

        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setCircleRadius(4);
        lineDataSet.setCircleColor(Color.parseColor(color));

        lineDataSet.setDrawValues(false);

        // Draws smoothed curves between points.
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.silver));

        // Only the vertical highlight line is drawn at a selected point.
        lineDataSet.setDrawHorizontalHighlightIndicator(false);

        return lineDataSet;
    }
}
