// Stands in for Groupie's ViewHolder (com.xwray.groupie): holds the inflated view of one row.
package com.xwray.groupie;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View rootView) {
        super(rootView);
    }
}
