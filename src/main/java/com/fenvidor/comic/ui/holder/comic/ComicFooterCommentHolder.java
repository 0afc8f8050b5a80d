/*
 * Footer row under a comic that shows its like count and state, up to three top comments, and
 * links to the full comment page. bind finds the ComicDetail for the position through the
 * adapter's detail index and fills the views. Click handling and onLikeStateChanged look the comic
 * up again from getAdapterPosition instead of keeping it, so they act on whatever detail sits in
 * the row now. Likes go through a LikeController that is created on the first tap and kept for the
 * holder's life.
 */
package com.fenvidor.comic.ui.holder.comic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidor.comic.R;
import com.fenvidor.comic.features.comic.model.ComicDetail;
import com.fenvidor.comic.features.comment.CommentTracker;
import com.fenvidor.comic.features.comment.controller.LikeController;
import com.fenvidor.comic.launch.LaunchComment;
import com.fenvidor.comic.listener.OnLikeListener;
import com.fenvidor.comic.rest.model.Comic;
import com.fenvidor.comic.rest.model.CommentFloorList;
import com.fenvidor.comic.ui.adapter.comic.ComicDetailAdapter;
import com.fenvidor.comic.ui.animation.PageLikeAnimation;
import com.fenvidor.comic.ui.holder.BaseViewHolder;
import com.fenvidor.comic.ui.listener.OnSingleClickListener;
import com.fenvidor.comic.ui.view.comic.ComicFooterCommentItemView;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.Utility;
import com.fenvidor.comic.util.ViewHolderUtils;

import java.util.List;

public class ComicFooterCommentHolder extends BaseViewHolder implements OnLikeListener {

    @BindView(R.id.iv_anim_like)
    ImageView ivAnimLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.layout_like)
    LinearLayout layoutLike;

    @BindView(R.id.tv_add_comment)
    TextView tvAddComment;
    @BindView(R.id.layout_comment1)
    ComicFooterCommentItemView layoutComment1;
    @BindView(R.id.layout_comment2)
    ComicFooterCommentItemView layoutComment2;
    @BindView(R.id.layout_comment3)
    ComicFooterCommentItemView layoutComment3;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;

    @BindView(R.id.tv_comment_more)
    TextView tvCommentMore;

    @BindView(R.id.bottom_divider)
    View bottomDivider;

    /**
     * Null until the first like tap, then reused for every later tap on this holder.
     */
    private LikeController likeController;
    private ComicDetailAdapter adapter;

    public static ComicFooterCommentHolder create(ComicDetailAdapter adapter, ViewGroup parent) {
        return new ComicFooterCommentHolder(adapter, ViewHolderUtils.inflate(parent, R.layout.holder_comic_comment));
    }

    /**
     * One listener serves the like area, the comment area and the "more" link by switching on the
     * clicked view's id. A tap does nothing when the current position no longer maps to a comic.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            Comic comic = getCurrentComic();
            if (comic != null) {
                switch (v.getId()) {
                    case R.id.layout_like:
                        // like holds the state before the tap. toggleLike receives this old value,
                        // not the flipped one.
                        boolean like = ivLike.isSelected();
                        // The icon is flipped and animated before the controller call, so the tap
                        // shows feedback without waiting on the like request.
                        ivLike.setSelected(!like);
                        PageLikeAnimation.playLike(ivLike);
                        // Only the comic model is passed here; the count label is redrawn from
                        // that model by bind or by onLikeStateChanged.
                        UIUtils.updateLikeCount(null, comic);
                        if (likeController == null) {
                            likeController = new LikeController(itemView.getContext());
                        }
                        likeController.toggleLike(like, "comic", comic.getId(), 0, "ComicPage");
                        break;
                    // Both the comment block and the "more" link open the full comment page with
                    // this comic's id, comment count and title.
                    case R.id.layout_comment:
                    case R.id.tv_comment_more:
                        CommentTracker.trackCommentClick();
                        LaunchComment.create().targetId(comic.getId()).targetType("comic").commentCount(comic.getCommentCount()).title(comic.getTitle())
                                .launch(itemView.getContext());
                        break;
                }
            }
        }
    };

    public ComicFooterCommentHolder(ComicDetailAdapter adapter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        layoutLike.setOnClickListener(clickListener);
        layoutComment.setOnClickListener(clickListener);
        tvCommentMore.setOnClickListener(clickListener);
    }

    @Override
    public void bind(int position) {
        ComicDetail detail = Utility.getItem(adapter.getComicDetails(), adapter.getComicDetailIndex(position));
        if (detail != null) {
            // The row is made visible again because an earlier bind on this recycled holder may
            // have hidden it.
            UIUtils.setVisibility(itemView, View.VISIBLE);
            Comic comic = detail.getComic();
            List<CommentFloorList> commentFloorLists = detail.getCommentFloorLists();
            if (comic != null) {
                // A count of zero or less shows the hint text instead of a number.
                if (comic.getLikeCount() > 0) {
                    tvLikeCount.setText(UIUtils.formatString(R.string.comic_footer_comment_like_count, comic.getLikeCount()));
                } else {
                    tvLikeCount.setText(UIUtils.getString(R.string.comic_footer_no_like_hint));
                }
                ivLike.setSelected(comic.isLiked());

                long commentCount = comic.getCommentCount();
                // The empty prompt is used if the loaded floor list is empty or the comic's own
                // count is zero. A nonzero count with no loaded floors therefore still shows the
                // prompt and hides the divider and "more" link.
                if (Utility.sizeOf(commentFloorLists) == 0 || commentCount == 0) {
                    tvAddComment.setText(UIUtils.getString(R.string.comic_comment_with_no_comment));
                    UIUtils.setVisibility(tvCommentMore, View.GONE);
                    UIUtils.setVisibility(bottomDivider, View.GONE);
                } else {
                    tvAddComment.setText(UIUtils.getString(R.string.comic_comment));
                        UIUtils.setVisibility(bottomDivider, View.VISIBLE);
                    // At most three comments are shown inline, so the link appears only above
                    // three. For example, a count of 7 shows the formatted "more" text with 7,
                    // while a count of 3 hides it.
                    if (commentCount > 3) {
                        UIUtils.setVisibility(tvCommentMore, View.VISIBLE);
                        tvCommentMore.setText(UIUtils.formatString(R.string.comic_footer_comment_more, commentCount));
                    } else {
                        UIUtils.setVisibility(tvCommentMore, View.GONE);
                    }
                }
            } else {
                // With no comic, only the like label and the "more" link are set. The comment rows
                // below are still filled from the detail's floor lists.
                tvLikeCount.setText(UIUtils.getString(R.string.comic_footer_no_like_hint));
                UIUtils.setVisibility(tvCommentMore, View.GONE);
            }
            // Takes the root comment of the first three floors. A missing floor passes null to its
            // item view.
            CommentFloorList floorList1 = Utility.getItem(commentFloorLists, 0);
            CommentFloorList floorList2 = Utility.getItem(commentFloorLists, 1);
            CommentFloorList floorList3 = Utility.getItem(commentFloorLists, 2);
            layoutComment1.setComment(floorList1 == null ? null : floorList1.getRoot());
            layoutComment2.setComment(floorList2 == null ? null : floorList2.getRoot());
            layoutComment3.setComment(floorList3 == null ? null : floorList3.getRoot());
        } else {
            UIUtils.setVisibility(itemView, View.GONE);
        }
    }

    /**
     * Uses the holder's current adapter position rather than the one given to bind, so taps and
     * callbacks reach the comic now shown in this row. Returns null when no detail or comic is
     * found.
     */
    private Comic getCurrentComic() {
        int position = getAdapterPosition();
        ComicDetail detail = Utility.getItem(adapter.getComicDetails(), adapter.getComicDetailIndex(position));
        return detail == null ? null : detail.getComic();
    }

    @Override
    public void onLikeStateChanged(long objectId, boolean liked) {
        Comic comic = getCurrentComic();
        if (comic != null && comic.getId() == objectId) {
            ivLike.setSelected(liked);
            if (comic.getLikeCount() > 0) {
                tvLikeCount.setText(UIUtils.formatString(R.string.comic_footer_comment_like_count, comic.getLikeCount()));
            } else {
                tvLikeCount.setText(UIUtils.getString(R.string.comic_footer_no_like_hint));
            }
        }
    }
}
