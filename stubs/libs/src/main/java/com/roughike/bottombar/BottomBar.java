// Stands in for BottomBar (com.roughike.bottombar.BottomBar): a row of tabs at the bottom of a screen. Its tabs
// are the BottomBarTab children that its layout gives it, each with the tab id as its view id; the first is
// selected at the start. A click selects a tab, or reselects the selected one, and tells the listeners.
package com.roughike.bottombar;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private static final String KEY_SUPER_STATE = "superState";
    private static final String KEY_SELECTED_TAB_POSITION = "selectedTabPosition";

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int selectedTabPosition = -1;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tabs are taken from child views here; the library builds them from the XML file named by
     * bb_tabXmlResource.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof BottomBarTab) {
                final BottomBarTab tab = (BottomBarTab) child;
                tabs.add(tab);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTabClicked(tab);
                    }
                });
            }
        }
        if (!tabs.isEmpty()) {
            showSelected(0);
        }
    }

    /**
     * Sets the listener of tab selections; when shouldFireInitially is true it is told of the selected tab at
     * once.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener, boolean shouldFireInitially) {
        onTabSelectListener = listener;
        if (listener != null && shouldFireInitially && selectedTabPosition >= 0) {
            listener.onTabSelected(tabs.get(selectedTabPosition).getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    /** The tab with the given id, or null when this bar has none. */
    public BottomBarTab getTabWithId(int tabId) {
        for (BottomBarTab tab : tabs) {
            if (tab.getId() == tabId) {
                return tab;
            }
        }
        return null;
    }

    private void onTabClicked(BottomBarTab tab) {
        int position = tabs.indexOf(tab);
        if (position == selectedTabPosition) {
            if (onTabReselectListener != null) {
                onTabReselectListener.onTabReSelected(tab.getId());
            }
        } else {
            showSelected(position);
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelected(tab.getId());
            }
        }
    }

    private void showSelected(int position) {
        selectedTabPosition = position;
        for (int index = 0; index < tabs.size(); index++) {
            tabs.get(index).setSelected(index == position);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        state.putInt(KEY_SELECTED_TAB_POSITION, selectedTabPosition);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
            int position = bundle.getInt(KEY_SELECTED_TAB_POSITION, -1);
            if (position >= 0 && position < tabs.size()) {
                showSelected(position);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
