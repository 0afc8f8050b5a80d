/*
 * Binds the layout's views into Nav4Fragment's package-visible fields. The constructor looks up
 * each id under the source view and assigns the result to the matching field. unbind sets every
 * field and the stored target back to null, so a binding can be cleared only once.
 */
package com.fenvidor.comic.features.nav4;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.view.FormItemView;

/**
 * The type parameter lets this binder fill fields of Nav4Fragment or of any subclass.
 */
public class Nav4Fragment_ViewBinding<T extends Nav4Fragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id, or a view of the wrong type in the cast lookups, throws
   * an IllegalStateException whose message includes the quoted field description.
   */
  public Nav4Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fields declared as plain View use findRequiredView with no cast; the rest go through
    // findRequiredViewAsType with their declared class.
    target.ivCheckIn = Utils.findRequiredView(source, R.id.iv_checkin, "field 'ivCheckIn'");
    target.mUnCheckIn = Utils.findRequiredViewAsType(source, R.id.un_check_in, "field 'mUnCheckIn'", ImageView.class);
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'mPortrait'", SimpleDraweeView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivRemindArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivRemindArrow'", ImageView.class);
    target.layoutExpiredCoinRemind = Utils.findRequiredViewAsType(source, R.id.layout_expired_coin_remind, "field 'layoutExpiredCoinRemind'", RelativeLayout.class);
    target.mTvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'mTvDiamond'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.layoutCoin = Utils.findRequiredView(source, R.id.layout_coin, "field 'layoutCoin'");
    target.layoutDiamond = Utils.findRequiredView(source, R.id.layout_diamond, "field 'layoutDiamond'");
    target.mRechargeCenter = Utils.findRequiredViewAsType(source, R.id.tv_recharge_center, "field 'mRechargeCenter'", TextView.class);
    target.mTaskCenter = Utils.findRequiredViewAsType(source, R.id.task_center, "field 'mTaskCenter'", FormItemView.class);
    target.mUserFeedback = Utils.findRequiredViewAsType(source, R.id.user_feedback, "field 'mUserFeedback'", FormItemView.class);
    target.mMySetting = Utils.findRequiredViewAsType(source, R.id.my_setting, "field 'mMySetting'", FormItemView.class);
    target.mMyShare = Utils.findRequiredViewAsType(source, R.id.my_share, "field 'mMyShare'", FormItemView.class);
    target.mMyPraise = Utils.findRequiredViewAsType(source, R.id.my_praise, "field 'mMyPraise'", FormItemView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    target.mCoverLayout = Utils.findRequiredView(source, R.id.cover_layout, "field 'mCoverLayout'");
    target.myMessage = Utils.findRequiredViewAsType(source, R.id.my_message, "field 'myMessage'", FormItemView.class);
    target.layoutLoginHeader = Utils.findRequiredView(source, R.id.layout_login_header, "field 'layoutLoginHeader'");
    target.layoutLogoutHeader = Utils.findRequiredView(source, R.id.layout_logout_header, "field 'layoutLogoutHeader'");
    target.tvLogoutHint = Utils.findRequiredViewAsType(source, R.id.tv_logout_hint, "field 'tvLogoutHint'", TextView.class);
    target.tvLogoutTitle = Utils.findRequiredView(source, R.id.tv_logout_title, "field 'tvLogoutTitle'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the fragment's references to the old view tree; a field added to
    // the fragment needs a line both here and in the constructor.
    target.ivCheckIn = null;
    target.mUnCheckIn = null;
    target.mPortrait = null;
    target.mNickname = null;
    target.tvRemind = null;
    target.tvMore = null;
    target.ivRemindArrow = null;
    target.layoutExpiredCoinRemind = null;
    target.mTvDiamond = null;
    target.mTvCoin = null;
    target.layoutCoin = null;
    target.layoutDiamond = null;
    target.mRechargeCenter = null;
    target.mTaskCenter = null;
    target.mUserFeedback = null;
    target.mMySetting = null;
    target.mMyShare = null;
    target.mMyPraise = null;
    target.divider = null;
    target.rvTask = null;
    target.mCoverLayout = null;
    target.myMessage = null;
    target.layoutLoginHeader = null;
    target.layoutLogoutHeader = null;
    target.tvLogoutHint = null;
    target.tvLogoutTitle = null;

    // Clearing target is what makes a later unbind fail fast instead of nulling the fields twice.
    this.target = null;
  }
}
