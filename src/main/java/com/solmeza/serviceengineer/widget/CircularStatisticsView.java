/*
 * Draws a ring chart of finished against unfinished work orders. onDraw first fills a disc in the
 * unfinished colour. It then lays the finished sector over it with drawProgressArc and paints a
 * white inner circle, so only a ring shows. drawLabel hangs a dot, a leader line and a caption off
 * the middle of each non-empty part, and the total is centred in the hole. The disc centre sits
 * innerRadius above (centerX, centerY), so every point derived from centerY is shifted up by that
 * amount. fillPaint, textPaint and path are shared by these steps, so each step resets what it
 * changes.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.solmeza.serviceengineer.R;

import app.util.Logger;

import app.base.StatusBarUtils;

public class CircularStatisticsView extends View {

    private int unfinishedColor = Color.parseColor("#B7EB8F");
    private int finishedColor = Color.parseColor("#1F70FF");
    private float startAngle = -90;
    private float sweepAngle = 0;
    private float circleWidth = 0;

    private float pointRadius = 6;
    private float labelOffset = 43;

    private String unfinishedLabel = "未完成工单";
    private String finishedLabel = "完成工单";

    private int labelMaxWidth = 0;
    private int labelMarginDp = 0;

    int unfinishedCount = 0;
    int finishedCount = 0;
    int totalCount = 0;

    private Paint fillPaint;
    private TextPaint textPaint;
    private Path path;

    private float centerX;
    private float centerY;

    private float innerRadius;
    private float outerRadius;

    private float lineOffsetX = 20;
    private float lineOffsetY = 20;

    private float labelEndX = 230;
    private float labelEndOffsetY = 20;

    private float edgeOffset = 10;

    public CircularStatisticsView(Context context) {
        super(context);
        initPaints(context);
    }

    public CircularStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 按圆点相对圆心所在的象限，绘制圆点、折线引线和文字
    private void drawLabel(Canvas canvas, String label, float pointX, float pointY, Paint paint) {
        float lineMidX = 0f, lineMidY = 0f, lineEndX = 0f, lineEndY = 0f, labelEndY = 0f, labelEndX = 0f;


        // Upper-left case: the dot moves edgeOffset outward on both axes, the first segment goes
        // further out, and the second runs left by labelEndX. With both vertical offsets at 20,
        // the second segment is horizontal. For example, point (300, 200) gives dot (290, 190),
        // elbow (270, 170), end (60, 170) and text baseline (60, 160).
        if (pointX <= centerX && pointY <= centerY) {
            pointX -= edgeOffset;
            pointY -= edgeOffset;

            lineMidX = pointX - lineOffsetX;
            lineMidY = pointY - lineOffsetY;
            // The local labelEndX hides the field, so the field is read through the qualified
            // name.
            lineEndX = pointX - CircularStatisticsView.this.labelEndX;
            lineEndY = pointY - labelEndOffsetY;
            labelEndY = lineEndY - 10;
            labelEndX = lineEndX;
        }
        if (pointX < centerX && pointY > centerY) {
            pointX -= edgeOffset;
            pointY += edgeOffset;

            lineMidX = pointX - lineOffsetX;
            lineMidY = pointY + lineOffsetY;
            lineEndX = pointX - CircularStatisticsView.this.labelEndX;
            lineEndY = pointY + labelEndOffsetY;
            // In the lower parts the baseline is 30 px under the line, so the text sits below it;
            // in the upper parts it is 10 px above the line.
            labelEndY = lineEndY + 30;
            labelEndX = lineEndX;
        }
        if (pointX > centerX && pointY < centerY) {
            pointX += edgeOffset;
            pointY -= edgeOffset;

            lineMidX = pointX + lineOffsetX;
            lineMidY = pointY - lineOffsetY;
            lineEndX = pointX + CircularStatisticsView.this.labelEndX;
            lineEndY = pointY - labelEndOffsetY;
            labelEndY = lineEndY - 10;
            // On the right the text starts at the elbow, and on the left at the far end, so on
            // either side it lies over the horizontal segment.
            labelEndX = lineMidX;
        }
        if (pointX >= centerX && pointY >= centerY) {
            pointX += edgeOffset;
            pointY += edgeOffset;

            lineMidX = pointX + lineOffsetX;
            lineMidY = pointY + lineOffsetY;
            lineEndX = pointX + CircularStatisticsView.this.labelEndX;
            lineEndY = pointY + labelEndOffsetY;
            labelEndY = lineEndY + 30;
            labelEndX = lineMidX;
        }

        canvas.drawCircle(pointX, pointY, pointRadius, paint);
        canvas.drawLine(pointX, pointY, lineMidX, lineMidY, paint);
        canvas.drawLine(lineMidX, lineMidY, lineEndX, lineEndY, paint);
        canvas.drawText(label, labelEndX, labelEndY, paint);
    }

    private void initPaints(Context context) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setStrokeWidth(2);
        textPaint.setAntiAlias(true);
        int textSize = getResources().getDimensionPixelSize(R.dimen.sp_15);
        textPaint.setTextSize(textSize);

        labelMaxWidth = StatusBarUtils.dpToPx(context, 90);
        labelMarginDp = StatusBarUtils.dpToPx(context, 15);

        path = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // For example, an 800 x 600 view gives centerX 400, centerY 500 and outerRadius min(400,
        // 500) / 2 = 200. With circleWidth unset, innerRadius is 100 and the disc is centred at
        // (400, 400).
        centerX = (float) getWidth() / 2;
        centerY = (float) (getHeight() * 5) / 6;

        Logger.log("TAG", "centerX :" + centerX);
        Logger.log("TAG", "centerY :" + centerY);

        if (centerX < centerY) {
            outerRadius = centerX / 2;
        } else {
            outerRadius = centerY / 2;
        }
        if (circleWidth <= 0 || circleWidth > outerRadius) {
            innerRadius = outerRadius / 2;
        } else {
            innerRadius = outerRadius - circleWidth;
        }

        Logger.log("TAG", "mOuterRadius :" + outerRadius);
        Logger.log("TAG", "mInnerRadius :" + innerRadius);
        fillPaint.setColor(unfinishedColor);

        path.addCircle(centerX, centerY - innerRadius, outerRadius, Path.Direction.CCW);
        path.close();
        canvas.drawPath(path, fillPaint);
        // Without this reset, the white inner circle would be added to the same path and would
        // repaint the outer disc as well.
        path.reset();
        // The finished sector runs sweepAngle degrees clockwise from startAngle (the top).
        drawProgressArc(canvas, startAngle + sweepAngle);

        fillPaint.setColor(Color.WHITE);

        path.addCircle(centerX, centerY - innerRadius, innerRadius, Path.Direction.CCW);
        path.close();
        canvas.drawPath(path, fillPaint);
        path.reset();


        // The anchor is at the middle of the finished sector, at angle sweepAngle / 2 - 90. For a
        // sweep of 120 that is -30 degrees (upper right). The unfinished anchor below gets (120 -
        // 360) / 2 - 90 = -210, which is 150 degrees (lower left).
        float finishedPointX = (float) (centerX + outerRadius * Math.cos(((sweepAngle / 2) - 90) * Math.PI / 180));
        float finishedPointY = (float) (centerY + outerRadius * Math.sin(((sweepAngle / 2) - 90) * Math.PI / 180));
        textPaint.setColor(finishedColor);
        if (finishedCount > 0) {
            drawLabel(canvas, finishedLabel + finishedCount + "单", finishedPointX, finishedPointY - innerRadius, textPaint);
        }
        float unfinishedPointX = (float) (centerX + outerRadius * Math.cos(((sweepAngle - 360) / 2 - 90) * Math.PI / 180));
        float unfinishedPointY = (float) (centerY + outerRadius * Math.sin(((sweepAngle - 360) / 2 - 90) * Math.PI / 180));
        textPaint.setColor(unfinishedColor);
        if (unfinishedCount > 0) {
            drawLabel(canvas, unfinishedLabel + unfinishedCount + "单", unfinishedPointX, unfinishedPointY - innerRadius, textPaint);
        }

        textPaint.setTextSize(120);
        // The number is centred by subtracting half its measured width, because textPaint draws
        // text starting from the given x.
        canvas.drawText(totalCount + "", centerX - (textPaint.measureText(totalCount + "") / 2), centerY + 20 - innerRadius, textPaint);
        // Restores the label size on the shared textPaint; without this, the next frame's labels
        // would be drawn at 120 px.
        int textViewLabel = getResources().getDimensionPixelSize(R.dimen.sp_15);
        textPaint.setTextSize(textViewLabel);
        canvas.drawText("工单", centerX - (textPaint.measureText("工单") / 2), centerY + 96 - innerRadius, textPaint);
    }


    /**
     * Fills the sector from startAngle to fromAngle. It draws a triangle from the disc centre to
     * both rim points, plus the arc contour swept back by startAngle - fromAngle degrees, which
     * the fill closes along its chord. A new Path is built each call, so the shared path is left
     * untouched.
     */
    private void drawProgressArc(Canvas canvas, float fromAngle) {
        fillPaint.setColor(finishedColor);
        Path progressPath = new Path();
        progressPath.moveTo(centerX, centerY - innerRadius);
        progressPath.lineTo((float) (centerX + outerRadius * Math.cos(fromAngle * Math.PI / 180)), (float) (centerY + outerRadius * Math.sin(fromAngle * Math.PI / 180)) - innerRadius);
        progressPath.lineTo((float) (centerX + outerRadius * Math.cos(startAngle * Math.PI / 180)), (float) (centerY + outerRadius * Math.sin(startAngle * Math.PI / 180)) - innerRadius);
        progressPath.close();
        progressPath.addArc(new RectF(centerX - outerRadius, centerY - outerRadius - innerRadius, centerX + outerRadius, centerY + outerRadius - innerRadius), fromAngle, startAngle - fromAngle);
        canvas.drawPath(progressPath, fillPaint);
    }


    /**
     * Takes effect on the next onDraw. There, widths that are zero, negative or larger than
     * outerRadius fall back to half the outer radius.
     */
    public void setCircleWidth(int width) {
        this.circleWidth = width;
        invalidate();
    }
}
