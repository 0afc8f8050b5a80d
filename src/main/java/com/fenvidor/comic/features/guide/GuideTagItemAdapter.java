/*
 * Lists a parent tag's child TagItems as chips colored by their selection state, and forwards chip
 * taps to a single listener. The adapter keeps only a reference to the current parent. Selection
 * itself lives on the TagItem objects and is changed by the listener, not here.
 */
package com.fenvidor.comic.features.guide;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvidor.comic.R;
import com.fenvidor.comic.rest.model.Tag;
import com.fenvidor.comic.rest.model.TagItem;
import com.fenvidor.comic.ui.adapter.BaseRecyclerAdapter;
import com.fenvidor.comic.ui.holder.BaseViewHolder;
import com.fenvidor.comic.ui.listener.OnItemClickListener;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.ViewHolderUtils;

public class GuideTagItemAdapter extends BaseRecyclerAdapter<TagItem> {
    private Tag parentTag;
    private OnItemClickListener itemClickListener;

    /**
     * A null parent is stored, but the previous data stays in place; bind then skips drawing every
     * row until a non-null parent arrives.
     */
    public void setParentTag(Tag parentTag) {
        this.parentTag = parentTag;
        if (parentTag != null) {
            setData(parentTag.getChildTags());
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewHolderUtils.inflate(parent, R.layout.holder_guide_tag_item));
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.layout_parent)
        FrameLayout layoutParent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position) {
            if (parentTag != null) {
                TagItem tagItem = getItem(position);
                if (tagItem != null) {
                    int color;
                    // Selected chips use the parent's color string as parsed by UIUtils;
                    // unselected ones use the fixed color_666666 resource.
                    if (tagItem.isSelected()) {
                        color = UIUtils.parseColor(parentTag.getColor());
                    } else {
                        color = UIUtils.getColor(R.color.color_666666);
                    }
                    // The layout background must be a GradientDrawable or the cast throws; alpha
                    // 22 out of 255 makes the fill a faint tint of the same color the text shows
                    // at full strength.
                    GradientDrawable backDrawable = (GradientDrawable) layoutParent.getBackground();
                    backDrawable.setColor(color);
                    backDrawable.setAlpha(22);
                    tvTag.setTextColor(color);
                    tvTag.setText(tagItem.getTag());
                }
            }
        }

        @OnClick({R.id.layout_parent})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_parent:
                    if (itemClickListener != null) {
                        // Reports layoutParent and the inner adapter position; the listener looks
                        // the item up again by that position.
                        itemClickListener.onItemClick(layoutParent, getAdapterPosition());
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
