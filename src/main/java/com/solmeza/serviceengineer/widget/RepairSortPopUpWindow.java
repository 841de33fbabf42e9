/*
 * Shows a full-screen dimmed sort panel where the user picks a sort column and direction, then
 * reports the choice through a callback. The constructor inflates the layout and sends every
 * interactive view's clicks to onClick. onClick updates the shared column and asc fields and
 * switches row visibility and highlight through showCreateTime, showPriority and changeTextColor.
 * The listener hears nothing until the confirm view is tapped, which passes the current state and
 * dismisses; showAsDropDown trims the height to the space below the anchor before showing.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solmeza.serviceengineer.R;

public final class RepairSortPopUpWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LinearLayout create_time_ll;
    private LinearLayout priority_ll;

    private RelativeLayout service_time_list_rl;
    private RelativeLayout priority_list_rl;
    private TextView service_time_up;
    private ImageView service_time_up_iv;
    private TextView service_time_down;
    private ImageView service_timedown_iv;
    private TextView service_priority_up;
    private ImageView service_priority_up_iv;
    private TextView service_priority_down;
    private ImageView service_priority_down_iv;
    private TextView sort_enture;

    private View recordingView;
    private OnSelectSort onSelectSort;
    /**
     * Sort column sent on confirm. It starts as the creation-time column, so confirming an
     * untouched panel sends the same column as tapping the creation-time row.
     */
    private String column = "publishTime";

    /**
     * Direction sent on confirm; every row or arrow tap overwrites it, so the last tap wins.
     */
    private boolean asc = true;

    /**
     * Passed as the first callback argument; no shown code reassigns it, so every confirm sends
     * this same value.
     */
    private String columnType = "\u5f85\u63a5\u5355";

    /**
     * Called once per confirm tap with the filter status, column name and direction held at that
     * moment.
     */
    public interface OnSelectSort {
        void onSortSelected(String filterStatus, String orderColumn, boolean asc);
    }

    /**
     * May stay null; confirm then only dismisses the popup.
     */
    public void setOnSelectSort(OnSelectSort onSelectSort) {
        this.onSelectSort = onSelectSort;
    }

    /**
     * 设置为服务时间
     */
    public void showCreateTime() {
        // Each view is null-checked because findViewById returns null when the layout lacks that
        // id. Both time arrows are hidden here so the following changeTextColor call can reveal
        // exactly one.
        if (service_time_list_rl != null) {
            service_time_list_rl.setVisibility(View.VISIBLE);
        }
        if (service_time_up != null) {
            service_time_up.setVisibility(View.VISIBLE);
        }
        if (service_time_down != null) {
            service_time_down.setVisibility(View.VISIBLE);
        }
        if (service_time_up_iv != null) {
            service_time_up_iv.setVisibility(View.INVISIBLE);
        }
        if (service_timedown_iv != null) {
            service_timedown_iv.setVisibility(View.INVISIBLE);
        }

        if (priority_list_rl != null) {
            priority_list_rl.setVisibility(View.INVISIBLE);
        }
        if (service_priority_up != null) {
            service_priority_up.setVisibility(View.INVISIBLE);
        }
        if (service_priority_down != null) {
            service_priority_down.setVisibility(View.INVISIBLE);
        }
        if (service_priority_up_iv != null) {
            service_priority_up_iv.setVisibility(View.INVISIBLE);
        }
        if (service_priority_down_iv != null) {
            service_priority_down_iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置为优先级
     */
    public void showPriority() {
        // Mirror of showCreateTime: the priority list becomes visible and the time list is hidden,
        // with both priority arrows hidden until changeTextColor picks one.
        if (service_time_list_rl != null) {
            service_time_list_rl.setVisibility(View.INVISIBLE);
        }
        if (service_time_up != null) {
            service_time_up.setVisibility(View.INVISIBLE);
        }
        if (service_time_down != null) {
            service_time_down.setVisibility(View.INVISIBLE);
        }
        if (service_time_up_iv != null) {
            service_time_up_iv.setVisibility(View.INVISIBLE);
        }
        if (service_timedown_iv != null) {
            service_timedown_iv.setVisibility(View.INVISIBLE);
        }

        if (priority_list_rl != null) {
            priority_list_rl.setVisibility(View.VISIBLE);
        }
        if (service_priority_up != null) {
            service_priority_up.setVisibility(View.VISIBLE);
        }
        if (service_priority_down != null) {
            service_priority_down.setVisibility(View.VISIBLE);
        }
        if (service_priority_up_iv != null) {
            service_priority_up_iv.setVisibility(View.INVISIBLE);
        }
        if (service_priority_down_iv != null) {
            service_priority_down_iv.setVisibility(View.INVISIBLE);
        }
    }

    public RepairSortPopUpWindow(Context context) {
        // initView runs after super so that setContentView and the sizing calls apply to this
        // popup.
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化页面
     */
    private void initView(final Context context) {
        // Inflated with a null parent, so the root's layout params are ignored and the popup's own
        // width and height below size it.
        recordingView = LayoutInflater.from(context).inflate(R.layout.activity_ser_sort_item, null, false);
        setContentView(recordingView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable together with outside-touchable lets the back key or a tap outside the popup
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_translucent_60)));

        create_time_ll = getContentView().findViewById(R.id.create_time_ll);
        priority_ll = getContentView().findViewById(R.id.priority_ll);

        service_time_list_rl = getContentView().findViewById(R.id.service_time_list_rl);
        priority_list_rl = getContentView().findViewById(R.id.priority_list_rl);
        service_time_up = getContentView().findViewById(R.id.service_time_up);
        service_time_up_iv = getContentView().findViewById(R.id.service_time_up_iv);
        service_time_down = getContentView().findViewById(R.id.service_time_down);
        service_timedown_iv = getContentView().findViewById(R.id.service_timedown_iv);
        service_priority_up = getContentView().findViewById(R.id.service_priority_up);
        service_priority_up_iv = getContentView().findViewById(R.id.service_priority_up_iv);
        service_priority_down = getContentView().findViewById(R.id.service_priority_down);
        service_priority_down_iv = getContentView().findViewById(R.id.service_priority_down_iv);
        sort_enture = getContentView().findViewById(R.id.sort_enture);

        if (null != recordingView) {
            // Tapping the shadow area closes the popup without calling the listener, so the
            // current choice is not reported. This lookup has no null check, so the layout must
            // contain view_shadow.
            recordingView.findViewById(R.id.view_shadow).setOnClickListener(view -> dismiss());
        }

        initClickListener();
    }

    /**
     * Registers this popup as the one click handler for all seven interactive views; onClick tells
     * them apart by id.
     */
    public void initClickListener() {
        if (create_time_ll != null) {
            create_time_ll.setOnClickListener(this);
        }

        if (priority_ll != null) {
            priority_ll.setOnClickListener(this);
        }

        if (service_time_up != null) {
            service_time_up.setOnClickListener(this);
        }

        if (service_time_down != null) {
            service_time_down.setOnClickListener(this);
        }

        if (service_priority_up != null) {
            service_priority_up.setOnClickListener(this);
        }

        if (service_priority_down != null) {
            service_priority_down.setOnClickListener(this);
        }

        if (sort_enture != null) {
            sort_enture.setOnClickListener(this);
        }
    }

    /**
     * Marks text1 and iv1 as the chosen option, giving text2 the other color and hiding iv2, so
     * callers pass the selected pair first. For example, tapping the time-down text passes
     * service_time_down and its arrow first, so that arrow appears and the up arrow hides.
     */
    public void changeTextColor(@NonNull TextView text1, @NonNull TextView text2, @NonNull ImageView iv1,
                                @NonNull ImageView iv2) {
        text1.setTextColor(context.getResources().getColor(R.color.black_blue));
        iv1.setVisibility(View.VISIBLE);

        text2.setTextColor(context.getResources().getColor(R.color.blue_right));
        iv2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The boxed id stays null only when the view is null, which ends handling early.
        Integer id = null;
        if (view != null) {
            id = view.getId();
        }

        if (id == null) {
            return;
        } else if (id == R.id.sort_enture) {
            if (onSelectSort != null) {
                onSelectSort.onSortSelected(columnType, column, asc);
            }
            dismiss();
        } else if (id == R.id.create_time_ll) {
            column = "publishTime";
            asc = true;

            showCreateTime();
            changeTextColor(service_time_up, service_time_down, service_time_up_iv, service_timedown_iv);
        } else if (id == R.id.priority_ll) {
            // The priority row sets viewNum with descending order as its default.
            column = "viewNum";
            asc = false;

            showPriority();
            changeTextColor(service_priority_up, service_priority_down, service_priority_up_iv, service_priority_down_iv);
        } else if (id == R.id.service_time_up) {
            asc = true;

            changeTextColor(service_time_up, service_time_down, service_time_up_iv, service_timedown_iv);
        } else if (id == R.id.service_time_down) {
            asc = false;

            changeTextColor(service_time_down, service_time_up, service_timedown_iv, service_time_up_iv);
        } else if (id == R.id.service_priority_up) {
            asc = false;

            changeTextColor(service_priority_up, service_priority_down, service_priority_up_iv, service_priority_down_iv);
        } else if (id == R.id.service_priority_down) {
            asc = true;

            changeTextColor(service_priority_down, service_priority_up, service_priority_down_iv, service_priority_up_iv);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above the height is cut to the visible area below the anchor. With a
        // display frame bottom of 1920 and an anchor bottom of 400, the popup gets 1520 pixels.
        // That height stays set for later shows, while older versions keep the MATCH_PARENT height
        // from initView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 高度限制为锚点下方的可见区域
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Rect visibleFrame = new Rect();
            anchor.getWindowVisibleDisplayFrame(visibleFrame);
            int h = visibleFrame.bottom - rect.bottom;
            setHeight(h);
        }
        // Zero offsets place the popup directly below the anchor, aligned to its left edge.
        showAsDropDown(anchor, 0, 0);
    }
}
