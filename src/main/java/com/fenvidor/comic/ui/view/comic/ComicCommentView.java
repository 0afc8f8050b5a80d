/*
 * Action bar for one comic that shows like, comment and subscribe counts from a
 * ComicDetailResponse, and stays hidden until setComicDetail gives it data. Clicks are ignored
 * without detail or with a non-positive comic id, then dispatched by view id. A like flips the
 * icon and count at once and sends the toggle through a lazily built LikeController. A comment
 * click opens the comment screen. A subscribe click goes through WhenLoggedInTaskManager to a
 * lazily built SubscribeController. The subscribe block hides itself after a successful
 * subscription, or when the logged-in user has already favourited the comic.
 */
package com.fenvidor.comic.ui.view.comic;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.account.manager.WhenLoggedInTaskManager;
import com.fenvidor.comic.features.comment.CommentTracker;
import com.fenvidor.comic.features.comment.controller.LikeController;
import com.fenvidor.comic.features.topic.SubscribeController;
import com.fenvidor.comic.launch.LaunchComment;
import com.fenvidor.comic.rest.api.ComicDetailResponse;
import com.fenvidor.comic.ui.animation.PageLikeAnimation;
import com.fenvidor.comic.ui.view.BaseLinearLayout;
import com.fenvidor.comic.util.UIUtils;

public class ComicCommentView extends BaseLinearLayout implements View.OnClickListener {

  @BindView(R.id.layout_subscribe)
  View layoutSubscribe;
  @BindView(R.id.divider1)
  View divider1;
  @BindView(R.id.iv_subscribe)
  ImageView ivSubscribe;
  @BindView(R.id.tv_subscribe_count)
  TextView tvSubscribeCount;
  @BindView(R.id.ic_like)
  ImageView icLike;
  @BindView(R.id.like_num)
  TextView likeNum;
  @BindView(R.id.like)
  RelativeLayout like;
  @BindView(R.id.ic_comment)
  ImageView icComment;
  @BindView(R.id.comment_num)
  TextView commentNum;
  @BindView(R.id.comment)
  RelativeLayout comment;

  /**
   * Last detail passed to setComicDetail; onClick reads it, so every click acts on the comic
   * currently shown.
   */
  private ComicDetailResponse comicDetail;
  private SubscribeController subscribeController;
  private LikeController likeController;

  public ComicCommentView(Context context) {
    super(context);
  }

  public ComicCommentView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ComicCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ComicCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.comic_comment_layout;
  }

  @Override
  protected void initViews() {
    // Binds the @BindView fields with this view as both target and source; the listener calls
    // below need those fields already set.
    ButterKnife.bind(this, this);
    layoutSubscribe.setOnClickListener(this);
    like.setOnClickListener(this);
    comment.setOnClickListener(this);
    // Starts invisible, with its space kept, until setComicDetail supplies a non-null detail.
    setVisibility(View.INVISIBLE);
  }

  @Override
  protected void setAttrs(AttributeSet attrs) {
    ViewCompat.setElevation(this, UIUtils.getDimensionPixelSize(R.dimen.dimens_2dp));
  }

  public void setComicDetail(ComicDetailResponse comicDetail) {
    this.comicDetail = comicDetail;
    // A null detail hides the bar, and onClick then returns early as well.
    if (comicDetail == null) {
      setVisibility(View.INVISIBLE);
    } else {
      setVisibility(View.VISIBLE);
      icLike.setSelected(comicDetail.isLiked());
      likeNum.setText(UIUtils.formatCount(comicDetail.getLikeCount()));
      commentNum.setText(UIUtils.formatCount(comicDetail.getCommentCount()));
      // Subscribe is hidden only when the user is logged in and the comic is already a favourite;
      // a logged-out user always sees it, with the favourite count.
      if (KKAccountManager.getInstance().isLoggedIn() && comicDetail.isFavorite()) {
        UIUtils.setVisibility(layoutSubscribe, View.GONE);
        UIUtils.setVisibility(divider1, View.GONE);
      } else {
        UIUtils.setVisibility(layoutSubscribe, View.VISIBLE);
        UIUtils.setVisibility(divider1, View.VISIBLE);
        tvSubscribeCount.setText(UIUtils.formatCount(comicDetail.getFavouriteCount()));
      }
    }
  }

  private void initSubscribeController() {
    Context context = getContext();
    // The controller needs an Activity; with any other context the field stays null and subscribe
    // clicks do nothing.
    if (context instanceof Activity) {
      subscribeController = new SubscribeController((Activity) context,
          new SubscribeController.OnSubscribeListener() {
        @Override
        public void onSubscribeSucceeded(long topicId, boolean isSubscribe) {
          // On success the subscribe block and its divider are hidden, which matches what
          // setComicDetail shows for a favourited comic.
          UIUtils.setVisibility(layoutSubscribe, View.GONE);
          UIUtils.setVisibility(divider1, View.GONE);
        }

        @Override
        public void onSubscribeFailed(long topicId, boolean isSubscribe) {

        }
      });
    }
  }

  @Override
  public void onClick(View view) {
    if (comicDetail == null) {
      return;
    }
    if (comicDetail.getComicId() <= 0) {
      return;
    }
    // One gate for all three buttons, checked after the data guards.
    if (!UIUtils.isClickAllowed(800L)) {
      return;
    }
    switch (view.getId()) {
      case R.id.like:
        // isLiked is the state before the click. The icon and count change at once, and toggleLike
        // receives the old state: a liked comic sends true and shows as unliked immediately.
        boolean isLiked = icLike.isSelected();
        icLike.setSelected(!isLiked);
        PageLikeAnimation.playLike(icLike);
        UIUtils.updateLikeCount(likeNum, comicDetail.getComic());
        // Created on the first like and reused afterwards.
        if (likeController == null) {
          likeController = new LikeController(getContext());
        }
        likeController
            .toggleLike(isLiked, "comic", comicDetail.getComicId(), 0, "ComicPage");
        break;
      case R.id.comment:
        CommentTracker.trackCommentClick();
        // Opens the comment screen with the comic id, type "comic", the current comment count and
        // the title.
        LaunchComment.create()
            .targetId(comicDetail.getComicId()).targetType("comic").commentCount(comicDetail.getCommentCount())
            .title(comicDetail.getComicTitle()).launch(getContext());
        break;
      case R.id.layout_subscribe:
        if (subscribeController == null) {
          initSubscribeController();
        }
        // Checked again because initSubscribeController leaves the field null for a non-Activity
        // context.
        if (subscribeController != null) {
          WhenLoggedInTaskManager.getInstance()
              .runWhenLoggedIn(getContext(), new WhenLoggedInTaskManager.Task() {
                @Override
                public void run() {
                  // The icon is marked selected as soon as the task runs, before subscribe reports
                  // any result.
                  ivSubscribe.setSelected(true);
                  subscribeController.subscribe(comicDetail.getTopic());
                }
              }, "ComicPage");
        }
        break;
    }
  }
}
