/*
 * setLabels builds one styled TextView per data item and keeps the items in labelDatas at the same
 * index as the child views. Taps, setSelects and getSelectLabelDatas all rely on that match.
 * Selection lives in each TextView's selected state, which also switches the tag's text colour and
 * background. onMeasure and onLayout share one wrapping rule: a tag stays on the current row
 * unless it would pass the available width, with spacing between tags and between rows.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of tags laid out in rows that wrap; each tag is a TextView bound to one data item, and
 * tapping a tag selects or unselects it (one at a time, or several).
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    public enum SelectType {
        /** At most one tag selected; tapping the selected tag unselects it. */
        SINGLE,
        /** Any number of tags selected; each tap toggles its tag. */
        MULTI
    }

    /** The text a tag shows for its data item. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /** The same as LabelTextProvider, for the callers that name the text getLabel. */
    public interface LabelItemProvider<T> extends LabelTextProvider<T> {
        CharSequence getLabel(TextView label, int position, T data);

        @Override
        default CharSequence getLabelText(TextView label, int position, T data) {
            return getLabel(label, position, data);
        }
    }

    /** Told of each tag the user selects or unselects by tapping. */
    public interface OnLabelSelectChangeListener {
        /**
         * data is the labelDatas entry at position, and isSelect is the tag's new state.
         */
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    /** Told when setLabels has put up its tags. */
    public interface OnShowEndListener {
        void onShowEnd();
    }

    private OnShowEndListener onShowEndListener;
    /**
     * Entry i holds the data of child i, so it must change only together with the child views.
     */
    private final List<Object> labelDatas = new ArrayList<>();
    private SelectType selectType = SelectType.SINGLE;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;
    /**
     * The gap between tags in a row and between rows: 8dp, in pixels.
     */
    private final int spacing;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(8);
    }

    private int dp(float value) {
        // Truncates to whole pixels: 5dp at density 1.5 gives 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
    }

    public void setOnShowEndListener(OnShowEndListener listener) {
        this.onShowEndListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.onLabelSelectChangeListener = listener;
    }

    /** Shows one tag per string. */
    public void setLabels(List<String> labels) {
        // Each string serves as its own tag text.
        setLabels(labels, (label, position, data) -> data);
    }

    /** Shows one tag per item, with the text the provider gives; replaces any earlier tags. */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Old tags and their data are removed together so the indexes stay matched. A null list
        // leaves the view empty and skips onShowEnd.
        removeAllViews();
        labelDatas.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = createLabel();
            // The provider also gets the new TextView, so it can style the tag before the text is
            // set. A null text shows as empty.
            CharSequence text = provider.getLabelText(label, i, data);
            label.setText(text != null ? text : "");
            labelDatas.add(data);
            addView(label);
        }
        // Called right after the views are added, before the next measure and layout pass.
        if (onShowEndListener != null) {
            onShowEndListener.onShowEnd();
        }
    }

    public <T> void setLabelsWithProvider(List<T> labels, LabelItemProvider<T> provider) {
        // Only forwards, since LabelItemProvider is itself a LabelTextProvider.
        setLabels(labels, provider);
    }

    private TextView createLabel() {
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setPadding(dp(12), dp(5), dp(12), dp(5));
        // The text colour and the background both switch on the selected state, so setSelected
        // alone restyles a tag.
        label.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, Color.parseColor("#FF17233D")}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, roundRect(Color.parseColor("#FF2A6AF6")));
        background.addState(new int[]{}, roundRect(Color.parseColor("#FFF2F3F5")));
        label.setBackground(background);
        label.setOnClickListener(this);
        return label;
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(4));
        return drawable;
    }

    @Override
    public void onClick(View v) {
        // The tapped tag's child index is also its index in labelDatas. A view that is no longer a
        // child is ignored.
        int position = indexOfChild(v);
        if (position < 0) {
            return;
        }
        TextView label = (TextView) v;
        boolean select = !label.isSelected();
        // The other tags are cleared only when a tag is being selected, which keeps at most one
        // tag selected in SINGLE mode.
        if (select && selectType == SelectType.SINGLE) {
            clearSelects();
        }
        label.setSelected(select);
        if (onLabelSelectChangeListener != null) {
            // The listener hears only about the tapped tag, not about tags that SINGLE mode
            // cleared.
            onLabelSelectChangeListener.onLabelSelectChange(label, labelDatas.get(position), select, position);
        }
    }

    private void clearSelects() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    /**
     * Selects the tags at these positions (only the first when single) and unselects the rest;
     * the listener is not told. Positions without a tag are skipped.
     */
    public void setSelects(int... positions) {
        clearSelects();
        for (int position : positions) {
            // For example, in SINGLE mode with five tags, setSelects(9, 2, 3) skips 9, selects 2
            // and stops, leaving 3 unselected.
            if (position >= 0 && position < getChildCount()) {
                getChildAt(position).setSelected(true);
                if (selectType == SelectType.SINGLE) {
                    return;
                }
            }
        }
    }

    public void setSelectsRepair(int position) {
        setSelects(position);
    }

    /** The data items of the selected tags, in tag order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> datas = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                // The unchecked cast takes T on the caller's word; a wrong T fails only where an
                // element is used.
                datas.add((T) labelDatas.get(i));
            }
        }
        return datas;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every tag fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this view's padding off the parent specs.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row breaks only when it already holds a tag, so a tag wider than maxWidth still
            // gets a row of its own. For example, with maxWidth 300, spacing 20 and widths 120,
            // 120, 100, the row reaches 260, adding 100 would make 380, so rows are 260 and 100
            // wide.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row's height, with no spacing after it. With no visible children the
        // height is 0.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge inside the padding. Because x already includes paddingLeft, this test
        // matches the width check in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > getPaddingLeft() means the row already holds a tag.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // x now includes the gap the next tag needs, matching lineWidth + spacing in
            // onMeasure.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
