/*
 * A RelativeLayout that inflates a main button and three text children, fans the children out
 * along an arc when the button is clicked, and pulls them back in. onFinishInflate inflates the
 * layout and initViews wires it up. A one-shot global layout listener captures the main button's
 * left edge and declared size, and onSizeChanged computes menuBottom and hooks the button's click
 * to toggle. openMenu and closeMenu start one TranslateAnimation per child; when each ends, its
 * LayoutParams are replaced with margins at the end position. The shared open flag decides which
 * way toggle goes, MenuOpenListener hears each open or close, and ButtonClickListener receives the
 * clicked child's index.
 */
package com.solmeza.serviceengineer.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmeza.serviceengineer.R;

import app.util.Logger;

/**
 * 扇形弹出菜单
 */
public class AnimButtons extends RelativeLayout {

    /**
     * Pixel edge length given to collapsed children; also subtracted when computing menuBottom.
     */
    private final int menuButtonSize = 60;

    /**
     * Arc radius in pixels; each child's x/y offset is radius times the sine/cosine of its angle.
     */
    private final int radius = 220;
    /**
     * Base duration of the collapse animations; each child i runs for animDuration - delayStep *
     * i.
     */
    private final int animDuration = 200;
    /**
     * Base duration of the open animations, and the source of delayStep.
     */
    private final int baseDelay = 80;
    public int buttonWidth;
    /**
     * Top margin that the child positions are measured up from. It is computed as measured height
     * minus menuButtonSize minus the main button's bottom margin.
     */
    public int menuBottom;

    public int buttonHeight;

    /**
     * Stays 0 until the first global layout pass writes the main button's left edge.
     */
    private int buttonLeft = 0;  //按钮的left
    private int leftMargin = 0;
    private int bottomMargin = 0;
    /**
     * Angle in radians set by initViews; with three children it is -(PI / 4), about -0.785.
     */
    private float startAngle;
    /**
     * With baseDelay 80 and three children, (int)(80 * 1.5 / 3) gives 40.
     */
    private int delayStep;
    private Button mainButton;//主按钮
    private TextView[] menuItems;//子按钮
    /**
     * True while the menu counts as expanded. openMenu, closeMenu and setOpen write it, and toggle
     * reads it.
     */
    private boolean open = false;
    private Context context;
    private ImageView mainIcon;
    private ObjectAnimator rotateAnimator;
    private RelativeLayout.LayoutParams buttonParams;//定位参数

    public AnimButtons(Context context) {
        super(context);
        // Nothing has been measured yet, so getMeasuredHeight() is 0 and menuBottom starts at -60.
        // onSizeChanged overwrites it once a size is known.
        menuBottom = getMeasuredHeight() - menuButtonSize - bottomMargin;
        this.context = context;
    }

    public AnimButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuBottom = getMeasuredHeight() - menuButtonSize - bottomMargin;
        this.context = context;

    }

    /**
     * 逐个入场
     */
    private Animation createMoveAnimation(float endX, float endY, int left, int bottom, final TextView v, long beginOffset) {
        // TranslateAnimation takes fromX, toX, fromY, toY. The child appears to move from
        // (buttonLeft, buttonHeight) to (endX, endY), relative to where it is currently laid out.
        TranslateAnimation ta = new TranslateAnimation(buttonLeft, endX , buttonHeight, endY);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation only moves the drawing, so on end the child gets real margins
                // at its destination. This keeps its on-screen spot and touch area together, and
                // clearAnimation drops the leftover offset.
                buttonParams = new RelativeLayout.LayoutParams(0, 0);
                buttonParams.height = buttonWidth;
                buttonParams.width = buttonWidth;
                buttonParams.setMargins(left, bottom, 0, 0);
                v.setLayoutParams(buttonParams);
                v.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // beginOffset is used as the duration. openMenu passes 80, 120 and 160 ms for children 0,
        // 1 and 2, so later children take longer to arrive.
        ta.setDuration(beginOffset);
        return ta;
    }


    /**
     * 逐个收拢动画
     */
    private Animation createCollapseAnimation(float endX, float endY, int left, int bottom, final TextView v, long beginOffset) {
        // Collapse starts from the child's current laid-out spot, hence zero start deltas.
        TranslateAnimation ta = new TranslateAnimation(0, endX, 0, endY);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                buttonParams = new RelativeLayout.LayoutParams(0, 0);
                // Collapsed children become menuButtonSize square instead of buttonWidth square.
                buttonParams.height = menuButtonSize;
                buttonParams.width = menuButtonSize;
                buttonParams.setMargins(left, bottom, 0, 0);
                v.setLayoutParams(buttonParams);
                v.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // closeMenu passes 200 - 40 * i, giving 200, 160 and 120 ms for children 0, 1 and 2.
        ta.setDuration(beginOffset);
        return ta;
    }

    private void initViews(View menuView) {
        // Exactly three children are looked up by id, so the layout must contain child1, child2,
        // child3, open_btn and open_btn_icon.
        menuItems = new TextView[3];
        menuItems[0] = menuView.findViewById(R.id.child1);
        menuItems[1] = menuView.findViewById(R.id.child2);
        menuItems[2] = menuView.findViewById(R.id.child3);
        mainButton = menuView.findViewById(R.id.open_btn);
        mainIcon = menuView.findViewById(R.id.open_btn_icon);
        // The cast requires the main button's parent to be a RelativeLayout; these margins are
        // read once, before layout.
        leftMargin = ((LayoutParams) mainButton.getLayoutParams()).leftMargin;
        bottomMargin = ((LayoutParams) mainButton.getLayoutParams()).bottomMargin;
        //延迟获取left
        menuView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                buttonLeft = mainButton.getLeft();
                Log.e("TAG","left---------------------------:"+buttonLeft);
                // These are the declared LayoutParams sizes, not the measured sizes.
                buttonWidth = ((LayoutParams) mainButton.getLayoutParams()).width;
                buttonHeight = ((LayoutParams) mainButton.getLayoutParams()).height;
                int centerWidth =  mainIcon.getWidth();

                menuView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: with an icon width of 40 and a buttonWidth of 60, both margins are 20 -
                // 30 = -10.
                setMargin(mainIcon, centerWidth / 2 - buttonWidth / 2, centerWidth / 2 - buttonWidth / 2);
            }
        });

        for (int i = 0; i < menuItems.length; i++) {
            // Every child gets its own copy of the main button's LayoutParams, so laying out a child
            // never moves or resizes the main button.
            menuItems[i].setLayoutParams(new LayoutParams((LayoutParams) mainButton.getLayoutParams()));
            // The index is stored as a String tag, and itemClickListener parses it back into the
            // position it reports.
            menuItems[i].setTag(String.valueOf(i)); //设置tag
            menuItems[i].setOnClickListener(itemClickListener);//设置监听
        }

        delayStep = (int) (baseDelay * 1.5 / menuItems.length);
        // The divisor is (children - 1) * 2, so three children give -(PI / 4).
        startAngle = (float) -(Math.PI / ((menuItems.length - 1) * 2));

    }


    /**
     * Copies v's params and sets the left and top margins to x and y, the right margin to x +
     * width and the bottom margin to y + height. Example: x = -10 with width 40 gives a right
     * margin of 30. The result is then applied as RelativeLayout params.
     */
    public void setMargin(View v,int x,int y){
        ViewGroup.MarginLayoutParams para = new ViewGroup.MarginLayoutParams(
                v.getLayoutParams());
        para.setMargins(x, y, x+para.width, y+para.height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(para);
        v.setLayoutParams(layoutParams);

    }

    /**
     * Scales the icon from start to target while rotating the main button, all over 500 ms with
     * linear timing. The rotation runs 0 to 90 degrees whether the menu is opening or closing.
     */
    private void animateIcon(ImageView iv, float start, float target) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv, "scaleX",
                start, target);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv, "scaleY",
                start, target);

        rotateAnimator = ObjectAnimator.ofFloat(mainButton, "rotation", 0, 90);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(scaleX, scaleY, rotateAnimator);
        set.start();

    }

    /**
     * Does nothing to the children when already closed, but still notifies menuOpenListener. The
     * collapse targets follow the same arc as opening: child 0 gets x = 0 and y = 220; child 1 at
     * -PI / 8 gets about -84 and 203; child 2 at -PI / 4 gets about -156 and 156.
     */
    public void closeMenu() {
        Logger.logWithTag("TAG","sin:"+Math.sin(Math.PI / 4));
        if (open) {
            open = !open;
            for (int i = 0; i < menuItems.length; i++) {
                float xLenth = 0;
                float yLenth = 0;
                if (i == 0) {
                    xLenth = (float) (radius * Math.sin(startAngle * i));
                    yLenth = (float) (radius * Math.cos(startAngle * i));
                } else {
                    xLenth = (float) (radius * Math.sin((startAngle + Math.PI / 8) * i));
                    yLenth = (float) (radius * Math.cos((startAngle + Math.PI / 8) * i));
                }
                // The x offset is negated before it is passed as the animation's end X.
                menuItems[i].startAnimation(createCollapseAnimation(-xLenth, yLenth, leftMargin, menuBottom, menuItems[i], animDuration - delayStep * i));
                // Each child is hidden right after its collapse animation is started.
                menuItems[i].setVisibility(View.INVISIBLE);//设置不可见
            }
        }
        if (menuOpenListener != null) {
            menuOpenListener.onToggle(open);
        }
    }

    /**
     * Opening shows the icon and grows it from 0 to 1. Closing shrinks it back to 0 before
     * collapsing the children.
     */
    public void toggle() {
        if (!open) {
            mainIcon.setVisibility(View.VISIBLE);
            openMenu();
            animateIcon(mainIcon, 0.0f, 1f);
        } else {
            animateIcon(mainIcon, 1f, 0.0f);
            closeMenu();
        }
    }


    /**
     * 展开菜单
     */
    public void openMenu() {
        // Always sets open to true and animates all children, even if the menu is already open.
        Logger.logWithTag("TAG","angle :"+startAngle);
        open = true;
        for (int i = 0; i < menuItems.length; i++) {

            float xLenth = 0;
            float yLenth = 0;
            // For i = 0 the angle is multiplied by 0, so x = 0 and y = 220 + 20 = 240 no matter
            // what offset is added inside.
            if (i == 0) {
                xLenth = (float) (radius * Math.sin((startAngle - Math.PI / 8) * i));
                yLenth = (float) (radius * Math.cos((startAngle - Math.PI / 6) * i));//-30
                yLenth = yLenth + 20;
            } else if (i == 1) {
                // For i = 1 the angle is -PI / 4, giving x of about -155.6 and y of about 155.6.
                xLenth = (float) (radius * Math.sin(startAngle * i));
                yLenth = (float) (radius * Math.cos(startAngle * i));
            } else {
                // For i = 2 the angle is (-PI / 4 + PI / 32) * 2 = -7PI / 16, giving x of about
                // -215.8 and y of about 42.9 - 20 = 22.9.
                xLenth = (float) (radius * Math.sin((startAngle + Math.PI / 32) * i));
                yLenth = (float) (radius * Math.cos((startAngle + Math.PI / 32) * i));
                yLenth = yLenth - 20;
            }
            Logger.logWithTag("TAG","angle - Math.PI/6 :"+(startAngle - Math.PI / 6));
            Logger.logWithTag("TAG","yLenth :"+yLenth+",xLenth:"+xLenth);
            Logger.logWithTag("TAG","left :"+buttonLeft+",width:"+buttonWidth+",btnTop:"+buttonHeight+",bottomMargins:"+menuBottom);
            Logger.logWithTag("TAG","=================================");

            // Worked example for i = 1 with a 60 x 60 button: the child ends at a left margin of
            // buttonLeft - 155 - 15 and a top margin of menuBottom - 155 - 30, with an animation
            // duration of 80 + 40 = 120 ms.
            menuItems[i].startAnimation(
                    createMoveAnimation(
                            buttonLeft+ (int) xLenth +  buttonWidth/2,
                            -yLenth - buttonHeight/2,
                            buttonLeft+(int) xLenth-buttonWidth/4,
                            menuBottom - (int)yLenth - buttonHeight/2,
                            menuItems[i],
                            baseDelay+delayStep*i));
            menuItems[i].setVisibility(View.VISIBLE);
        }
        if (menuOpenListener != null) {
            menuOpenListener.onToggle(open);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this as the root attaches the layout here and returns this same view,
        // which initViews then searches.
        View navigationBtn = LayoutInflater.from(context).inflate(
                R.layout.float_menu_style_default, this);
        initViews(navigationBtn);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is where menuBottom first gets a real value, once a size is known. The main button
        // only responds to clicks after this runs, and each size change installs a fresh click
        // listener.
        menuBottom = getMeasuredHeight() - menuButtonSize - bottomMargin;
        mainButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggle();

            }
        });

    }

    private MenuOpenListener menuOpenListener;

    public interface MenuOpenListener {
        void onToggle(boolean open);
    }


    private ButtonClickListener buttonClickListener;

    public void setOnButtonClickListener(ButtonClickListener clickListener) {
        this.buttonClickListener = clickListener;
    }

    public interface ButtonClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnMenuOpenListener(MenuOpenListener listener) {
        this.menuOpenListener = listener;
    }

    /**
     * Field initialisers run during construction, so this listener exists before onFinishInflate
     * passes it to the children.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = Integer.parseInt((String) v.getTag());
            if (buttonClickListener != null) {
                buttonClickListener.onItemClick(v, position);
            }
        }
    };

    /**
     * Changes only the flag, with no animation or listener call. The next toggle decides its
     * direction from this value.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }
}
