/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), a library no
 * registry here serves. Written from the app's callers (GraphItemViewHolder, TripAdvisorViewHolder,
 * the graph item bindings): a View that keeps the LineData, axes, description, marker and right
 * axis renderer it is given and draws them on its Canvas - grid background, grid lines, lines
 * (straight or horizontal bezier) with circles, highlight lines and the marker at each highlighted
 * point, axis labels and the description. A tap selects the nearest point and reports it to the
 * OnChartValueSelectedListener. Zooming is not part of the stand-in (the app switches it off).
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The stub extends View directly rather than the library's Chart and BarLineChartBase, so code
 * that checks for or casts to those classes fails on it.
 */
public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The legend is kept for callers to configure but is never drawn in this stub; the library
     * draws it unless it is disabled.
     */
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();

    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    private YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    private final XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

    private MarkerView mMarker;
    private Highlight[] mIndicesToHighlight;
    private OnChartValueSelectedListener mSelectionListener;

    private boolean mTouchEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDrawBorders = false;
    private boolean mDrawGridBackground = false;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    /** Content offsets in px (left, top, right, bottom) given by setViewPortOffsets, or null. */
    private float[] mCustomViewPortOffsets;

    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDescriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private float mDownX;
    private float mDownY;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(dp(1f));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(dp(1f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(dp(9f));
        mDescriptionPaint.setTextAlign(Paint.Align.RIGHT);
        mDescriptionPaint.setTextSize(dp(8f));
        mDescriptionPaint.setColor(Color.BLACK);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // --- data, axes and parts -------------------------------------------------------------

    public void setData(LineData data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public LineData getLineData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
        invalidate();
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
        invalidate();
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Highlights these points (null or empty clears); the listener is not called. */
    public void highlightValues(Highlight[] highlights) {
        mIndicesToHighlight = highlights == null || highlights.length == 0 ? null : highlights;
        invalidate();
    }

    // --- style -----------------------------------------------------------------------------

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * The stub stores this flag and the double-tap flag but never reads either, so neither has any
     * effect; the library uses them to allow or block pinch and double-tap zoom.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
        invalidate();
    }

    /** Fixes the content offsets from the left, top, right and bottom edges, in px. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** Draws the lines growing from left to right over durationX ms and upwards over durationY ms. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.setDuration(durationMillisX);
        animatorX.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 1f);
        animatorY.setDuration(durationMillisY);
        animatorY.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animatorX.start();
        animatorY.start();
    }

    // --- measuring and drawing -------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desired = (int) dp(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(desired, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(Math.max(desired, getSuggestedMinimumHeight()), heightMeasureSpec)));
    }

    private float[] dataBounds(YAxis.AxisDependency dependency) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        float allYMin = Float.MAX_VALUE, allYMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            allYMin = Math.min(allYMin, set.getYMin());
            allYMax = Math.max(allYMax, set.getYMax());
            if (set.getAxisDependency() == dependency) {
                yMin = Math.min(yMin, set.getYMin());
                yMax = Math.max(yMax, set.getYMax());
            }
        }
        if (yMin == Float.MAX_VALUE) {
            // No set uses this axis: it follows all the data.
            yMin = allYMin;
            yMax = allYMax;
        }
        if (xMin == Float.MAX_VALUE) {
            xMin = 0f;
            xMax = 0f;
            yMin = 0f;
            yMax = 0f;
        }
        return new float[]{xMin, xMax, yMin, yMax};
    }

    /** Sets axis ranges, label values, content rectangle and value-to-pixel mappings. */
    private void prepare() {
        float[] left = dataBounds(YAxis.AxisDependency.LEFT);
        float[] right = dataBounds(YAxis.AxisDependency.RIGHT);

        mXAxis.calculate(left[0], left[1]);
        mAxisLeft.calculate(left[2], left[3]);
        mAxisRight.calculate(right[2], right[3]);

        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);

        float offLeft, offTop, offRight, offBottom;
        if (mCustomViewPortOffsets != null) {
            offLeft = mCustomViewPortOffsets[0];
            offTop = mCustomViewPortOffsets[1];
            offRight = mCustomViewPortOffsets[2];
            offBottom = mCustomViewPortOffsets[3];
        } else {
            float base = dp(10f);
            float xLabels = mXAxisRenderer.requiredLabelHeight();
            offLeft = base + mAxisRendererLeft.requiredLabelWidth();
            offRight = base + mAxisRendererRight.requiredLabelWidth();
            offTop = base + (mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabels : 0f);
            offBottom = base + (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabels : 0f);
        }
        mViewPortHandler.setDimensions(getWidth(), getHeight(), offLeft, offTop, offRight, offBottom);

        mLeftAxisTransformer.prepare(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mRightAxisTransformer.prepare(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
    }

    private YAxis axisOf(ILineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    private float pixelX(ILineDataSet set, Entry e) {
        return getTransformer(set.getAxisDependency()).getPixelX(e.getX());
    }

    private float pixelY(ILineDataSet set, Entry e) {
        YAxis axis = axisOf(set);
        // During the y animation values rise from the bottom of the axis.
        float y = axis.mAxisMinimum + (e.getY() - axis.mAxisMinimum) * mPhaseY;
        return getTransformer(set.getAxisDependency()).getPixelY(y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        prepare();

        if (mDrawGridBackground) {
            mGridBackgroundPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        int clipId = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }
        drawHighlightLines(canvas);
        canvas.restoreToCount(clipId);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        if (mDescription != null && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            canvas.drawText(mDescription.getText(), getWidth() - dp(5f), getHeight() - dp(5f), mDescriptionPaint);
        }

        drawMarkers(canvas);
    }

    private int visibleCount(ILineDataSet set) {
        return Math.max(1, (int) Math.ceil(set.getEntryCount() * mPhaseX));
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = Math.min(visibleCount(set), set.getEntryCount());

        mPath.reset();
        Entry prev = set.getEntryForIndex(0);
        float prevX = pixelX(set, prev);
        float prevY = pixelY(set, prev);
        mPath.moveTo(prevX, prevY);
        for (int i = 1; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = pixelX(set, e);
            float y = pixelY(set, e);
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prevX + x) / 2f;
                mPath.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                mPath.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        if (count > 1) {
            canvas.drawPath(mPath, mLinePaint);
        }

        // A set with a single visible entry gets its circle even when circles are turned off,
        // because it has no line to show. The library draws circles only when they are enabled.
        if (set.isDrawCirclesEnabled() || count == 1) {
            float radius = dp(set.getCircleRadius());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pixelX(set, e);
                float y = pixelY(set, e);
                mCirclePaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mCirclePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mCirclePaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, mCirclePaint);
                }
            }
        }

        if (set.isDrawValuesEnabled()) {
            mValuePaint.setColor(set.getColor());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                // Values are formatted with the right axis's formatter. The library uses each data
                // set's own value formatter.
                canvas.drawText(mAxisRight.getValueFormatter() != null
                                ? mAxisRight.getValueFormatter().getFormattedValue(e.getY(), mAxisRight)
                                : String.valueOf(e.getY()),
                        pixelX(set, e), pixelY(set, e) - dp(5f), mValuePaint);
            }
        }
    }

    private Entry entryFor(Highlight h) {
        ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (Entry e : set.getEntriesForXValue(h.getX())) {
            if (e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    private void drawHighlightLines(Canvas canvas) {
        if (mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            ILineDataSet set = h == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            float x = trans.getPixelX(h.getX());
            float y = trans.getPixelY(h.getY());
            mHighlightPaint.setColor(set.getHighLightColor());
            // The vertical line is drawn for every highlight; the library draws it only when the
            // set's vertical highlight indicator is enabled.
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
            }
        }
    }

    private void drawMarkers(Canvas canvas) {
        if (mMarker == null || mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            ILineDataSet set = h == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = entryFor(h);
            Transformer trans = getTransformer(set.getAxisDependency());
            mMarker.refreshContent(e != null ? e : new Entry(h.getX(), h.getY(), null), h);
            mMarker.draw(canvas, trans.getPixelX(h.getX()), trans.getPixelY(h.getY()));
        }
    }

    // --- touch -------------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) <= slop) {
                    selectNearest(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the visible point nearest in x (then in y) to the touch and tells the listener. */
    private void selectNearest(float touchX, float touchY) {
        prepare();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(pixelX(set, e) - touchX);
                float dy = Math.abs(pixelY(set, e) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        if (best == null) {
            highlightValues(null);
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            return;
        }
        // Tapping the point that is already highlighted selects it again and calls onValueSelected
        // again. The library clears the highlight and calls onNothingSelected on a repeated tap,
        // and it ignores taps beyond its maximum highlight distance.
        Highlight h = new Highlight(best.getX(), best.getY(), bestSet);
        highlightValues(new Highlight[]{h});
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(best, h);
        }
    }
}
