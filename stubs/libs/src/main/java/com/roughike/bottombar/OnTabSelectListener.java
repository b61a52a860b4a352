// Stands in for BottomBar's OnTabSelectListener (com.roughike.bottombar): told of a newly
// selected tab.
package com.roughike.bottombar;

public interface OnTabSelectListener {

    void onTabSelected(int tabId);
}
