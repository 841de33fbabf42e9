/*
 * A composite title bar that inflates its own layout into itself and then drives a center title
 * plus four side slots (left, right, right-center and right-left). Each side slot shows either a
 * text or an icon. The three-argument constructor must run its steps in order: inflate, then look
 * up the child views, then apply the XML attributes, because the attribute step writes to the
 * views found by the lookup. After construction, callers change slot contents through setTextAt,
 * the icon setters and the public view fields, and attach click callbacks through
 * OnTitleClickListener.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmeza.serviceengineer.R;

public class WebViewTitleView extends LinearLayout {

    private String tag = "WebViewTitleView";

    /**
     * Kept for obtainStyledAttributes in applyAttributes; the constructor assigns it before that
     * call runs.
     */
    private Context context;
    private RelativeLayout titleBar;
    private RelativeLayout leftContainer;
    private RelativeLayout rightContainer;
    private RelativeLayout rightCenterContainer;
    private RelativeLayout rightLeftContainer;
    /**
     * The public view fields let callers change these views directly, bypassing the visibility
     * rules the setters keep.
     */
    public TextView titleText;
    public TextView rightText;
    public TextView rightCenterText;
    public TextView rightLeftText;
    private TextView leftText;
    private TextView leftSubText;
    private ImageView leftIcon;
    private ImageView leftBackIcon;
    public ImageView rightIcon;
    public ImageView rightCenterIcon;
    public ImageView rightLeftIcon;
    /**
     * The left wrapper is the view that receives left clicks, and it is hidden together with the
     * left container when the left slot is empty.
     */
    private RelativeLayout leftButton;
    public RelativeLayout rightButton;


    /**
     * Both shorter constructors chain into the three-argument one, so inflation and attribute
     * handling happen exactly once.
     */
    public WebViewTitleView(Context context) {
        this(context, null);
    }

    public WebViewTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this view; findViewById
        // in initViews only finds them after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_web_view_title, this, true);
        initViews();
        applyAttributes(attrs);
    }

    /**
     * Fills every view field from the inflated layout; all later methods assume these lookups
     * succeeded.
     */
    private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar_bg);
        leftButton = (RelativeLayout) findViewById(R.id.rl_title_bar_left_wrapper);
        leftBackIcon = (ImageView) findViewById(R.id.img_title_left_back);
        rightButton = (RelativeLayout) findViewById(R.id.rl_title_bar_right_wrapper);

        leftContainer = (RelativeLayout) findViewById(R.id.rl_title_bar_left);
        rightContainer = (RelativeLayout) findViewById(R.id.rl_title_bar_right);
        rightCenterContainer = (RelativeLayout) findViewById(R.id.rl_title_bar_right_center);
        rightLeftContainer = (RelativeLayout) findViewById(R.id.rl_title_bar_right_left);

        leftText = (TextView) findViewById(R.id.txt_title_bar_left);
        leftSubText = (TextView) findViewById(R.id.txt_title_bar_left_sub);
        leftIcon = (ImageView) findViewById(R.id.img_title_bar_left_icon);
        rightText = (TextView) findViewById(R.id.txt_title_bar_right);
        rightIcon = (ImageView) findViewById(R.id.img_title_bar_right_icon);
        rightCenterText = (TextView) findViewById(R.id.txt_title_bar_right_center);
        rightCenterIcon = (ImageView) findViewById(R.id.img_title_bar_right_center_icon);
        rightLeftText = (TextView) findViewById(R.id.txt_title_bar_right_left);
        rightLeftIcon = (ImageView) findViewById(R.id.img_title_bar_right_left_icon);

        titleText = (TextView) findViewById(R.id.txt_title_bar_title);
    }

    /**
     * Without XML attributes the method returns at once, so every view keeps the state it has in
     * the inflated layout.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WebViewTitleView);

        //标题、背景色
        int titleID = attributes.getResourceId(12, 0);
        if (titleID != 0) {
            titleText.setText(titleID);
        }
        // A color of 0 is treated as unset, so a fully transparent black color cannot be applied
        // through this attribute.
        int titleColor = attributes.getColor(13, 0);
        if (titleColor != 0) {
            titleText.setTextColor(titleColor);
        }
        int bgColor = attributes.getColor(0, 0);

        // Unlike the other colors, the background is applied unconditionally; when the attribute
        // is missing, getColor returns 0 and the bar becomes transparent.
        titleBar.setBackgroundColor(bgColor);

        //左侧字体颜色
        int leftRightColr = attributes.getColor(14, 0);
        if (leftRightColr != 0) {
            leftText.setTextColor(leftRightColr);
        }
        //右侧字体颜色
        int rightColor = attributes.getColor(16, 0);
        if (rightColor != 0) {
            rightText.setTextColor(rightColor);
        }
        int rightLeftColor = attributes.getColor(17, 0);
        if (rightLeftColor != 0) {
            rightLeftText.setTextColor(rightLeftColor);
        }
        //左侧
        int leftStringId = attributes.getResourceId(3, 0);
        int leftResId = attributes.getResourceId(1, 0);
        if (leftResId == 0 && leftStringId == 0) {
            leftContainer.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
        } else {
            if (leftStringId != 0 && leftResId == 0) {
                //显示文本
                leftContainer.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.VISIBLE);
                leftText.setText(leftStringId);
                leftIcon.setVisibility(View.GONE);
                leftBackIcon.setVisibility(View.GONE);
            } else if (leftStringId == 0 && leftResId != 0) {
                //显示图片
                leftContainer.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.GONE);
                leftIcon.setImageResource(leftResId);
                leftIcon.setVisibility(View.VISIBLE);
            } else {
                leftContainer.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.VISIBLE);
                leftText.setText(leftStringId);
                leftIcon.setVisibility(View.GONE);
                leftBackIcon.setVisibility(View.GONE);
            }
        }


        // The right slot follows the same either/or rule as the left slot, including text winning
        // when both are set.
        int rightStringId = attributes.getResourceId(9, 0);
        int rightResId = attributes.getResourceId(6, 0);
        if (rightStringId == 0 && rightResId == 0) {
            rightContainer.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            if (rightStringId != 0 && rightResId == 0) {
                //显示文本
                rightContainer.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(rightStringId);
                rightIcon.setVisibility(View.GONE);
            } else if (rightStringId == 0 && rightResId != 0) {
                rightContainer.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                //显示图片
                rightText.setVisibility(View.GONE);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(rightResId);
            } else {

                rightContainer.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                //显示文本
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(rightStringId);
                rightIcon.setVisibility(View.GONE);
            }

        }


        // The right-center slot has no separate wrapper, so only its container is toggled;
        // setOnRightCenterClick puts its click handler on that same container.
        int centerStringId = attributes.getResourceId(10, 0);
        int centerResId = attributes.getResourceId(7, 0);
        if (centerStringId == 0 && centerResId == 0) {
            rightCenterContainer.setVisibility(View.GONE);
        } else {
            if (centerStringId != 0 && centerResId == 0) {
                //显示文本
                rightCenterContainer.setVisibility(View.VISIBLE);
                rightCenterText.setVisibility(View.VISIBLE);
                rightCenterText.setText(centerStringId);
                rightCenterIcon.setVisibility(View.GONE);
            } else if (centerStringId == 0 && centerResId != 0) {
                rightCenterContainer.setVisibility(View.VISIBLE);
                //显示图片
                rightCenterText.setVisibility(View.GONE);
                rightCenterIcon.setVisibility(View.VISIBLE);
                rightCenterIcon.setImageResource(centerResId);
            } else {
                rightCenterContainer.setVisibility(View.VISIBLE);
                rightCenterText.setVisibility(View.VISIBLE);
                rightCenterText.setText(centerStringId);
                rightCenterIcon.setVisibility(View.GONE);
            }

        }

        // The right-left slot uses the same container-only pattern as right-center.
        int rightLeftStringId = attributes.getResourceId(11, 0);
        int rightLeftResId = attributes.getResourceId(8, 0);
        if (rightLeftStringId == 0 && rightLeftResId == 0) {
            rightLeftContainer.setVisibility(View.GONE);
        } else {
            if (rightLeftStringId != 0 && rightLeftResId == 0) {
                //显示文本
                rightLeftContainer.setVisibility(View.VISIBLE);
                rightLeftText.setVisibility(View.VISIBLE);
                rightLeftText.setText(rightLeftStringId);
                rightLeftIcon.setVisibility(View.GONE);
            } else if (rightLeftStringId == 0 && rightLeftResId != 0) {
                rightLeftContainer.setVisibility(View.VISIBLE);
                //显示图片
                rightLeftText.setVisibility(View.GONE);
                rightLeftIcon.setVisibility(View.VISIBLE);
                rightLeftIcon.setImageResource(rightLeftResId);
            } else {
                rightLeftContainer.setVisibility(View.VISIBLE);
                rightLeftText.setVisibility(View.VISIBLE);
                rightLeftText.setText(rightLeftStringId);
                rightLeftIcon.setVisibility(View.GONE);
            }
        }

        // Recycled only after every index has been read; reading from the TypedArray after this
        // point is not allowed.
        attributes.recycle();


    }

    /**
     * A null position makes setTextAt write to the center title.
     */
    public void setText(String text) {
        setTextAt(text, null);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getRightText() {
        return rightText;
    }

    public TextView getTitleTv() {
        return titleText;
    }

    /**
     * onClick receives the clicked wrapper or container view, not the inner text or icon.
     */
    public interface OnTitleClickListener {

        void onClick(View view);

    }

    /**
     * 设置不同位置的文本
     *
     * @param text     文本
     * @param position 位置
     */
    public void setTextAt(String text, String position) {
        // Position strings are matched case-sensitively against "left", "right", "right_center"
        // and "right_left"; any other non-null value changes nothing.
        if (null == position) {
            titleText.setText(text);
        } else if (position.equals("left")) {
            // Showing the text also makes the container and wrapper visible and hides the icon, so
            // a slot that the XML left hidden appears after this call.
            leftContainer.setVisibility(VISIBLE);
            leftButton.setVisibility(VISIBLE);
            leftText.setVisibility(VISIBLE);
            leftIcon.setVisibility(GONE);
            leftText.setText(text);
        } else if (position.equals("right")) {
            rightButton.setVisibility(VISIBLE);
            rightContainer.setVisibility(VISIBLE);
            rightText.setVisibility(VISIBLE);
            rightIcon.setVisibility(GONE);
            rightText.setText(text);
        } else if (position.equals("right_center")) {
            rightCenterContainer.setVisibility(VISIBLE);
            rightCenterText.setVisibility(VISIBLE);
            rightCenterIcon.setVisibility(GONE);
            rightCenterText.setText(text);
        } else if (position.equals("right_left")) {
            rightLeftContainer.setVisibility(VISIBLE);
            rightLeftText.setVisibility(VISIBLE);
            rightLeftIcon.setVisibility(GONE);
            rightLeftText.setText(text);
        }
    }

    /**
     * Each call replaces the wrapper's previous click handler; the given listener is captured and
     * called on every click.
     */
    public void setOnLeftClick(final OnTitleClickListener listener) {
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * right_center icon
     *
     * @param centerResId 图片资源 id
     */
    public void setRightCenterIcon(int centerResId) {
        rightCenterContainer.setVisibility(VISIBLE);
        rightCenterIcon.setVisibility(VISIBLE);
        rightCenterIcon.setImageResource(centerResId);
        rightCenterText.setVisibility(GONE);
    }

    public void setOnRightCenterClick(final OnTitleClickListener listener) {
        rightCenterContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * right icon
     *
     * @param rightResId 图片资源id
     */
    public void setRightIcon(int rightResId) {
        rightButton.setVisibility(VISIBLE);
        rightContainer.setVisibility(VISIBLE);
        rightIcon.setVisibility(VISIBLE);
        rightIcon.setImageResource(rightResId);
        rightText.setVisibility(GONE);
    }

    public void setOnRightClick(final OnTitleClickListener listener) {
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });

    }

    /**
     * right_left icon
     *
     * @param resId 图片资源 id
     */
    public void setRightLeftIcon(int resId) {
        rightLeftContainer.setVisibility(VISIBLE);
        rightLeftIcon.setVisibility(VISIBLE);
        rightLeftIcon.setImageResource(resId);
        rightLeftText.setVisibility(GONE);
    }


    public void setOnRightLeftClick(final OnTitleClickListener listener) {
        rightLeftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * colorID is a color resource id, resolved through getResources on each use. The title is
     * always recolored, but the side texts only if they are visible now, so a side text shown
     * later keeps its old color.
     */
    public void setTextColor(int colorID) {
        titleText.setTextColor(getResources().getColor(colorID));
        if (leftText.getVisibility() == VISIBLE)
            leftText.setTextColor(getResources().getColor(colorID));
        if (rightText.getVisibility() == VISIBLE)
            rightText.setTextColor(getResources().getColor(colorID));
        if (rightCenterText.getVisibility() == VISIBLE)
            rightCenterText.setTextColor(getResources().getColor(colorID));
        if (rightLeftText.getVisibility() == VISIBLE) {
            rightLeftText.setTextColor(getResources().getColor(colorID));
        }
    }

}
