/*
 * Adds no behaviour to ProgressBar; the two-argument constructor is the one that layout inflation
 * calls with the XML attributes.
 */
package com.ms365.allanimals.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The download progress bar of the detail screen, declared in its layout.
 */
public class MSProgressBar extends ProgressBar {

    public MSProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
