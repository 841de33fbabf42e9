// Stand-in for Android-PickerView's BasePickerView (the library is not served here): a panel of wheels under a cancel/title/confirm bar (or the app's own layout), shown in a dialog or over a view.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    private final LinearLayout contentContainer;
    /** The dimmed layer the panel sits on when it is not a dialog. */
    private final FrameLayout rootView;
    private final Dialog dialog;
    private boolean showing;
    private OnDismissListener onDismissListener;
    /** The view whose tap confirmed, handed to the select listener. */
    protected View clickView;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(options.bgColorWheel);
        contentContainer.setClickable(true);
        if (options.isDialog) {
            rootView = null;
            FrameLayout frame = new FrameLayout(context);
            frame.addView(contentContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(frame);
            dialog.setCancelable(options.cancelable);
            dialog.setOnDismissListener(d -> onDismissed());
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // the panel is as wide as the screen; the app places it (TimePickerFactory: at the bottom)
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            dialog = null;
            rootView = new FrameLayout(context);
            rootView.setBackgroundColor(0x60000000);
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
            rootView.setOnClickListener(v -> {
                if (options.cancelable) {
                    dismiss();
                }
            });
        }
    }

    /** Hands the wheels' selection to the select listener. */
    protected abstract void returnData();

    /** The bar (or the app's layout) and count wheels, styled as the options say. */
    protected WheelView[] addWheels(int count) {
        List<WheelView> found = new ArrayList<>();
        if (options.layoutRes != 0) {
            View layout = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(layout);
            findWheels(layout, found);
            if (options.customListener != null) {
                options.customListener.customLayout(layout);
            }
        } else {
            contentContainer.addView(defaultBar());
        }
        WheelView[] wheels = new WheelView[count];
        LinearLayout row = null;
        if (found.size() < count) {
            row = new LinearLayout(context);
            contentContainer.addView(row, new LinearLayout.LayoutParams(-1, -2));
        }
        for (int i = 0; i < count; i++) {
            WheelView wheel;
            if (row == null) {
                wheel = found.get(i);
            } else {
                wheel = new WheelView(context);
                row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1f));
            }
            wheel.setTextSize(options.textSizeContent);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setDividerColor(options.dividerColor);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setItemsVisibleCount(options.itemsVisibleCount);
            wheel.setCyclic(options.cyclic);
            wheel.setAlphaGradient(options.alphaGradient);
            wheels[i] = wheel;
        }
        return wheels;
    }

    private static void findWheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findWheels(group.getChildAt(i), found);
            }
        }
    }

    private View defaultBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.bgColorTitle);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        bar.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
        // The cancel and confirm labels are fixed in this stub, whereas the library's builder lets
        // the app set them with setCancelText and setSubmitText.
        TextView cancel = barText("取消", options.textColorCancel);
        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) {
                options.cancelListener.onClick(v);
            }
            dismiss();
        });
        TextView title = barText(options.textContentTitle, options.textColorTitle);
        TextView submit = barText("确定", options.textColorConfirm);
        submit.setOnClickListener(v -> {
            clickView = v;
            returnData();
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(-2, -1));
        bar.addView(title, new LinearLayout.LayoutParams(0, -1, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(-2, -1));
        return bar;
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /**
     * In this stub the panel appears over the view at once; the library's picker slides it in with
     * an animation.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        if (showing) {
            return;
        }
        ViewGroup parent = options.decorView != null
                ? options.decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        parent.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        showing = true;
    }

    /**
     * Here the panel is removed and the dismiss listener called straight away, while the library
     * first plays its slide-out animation and removes the panel only when that ends.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        if (!showing) {
            return;
        }
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        showing = false;
        onDismissed();
    }

    private void onDismissed() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    /** show(), under the name the app calls. */
    public void x() {
        show();
    }

    /** dismiss(), under the name the app calls. */
    public void f() {
        dismiss();
    }

    /** getDialog(): the dialog the picker shows in, or null when it shows over a view. */
    public Dialog j() {
        return dialog;
    }

    /** getDialogContainerLayout(): the panel, whose layout params place it in the dialog. */
    public ViewGroup k() {
        return contentContainer;
    }

    /** setOnDismissListener(listener). */
    public BasePickerView v(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }
}
