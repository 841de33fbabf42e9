/*
 * Draws a horizontal bar chart with one rounded bar per day of the trip set through setList, or
 * one per statistics entry when no trip is set, and a text label under each bar; the user can
 * select a bar by touching it. onDraw recomputes the margins and the peak through computeMaxValue
 * and scales the bars against niceMax's rounded maximum. It also stores each bar's rectangle in
 * barRects and then fires the DrawOverCallback. onTouchEvent hit-tests those stored rectangles,
 * updates selectedIndex, notifies the ItemTouchListener and redraws, so the selected bar is
 * painted with the alternate gradient. onMeasure makes the width grow with the number of bars.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solmeza.serviceengineer.R;
import com.solmeza.serviceengineer.mainwz.bean.DrivingStaticDataBean;
import com.solmeza.serviceengineer.mainwz.bean.DrivingStatistBean;
import com.solmeza.serviceengineer.mainwz.bean.TripInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TraficChartView extends View {
    private Paint linePaint;
    private Paint barPaint;
    private Paint labelPaint;
    private int viewWidth;
    private int viewHeight;
    private int topMargin;
    private int bottomMargin;
    private int rightMargin;
    private int leftMargin;
    private int currentX;

    private List<DrivingStatistBean> statistics = new ArrayList();
    /**
     * Horizontal stride per bar in pixels, measured from one bar's left edge to the next; each bar
     * is 50 wide, which leaves a 90 pixel gap.
     */
    private int rectWidth = 140;

    /**
     * Same rounding as the ruler view uses for its labels, so bar heights match its scale: 1234
     * becomes "1234", with a leading 1, giving 2*10^3 = 2000.
     */
    private int niceMax(float maxValue) {
        if (maxValue == 0) return 40;
        String temp = String.format("%.0f", maxValue);

        int len = temp.length();
        if (len > 0) {
            int num = Integer.parseInt(temp.substring(0, 1));
            int nice = (int) ((num + 1) * Math.pow(10, (len - 1)));
            if (nice > 40) {
                return nice;
            }
        }

        return 40;
    }

    /**
     * Rectangles of the bars from the latest onDraw, in data order, so an index here equals the
     * data index passed to the listener.
     */
    private List<RectF> barRects = new ArrayList<>();

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.BLACK);
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 2);
        linePaint.setPathEffect(effects);


        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(Color.BLACK);


        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(12);
        labelPaint.setTextSize(45);
    }

    private Float maxValue;

    void computeMaxValue() {
        // Puts barPaint back on the normal colors before each draw pass.
        setNormalGradient();
        topMargin = 40;
        bottomMargin = 50;
        rightMargin = 100;
        leftMargin = 60;
        maxValue = 0f;
        if (tripInfo != null) {

            for (int i = 0; i < tripInfo.getDayList().size(); i++) {
                TripInfoBean.Day dayBean = tripInfo.getDayList().get(i);
                if (dayBean.getTmilesDay() > maxValue) {
                    maxValue = dayBean.getTmilesDay();
                }
            }
        } else {
            for (int i = 0; i < statistics.size(); i++) {
                DrivingStatistBean statist = statistics.get(i);
                if (Float.parseFloat(statist.getStatistics().get(0).getValue()) > maxValue) {
                    maxValue = Float.parseFloat(statist.getStatistics().get(0).getValue());
                }
            }
        }

        rectWidth = 140;

    }

    /**
     * The gradient runs diagonally from (0,0) to (viewHeight, viewHeight) and mirrors beyond that
     * point; it is rebuilt on every call, so it follows the current height.
     */
    void setNormalGradient() {
        Shader mShader;
        mShader = new LinearGradient(0, 0, viewHeight, viewHeight,
                getResources().getColor(R.color.chart_bar_start),
                getResources().getColor(R.color.chart_bar_end)
                , Shader.TileMode.MIRROR);//一个材质,打造出一个线性梯度沿著一条线。
        barPaint.setShader(mShader);
    }

    /**
     * Same gradient geometry with the selected-bar colors; onDraw swaps the shader for each bar,
     * so only the bar at selectedIndex uses these colors.
     */
    void setSelectedGradient() {
        Shader mShader;
        mShader = new LinearGradient(0, 0, viewHeight, viewHeight,
                getResources().getColor(R.color.chart_bar_selected_start),
                getResources().getColor(R.color.chart_bar_selected_end)
                , Shader.TileMode.MIRROR);//一个材质,打造出一个线性梯度沿著一条线。
        barPaint.setShader(mShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        computeMaxValue();
        // niceMax returns at least 40, so the bar-height divisions below never divide by zero.
        int maxValue = niceMax(this.maxValue);

        currentX = leftMargin;
        // Plot height used to scale the bars; unlike the ruler's, it has no +20 term.
        int maxValueAreaHeight = viewHeight - bottomMargin - topMargin;


        // Cleared so that hit tests see only the bars drawn in this pass.
        barRects.clear();
        if (tripInfo != null) {
            for (int i = 0; i < tripInfo.getDayList().size(); i++) {
                if (selectedIndex == i) {

                    setSelectedGradient();
                } else {
                    setNormalGradient();

                }
                RectF rectF = new RectF();

                rectF.left = currentX;
                rectF.right = currentX + 50;
                rectF.bottom = viewHeight - bottomMargin;
                // Bar top: with a viewHeight of 490 the area is 400, and a total of 150 against a
                // scale of 200 gives a fraction of 0.75, so the top is 400 - 300 + 20 = 120 and
                // the bottom is 440; a value equal to the scale reaches y = 20.
                float mularValue = ((float) tripInfo.getDayList().get(i).getTmilesDay() / maxValue);
                rectF.top = (int) (maxValueAreaHeight - mularValue * maxValueAreaHeight + 20);
                canvas.drawRoundRect(rectF, 20f, 20f, barPaint);
                currentX = currentX + rectWidth;
                barRects.add(rectF);
            }

            // Labels are drawn in a second pass, starting again at leftMargin, left-aligned with
            // their bars on the baseline viewHeight.
            currentX = leftMargin;
            for (int i = 0; i < tripInfo.getDayList().size(); i++) {
                String showText = tripInfo.getDayList().get(i).getDay();

                canvas.drawText(showText, currentX, viewHeight, labelPaint);
                currentX = currentX + rectWidth;
            }

        } else {
            for (int i = 0; i < statistics.size(); i++) {
                if (selectedIndex == i) {
                    setSelectedGradient();
                } else {
                    setNormalGradient();

                }
                RectF rectF = new RectF();

                rectF.left = currentX;
                rectF.right = currentX + 50;
                rectF.bottom = viewHeight - bottomMargin;
                // The bar value is the first statistics entry's string, parsed as a float on each
                // draw.
                float mularValue = (Float.parseFloat((statistics.get(i).getStatistics().get(0).getValue())) / maxValue);
                rectF.top = (int) (maxValueAreaHeight - mularValue * maxValueAreaHeight + 20);
                canvas.drawRoundRect(rectF, 20f, 20f, barPaint);
                currentX = currentX + rectWidth;
                barRects.add(rectF);
            }
            currentX = leftMargin;

            for (int i = 0; i < statistics.size(); i++) {
                String showText = statistics.get(i).getTime();
                canvas.drawText(showText, currentX, viewHeight, labelPaint);
                currentX = currentX + rectWidth;
            }

        }
        // Fires after every completed draw while a callback is set; clearDrawOverCallback stops
        // further calls.
        if (drawOverCallback != null) {
            drawOverCallback.onComplete();
        }

    }

    public void clearDrawOverCallback() {
        drawOverCallback = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int mWidthModel = MeasureSpec.getMode(widthMeasureSpec);
        int mHeightModel = MeasureSpec.getMode(heightMeasureSpec);
        if (mWidthModel != MeasureSpec.EXACTLY) {
            width = width * 1 / 2;
        }
        // Height is halved when the parent does not dictate an exact height.
        if (mHeightModel != MeasureSpec.EXACTLY) {
            height = height * 1 / 2;
        }
        // Width is the two margins plus one stride per bar: 7 days give 60 + 100 + 7*140 = 1140.
        // The margins are assigned in computeMaxValue during onDraw and are 0 before that, so a
        // measure taken before the first draw counts only the strides.
        if (tripInfo != null) {
            setMeasuredDimension(leftMargin + rightMargin + rectWidth * tripInfo.getDayList().size(), height);

        } else {
            setMeasuredDimension(leftMargin + rightMargin + rectWidth * statistics.size(), height);

        }

    }

    private int selectedIndex = -1;

    /**
     * Takes effect on the next draw, since this method does not call invalidate.
     */
    public void setSelectIndex(int position) {
        selectedIndex = position;
    }

    public int getRectWidth() {
        return rectWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // The first bar whose rectangle holds the point wins; a touch between bars leaves
                // selectedIndex unchanged but still triggers a redraw.
                for (int i = 0; i < barRects.size(); i++) {
                    if (barRects.get(i).contains(x, y)) {
                        selectedIndex = i;
                        if (itemTouchListener != null) {
                            itemTouchListener.onItemTouch(i, x, y);
                        }

                        break;
                    }
                }

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:

                break;

            default:
                break;

        }

        // Returning true consumes every event, including touches outside any bar, so the view
        // keeps receiving the rest of the gesture.
        return true;
    }

    public TraficChartView(Context context) {
        this(context, null);
    }

    public TraficChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TraficChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }


    private TripInfoBean tripInfo;

    /**
     * Requests a layout as well as a redraw, because the measured width depends on the number of
     * days.
     */
    public void setList(TripInfoBean tripInfoBean) {
        tripInfo = tripInfoBean;
        requestLayout();
        invalidate();

    }

    public interface ItemTouchListener {
        public void onItemTouch(int position, int x, int y);
    }

    public void setListener(ItemTouchListener listener) {
        itemTouchListener = listener;
    }

    public interface DrawOverCallback {
        public void onComplete();
    }

    private ItemTouchListener itemTouchListener;
    /**
     * Public, so it can also be assigned directly instead of through setDrawOverCallback.
     */
    public DrawOverCallback drawOverCallback;

    public void setDrawOverCallback(DrawOverCallback callback) {
        this.drawOverCallback = callback;
    }


}
