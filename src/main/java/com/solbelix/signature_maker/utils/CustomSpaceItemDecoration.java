/*
 * Adds space to the left of every item but the first. With space 16, each pair of neighbours is 16
 * px apart and the leading edge gets none.
 */
package com.solbelix.signature_maker.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space, in pixels, between neighbouring items of a horizontal list.
 */
public class CustomSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public CustomSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Position 0 and NO_POSITION (-1, for a view being removed) both fail this test and get no
        // offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
