// Stands in for Groupie's Group (com.xwray.groupie): a run of list rows that a GroupAdapter shows.
package com.xwray.groupie;

public interface Group {

    /** The number of rows this group shows now. */
    int getItemCount();

    /** The row at the given position within this group. */
    Item getItem(int position);

    /** The position of the given row within this group, or -1 if the group does not show it. */
    int getPosition(Item item);

    /** The one parent that hears of this group's row changes; null detaches it. */
    void setGroupDataObserver(GroupDataObserver observer);
}
