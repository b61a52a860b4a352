// Stands in for Groupie's ExpandableGroup (com.xwray.groupie): a header row that shows or hides the rows of
// its children each time it is toggled; it starts closed.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExpandableGroup extends NestedGroup {

    private final Group expandableItem;
    private final List<Group> children = new ArrayList<>();
    private boolean expanded;

    public ExpandableGroup(Group expandableItem) {
        this.expandableItem = expandableItem;
        expandableItem.setGroupDataObserver(this);
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    @Override
    List<Group> getShownGroups() {
        List<Group> shown = new ArrayList<>();
        shown.add(expandableItem);
        if (expanded) {
            shown.addAll(children);
        }
        return shown;
    }

    public void addAll(Collection<? extends Group> groups) {
        int positionStart = getItemCount();
        int itemCount = adopt(children, groups);
        if (expanded) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void onToggleExpanded() {
        int childItemCount = 0;
        for (Group group : children) {
            childItemCount += group.getItemCount();
        }
        expanded = !expanded;
        if (expanded) {
            notifyItemRangeInserted(expandableItem.getItemCount(), childItemCount);
        } else {
            notifyItemRangeRemoved(expandableItem.getItemCount(), childItemCount);
        }
    }
}
