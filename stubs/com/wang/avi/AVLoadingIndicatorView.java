/*
 * Stand-in for AVLoadingIndicatorView, which the registry does not serve: a loading indicator, whose
 * work a platform ProgressBar does.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
