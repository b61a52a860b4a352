// Stands in for Groupie's NestedGroup (com.xwray.groupie): a group made of child groups, whose rows are the
// shown children's rows in order; it passes their changes on to its parent in its own positions.
package com.xwray.groupie;

import java.util.Collection;
import java.util.List;

public abstract class NestedGroup implements Group, GroupDataObserver {

    private GroupDataObserver parentObserver;

    /** The child groups whose rows are shown now, in order. */
    abstract List<Group> getShownGroups();

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : getShownGroups()) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        int before = 0;
        for (Group group : getShownGroups()) {
            int count = group.getItemCount();
            if (position < before + count) {
                return group.getItem(position - before);
            }
            before += count;
        }
        throw new IndexOutOfBoundsException("No row " + position + " in a group of " + before);
    }

    @Override
    public int getPosition(Item item) {
        int before = 0;
        for (Group group : getShownGroups()) {
            int position = group.getPosition(item);
            if (position >= 0) {
                return before + position;
            }
            before += group.getItemCount();
        }
        return -1;
    }

    /** Adds the groups to the children, observed by this group, and gives the number of their rows. */
    int adopt(List<Group> children, Collection<? extends Group> groups) {
        int itemCount = 0;
        for (Group group : groups) {
            children.add(group);
            group.setGroupDataObserver(this);
            itemCount += group.getItemCount();
        }
        return itemCount;
    }

    @Override
    public void setGroupDataObserver(GroupDataObserver observer) {
        parentObserver = observer;
    }

    /** The number of rows before the given child, or -1 when that child is not shown. */
    private int getItemCountBefore(Group child) {
        int before = 0;
        for (Group group : getShownGroups()) {
            if (group == child) {
                return before;
            }
            before += group.getItemCount();
        }
        return -1;
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int before = getItemCountBefore(group);
        if (before >= 0) {
            notifyItemRangeInserted(before + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int before = getItemCountBefore(group);
        if (before >= 0) {
            notifyItemRangeRemoved(before + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount) {
        int before = getItemCountBefore(group);
        if (before >= 0) {
            notifyItemRangeChanged(before + positionStart, itemCount);
        }
    }

    @Override
    public void onItemMoved(Group group, int fromPosition, int toPosition) {
        int before = getItemCountBefore(group);
        if (before >= 0) {
            notifyItemMoved(before + fromPosition, before + toPosition);
        }
    }

    void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (parentObserver != null && itemCount > 0) {
            parentObserver.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    void notifyItemRangeRemoved(int positionStart, int itemCount) {
        if (parentObserver != null && itemCount > 0) {
            parentObserver.onItemRangeRemoved(this, positionStart, itemCount);
        }
    }

    void notifyItemRangeChanged(int positionStart, int itemCount) {
        if (parentObserver != null && itemCount > 0) {
            parentObserver.onItemRangeChanged(this, positionStart, itemCount);
        }
    }

    void notifyItemMoved(int fromPosition, int toPosition) {
        if (parentObserver != null) {
            parentObserver.onItemMoved(this, fromPosition, toPosition);
        }
    }
}
