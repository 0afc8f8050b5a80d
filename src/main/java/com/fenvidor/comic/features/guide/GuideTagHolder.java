/*
 * Shows one parent tag as a header view above a three-column grid of its child tags, and keeps the
 * parent and child selection flags in step. Both click paths change flags on the Tag and TagItem
 * objects held by the outer GuideTagAdapter. They then ask that adapter to redraw this row and
 * pass its full data list to the optional selection listener. Redrawing calls bind again, which
 * hands the same parent to the inner GuideTagItemAdapter so the grid reloads its children.
 */
package com.fenvidor.comic.features.guide;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvidor.comic.R;
import com.fenvidor.comic.rest.model.Tag;
import com.fenvidor.comic.rest.model.TagItem;
import com.fenvidor.comic.ui.holder.BaseViewHolder;
import com.fenvidor.comic.ui.listener.OnItemClickListener;
import com.fenvidor.comic.ui.view.GridItemDecoration;
import com.fenvidor.comic.ui.view.GuideParentTagView;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.ViewHolderUtils;

public class GuideTagHolder extends BaseViewHolder implements OnItemClickListener {
    @BindView(R.id.view_parent_tag)
    GuideParentTagView viewParentTag;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.divider)
    View divider;
    /**
     * Inner grid adapter, created once per holder and pointed at a new parent tag on each bind;
     * this holder is its only click listener.
     */
    private GuideTagItemAdapter tagItemAdapter;
    private GuideTagAdapter.OnTagSelectedListener selectionListener;
    private GuideTagAdapter tagAdapter;

    public GuideTagHolder(GuideTagAdapter tagAdapter, View itemView, GuideTagAdapter.OnTagSelectedListener selectionListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.tagAdapter = tagAdapter;
        this.selectionListener = selectionListener;
        tagItemAdapter = new GuideTagItemAdapter();
        tagItemAdapter.setItemClickListener(this);
        // The decoration below is built for the same three columns, so the two counts must change
        // together.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
        rvTag.setLayoutManager(layoutManager);
        GridItemDecoration itemDecoration = new GridItemDecoration(3, UIUtils.dpToPx(16.0F), UIUtils.dpToPx(16.0F), false);
        itemDecoration.setEdgeSpacing(true);
        rvTag.addItemDecoration(itemDecoration);
        rvTag.setAdapter(tagItemAdapter);
    }

    public static GuideTagHolder create(GuideTagAdapter tagAdapter, ViewGroup parent, GuideTagAdapter.OnTagSelectedListener selectionListener) {
        return new GuideTagHolder(tagAdapter, ViewHolderUtils.inflate(parent, R.layout.holder_guide_tag), selectionListener);
    }

    @Override
    public void bind(int position) {
        Tag parentTag = tagAdapter.getTagAt(position);
        if (parentTag != null) {
            // The last item keeps extra space at the bottom and hides its divider
            if (position == tagAdapter.getItemCount() - 1) {
                UIUtils.setBottomOffset(itemView, UIUtils.getDimensionPixelSize(R.dimen.dimens_94dp));
                UIUtils.setVisibility(divider, View.GONE);
            } else {
                // Both branches set the offset and divider explicitly because a recycled holder
                // may last have shown the final row; without this branch a middle row could keep
                // the extra bottom space and lose its divider.
                UIUtils.setBottomOffset(itemView, 0);
                UIUtils.setVisibility(divider, View.VISIBLE);
            }
            viewParentTag.bindTag(parentTag);
            // Resets the inner grid to this parent's children, which is how selection changes made
            // by the click handlers become visible in the grid.
            tagItemAdapter.setParentTag(parentTag);
        }
    }

    @OnClick({R.id.view_parent_tag})
    public void onClick(View view) {
        int adapterPosition = getAdapterPosition();
        Tag parentTag = tagAdapter.getTagAt(adapterPosition);
        if (parentTag != null) {
            switch (view.getId()) {
                case R.id.view_parent_tag:
                    // Tapping the parent makes every child follow the parent's new state, so a
                    // partly selected group, whose parent flag is false, becomes fully selected on
                    // one tap.
                    if (parentTag.isSelected()) {
                        parentTag.setSelected(false);
                        TagUtils.setAllChildrenSelected(parentTag, false);
                    } else {
                        parentTag.setSelected(true);
                        TagUtils.setAllChildrenSelected(parentTag, true);
                    }
                    tagAdapter.notifyItemChanged(adapterPosition);
                    if (selectionListener != null) {
                        selectionListener.onTagSelected(tagAdapter.getData());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The child position comes from the inner grid, while the parent comes from this holder's
        // own position in the outer list.
        Tag parentTag = tagAdapter.getTagAt(getAdapterPosition());
        if (parentTag != null) {
            TagItem tagItem = tagItemAdapter.getItem(position);
            if (tagItem != null) {
                tagItem.setSelected(!tagItem.isSelected());
                // The parent counts as selected only when every non-null child is; with children A
                // and B both selected, deselecting B clears the parent flag too.
                parentTag.setSelected(TagUtils.isAllChildrenSelected(parentTag));
                tagAdapter.notifyItemChanged(getAdapterPosition());
                if (selectionListener != null) {
                    selectionListener.onTagSelected(tagAdapter.getData());
                }
            }
        }
    }
}
