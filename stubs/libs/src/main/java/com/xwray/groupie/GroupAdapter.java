// Stands in for Groupie's GroupAdapter (com.xwray.groupie): a RecyclerView adapter over a list of groups, each
// row inflated from its item's layout (the view type) and bound by that item.
package com.xwray.groupie;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.Collection;
import java.util.Collections;

public class GroupAdapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Section groups = new Section();
    private OnItemClickListener onItemClickListener;

    public GroupAdapter() {
        groups.setGroupDataObserver(new GroupDataObserver() {
            @Override
            public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(Group group, int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemMoved(Group group, int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public void add(Group group) {
        groups.addAll(Collections.singletonList(group));
    }

    public void addAll(Collection<? extends Group> groups) {
        this.groups.addAll(groups);
    }

    public void clear() {
        groups.update(Collections.<Group>emptyList());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The adapter position of the given row, or -1 if no group here shows it. */
    public int getAdapterPosition(Item item) {
        return groups.getPosition(item);
    }

    @Override
    public int getItemCount() {
        return groups.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return groups.getItem(position).getLayout();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return (VH) new ViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final VH viewHolder, int position) {
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int clickedPosition = viewHolder.getAdapterPosition();
                    if (onItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(groups.getItem(clickedPosition), view);
                    }
                }
            });
        }
        groups.getItem(position).bind(viewHolder, position);
    }
}
