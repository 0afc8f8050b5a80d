/*
 * Connects a ComicFooterCommentHolder's view fields to the views of its row layout, and
 * disconnects them later. The constructor looks up each field by id from the given root and
 * assigns it straight into the holder, so the holder can use the fields as soon as the constructor
 * returns. unbind sets them back to null, so the holder keeps no references to the row's views.
 */
package com.fenvidor.comic.ui.holder.comic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.view.comic.ComicFooterCommentItemView;

/**
 * Binds the footer's like and comment views; its clicks are set by the holder. A missing id or a
 * view of another type throws here, naming the field.
 */
public class ComicFooterCommentHolder_ViewBinding<T extends ComicFooterCommentHolder> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  public ComicFooterCommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivAnimLike = Utils.findRequiredViewAsType(source, R.id.iv_anim_like, "field 'ivAnimLike'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.layoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'layoutLike'", LinearLayout.class);
    target.tvAddComment = Utils.findRequiredViewAsType(source, R.id.tv_add_comment, "field 'tvAddComment'", TextView.class);
    // The three comment slots are separate fields of the same view type, each found by its own id.
    target.layoutComment1 = Utils.findRequiredViewAsType(source, R.id.layout_comment1, "field 'layoutComment1'", ComicFooterCommentItemView.class);
    target.layoutComment2 = Utils.findRequiredViewAsType(source, R.id.layout_comment2, "field 'layoutComment2'", ComicFooterCommentItemView.class);
    target.layoutComment3 = Utils.findRequiredViewAsType(source, R.id.layout_comment3, "field 'layoutComment3'", ComicFooterCommentItemView.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    target.tvCommentMore = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tvCommentMore'", TextView.class);
    // Kept as a plain View, so the layout may use any view type for the divider.
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAnimLike = null;
    target.ivLike = null;
    target.tvLikeCount = null;
    target.layoutLike = null;
    target.tvAddComment = null;
    target.layoutComment1 = null;
    target.layoutComment2 = null;
    target.layoutComment3 = null;
    target.layoutComment = null;
    target.tvCommentMore = null;
    target.bottomDivider = null;

    // Clearing target last makes any further unbind throw above.
    this.target = null;
  }
}
