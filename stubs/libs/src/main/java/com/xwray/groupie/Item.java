// Stands in for Groupie's Item (com.xwray.groupie): one list row, inflated from its layout and bound to its data.
package com.xwray.groupie;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends ViewHolder> implements Group {

    /** Ids for items made without one count down from -1, apart from the ids that callers give. */
    private static final AtomicLong automaticIds = new AtomicLong(0);

    private final long id;

    public Item() {
        this(automaticIds.decrementAndGet());
    }

    public Item(long id) {
        this.id = id;
    }

    /** The layout of this row; the adapter uses it as the view type. */
    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    public long getId() {
        return id;
    }

    /** True when the other item stands for the same row: same layout and same id. */
    boolean isSameAs(Item other) {
        return getLayout() == other.getLayout() && id == other.id;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("An item has one row; asked for " + position);
        }
        return this;
    }

    @Override
    public int getPosition(Item item) {
        return item == this ? 0 : -1;
    }

    /**
     * This stub drops the observer, unlike Groupie's Item, which keeps it so the item can report
     * changes to its row.
     */
    @Override
    public void setGroupDataObserver(GroupDataObserver observer) {
        // An item's single row changes only by its parent replacing or rebinding it.
    }
}
