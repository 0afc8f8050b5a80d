/*
 * Loads one chapter at a time through loadComic, which numbers each request so that only the
 * newest answer is shown; the answer is wrapped in a single ComicDetail and the list is rebuilt.
 * Pay info and comments then arrive separately and redraw the rows only if that chapter is still
 * shown. The bottom bar, the footer pull, the chapter menu, account changes and subscription
 * events all lead back into loadComic. Reading settings live in the "comic_reader" preferences and
 * are read again whenever showComicDetails rebuilds the adapter, while a gesture detector watches
 * list touches, without consuming them, to turn taps into page turns.
 */
package com.fenvidor.comic.features.comic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.controller.ThirdPlatOauthController;
import com.fenvidor.comic.features.comic.model.ComicDetail;
import com.fenvidor.comic.features.comic.pay.ComicPayManager;
import com.fenvidor.comic.features.topic.TopicSubscribeEvent;
import com.fenvidor.comic.launch.LaunchComicDetail;
import com.fenvidor.comic.listener.OnLikeListener;
import com.fenvidor.comic.listener.OnResultCallback;
import com.fenvidor.comic.listener.TrialReadCallback;
import com.fenvidor.comic.pay.activity.RechargeCenterActivity;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.ComicCommentsResponse;
import com.fenvidor.comic.rest.api.ComicDetailResponse;
import com.fenvidor.comic.rest.api.ComicPayInfoResponse;
import com.fenvidor.comic.rest.model.ComicContent;
import com.fenvidor.comic.ui.adapter.comic.ComicDetailAdapter;
import com.fenvidor.comic.ui.adapter.comic.ThirdComicDetailAdapter;
import com.fenvidor.comic.ui.view.comic.ComicBottomView;
import com.fenvidor.comic.ui.view.comic.ComicCommentView;
import com.fenvidor.comic.ui.view.comic.ComicFooter;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.Utility;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The comic page: a chapter's pages, widgets, cards and footer in a list whose pull opens the
 * next chapter, the like, comment and subscribe bar and the reading toolbar below it. Reading
 * settings (page mode, crop, page taps) are kept across visits.
 */
public class ComicDetailActivity extends Activity implements TrialReadCallback, OnLikeListener,
        ComicDetailAdapter.SocialActions, ComicBottomView.OnComicBottomViewListener,
        ComicFooter.OnStateChangeListener, KKAccountManager.KKAccountChangeListener {

    private static final String PAGE_NAME = "ComicPage";
    private static final String KEY_HORIZONTAL = "horizontal";
    private static final String KEY_CROP = "crop";
    private static final String KEY_PAGE_CLICK = "page_click";
    private static final String KEY_SETTING_SEEN = "setting_seen";

    /**
     * Holds at most the one chapter shown. It is cleared and refilled on each accepted load, and
     * refreshRows checks it to drop late updates.
     */
    private final List<ComicDetail> comicDetails = new ArrayList<>();
    /**
     * Reused across adapter rebuilds; it is attached only in sideways page mode.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private SharedPreferences settings;
    private RecyclerView recyclerView;
    private ComicFooter comicFooter;
    private ComicCommentView commentView;
    private ComicBottomView bottomView;
    private ComicDetailAdapter adapter;
    private ThirdPlatOauthController oauthController;
    /**
     * Id of the chapter last shown; it stays 0 until the first answer is accepted.
     */
    private long comicId;
    /**
     * loads counts the requests made and shownLoad is the number of the request last shown; the
     * two differ while a load is in flight.
     */
    private int loads;
    private int shownLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_detail);
        settings = getSharedPreferences("comic_reader", MODE_PRIVATE);
        recyclerView = findViewById(R.id.recycler_view);
        commentView = findViewById(R.id.comic_comment_view);
        bottomView = findViewById(R.id.comic_bottom_view);
        // The footer serves as the refresh layout's header; its state changes drive next-chapter
        // loading through onStateChanged.
        comicFooter = new ComicFooter(this, null);
        comicFooter.setOnStateChangeListener(this);
        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).setRefreshHeader(comicFooter);
        bottomView.setOnListener(this);
        // Every setting defaults to false: vertical pages, no crop, no page taps, and the new tip
        // shown until the settings panel is opened.
        bottomView.setImageCrop(settings.getBoolean(KEY_CROP, false));
        bottomView.setPageClickChange(settings.getBoolean(KEY_PAGE_CLICK, false));
        bottomView.setNewTipVisible(!settings.getBoolean(KEY_SETTING_SEEN, false));
        // Only a single tap, not a scroll or a fling, reaches onPageTap.
        final GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onPageTap(e);
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                tapDetector.onTouchEvent(e);
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work while taps are watched.
                return false;
            }
        });
        // Registered before the first load, so an account change during that load is not missed.
        KKAccountManager.getInstance().addListener(this);
        EventBus.getDefault().register(this);
        // A missing extra gives id 0, which is still requested; comicId stays 0 until an answer is
        // accepted.
        loadComic(getIntent().getLongExtra(LaunchComicDetail.EXTRA_COMIC_ID, 0));
    }

    @Override
    protected void onDestroy() {
        // Both registrations must be undone here, or the account manager and EventBus would keep
        // referring to a destroyed activity.
        KKAccountManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        // The controller exists only after a WeChat or QQ tap has created it.
        if (oauthController != null) {
            oauthController.release();
        }
        super.onDestroy();
    }

    /**
     * Shows the chapter once its detail arrives, then fills in its pay info (when unpaid) and its
     * first comment floors. An answer to an earlier load than the last is dropped.
     */
    private void loadComic(final long id) {
        // Each call takes the next number. For example, loading chapter 5 and then chapter 6 gives
        // numbers 1 and 2; if chapter 5's answer arrives last, it is dropped because 1 != 2.
        final int load = ++loads;
        APIRestClient.getInstance().getComicDetail(id, new SimpleCallback<ComicDetailResponse>(this) {
            @Override
            protected void onSuccess(ComicDetailResponse data) {
                if (UIUtils.isContextFinished(ComicDetailActivity.this) || load != loads) {
                    return;
                }
                shownLoad = load;
                // comicId changes only when an answer is accepted, so a failed load leaves the
                // previous chapter as the current one.
                comicId = id;
                ComicDetail detail = new ComicDetail(data);
                comicDetails.clear();
                comicDetails.add(detail);
                showComicDetails();
                commentView.setComicDetail(data);
                // An id of 0 or less means there is no neighbouring chapter, so that button is
                // disabled.
                bottomView.setPreviousEnabled(data.getPreviousComicId() > 0);
                bottomView.setNextEnabled(data.getNextComicId() > 0);
                bottomView.setPageModeEnabled(data.isPageModeEnabled());
                // Paid chapters skip the pay request entirely.
                if (!data.isPayed()) {
                    loadPayInfo(detail);
                }
                loadComments(detail);
            }
        });
    }

    private void loadPayInfo(final ComicDetail detail) {
        ComicPayManager.loadPayInfo(detail.getComicId(), new SimpleCallback<ComicPayInfoResponse>(this) {
            @Override
            protected void onSuccess(ComicPayInfoResponse data) {
                // The pay info is set on the captured ComicDetail, which may no longer be shown;
                // refreshRows decides whether to redraw.
                detail.setPayInfo(data);
                refreshRows(detail);
            }
        });
    }

    private void loadComments(final ComicDetail detail) {
        APIRestClient.getInstance().getComicComments(detail.getComicId(), 3, new SimpleCallback<ComicCommentsResponse>(this) {
            @Override
            protected void onSuccess(ComicCommentsResponse data) {
                detail.setCommentFloorLists(data.getCommentFloors());
                refreshRows(detail);
            }
        });
    }

    /** Redraws the rows if the chapter is still the one shown. */
    private void refreshRows(ComicDetail detail) {
        // When a newer load has refilled the list with another chapter, the late detail is not
        // found (contains uses ComicDetail's equals) and nothing is redrawn.
        if (!UIUtils.isContextFinished(this) && comicDetails.contains(detail)) {
            // A detail is in the list only after showComicDetails has created an adapter for it.
            adapter.setComicDetails(comicDetails);
        }
    }

    private ComicDetailResponse currentResponse() {
        // Null before the first answer is accepted, which the callers check for.
        ComicDetail detail = Utility.getFirst(comicDetails);
        return detail == null ? null : detail.getDetailResponse();
    }

    /**
     * Pages turn sideways only when the reader chose it and the chapter allows it.
     */
    private boolean isVertical() {
        ComicDetailResponse response = currentResponse();
        // For example, horizontal stored as true but a chapter with page mode off still scrolls
        // vertically; with no chapter yet, pages are vertical as well.
        return !settings.getBoolean(KEY_HORIZONTAL, false) || response == null || !response.isPageModeEnabled();
    }

    /**
     * A new adapter for the current settings and chapter kind: a third party's chapter takes the
     * third-party adapter; crop joins the pages without a splitter.
     */
    private void showComicDetails() {
        ComicDetailResponse response = currentResponse();
        if (response == null) {
            return;
        }
        boolean vertical = isVertical();
        // With crop off, splitters are shown between the pages.
        boolean splitterVisible = !settings.getBoolean(KEY_CROP, false);
        // A null or empty comic source marks the app's own chapter.
        adapter = TextUtils.isEmpty(response.getComicSource())
                ? new ComicDetailAdapter(vertical, splitterVisible, this, this)
                : new ThirdComicDetailAdapter(vertical, splitterVisible, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        // Passing null detaches the snap helper, so vertical scrolling flows freely; in page mode
        // each fling settles on one page.
        snapHelper.attachToRecyclerView(vertical ? null : recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setComicDetails(comicDetails);
        bottomView.setPageMode(!vertical);
        // Crop can be changed only in vertical mode.
        bottomView.setImageCropEnabled(vertical);
    }

    /**
     * With page taps on, a tap on the last third of the page moves a screen on, on the first
     * third a screen back. Any tap closes the setting panels. The scroll starts once the touch
     * is handled: RecyclerView stops a scroll begun during the finger's lift.
     */
    private void onPageTap(MotionEvent e) {
        bottomView.hidePageSettings();
        if (settings.getBoolean(KEY_PAGE_CLICK, false)) {
            final boolean vertical = isVertical();
            int size = vertical ? recyclerView.getHeight() : recyclerView.getWidth();
            float at = vertical ? e.getY() : e.getX();
            // For example, with a list 1800 pixels high, a tap at y=1300 (above 1200) scrolls
            // +1800, a tap at 500 (below 600) scrolls -1800, and a tap in between gives 0, so
            // nothing moves.
            final int distance = at > size * 2 / 3f ? size : at < size / 3f ? -size : 0;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollBy(vertical ? 0 : distance, vertical ? distance : 0);
                }
            });
        }
    }

    private void toggleSetting(String key) {
        // Flips the boolean stored under key, where a missing key counts as false, so the first
        // toggle stores true.
        settings.edit().putBoolean(key, !settings.getBoolean(key, false)).apply();
    }

    @Override
    public void onStateChanged(RefreshState state) {
        ComicDetailResponse response = currentResponse();
        long nextComicId = response == null ? 0 : response.getNextComicId();
        // Pulling and releasing only relabel the footer; a load starts in Refreshing, and only
        // when there is a next chapter.
        if (state == RefreshState.PullDownToRefresh) {
            comicFooter.setText(getString(nextComicId > 0 ? R.string.comic_pull_next : R.string.comic_no_next));
        } else if (state == RefreshState.ReleaseToRefresh) {
            comicFooter.setText(getString(nextComicId > 0 ? R.string.comic_release_next : R.string.comic_no_next));
        } else if (state == RefreshState.Refreshing && nextComicId > 0) {
            loadComic(nextComicId);
        }
    }

    /**
     * Logged out, the button logs in (the chapter reloads with the account); without the balance
     * it opens recharge; otherwise it buys the chapter and reloads it.
     */
    @Override
    public void onConfirm(final ComicDetailResponse detail, ComicPayInfoResponse payInfo, boolean autoPay) {
        // The ADD action that a login leads to reaches onAccountChanged, which reloads this
        // chapter.
        if (!KKAccountManager.getInstance().isLoggedIn()) {
            KKAccountManager.getInstance().startLogin(this, PAGE_NAME);
        } else if (payInfo == null || !payInfo.isEnough()) {
            onRecharge();
        } else {
            ComicPayManager.pay(this, detail.getComicId(), autoPay, new OnResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean paid) {
                    // Only a true result reloads the chapter, now paid; the failure toast is
                    // skipped once the activity is finishing.
                    if (Utility.isTrue(paid)) {
                        loadComic(detail.getComicId());
                    } else if (!UIUtils.isContextFinished(ComicDetailActivity.this)) {
                        UIUtils.showToast(ComicDetailActivity.this, R.string.comic_pay_failure);
                    }
                }
            });
        }
    }

    @Override
    public void onReadComic(long comicId) {
        // Ids of 0 or less are ignored.
        if (comicId > 0) {
            loadComic(comicId);
        }
    }

    @Override
    public void onRecharge() {
        RechargeCenterActivity.start(this);
    }

    /**
     * The like reached the server: the visible footers and the bar show it.
     */
    @Override
    public void onLikeStateChanged(long objectId, boolean liked) {
        // Only the rows currently attached whose holders implement OnLikeListener are told.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof OnLikeListener) {
                ((OnLikeListener) holder).onLikeStateChanged(objectId, liked);
            }
        }
        ComicDetailResponse response = currentResponse();
        // The bar is redrawn only when the like belongs to the chapter shown.
        if (response != null && response.getComicId() == objectId) {
            commentView.setComicDetail(response);
        }
    }

    @Override
    public void onWechatClick() {
        getOauthController().loginWechat();
    }

    @Override
    public void onQQClick() {
        getOauthController().loginQq();
    }

    private ThirdPlatOauthController getOauthController() {
        if (oauthController == null) {
            // Created on the first WeChat or QQ tap, with fixed tracking names: this page and an
            // empty module.
            oauthController = new ThirdPlatOauthController(this, new ThirdPlatOauthController.ICreator() {
                @Override
                public String getPageName() {
                    return PAGE_NAME;
                }

                @Override
                public String getModuleName() {
                    return "";
                }
            });
        }
        return oauthController;
    }

    /** A subscription made while the chapter loads may be newer than the answer: it loads again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicSubscribeEvent event) {
        // This reloads comicId, the chapter last shown, and the new request's number supersedes
        // the one in flight.
        if (shownLoad != loads) {
            loadComic(comicId);
        }
    }

    /** Logging in or out changes what the chapter offers: it is loaded again. */
    @Override
    public void onAccountChanged(KKAccountManager.KKAccountAction action) {
        // Skipped before any chapter has been shown; any action, including the null from a
        // LoginActivity closed without a login, triggers a reload.
        if (comicId > 0) {
            loadComic(comicId);
        }
    }

    @Override
    public void onCropChanged() {
        toggleSetting(KEY_CROP);
        // The adapter is rebuilt because splitter visibility is fixed when the adapter is
        // constructed.
        showComicDetails();
    }

    @Override
    public void onPageClickChanged() {
        // No rebuild is needed: onPageTap reads this setting on every tap.
        toggleSetting(KEY_PAGE_CLICK);
    }

    /** Lists the comic's chapters, the open one checked; the one picked is opened. */
    @Override
    public void onSlideMenuClick() {
        bottomView.hidePageSettings();
        ComicDetailResponse response = currentResponse();
        if (response == null || response.getContents() == null) {
            return;
        }
        final List<ComicContent> contents = response.getContents();
        String[] titles = new String[contents.size()];
        // -1 leaves nothing checked when the open chapter is not in the list.
        int checked = -1;
        for (int i = 0; i < titles.length; i++) {
            titles[i] = contents.get(i).getTitle();
            // If ids repeat, the last match is the one checked.
            checked = contents.get(i).getId() == comicId ? i : checked;
        }
        new AlertDialog.Builder(this).setTitle(R.string.slide_menu)
                .setSingleChoiceItems(titles, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadComic(contents.get(which).getId());
                    }
                }).show();
    }

    @Override
    public void onBrightnessChanged(int progress, int max) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Clamped to at least 1 so the window never gets brightness 0; for example, progress 0 of
        // 255 gives about 0.004.
        params.screenBrightness = Math.max(progress, 1) / (float) max;
        getWindow().setAttributes(params);
    }

    @Override
    public void onPageModeChanged() {
        toggleSetting(KEY_HORIZONTAL);
        // Rebuilt because the orientation and the snapping are chosen in showComicDetails.
        showComicDetails();
    }

    @Override
    public void onNextComic() {
        // Uses the same check that enables the next button.
        ComicDetailResponse response = currentResponse();
        if (response != null && response.getNextComicId() > 0) {
            loadComic(response.getNextComicId());
        }
    }

    @Override
    public void onPreviousComic() {
        // Uses the same check that enables the previous button.
        ComicDetailResponse response = currentResponse();
        if (response != null && response.getPreviousComicId() > 0) {
            loadComic(response.getPreviousComicId());
        }
    }

    @Override
    public void onPageSettingClick() {
        // Stored so that the new tip stays hidden on later visits.
        settings.edit().putBoolean(KEY_SETTING_SEEN, true).apply();
        bottomView.setNewTipVisible(false);
    }
}
