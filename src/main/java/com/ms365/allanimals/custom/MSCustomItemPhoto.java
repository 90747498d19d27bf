/*
 * An ImageView measured as a square so that it can fill one cell of a grid.
 */
package com.ms365.allanimals.custom;

import android.content.Context;
import android.widget.ImageView;

/**
 * A cell of the photo grid: as tall as it is wide.
 */
public class MSCustomItemPhoto extends ImageView {

    public MSCustomItemPhoto(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the cell as tall as its column is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
