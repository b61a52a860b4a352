// Stands in for Groupie's OnItemClickListener (com.xwray.groupie): told of a click on a row of a GroupAdapter.
package com.xwray.groupie;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(Item<ViewHolder> item, View view);
}
