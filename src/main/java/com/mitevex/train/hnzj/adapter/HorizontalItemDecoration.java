/*
 * Spaces RecyclerView items horizontally. The constructor converts a dp gap to pixels once, and
 * getItemOffsets gives each inner side half of it. Neighbouring items therefore end up one gap
 * apart, while the outer ends get no gap.
 */
package com.mitevex.train.hnzj.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public HorizontalItemDecoration(int space,Context context) {
        this.space = dip2px(space, context);
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Index of the last item; with one item, position 0 takes the first branch and still gets
        // a right offset.
        int count = parent.getAdapter().getItemCount() - 1;
        if (pos==0){//首个
            outRect.left=0;
            outRect.right = space/2;
        }else if (pos == count){//最后一个
            outRect.left=space/2;
            outRect.right = 0;
        }else {
            // Integer halving drops odd pixels: a 23px space gives 11 on each side, making a 22px
            // gap. Position -1, returned for a view being removed, also lands here.
            outRect.left=space/2;
            outRect.right = space/2;
        }
    }
    /**
     * The input is in dp; rounds to the nearest pixel, e.g. 8dp at
     * density 2.75 gives (int)(22 + 0.5) = 22.
     */
    public int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
