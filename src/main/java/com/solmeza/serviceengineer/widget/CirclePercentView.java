/*
 * Draws a circular progress ring: a full background circle, a rounded arc starting near the top
 * whose sweep grows with percentage, and two centred lines of text. onMeasure forces the view
 * square, which onDraw depends on for its circle and arc. onSizeChanged builds the gradient shader
 * rotated -90 degrees about the centre. setPercentage is the only setter that triggers a redraw;
 * the others take effect on the next draw.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solmeza.serviceengineer.R;

import app.util.Logger;

/**
 * 圆形百分比进度
 */
public class CirclePercentView extends View {
	private RectF arcRect;
	private float percentage;
	private Paint paint;
	
	private int bgColor;
	private int progressColor;
	
	private boolean gradientEnabled;
	private int startColor;
	private int endColor;
	private int midColor;
	private LinearGradient linearGradient;
	SweepGradient sweepGradient;
	
	private int strokeWidth = 8;
	private String percentText = "0";
	private Paint textPaint;
	private String scoreLabel = "评价得分";
	private float textSize = 43f;

	public CirclePercentView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
    	// Attributes are read by raw index into the CirclePercentView styleable array, so these
    	// indices must match its declared order.
    	bgColor = typedArray.getColor(0, getResources().getColor(R.color.color_pie_bg));
    	progressColor = typedArray.getColor(3, getResources().getColor(R.color.color_pie_blue));
		// This value is a divisor, not a pixel width: ring thickness is half the view width
		// divided by it. Example: a 200 px view with the default 8 gives 100 / 8 = 12 px.
		strokeWidth = typedArray.getInt(4,8);
		gradientEnabled = typedArray.getBoolean(2, false);

		startColor = typedArray.getColor(5, getResources().getColor(R.color.color_pie_grandient_start));
		midColor = typedArray.getColor(5, getResources().getColor(R.color.color_pie_grandient_mid));
		 endColor = typedArray.getColor(1, getResources().getColor(R.color.color_pie_grandient_end));
		typedArray.recycle();
		initPaints();
	}

	/**
	 * These constructors skip the styled attributes, so the colors stay 0 and strokeWidth keeps
	 * its default of 8.
	 */
	public CirclePercentView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}
	
	public CirclePercentView(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		// This size is overwritten in onDraw by the fixed 45 and 25 sizes.
		textPaint.setTextSize(textSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		// Both the circle's x and y use centerX, which relies on the square size set by onMeasure.
		int radius = centerX;
		int sWidth = radius / strokeWidth;
		// Clearing the shader keeps any gradient off the background ring.
		paint.setShader(null);

		// 画圆环背景
		paint.setStrokeWidth(sWidth);
		paint.setColor(bgColor);
		canvas.drawCircle(centerX, centerX, radius - sWidth / 2, paint);

		// 画圆弧进度条背景
		if (arcRect == null) {
			// The rect is inset by half the stroke so the stroke stays inside the bounds. Example:
			// width 200 and sWidth 25 give 12..188. It is built on the first draw only, so later
			// size changes keep the first rect.
			arcRect = new RectF(sWidth / 2, sWidth / 2, centerX * 2 - sWidth / 2, centerX * 2 - sWidth / 2);
		}
		if (gradientEnabled) { 
			paint.setShader(sweepGradient);
		}else {
			paint.setColor(progressColor);
		}
		paint.setStrokeCap(Paint.Cap.ROUND);
		// -84 degrees is just clockwise of 12 o'clock. The sweep is 3.6 degrees per unit, so 50
		// gives 180 degrees and 100 a full circle.
		canvas.drawArc(arcRect, -84, 3.6f * (percentage), false, paint);
		
		// 画文本

		textPaint.setTextSize(45f);
		textPaint.setColor(Color.parseColor("#4C5387"));
		// Each line is centred horizontally by subtracting half its measured width; the value sits
		// just above centre and the label 40 px below.
		canvas.drawText(percentText, centerX - textPaint.measureText(percentText)/2, centerY-5, textPaint);

		textPaint.setTextSize(25f);
		textPaint.setColor(Color.parseColor("#515A6E"));
		canvas.drawText(scoreLabel, centerX - textPaint.measureText(scoreLabel)/2, centerY+40, textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height is forced to equal the measured width.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		Matrix matrix = new Matrix();
		// The -90 degree rotation about the centre moves the sweep gradient's start from 3 o'clock
		// to 12 o'clock.
		matrix.setRotate(-90, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		linearGradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.MIRROR);

		//创建环形渐变
		sweepGradient = new SweepGradient(getWidth()/2,getHeight()/2,new int[]{startColor,midColor,endColor},null);
		sweepGradient.setLocalMatrix(matrix);
	}

	@Keep public void setPercentage(float percentage) {
		this.percentage =  percentage;
		Logger.log("setPercentage" + percentage);
		invalidate();
	}
	
	
	/**
	 * These setters only store their values. Call invalidate() or setPercentage afterwards, and
	 * gradient colours apply only once onSizeChanged rebuilds the shader.
	 */
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
	
	public void setGradient(boolean gradient) {
		this.gradientEnabled = gradient;
	}
	
	
	/**
	 * Sets the thickness divisor used in onDraw; it must be non-zero, since onDraw divides the
	 * radius by it using integer division.
	 */
	public void setRadius(int radius) {
		this.strokeWidth = radius;
	}
	
	public void setStartColor(int startColor) {
		this.startColor = startColor;
	}
	
	public void setEndColor(int endColor) {
		this.endColor = endColor;
	}
	
	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}
	
	/**
	 * Replaces the large centred value text; it is drawn on the next redraw.
	 */
	public void setText(String text) {
		this.percentText = text;
	}

	float[] hsv = new float[3];
	
	
}
