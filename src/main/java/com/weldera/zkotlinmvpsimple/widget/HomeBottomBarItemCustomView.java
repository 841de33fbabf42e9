/*
 * Builds one home-screen bottom-bar tab: it inflates an icon-and-label layout into itself, takes
 * the icon and text from XML attributes, and recolours the label when the tab is selected. The
 * child view fields are assigned only in initView, which the constructor calls, so the getters and
 * setSelectState rely on construction having finished. The public fields and setters let callers
 * swap in other views, which setSelectState and the getters then use.
 */
package com.weldera.zkotlinmvpsimple.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmeza.serviceengineer.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * @description: 首页底部tab自定义view
 */


public final class HomeBottomBarItemCustomView extends LinearLayout {
    @NotNull
    public ImageView iconIv;
    @NotNull
    public TextView contentTv;

    @NotNull
    public final ImageView getIconIv() {
        return this.iconIv;
    }

    public final void setIconIv(@NotNull ImageView iconIv) {
        Intrinsics.checkNotNullParameter(iconIv, "<set-?>");
        this.iconIv = iconIv;
    }

    @NotNull
    public final TextView getContentTv() {
        return this.contentTv;
    }

    public final void setContentTv(@NotNull TextView contentTv) {
        Intrinsics.checkNotNullParameter(contentTv, "<set-?>");
        this.contentTv = contentTv;
    }

    /**
     * Only XML-style construction is offered, and attrs must be non-null or the null check throws.
     */
    public HomeBottomBarItemCustomView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.initView(context, attrs);
    }

    private final void initView(Context context, AttributeSet attrs) {
        // Attaching to this view makes the layout's icon and label children of this LinearLayout,
        // which is why the following findViewById calls on this succeed.
        LayoutInflater.from(context).inflate(R.layout.custom_view_home_bottom_bar_item, this, true);
        View view = this.findViewById(R.id.home_bottom_bar_item_icon_iv);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById<ImageView>(…_bottom_bar_item_icon_iv)");
        this.iconIv = (ImageView)view;
        view = this.findViewById(R.id.home_bottom_bar_item_content_tv);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById<TextView>(R…ttom_bar_item_content_tv)");
        contentTv = (TextView) view;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeBottomBarItemCustomView);
        // Styleable index 1 is read as the icon resource id, falling back to ic_picture when the
        // attribute is absent.
        int srcRid = typedArray.getResourceId(1, R.drawable.ic_picture);
        iconIv.setImageResource(srcRid);
        String content = typedArray.getString(0);
        // Index 0 is the label text; when it is missing the layout's own text is left unchanged.
        if (content != null) {
           contentTv.setText(content);
        }
        // Releases the attribute array, so it must not be read after this point.
        typedArray.recycle();
    }

    /**
     * Returns the same view as getIconIv.
     */
    @NotNull
    public final ImageView getImageView() {
        return this.iconIv;
    }

    /**
     * 选中设置tab选项样式
     * @param isSelected true选中；false反之
     */
    public final void setSelectState(boolean isSelected) {
        // Selected tabs show the label in colorPrimary, all others in black_0; the icon is not
        // changed here.
        if (isSelected) {
            this.contentTv.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        } else {
            this.contentTv.setTextColor(this.getResources().getColor(R.color.black_0));
        }
    }
}
