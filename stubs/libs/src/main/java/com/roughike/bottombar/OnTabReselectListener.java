// Stands in for BottomBar's OnTabReselectListener (com.roughike.bottombar): told of a click on the
// tab that is already selected.
package com.roughike.bottombar;

public interface OnTabReselectListener {

    void onTabReSelected(int tabId);
}
