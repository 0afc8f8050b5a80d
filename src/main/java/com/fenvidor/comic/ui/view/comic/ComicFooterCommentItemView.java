/*
 * One comment row shown under a comic. setComment fills the avatar, nickname, time and text from a
 * Comment, or hides the whole row when given null. The row itself is the click target and opens
 * the comment screen for its comment.
 */
package com.fenvidor.comic.ui.view.comic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.launch.LaunchComment;
import com.fenvidor.comic.rest.model.Comment;
import com.fenvidor.comic.ui.view.AvatarView;
import com.fenvidor.comic.ui.view.BaseRelativeLayout;
import com.fenvidor.comic.util.UIUtils;

public class ComicFooterCommentItemView extends BaseRelativeLayout implements View.OnClickListener {

  private AvatarView avatarView;
  private TextView nameView;
  private TextView timeView;
  private TextView contentView;

  /**
   * Kept so that onClick can launch the exact comment shown.
   */
  private Comment comment;

  public ComicFooterCommentItemView(Context context) {
    super(context);
  }

  public ComicFooterCommentItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ComicFooterCommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ComicFooterCommentItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.view_item_comic_footer_comment;
  }

  @Override
  protected void initViews() {
    avatarView = this.findViewById(R.id.avatar);
    nameView = this.findViewById(R.id.tv_name);
    timeView = this.findViewById(R.id.tv_time);
    contentView = this.findViewById(R.id.tv_content);
  }

  @Override
  protected void setAttrs(AttributeSet attrs) {
    // The row-wide background, bottom spacing and click handling are set in code, so layouts that
    // use this view need not repeat them.
    this.setBackgroundResource(R.drawable.selector_white);
    this.setPadding(0, 0, 0, UIUtils.getDimensionPixelSize(R.dimen.dimens_14dp));
    this.setOnClickListener(this);
  }

  public void setComment(Comment comment) {
    this.comment = comment;
    if (comment == null) {
      // GONE removes the row from the layout, so an empty slot takes no space.
      UIUtils.setVisibility(this, View.GONE);
    } else {
      UIUtils.setVisibility(this, View.VISIBLE);
      avatarView.loadAvatar(comment.getUserAvatarUrl());
      nameView.setText(comment.getUserNickname());
      timeView.setText(comment.getCreatedAtInfo());
      contentView.setText(comment.getContent());
    }
  }

  @Override
  public void onClick(View v) {
    if (comment != null) {
      // Passes the whole Comment object to the comment screen, not just an id; a null comment,
      // meaning a hidden row, does nothing.
      LaunchComment.create().comment(comment).launch(getContext());
    }
  }
}
