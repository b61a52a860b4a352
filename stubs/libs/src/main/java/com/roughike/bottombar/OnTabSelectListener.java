// Stands in for BottomBar's OnTabSelectListener (com.roughike.bottombar, the code's h): told of a newly
// selected tab.
package com.roughike.bottombar;

public interface OnTabSelectListener {

    void onTabSelected(int tabId);
}
