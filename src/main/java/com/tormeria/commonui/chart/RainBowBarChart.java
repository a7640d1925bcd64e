/*
 * Builds a bar chart on BaseBarChart in which mType chooses the x range, the bar width and the
 * bottom labels. setData rebuilds the datasets. The first is always a transparent placeholder set
 * that has one zero entry per x slot, and the caller's bars come after it. checkAttach then snaps
 * mIndicatorX to the nearest slot, stores the selected entry and notifies the listener. onDraw
 * paints the bottom labels, scale lines and range bands before the base chart draws the bars.
 * mIndicatorX is shared by selection, selectIndex and the label drawing, which lifts any label
 * that sits near it.
 */
package com.tormeria.commonui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.tormeria.commonui.chart.data.BarChartData;
import com.tormeria.commonui.chart.data.RangeFill;
import com.tormeria.commonui.chart.data.XAxisLabel;
import com.tormeria.commonui.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过底部标尺（XAxisLabel）、范围线（RangeFill）、柱状图（BarChartData）和指示器等实现柱状图
 */
public class RainBowBarChart extends BaseBarChart {

    /**当前取的是哪一类数据如day、week等，初始值为1*/
    private int mType = 1;
    /**x轴底部标尺*/
    private XAxisLabel[] mLabels = XAxisLabel.WEEK_LABELS;
    /**y轴的范围线*/
    private float[] mScaleArr = new float[0];

    /**绘制文字坐标偏移*/
    private float labelOffset = UIHelper.dp2px(6);

    /**x轴底部文字的画笔*/
    private final Paint mPaintText;

    /**画y轴label与画的柱子的间距*/
    private float mScaleTextPadding;

    /**x轴底部高亮的文字的画笔*/
    private final Paint mPaintHighlight;
    /**绘制y轴范围线*/
    private final Paint mScaleLinePaint;
    /**绘制y轴范围线的文字画笔*/
    private final Paint mScaleTextPaint;
    /**绘制rang*/
    private final Paint mPaintRangeFill;
    /**绘制文字最大的宽度，用于检测是否重叠以及和头尾padding的对比*/
    private float textWidth;
    /**设置的区间值*/
    private List<RangeFill> mRangeFills = new ArrayList<>();

    /**
     * These are the horizontal drawing limits for scale and range lines, set in onSizeChanged.
     */
    private BarChartData mBarChartData;
    private float mDrawEnd;
    private float mDrawStart;
    private int mViewWidth;
    private int mViewHeight;

    /**指示器的x坐标*/
    private float mIndicatorX;

    private float mPaddingStart;
    private float mPaddingEnd;

    /**
     * Receives the x value of the chosen entry as an int, together with the entry itself.
     */
    public interface OnSelectListener{
        /**选择的数据*/
        void onSelect(int position, BarEntry data);
    }
    private OnSelectListener mSelectListener;

    /**高亮颜色，仅在mBarColor不为0时生效*/
    private int mHighlightColor;

    /**bar的背景颜色，不是高亮颜色*/
    private int mBarColor;

    public RainBowBarChart(Context context) {
        this(context, null);
    }

    public RainBowBarChart(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    /**
     * The extra offsets here and the paddings below use the same 12 and 30 values, so the custom
     * lines line up with the plotted area.
     */
    public RainBowBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setExtraTopOffset(20);
        setExtraBottomOffset(30);
        setExtraLeftOffset(12);
        setExtraRightOffset(30);
        // The extra offsets are in dp; the scale and range lines span the same width.
        mPaddingStart = UIHelper.dp2px(12);
        mPaddingEnd = UIHelper.dp2px(30);

        mScaleTextPadding = UIHelper.dp2px(2);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(Color.parseColor("#999999"));
        mPaintText.setTextSize(UIHelper.dp2px(10));
        mPaintText.setStrokeWidth(1);

        mPaintHighlight = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintHighlight.setColor(Color.parseColor("#333333"));
        mPaintHighlight.setTextSize(UIHelper.dp2px(10));
        mPaintHighlight.setFakeBoldText(true);
        mPaintHighlight.setStrokeWidth(1);

        mScaleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScaleLinePaint.setColor(Color.parseColor("#EEEEEE"));
        mScaleLinePaint.setStrokeWidth(UIHelper.dp2px(1));

        mScaleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScaleTextPaint.setColor(Color.parseColor("#999999"));
        mScaleTextPaint.setStrokeWidth(UIHelper.dp2px(1));
        mScaleTextPaint.setTextSize(UIHelper.dp2px(10));

        mPaintRangeFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintRangeFill.setColor(Color.parseColor("#EEEEEE"));
        mPaintRangeFill.setStrokeWidth(UIHelper.dp2px(1));
        mPaintRangeFill.setStyle(Paint.Style.FILL);
        mPaintRangeFill.setTextSize(UIHelper.dp2px(10));

        // The placeholder set is added here so that the chart has x slots before any data arrives.
        mBarData.addDataSet(createXScaleData());
        refreshXRange();
        refreshBarWidth();
    }

    /**
     * Expects data set 0 to be the placeholder, with one entry per slot, and set 1, if present, to
     * hold the real bars. Example: in week mode the slots are x 1 to 7. An indicator nearest the
     * pixel of x=3 picks slot 3; if set 1 has an entry at x=3, that entry is selected instead of
     * the zero placeholder.
     */
    private void checkAttach() {
        BarData data = getData();
        if(null == data){
            return;
        }
        List<IBarDataSet> dataSets = data.getDataSets();
        //以X轴为基准找到离指示器最近的柱子
        final Transformer transformerLeft = getTransformer(YAxis.AxisDependency.LEFT);
        final IBarDataSet barDataSet = dataSets.get(0);
        IBarDataSet barDataSetSleep = dataSets.size() > 1 ? dataSets.get(1) : null;

        BarEntry touchBar = null;
        //先找到高亮的柱子
        float disX = Float.MAX_VALUE;
        // Scanning the placeholder rather than the real bars means that a slot with no data can
        // still be selected.
        for (int i = 0; i < barDataSet.getEntryCount(); i++) {
            BarEntry entryForIndex = barDataSet.getEntryForIndex(i);
            MPPointD pointLeft = transformerLeft.getPixelForValues(entryForIndex.getX(), entryForIndex.getY());
            float dis = Math.abs((float) pointLeft.x - mIndicatorX);
            if(disX > dis){ //找到x轴dis最小的那个bar
                disX = dis;
                touchBar = entryForIndex;
            }
        }
        // On a tie, the first slot scanned is kept, because only a strictly smaller distance
        // replaces it.
        mSelectedEntry = touchBar;

        if(touchBar != null){
            if(barDataSetSleep != null){
                for (int i = 0; i < barDataSetSleep.getEntryCount(); i++) {
                    BarEntry entryForIndex = barDataSetSleep.getEntryForIndex(i);
                    if(entryForIndex.getX() == touchBar.getX()){
                        mSelectedEntry = entryForIndex;
                    }
                }
            }
            //指示器移动到选中bar的位置
            MPPointD pointLeft = transformerLeft.getPixelForValues(mSelectedEntry.getX(), mSelectedEntry.getY());
            // This snaps the indicator from the touch position to the exact pixel x of the
            // selected slot.
            mIndicatorX = (float) pointLeft.x;

            //执行选择回调
            if(mSelectListener != null){
                // The position passed is the entry's x cast to int, not its index within the data
                // set.
                mSelectListener.onSelect((int) mSelectedEntry.getX(), mSelectedEntry);
            }
        }
    }

    /**
     * Type 2 and any unlisted type fall to the default case, which makes one slot per day of the
     * month in mTime. Example: type 0 makes x 0 to 23, which is 24 entries; type 6 makes x 0 to
     * 1439.
     */
    private BarDataSet createXScaleData() {
        List<BarEntry> entries = new ArrayList<>();
        int start;
        int end;
        switch (mType){
            case 0:
                start = 0;
                end = 23;
                break;
            case 1:
                start = 1;
                end = 7;
                break;
            case 3:
                start = 1;
                end = 12;
                break;
            case 4:
                start = 0;
                end = 48;
                break;
            case 5:
                start = 0;
                end = 288;
                break;
            case 6:
                start = 0;
                end = 1439;
                break;
            case 7:
                start = 0;
                end = 23;
                break;
            default:
                //按月的天数
                start = 1;
                end = ChartUtils.getDayCount(mTime);
                break;
        }

        for (int i = start; i <= end; i++) {
            entries.add(new BarEntry(i,0));
        }

        //设置透明的x轴刻度数据
        BarDataSet xScaleDataSet = new BarDataSet(entries, "");
        xScaleDataSet.setDrawIcons(false);

        // The set is transparent, and every y is 0, so the slots never show as bars.
        xScaleDataSet.setColor(Color.TRANSPARENT);
        return xScaleDataSet;
    }

    /**
     * 添加柱状图数据
     * @param entries x y传什么显示什么
     */
    public void addData(List<BarEntry> entries, int color) {
        if(null != entries && entries.size() > 0) {
            BarDataSet barDataSet = new BarDataSet(entries, "");
            if(mBarColor != 0){
                barDataSet.setColor(color);
            }
            mBarData.addDataSet(barDataSet);
        }
        // These calls re-run the selection so that the indicator can snap onto the newly added
        // entries.
        mBarData.setDrawValues(false);
        setData(mBarData);
        checkAttach();
        invalidate();
    }

    public void addData(List<BarEntry> entries, int color, int highColor) {
        if(null != entries && entries.size() > 0) {
            BarDataSet barDataSet = new BarDataSet(entries, "");
            if(mBarColor != 0){
                barDataSet.setColor(color);
                barDataSet.setHighLightColor(highColor);
            }
            mBarData.addDataSet(barDataSet);
        }
        mBarData.setDrawValues(false);
        setData(mBarData);
        checkAttach();
        invalidate();
    }

    public void addRangFill(RangeFill rangeFill){
        mRangeFills.add(rangeFill);
    }

    public void clearRangeFill(){
        mRangeFills.clear();
    }

    @Override
    public void setData(BarChartData barChartData) {
        this.mBarChartData = barChartData;
        // mTime must be set before refreshLabels and refreshXRange, because month mode derives its
        // labels and its range from it.
        mTime = barChartData.getTime();

        refreshLabels();
        refreshXRange();

        // Clearing the sets and adding the placeholder first keeps the index order that
        // checkAttach relies on.
        mBarData.getDataSets().clear();
        mBarData.addDataSet(createXScaleData());
        List<BarEntry> data = barChartData.getData();
        if (null != data && data.size() > 0) {
            // 创建柱子的数据集
            mBarDataSet = new BarDataSet(data, "");
            if(mBarColor != 0){
                mBarDataSet.setColor(mBarColor);
                mBarDataSet.setHighLightColor(mHighlightColor);
            }

            mBarData.addDataSet(mBarDataSet);
        }

        // A non-empty colors array replaces the single bar color, one color per bar in turn.
        if(barChartData.getColors() != null && barChartData.getColors().length > 0){
            if (mBarDataSet != null){
                mBarDataSet.setColors(barChartData.getColors());
            }
        }

        mBarData.setDrawValues(false);
        // This calls the overload that takes the library's BarData, not this method, so it does
        // not recurse.
        setData(mBarData);
        checkAttach();
        invalidate();
    }

    public BarEntry getSelectedEntry(){
        return mSelectedEntry;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawXLabel(canvas);
        drawScale(canvas);
        drawRangeFill(canvas);
        // The custom layers are drawn first, so the bars and highlight from super.onDraw appear on
        // top of them.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // mDrawStart and mDrawEnd are valid only after the first size pass; until then both are 0.
        this.mDrawStart = mPaddingStart;
        this.mDrawEnd = mViewWidth - mPaddingEnd;
    }

    public void selectIndex(int index){
        // Runs later on the UI thread. It moves the indicator to slot index but does not call
        // checkAttach, so the listener is not notified.
        post(()-> {
            MPPointD point = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(index, 1);
            mIndicatorX = (float) point.x;
            invalidate();
        });
    }

    public void setBarColor(int color){
        this.mBarColor = color;
    }

    public void setCustomLabel(float[] customLabel){
        this.mScaleArr = customLabel;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.mSelectListener = selectListener;
    }

    /**
     * Range, labels and width are refreshed first. The empty setData then rebuilds the placeholder
     * slots for the new type, using the current time in seconds.
     */
    public void setType(int type){
        this.mType = type;
        refreshXRange();
        refreshLabels();
        refreshBarWidth();

        //给空数据刷新布局
        setData(new BarChartData(System.currentTimeMillis() / 1000,null));
        invalidate();
    }

    public void setHighlightColor(int mHighlightColor) {
        this.mHighlightColor = mHighlightColor;
    }

    /**获取当前显示的BarChartData*/
    public BarChartData getBarChartData(){
        return mBarChartData;
    }

    /**
     * Widths are in x units, where each slot is 1 unit wide. For example, 0.4 fills 40% of the gap
     * between neighbouring slots.
     */
    private void refreshBarWidth(){
        switch (mType){
            case 0:
                mBarData.setBarWidth(0.2f);
                break;
            case 1:
                mBarData.setBarWidth(0.2f);
                break;
            case 3:
                mBarData.setBarWidth(0.4f);
                break;
            case 4:
                mBarData.setBarWidth(0.2f);
                break;
            case 5:
                mBarData.setBarWidth(0.1f);
                break;
            case 6:
                mBarData.setBarWidth(0.5f);
                break;
            case 7:
                mBarData.setBarWidth(0.4f);
                break;
            default:
                mBarData.setBarWidth(0.6f);
                break;
        }
    }

    private void refreshLabels(){
        switch (mType){
            case 0:
                mLabels = XAxisLabel.DAY_LABELS;
                break;
            case 1:
                mLabels = XAxisLabel.WEEK_LABELS;
                break;
            case 3:
                mLabels = XAxisLabel.YEAR_LABELS;
                break;
            case 4:
                mLabels = XAxisLabel.DAY_LABELS_HALF_HOUR;
                break;
            case 5:
                mLabels = XAxisLabel.DAY_LABELS_5_MINUTE;
                break;
            case 6:
                mLabels = XAxisLabel.DAY_LABELS_MINUTE;
                break;
            case 7:
                mLabels = XAxisLabel.DAY_LABELS;
                break;
            default:
                mLabels = XAxisLabel.getMonthLabels(mTime);
                break;
        }
    }

    /**
     * Each range reaches past the first and last slot so that edge bars are not clipped. Example:
     * week mode shows 0.5 to 7.5 around slots 1 to 7. Minute mode adds 30 units on each side of 0
     * to 1440.
     */
    private void refreshXRange(){
        XAxis xAxis = getXAxis();
        switch (mType){
            case 0:
                xAxis.setAxisMinimum(-0.5f);
                xAxis.setAxisMaximum(23.5f);
                break;
            case 1:
                xAxis.setAxisMinimum(0.5f);
                xAxis.setAxisMaximum(7.5f);
                break;
            case 3:
                xAxis.setAxisMinimum(0.5f);
                xAxis.setAxisMaximum(12.5f);
                break;
            case 4:
                xAxis.setAxisMinimum(-0.5f);
                xAxis.setAxisMaximum(48.5f);
                break;
            case 5:
                xAxis.setAxisMinimum(-0.5f);
                xAxis.setAxisMaximum(288.5f);
                break;
            case 6:
                xAxis.setAxisMinimum(-30f);
                xAxis.setAxisMaximum(1470f);   //1440+30
                break;
            case 7:
                xAxis.setAxisMinimum(-0.5f);
                xAxis.setAxisMaximum(23.5f);
                break;
            default:
                xAxis.setAxisMinimum(0.5f);
                xAxis.setAxisMaximum(ChartUtils.getDayCount(mTime)+0.5f);
                break;
        }
    }

    private void drawScale(Canvas canvas){
        // Each value in mScaleArr gives one grid line. The line runs a further mScaleTextPadding
        // past mDrawEnd.
        for (float y : mScaleArr) {
            float drawY = getY(y);
            canvas.drawLine(mDrawStart,drawY,mDrawEnd+mScaleTextPadding,drawY,mScaleLinePaint);
        }
    }

    /**绘制范围线、范围文字和填充区域*/
    private void drawRangeFill(Canvas canvas){
        if(mRangeFills.isEmpty()){
            return;
        }

        // The same paint is reused for the line, the text and the fill, so its color and dash
        // effect are reset for each band.
        for (RangeFill rangeFill : mRangeFills){
            // The line and the fill top sit at the exact max. For a max of 7.8, the label
            // reads 7 when isInteger, otherwise 7.8.
            float max = rangeFill.getMax();
            float startY = getY(max);
            float endY = getY(rangeFill.getMin());
            int lineColor = rangeFill.getLineColor();
            int fillColor = rangeFill.getFillColor();

            mPaintRangeFill.setColor(lineColor);

            int lineStyle = rangeFill.getLineStyle();
            mPaintRangeFill.setPathEffect(null);
            //1为虚线
            if(lineStyle == 1){
                // This dash pattern draws 15px on and 5px off.
                mPaintRangeFill.setPathEffect(new DashPathEffect(new float[]{15,5},0));
            }

            canvas.drawLine(mDrawStart,startY,mDrawEnd,startY,mPaintRangeFill);

            if(!TextUtils.isEmpty(rangeFill.getRangText())){
                mPaintRangeFill.setColor(rangeFill.getRangTextColor());
                // The custom text is right-aligned inside mDrawEnd, with a 2×padding gap, and sits
                // 15px above the line.
                canvas.drawText(rangeFill.getRangText(),
                        mDrawEnd-mPaintRangeFill.measureText(rangeFill.getRangText())-mScaleTextPadding*2,
                        startY-15,
                        mPaintRangeFill);
            } else {
                String text = rangeFill.isInteger() ? (int) max + "" : rangeFill.getMax() + "";
                // The default label is drawn just past the right end of the line, 10px below it.
                canvas.drawText(text, mDrawEnd+mScaleTextPadding,startY+10,mPaintRangeFill);
            }

            mPaintRangeFill.setColor(fillColor);

            // Values grow upward on screen, so startY for max is the top edge and endY for min is
            // the bottom edge.
            canvas.drawRect(mDrawStart,startY,mDrawEnd,endY,mPaintRangeFill);
        }
    }

    /**画x轴底部的文字*/
    private void drawXLabel(Canvas canvas){
        getTextWidth();

        Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);

        // Labels sit 10dp above the view bottom. Each label is centred on its slot's pixel x and
        // then clamped between minX and maxX. Example: with textWidth 20, a slot at pixel 5 gives
        // a left edge of −5, which is clamped to 2dp.
        float textY = mViewHeight - UIHelper.dp2px(10);
        float minX = UIHelper.dp2px(2);     //最小的X坐标
        //获取最大的X坐标
        //判断是否显示右侧y轴，再得到右侧要间隔的padding
        boolean drawLabelsEnabled = this.getAxisRight().isDrawLabelsEnabled();
        // Space for the right axis labels is reserved only when they are enabled.
        float maxX = drawLabelsEnabled ? mViewWidth - mPaddingEnd - textWidth : mViewWidth - textWidth;

        for (int i = 0; i < mLabels.length; i++) {
            MPPointD labelLeft = transformer.getPixelForValues(mLabels[i].getValue(), 1);
            float left = (float) labelLeft.x-textWidth/2;
            if (left < minX) {
                left = minX;
            }
            if (left > maxX) {
                left = maxX;
            }

            float textYOffset = getTextYOffset(left);

            canvas.drawText(mLabels[i].getFormatLabel(),left,textY - textYOffset,mPaintText);
        }
    }

    /**
     * Raises textWidth to the widest formatted label; it is never lowered here.
     */
    private void getTextWidth(){
        for (XAxisLabel mLabel : mLabels) {
            textWidth = Math.max(textWidth,  mPaintText.measureText(mLabel.getFormatLabel()));
        }
    }

    /**坐标y偏移*/
    private float getTextYOffset(float startX){
        //通过判断如果和指示器是否太近距离则动态移动文字
        return Math.abs(startX+textWidth/2-mIndicatorX) > textWidth/2+UIHelper.dp2px(5) ? 0 : labelOffset;
    }

    private float getY(float y){
        // Only the y part is used; the fixed x of 1 makes no difference to the result.
        MPPointD point = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(1,y);
        return (float) point.y;
    }
}
