/*
 * Renders a trial-read panel for one comic in a detail list and turns its taps into callbacks and
 * analytics events. create picks a vertical or horizontal layout from the adapter, and the
 * constructor binds the views and routes every tappable view through one shared click listener.
 * bind looks up the comic for the position, then shows either a registration offer for logged-out
 * users or the price panel that bindPayInfo fills. The price body's height is animated by
 * animatePriceLayout, which reuses a cached measured height and the per-holder priceExpanded flag
 * across binds. Exposure is tracked once per comic id across all holders, while clicks are tracked
 * on every tap.
 */
package com.fenvidor.comic.ui.holder.comic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.features.comic.model.ComicDetail;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.listener.TrialReadCallback;
import com.fenvidor.comic.rest.api.ComicDetailResponse;
import com.fenvidor.comic.rest.api.ComicPayInfoResponse;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.rest.model.Comic;
import com.fenvidor.comic.rest.model.ComicContent;
import com.fenvidor.comic.ui.adapter.comic.ComicDetailAdapter;
import com.fenvidor.comic.ui.holder.BaseViewHolder;
import com.fenvidor.comic.ui.listener.OnSingleClickListener;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.Utility;
import com.fenvidor.comic.util.ViewHolderUtils;
import com.fenvidor.library.tracker.entity.ComicPageModuleClickModel;
import com.fenvidor.library.tracker.entity.ComicPageModuleExp;

/**
 * The view fields are assigned by TrialReadHolder_ViewBinding when ButterKnife.bind runs in the
 * constructor, and bind(int) below overrides the one in BaseViewHolder.
 */
public class TrialReadHolder extends BaseViewHolder {

    /**
     * Each annotated field stays null until ButterKnife.bind runs in the constructor, and its id
     * must exist in both the vertical and horizontal layouts, since a required lookup throws when
     * the id is absent.
     */
    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle;
    @BindView(R.id.layout_price_parent)
    View layoutPriceParent;
    @BindView(R.id.layout_price_title)
    View layoutPriceTitle;
    @BindView(R.id.divider_pay_title)
    View dividerPayTitle;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.tv_pay_deductible)
    TextView tvPayDeductible;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    /**
     * Collapsible price body; animatePriceLayout overwrites its layout params height on every
     * animation frame.
     */
    @BindView(R.id.layout_price)
    View layoutPrice;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.tv_read_first_comic)
    TextView tvReadFirstComic;
    @BindView(R.id.tv_auto_pay)
    TextView tvAutoPay;
    @BindView(R.id.layout_free_auth_register_day)
    View layoutFreeAuthRegisterDay;
    @BindView(R.id.tv_register_day_count)
    TextView tvRegisterDayCount;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_qq)
    TextView tvQQ;
    @BindView(R.id.tv_register_more)
    TextView tvRegisterMore;
    private ComicDetailAdapter adapter;
    /**
     * Created lazily by getAutoPayDrawable with fixed bounds, then reused on every bind.
     */
    private Drawable autoPayDrawable;
    private TrialReadCallback callback;
    /**
     * Starts true; a title tap flips it before animating, and bindPayInfo replays the current
     * value on each logged-in bind.
     */
    private boolean priceExpanded = true;
    private ComicDetail comicDetail;
    /**
     * Zero means not loaded yet; loadFirstContentId fills it only while it is still zero, so the
     * first value found stays for the life of the holder.
     */
    private long firstContentId;
    /**
     * One listener serves every tappable view and dispatches on the view id; most branches skip
     * the action when callback or comicDetail is null, yet still send the click event where the
     * code calls trackModuleClick.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.layout_price_title:
                    // The title toggle only works while logged in; a logged-out tap does nothing
                    // and sends no event.
                    if (KKAccountManager.getInstance().isLoggedIn()) {
                        priceExpanded = !priceExpanded;
                        animatePriceLayout(priceExpanded);
                        // The event label is one of two fixed strings, chosen from the new value
                        // of the flag.
                        String moduleBtn = priceExpanded ? "\u6536\u8d77\u66f4\u591a" :
                                "\u5c55\u5f00\u66f4\u591a";
                        trackModuleClick(moduleBtn);
                    }

                    break;
                case R.id.btn_confirm:
                    // Passes the selection state of tvAutoPay, so the callback learns whether
                    // automatic purchase is checked.
                    if (callback != null && comicDetail != null) {
                        callback.onConfirm(comicDetail.getDetailResponse(),
                                comicDetail.getPayInfo(), tvAutoPay.isSelected());
                    }
                    // Uses the title's current text as the button name; appending an empty string
                    // turns the CharSequence into a String.
                    trackModuleClick(tvPriceTitle.getText() + "");
                    break;
                case R.id.tv_read_first_comic:
                    if (callback != null) {
                        callback.onReadComic(firstContentId);
                    }
                    trackModuleClick(tvReadFirstComic.getText() + "");
                    break;
                case R.id.tv_auto_pay:
                    if (callback != null && comicDetail != null) {
                        ComicPayInfoResponse payInfo = comicDetail.getPayInfo();
                        if (payInfo != null) {
                            // With enough balance the tap toggles the selection and writes it into
                            // payInfo; otherwise it asks the callback to recharge, matching
                            // bindPayInfo, which relabels this view as a recharge link in that
                            // case.
                            if (payInfo.isEnough()) {
                                boolean select = !tvAutoPay.isSelected();
                                tvAutoPay.setSelected(select);
                                payInfo.setAutoPay(select);
                                String autoPayBtn = select ? "\u52fe\u9009\u81ea\u52a8\u8d2d\u4e70\u4e0b\u4e00\u8bdd" :
                                        "\u53d6\u6d88\u52fe\u9009\u81ea\u52a8\u8d2d\u4e70\u4e0b\u4e00\u8bdd";
                                trackModuleClick(autoPayBtn);
                            } else {
                                callback.onRecharge();
                                trackModuleClick(tvAutoPay.getText() + "");
                            }

                        }
                    }
                    break;
                case R.id.tv_wechat:
                    // The social sign-in actions come from the adapter and may be absent, in which
                    // case the tap does nothing.
                    if (adapter != null && adapter.getSocialActions() != null) {
                        adapter.getSocialActions().onWechatClick();
                    }
                    break;
                case R.id.tv_qq:
                    if (adapter != null && adapter.getSocialActions() != null) {
                        adapter.getSocialActions().onQQClick();
                    }
                    break;
                case R.id.tv_register_more:
                    // Starts login with the same page tag that the tracking events send as their
                    // trigger page.
                    KKAccountManager.getInstance().startLogin(itemView.getContext(), "ComicPage");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Cached measured height of layoutPrice; zero means not measured yet, so animatePriceLayout
     * measures on first use.
     */
    private int priceLayoutHeight = 0;

    /**
     * Picks the layout from the adapter's orientation, so both layouts must hold every bound id.
     */
    public static TrialReadHolder create(ComicDetailAdapter adapter,
                                         ViewGroup parent, TrialReadCallback callback) {
        int layout = adapter.isVertical() ? R.layout.holder_trial_read_vertical : R.layout.holder_trial_read_horizontal;
        View view = ViewHolderUtils.inflate(parent, layout);
        return new TrialReadHolder(adapter, view, callback);
    }

    /**
     * Listeners are attached once here, not in bind, so rebinding a recycled holder never stacks
     * them.
     */
    public TrialReadHolder(ComicDetailAdapter adapter, View view,
                           TrialReadCallback callback) {
        super(view);
        ButterKnife.bind(this, view);
        this.adapter = adapter;
        this.callback = callback;
        layoutPriceTitle.setOnClickListener(clickListener);
        btnConfirm.setOnClickListener(clickListener);
        tvReadFirstComic.setOnClickListener(clickListener);
        tvAutoPay.setOnClickListener(clickListener);
        tvWechat.setOnClickListener(clickListener);
        tvQQ.setOnClickListener(clickListener);
        tvRegisterMore.setOnClickListener(clickListener);
    }

    @Override
    public void bind(int outerPosition) {
        comicDetail = Utility.getItem(adapter.getComicDetails(),
                adapter.getComicDetailIndex(outerPosition));
        if (comicDetail != null) {
            loadFirstContentId(comicDetail);
            NoviceCoinResponse noviceCoin = FreeAuthUtils.getNoviceCoinResponse();
            // A missing novice-coin response counts as zero days, which rules out the registration
            // offer.
            int registerDay = noviceCoin == null ? 0 : noviceCoin.getRegisterFreeAuthDays();
            // The registration offer needs all four conditions: logged out, free auth enabled,
            // free auth not yet active, and a day count above zero.
            if (!KKAccountManager.getInstance().isLoggedIn() && FreeAuthUtils.isFreeAuthEnabled()
                    && !FreeAuthUtils.isFreeAuthActive() && registerDay > 0) {
                // Logged out: offer registration for free days instead of the price panel
                UIUtils.setVisibility(btnConfirm,View.GONE);
                UIUtils.setVisibility(layoutPriceParent,View.GONE);
                UIUtils.setVisibility(tvAutoPay,View.GONE);
                UIUtils.setVisibility(layoutFreeAuthRegisterDay,View.VISIBLE);
                // The read-first link is greyed here and set back to the theme color in the other
                // branch, because a recycled holder may arrive in either state.
                tvReadFirstComic.setTextColor(UIUtils.getColor(R.color.color_999999));
                tvRegisterDayCount.setText(UIUtils.formatString(R.string.trial_register_day_count, registerDay));
            } else {
                UIUtils.setVisibility(btnConfirm,View.VISIBLE);
                UIUtils.setVisibility(layoutPriceParent,View.VISIBLE);
                UIUtils.setVisibility(layoutFreeAuthRegisterDay,View.GONE);
                tvReadFirstComic.setTextColor(UIUtils.themeColor);
                // Without pay info the price views keep their earlier contents and no exposure
                // event is sent.
                ComicPayInfoResponse payInfo = comicDetail.getPayInfo();
                if (payInfo != null) {
                    bindPayInfo(payInfo);
                    trackModuleExposure();
                }
            }
        }
    }

    /**
     * Fills the price rows, then splits on login state and, when logged in, on whether the balance
     * covers the price.
     */
    private void bindPayInfo(ComicPayInfoResponse payInfo) {
        tvSalePrice.setText(UIUtils.formatString(R.string.sale_price, payInfo.getRealPrice()));
        // The struck-through original price shows only when it is strictly above the real price:
        // origin 60 with real 50 shows both, while 50 with 50 hides it.
        if (payInfo.getOriginPrice() > payInfo.getRealPrice()) {
            tvOriginPrice.setText(UIUtils.formatString(R.string.origin_price, payInfo.getOriginPrice()));
            UIUtils.setVisibility(tvOriginPrice,View.VISIBLE);
            tvOriginPrice.getPaint().setAntiAlias(true);// 抗锯齿
            // setFlags replaces the paint's whole flag set instead of adding to it, which is why
            // ANTI_ALIAS_FLAG is passed again alongside the strike-through flag.
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        } else {
            UIUtils.setVisibility(tvOriginPrice,View.GONE);
        }

        int activityConsume = payInfo.getActivityConsume();
        if (activityConsume > 0) {
            // The same amount fills both format arguments of the use_coin string.
            tvPayDeductible.setText(UIUtils.formatString(R.string.use_coin, activityConsume, activityConsume));
        } else {
            tvPayDeductible.setText(R.string.trial_no_coin);
        }

        // Two amounts from payInfo go into the balance string: the activity amount first, then the
        // plain amount.
        tvAccountBalance.setText(UIUtils.formatString(R.string.trial_balance_account,
                payInfo.getActivityAmount(), payInfo.getAmount()));

        // Logged out: the title becomes a login prompt with no icon, and the body, divider and
        // auto-pay row are hidden at once, without animation.
        if (!KKAccountManager.getInstance().isLoggedIn()) {
            tvPriceTitle.setText(UIUtils.getString(R.string.title_trial_login));
            tvPriceTitle.setCompoundDrawables(null, null, null, null);
            btnConfirm.setText(UIUtils.getString(R.string.trial_login_continue_read));
            // Colors the title text from offset 5 to its end in the theme color.
            UIUtils.setTextColorSpan(tvPriceTitle, 5,
                    tvPriceTitle.getText().length(), UIUtils.themeColor);
            UIUtils.setVisibility(tvAutoPay,View.GONE);
            UIUtils.setVisibility(layoutPrice,View.GONE);
            UIUtils.setVisibility(dividerPayTitle,View.GONE);
        } else {
            tvPriceTitle.setTextColor(UIUtils.getColor(R.color.color_999999));
            // Replays the stored toggle state so the body and arrow match it; this starts a 300 ms
            // animation on every logged-in bind.
            animatePriceLayout(priceExpanded);
            UIUtils.setVisibility(tvAutoPay,View.VISIBLE);
            if (payInfo.isEnough()) {
                // A recharge consume of exactly zero picks the use_coin title; any other value
                // picks the use_diamond title.
                if (payInfo.getRechargeConsume() == 0) {
                    tvPriceTitle.setText(UIUtils.getString(R.string.title_trial_pay_comic_use_coin));
                } else {
                    tvPriceTitle.setText(UIUtils.getString(R.string.title_trial_pay_comic_use_diamond));
                }
                // With enough balance, auto-pay is checked on every bind and shows a fixed-size
                // icon on its left.
                tvAutoPay.setSelected(true);
                tvAutoPay.setText(R.string.auto_pay_next);
                tvAutoPay.setCompoundDrawables(getAutoPayDrawable(), null, null, null);
                btnConfirm.setText(R.string.ok);
            } else {
                if (payInfo.isHasTask()) {
                    tvPriceTitle.setText(UIUtils.getString(R.string.title_trial_not_enough_need_task));
                    btnConfirm.setText(R.string.trial_do_task);
                } else {
                    tvPriceTitle.setText(UIUtils.getString(R.string.title_not_enough_need_recharge));
                    btnConfirm.setText(R.string.not_enough_need_recharge);
                }
                // With a short balance the row becomes a recharge link with a right arrow, which
                // the click listener routes to onRecharge.
                tvAutoPay.setSelected(false);
                tvAutoPay.setText(R.string.recharge_diamond);
                tvAutoPay.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_arrow_right_grey, 0);
            }
        }
    }

    /**
     * When expand is true the body shrinks over 300 ms from its measured height to zero and is
     * then hidden with its divider; when false it is shown first and grows from zero to the
     * measured height. In both cases the arrow icon on the title is swapped at once.
     */
    private void animatePriceLayout(boolean expand) {
        // Measured once and then cached; a measured height of zero leaves the cache empty, so
        // measuring repeats on the next call.
        if (priceLayoutHeight == 0) {
            UIUtils.measureView(layoutPrice);
            priceLayoutHeight = layoutPrice.getMeasuredHeight();
        }
        // Both update callbacks share this params object, setting its height and requesting a
        // layout on each frame; with null params only the visibility changes take effect.
        final ViewGroup.LayoutParams layoutParams = layoutPrice.getLayoutParams();
        if (expand) {
            tvPriceTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_trial_read_arrow_down, 0);
            ValueAnimator va = ValueAnimator.ofInt(priceLayoutHeight, 0).setDuration(300);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    if (layoutParams != null) {
                        layoutParams.height = value;
                        layoutPrice.requestLayout();
                    }
                }
            });

            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hiding only at the end keeps the shrinking body on screen while it animates.
                    UIUtils.setVisibility(layoutPrice,View.GONE);
                    UIUtils.setVisibility(dividerPayTitle,View.GONE);
                }
            });
            va.start();
        } else {
            tvPriceTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_trial_read_arrow_up, 0);
            ValueAnimator va = ValueAnimator.ofInt(0, priceLayoutHeight).setDuration(300);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    if (layoutParams != null) {
                        layoutParams.height = value;
                        layoutPrice.requestLayout();
                    }
                }
            });

            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Showing at the start makes the growth visible from height zero.
                    UIUtils.setVisibility(layoutPrice,View.VISIBLE);
                    UIUtils.setVisibility(dividerPayTitle,View.VISIBLE);
                }

            });
            va.start();
        }
    }

    /**
     * Created once per holder; the 12dp square bounds are needed because setCompoundDrawables
     * draws with the drawable's own bounds.
     */
    private Drawable getAutoPayDrawable() {
        if (autoPayDrawable == null) {
            autoPayDrawable = UIUtils.getDrawable(R.drawable.comic_auto_pay);
            autoPayDrawable.setBounds(0, 0,
                    UIUtils.getDimensionPixelSize(R.dimen.dimens_12dp), UIUtils.getDimensionPixelSize(R.dimen.dimens_12dp));
        }
        return autoPayDrawable;
    }

    /**
     * Takes the id of the first entry in the detail's contents; a missing detail response or an
     * empty list leaves the id at zero, and the read callback then receives zero.
     */
    private void loadFirstContentId(ComicDetail comicDetail) {
        if (firstContentId == 0) {
            ComicDetailResponse comicDetailResponse = comicDetail.getDetailResponse();
            if (comicDetailResponse != null) {
                ComicContent firstContent = Utility.getItem(comicDetailResponse.getContents(), 0);
                if (firstContent != null) {
                    firstContentId = firstContent.getId();
                }
            }
        }
    }

    /**
     * Static, so every holder in the process shares it; it holds the comic ids whose exposure was
     * already sent, and nothing here ever removes an entry.
     */
    private static LongSparseArray<Boolean> exposedComicIds
            = new LongSparseArray<>();

    /**
     * Sends the exposure event at most once per comic id; the id is recorded only when a comic
     * object exists, so a later bind that has one can still send it.
     */
    private void trackModuleExposure() {
        if (comicDetail != null
                && !Utility.isTrue(exposedComicIds.get(comicDetail.getComicId()))) {
            Comic comic = comicDetail.getComic();
            if (comic != null) {
                exposedComicIds.put(comicDetail.getComicId(), true);
                // The module name is a fixed escaped label that trackModuleClick also sends.
                ComicPageModuleExp.create()
                        .topicId(comic.getTopicId())
                        .topicName(comicDetail.getTopicName())
                        .comicId(comic.getId())
                        .comicName(comic.getTitle())
                        .moduleName("\u8bd5\u8bfb\u6a21\u5757")
                        .triggerPage("ComicPage")
                        .track();
            }
        }
    }

    /**
     * Sends a click event on every call, with no deduplication, and silently does nothing until
     * bind has set a comicDetail that holds a comic.
     */
    private void trackModuleClick(String buttonName) {
        if (comicDetail != null) {
            Comic comic = comicDetail.getComic();
            if (comic != null) {
                ComicPageModuleClickModel.create()
                        .topicId(comic.getTopicId())
                        .topicName(comicDetail.getTopicName())
                        .comicId(comic.getId())
                        .comicName(comic.getTitle())
                        .moduleName("\u8bd5\u8bfb\u6a21\u5757")
                        .buttonName(buttonName)
                        .triggerPage("ComicPage")
                        .track();
            }
        }
    }
}
