// Stands in for Groupie's ExpandableItem (com.xwray.groupie): the header row of an ExpandableGroup, told of
// the group that it opens and closes.
package com.xwray.groupie;

public interface ExpandableItem {

    void setExpandableGroup(ExpandableGroup onToggleListener);
}
