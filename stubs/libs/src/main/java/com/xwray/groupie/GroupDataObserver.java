// Stands in for Groupie's GroupDataObserver (com.xwray.groupie): hears row changes of a child group, in the
// child's own positions.
package com.xwray.groupie;

public interface GroupDataObserver {

    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);

    void onItemRangeChanged(Group group, int positionStart, int itemCount);

    void onItemMoved(Group group, int fromPosition, int toPosition);
}
