// Stands in for Groupie's Section (com.xwray.groupie): a list of groups that can be added to or replaced as a
// whole, the replacement diffed against the rows shown before.
package com.xwray.groupie;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section extends NestedGroup {

    private final List<Group> children = new ArrayList<>();

    @Override
    List<Group> getShownGroups() {
        return children;
    }

    public void addAll(Collection<? extends Group> groups) {
        int positionStart = getItemCount();
        int itemCount = adopt(children, groups);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Replaces the children. Rows with the same layout and id as an old row count as that row moved or
     * changed; the others as removed or inserted.
     */
    public void update(Collection<? extends Group> groups) {
        final List<Item> oldItems = getItems();
        for (Group group : children) {
            group.setGroupDataObserver(null);
        }
        children.clear();
        adopt(children, groups);
        final List<Item> newItems = getItems();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return newItems.get(newPosition).isSameAs(oldItems.get(oldPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return newItems.get(newPosition).equals(oldItems.get(oldPosition));
            }
        }).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(position, count);
            }
        });
    }

    /** Has every row of this section bound again. */
    public void notifyChanged() {
        notifyItemRangeChanged(0, getItemCount());
    }

    private List<Item> getItems() {
        List<Item> items = new ArrayList<>();
        for (int position = 0; position < getItemCount(); position++) {
            items.add(getItem(position));
        }
        return items;
    }
}
