/*
 * ButterKnife binding for ComicCommentView. The constructor looks up each @BindView id in the
 * source view and assigns the result to the matching field, and unbind clears them again.
 * ButterKnife.bind in ComicCommentView.initViews finds this class by its name.
 */
package com.fenvidor.comic.ui.view.comic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidor.comic.R;

public class ComicCommentView_ViewBinding<T extends ComicCommentView> implements Unbinder {

  protected T target;

  /**
   * Every lookup is required. A layout missing any of these ids fails here, with the quoted field
   * name in the error message, and the typed lookups also fail on a view of the wrong class.
   */
  public ComicCommentView_ViewBinding(T target, View source) {
    this.target = target;

    target.layoutSubscribe = Utils.findRequiredView(source, R.id.layout_subscribe, "field 'layoutSubscribe'");
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    target.tvSubscribeCount = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_count, "field 'tvSubscribeCount'", TextView.class);
    target.icLike = Utils.findRequiredViewAsType(source, R.id.ic_like, "field 'icLike'", ImageView.class);
    target.likeNum = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", RelativeLayout.class);
    target.icComment = Utils.findRequiredViewAsType(source, R.id.ic_comment, "field 'icComment'", ImageView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutSubscribe = null;
    target.divider1 = null;
    target.ivSubscribe = null;
    target.tvSubscribeCount = null;
    target.icLike = null;
    target.likeNum = null;
    target.like = null;
    target.icComment = null;
    target.commentNum = null;
    target.comment = null;

    // Dropping the target reference is what makes the next unbind hit the check above.
    this.target = null;
  }
}
