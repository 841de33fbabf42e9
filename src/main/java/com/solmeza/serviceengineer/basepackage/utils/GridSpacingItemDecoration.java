/*
 * Sets each RecyclerView grid item's offsets so that all columns come out the same width. The
 * column is the adapter position modulo spanCount. The spacing is split between each cell's left
 * and right sides, and includeEdge decides whether the outer edges and the first row also get a
 * gap.
 */
package com.solmeza.serviceengineer.basepackage.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{
    private int spanCount;//列数
    private int spacing;//item间的距离
    private boolean includeEdge;//是否包括边缘间隔

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;//每个item对应的列号

        if(includeEdge){
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right values of
            // 30/10, 20/20 and 10/30. Every cell gives up 40, and outer and inner gaps are all 30.
            outRect.left = spacing - column * spacing / spanCount;//(列号 * item间距 / 最大列数)
            outRect.right = (column + 1) * spacing / spanCount;
            if(position < spanCount){//第一行上间距设置为item间距大小
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }else {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get 0/20, 10/10 and
            // 20/0. Each cell gives up 20, inner gaps are 30 and the outer edges get none.
            outRect.left =  column * spacing / spanCount;//(列号 * item间距 / 最大列数)
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            if(position >= spanCount){//不包含边缘时第一行不留空白
                outRect.top = spacing;
            }
        }
    }
}
