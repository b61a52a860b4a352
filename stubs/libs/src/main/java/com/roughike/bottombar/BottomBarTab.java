// Stands in for BottomBar's BottomBarTab (com.roughike.bottombar): one tab of a BottomBar, a text (with an
// optional drawableTop icon) whose id is the tab id; the selected tab is in the selected state.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Here a TextView; in BottomBar, a LinearLayout.
 */
public class BottomBarTab extends TextView {

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
