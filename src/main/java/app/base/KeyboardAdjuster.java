package app.base;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import app.util.KeyboardUtils;
import app.util.DisplayUtils;

/**
 * Adds bottom padding and scrolls the content so a focused EditText stays above the soft keyboard,
 * and hides the keyboard on touch.
 */
public class KeyboardAdjuster {

    private Activity activity;
    private View rootView;
    private View contentView;
    private int screenHeight;
    private int contentPaddingBottom;
    private boolean keyboardShown;


    public KeyboardAdjuster(Activity activity, View contentView) {
        this.activity = activity;
        this.rootView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        this.contentPaddingBottom = contentView.getPaddingBottom();
        // Screen height is read once; after a rotation it goes stale until a new adjuster is made.
        this.screenHeight = DisplayUtils.getScreenSize(activity)[1];
    }

    /**
     * Runs on every global layout of the window's decor view while attached.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);

                    //计算rootView的高度减去整个屏幕的高度，透过这个减法的值来判断软键盘是否已收起
                    KeyboardAdjuster.this.keyboardShown = KeyboardAdjuster.this.screenHeight-rect.bottom>=0 ;



                    View focusView = rootView.findFocus();
                    if (focusView != null && focusView instanceof EditText) {
                        //判断当前焦点是否是输入框控件
                        int[] pos = new int[2];
                        //获取当前焦点控件在屏幕上的y坐标，加上控件本身的高度，得到控件底部的y坐标值
                        focusView.getLocationOnScreen(pos);
                        // Bottom edge of the focused field in screen coordinates.
                        int top = pos[1] + focusView.getMeasuredHeight();

                        // Amount the field reaches below the visible frame; for example a field
                        // bottom at 1500 with the frame ending at 1200 gives 300.
                        int bottom = top - rect.bottom;

                        if (bottom > 0) {
                            //软键盘显示出来后，获取输入框的坐标值，通过与可视区域的bottom值计算出后者height
                            if (contentPaddingBottom != bottom) {
                                // Padding grows by the overlap so the content can scroll the field
                                // into view; the original padding is the base, so extra padding
                                // does not pile up.
                                contentView.setPadding(contentView.getPaddingLeft(),
                                        contentView.getPaddingTop(),
                                        contentView.getPaddingRight(),
                                        contentPaddingBottom + bottom);
                                contentView.scrollBy(0, bottom);
                            }
                        } else {
                            // Puts the saved padding back once the field is clear of the keyboard.
                            if (contentView.getPaddingBottom() != 0) {
                                //软键盘收起来后，还原原来的底部padding
                                contentView.setPadding(contentView.getPaddingLeft(),
                                        contentView.getPaddingTop(),
                                        contentView.getPaddingRight(), contentPaddingBottom);

                            }
                        }
                    }
                }
            };


    /**
     * Call detach when done; the layout listener stays registered on the decor view until then.
     */
    public void attach(){
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if(event.getAction() ==  MotionEvent.ACTION_DOWN
                        || event.getAction() ==  MotionEvent.ACTION_MOVE)
                    if(keyboardShown){
                        KeyboardUtils.hideSoftInput(contentView);
                    }

                // Returning false lets the content view handle the touch normally.
                return false;
            }
        });
    }
    public void detach(){
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

}
