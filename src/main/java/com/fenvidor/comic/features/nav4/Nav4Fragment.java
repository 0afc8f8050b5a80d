/*
 * Builds the account tab's screen from its header, wallet and menu views, and hands loading and
 * navigation to five controllers, each created on first use and each given this fragment.
 * refreshState is the main refresh path. It runs after the activity is created if the tab is
 * visible, each time the fragment is unhidden, and on account ADD or REMOVE while shown. Logged-in
 * users get fresh account, wallet, expired-coin, sign-in, task and unread-tip data, and everyone
 * else gets the login and sign-in entries. EventBus registration in onCreateView and
 * unregistration in onDestroyView bracket three main-thread subscribers, which pass events on to
 * the router, task and main controllers.
 */
package com.fenvidor.comic.features.nav4;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvidor.comic.HostConfigs;
import com.fenvidor.comic.R;
import com.fenvidor.comic.account.EditUserActivity;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.controller.AppMarketController;
import com.fenvidor.comic.eventbus.FreeAuthEvent;
import com.fenvidor.comic.eventbus.Nav4RouterEvent;
import com.fenvidor.comic.eventbus.OnRefreshTaskEvent;
import com.fenvidor.comic.features.setting.SettingActivity;
import com.fenvidor.comic.features.task.TaskController;
import com.fenvidor.comic.features.tracker.TrackRouterManger;
import com.fenvidor.comic.launch.LaunchHybrid;
import com.fenvidor.comic.manager.UnReadManager;
import com.fenvidor.comic.rest.api.UnreadTipResponse;
import com.fenvidor.comic.share.ShareManager;
import com.fenvidor.comic.ui.fragment.BaseFragment;
import com.fenvidor.comic.ui.listener.OnSingleClickListener;
import com.fenvidor.comic.ui.view.FormItemView;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.library.util.log.Log;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the account listener so that account changes can refresh the screen through
 * onAccountChanged.
 */
public class Nav4Fragment extends BaseFragment implements KKAccountManager.KKAccountChangeListener {
    /**
     * Controller fields stay null until their getter is first called, which is why onDestroyView
     * checks each one before calling release.
     */
    private Nav4Controller controller;
    private Nav4TaskController taskController;
    private Nav4SignInController signInController;
    private Nav4UnReadTipController unReadTipController;
    /**
     * Each bound field is assigned by Nav4Fragment_ViewBinding and set back to null by its unbind,
     * so these views may only be used between binding and unbinding.
     */
    @BindView(R.id.iv_checkin)
    View ivCheckIn;
    @BindView(R.id.un_check_in)
    ImageView mUnCheckIn;
    @BindView(R.id.portrait)
    SimpleDraweeView mPortrait;
    @BindView(R.id.nickname)
    TextView mNickname;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_arrow)
    ImageView ivRemindArrow;
    @BindView(R.id.layout_expired_coin_remind)
    RelativeLayout layoutExpiredCoinRemind;
    @BindView(R.id.tv_diamond)
    TextView mTvDiamond;
    @BindView(R.id.tv_coin)
    TextView mTvCoin;
    @BindView(R.id.layout_coin)
    View layoutCoin;
    @BindView(R.id.layout_diamond)
    View layoutDiamond;
    @BindView(R.id.tv_recharge_center)
    TextView mRechargeCenter;
    @BindView(R.id.task_center)
    FormItemView mTaskCenter;
    @BindView(R.id.user_feedback)
    FormItemView mUserFeedback;
    @BindView(R.id.my_setting)
    FormItemView mMySetting;
    @BindView(R.id.my_share)
    FormItemView mMyShare;
    @BindView(R.id.my_praise)
    FormItemView mMyPraise;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.rv_task)
    RecyclerView rvTask;
    @BindView(R.id.cover_layout)
    View mCoverLayout;
    @BindView(R.id.my_message)
    FormItemView myMessage;
    @BindView(R.id.layout_login_header)
    View layoutLoginHeader;
    @BindView(R.id.layout_logout_header)
    View layoutLogoutHeader;
    @BindView(R.id.tv_logout_hint)
    TextView tvLogoutHint;
    @BindView(R.id.tv_logout_title)
    View tvLogoutTitle;

    private Nav4RouterController routerController;

    /**
     * Lazy creation lets click handlers, bus events and lifecycle callbacks all reach a controller
     * without any setup order; the four getters below follow the same pattern.
     */
    public Nav4Controller getController() {
        if (controller == null) controller = new Nav4Controller(this);
        return controller;
    }

    public Nav4TaskController getTaskController() {
        if (taskController == null) taskController = new Nav4TaskController(this);
        return taskController;
    }

    public Nav4SignInController getSignInController() {
        if (signInController == null) signInController = new Nav4SignInController(this);
        return signInController;
    }

    public Nav4UnReadTipController getUnReadTipController() {
        if (unReadTipController == null) unReadTipController = new Nav4UnReadTipController(this);
        return unReadTipController;
    }

    public Nav4RouterController getRouterController() {
        if (routerController == null) routerController = new Nav4RouterController(this);
        return routerController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindClickListeners dereferences the bound views straight away, so they must already be
        // assigned when the superclass call returns, or it fails with a NullPointerException.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Each registration pairs with the unregister in onDestroyView; registering the same
        // subscriber twice makes EventBus throw, so a recreated view relies on the earlier
        // teardown having run.
        EventBus.getDefault().register(this);
        bindClickListeners();
        return v;
    }

    private void bindClickListeners() {
        // The task list gets its layout manager here, before any controller fills it, and nested
        // scrolling is turned off for it.
        rvTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        UIUtils.setNestedScroll(rvTask, false);

        // Every clickable view shares one listener that dispatches on view id; a view added here
        // also needs a case in onSingleClick, or it falls to default and does nothing.
        ivCheckIn.setOnClickListener(clickListener);
        mPortrait.setOnClickListener(clickListener);
        mRechargeCenter.setOnClickListener(clickListener);
        layoutCoin.setOnClickListener(clickListener);
        layoutDiamond.setOnClickListener(clickListener);
        mNickname.setOnClickListener(clickListener);
        mTaskCenter.setOnClickListener(clickListener);
        mMySetting.setOnClickListener(clickListener);
        mMyShare.setOnClickListener(clickListener);
        mMyPraise.setOnClickListener(clickListener);
        mUserFeedback.setOnClickListener(clickListener);
        layoutExpiredCoinRemind.setOnClickListener(clickListener);
        myMessage.setOnClickListener(clickListener);
        tvLogoutTitle.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means no later event can reach a controller that is about to be
        // released.
        EventBus.getDefault().unregister(this);
        if (controller != null) controller.release();
        if (taskController != null) taskController.release();
        if (unReadTipController != null) unReadTipController.release();
        if (Log.isLoggable()) Log.d("Navigation", "NavFragment4#onDestroyView");
        super.onDestroyView();
    }


    /**
     * Exposes the loaded flag inherited from BaseFragment to callers such as the controllers.
     */
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nav4_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A tab that starts out invisible skips this load and gets its first refresh from
        // onHiddenChanged when it is shown.
        if (getUserVisibleHint()) {
            refreshState();
            getController().updateUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The refresh runs only on becoming visible, so every return to the tab reloads
        // account-dependent data.
        if (!hidden) refreshState();
    }

    /**
     * 更新用户的登录信息
     */
    private void refreshState() {
        // The logged-in branch issues six loads that each go through their own controller. The
        // logged-out branch only switches the header to the login entry and shows sign-in state 0.
        // The routeFromCache call after the branch runs in both cases, and its launches go through
        // the login check in Nav4RouterController.
        if (KKAccountManager.getInstance().isLoggedIn()) {
            KKAccountManager.getInstance().updateAccount(false, null);//更新登录信息
            getController().refreshWallet();//更新金币/钻石到界面
            getController().loadExpiredCoinInfo();//获取金币过期信息
            getSignInController().checkSignInState();//判断是否已经签到
            getTaskController().loadTaskList();
            getTaskController().loadTaskProgress();
            getUnReadTipController().loadUnreadTip();
        } else {
            getController().showLoginEntry();//显示登录入口
            getSignInController().showSignInState(0);//显示未签到入口
        }

        //根据缓存标记跳转
        getRouterController().routeFromCache();
    }


    /**
     * Because this is a field initializer, it runs during construction, so the listener exists
     * before bindClickListeners attaches it.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                // Nickname, portrait and the logged-out title all share one branch. It opens the
                // profile editor for a logged-in user and otherwise starts login with the source
                // tag MyHomePage.
                case R.id.nickname:
                case R.id.portrait:
                case R.id.tv_logout_title://登录入口
                    if (KKAccountManager.getInstance().isLoggedIn())
                        EditUserActivity.start(getActivity());//修改用户信息
                    else
                        KKAccountManager.getInstance().startLogin(getActivity(), "MyHomePage");
                    break;
                case R.id.iv_checkin:
                    // Signing in needs an account, so a logged-out tap starts login with the same
                    // source tag instead.
                    if (KKAccountManager.getInstance().isLoggedIn()) getSignInController().signIn();// 签到
                    else KKAccountManager.getInstance().startLogin(getActivity(), "MyHomePage");
                    break;
                case R.id.tv_recharge_center:
                    getRouterController().openRechargeCenter();//打开充值页
                    break;
                case R.id.task_center:
                    getRouterController().openTaskCenter(TrackRouterManger.getInstance().getCurrentPageName());//打开任务中心
                    break;
                case R.id.layout_coin:
                    getRouterController().openCoinDetail(); // 金币详情页
                    break;
                case R.id.layout_diamond:
                    getRouterController().openDiamondDetail();//钻石详情页
                    break;

                case R.id.user_feedback:
                    // The feedback page is a hybrid web page whose URL is built on
                    // HostConfigs.WEB_HOST.
                    LaunchHybrid.create(HostConfigs.WEB_HOST
                            + "page/wx/feedback/index.html").launch(Nav4Fragment.this.getActivity());
                    break;
                // getActivity returns null once the fragment is detached, so the settings launch
                // is skipped in that case.
                case R.id.my_setting:
                    // 设置
                    if (getActivity() != null)
                        getActivity().startActivity(SettingActivity.createIntent(getActivity()));
                    break;

                case R.id.my_share:
                    // Only onComplete reports progress: it toasts success and completes task 109.
                    // onError and onCancel only show a toast.
                    ShareManager.getInstance().share(getActivity(), null, 2,
                            "MyHomePage", new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    UIUtils.showToast(getActivity(), UIUtils.getString(R.string.share_success));
                                    TaskController.getInstance(getActivity()).completeTask(109L);
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    UIUtils.showToast(getActivity(), UIUtils.getString(R.string.share_fail));

                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    UIUtils.showToast(getActivity(), UIUtils.getString(R.string.share_cancel));

                                }
                            }, null);
                    break;


                case R.id.my_praise:
                    // 我要好评
                    AppMarketController.getInstance(getActivity()).openMarket();
                    break;

                case R.id.layout_expired_coin_remind:
                    // 显示过期金币详情
                    if (!getController().getExpiredCoinDialog().isShowing()) getController().showExpiredCoinDialog();
                    break;
                case R.id.my_message:
                    // Chooses the first message tab that has unread items, checking comments, then
                    // likes, then messages. If the response is null or every count is zero, index
                    // stays 0. For example, counts of 0 comments, 3 likes and 5 messages give
                    // index 1.
                    UnreadTipResponse response = UnReadManager.getInstance().getUnreadTip();
                    int index = 0;
                    if (response != null) {
                        if (response.getCommentUnReadCount() > 0) {
                            index = 0;
                        } else if (response.getLikeUnReadCount() > 0) {
                            index = 1;
                        } else if (response.getMessageUnReadCount() > 0) {
                            index = 2;
                        }
                    }
                    getRouterController().openMyMessage(index);
                    break;

                default:
                    break;


            }
        }

    };

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Page 14 is recorded on each time the tab becomes visible, and Nav4RouterController
        // reuses the same page number as the trigger page for My Message.
        if (visible) TrackRouterManger.getInstance().recordPage(14);
    }

    @Override
    public void onAccountChanged(KKAccountManager.KKAccountAction action) {
        // A null action is ignored. UPDATE reloads only the user info, while ADD and REMOVE run
        // the full refreshState. In either case a hidden fragment skips the work and catches up
        // through onHiddenChanged when shown.
        if (action != null) {
            switch (action) {
                case UPDATE:
                    if (!isHidden()) getController().reloadUserInfo();//重新拉取用户信息， 刷新页面
                    break;
                case REMOVE:
                case ADD:
                    if (!isHidden()) refreshState();
                    break;
            }
        }
    }

    /**
     * Router events are handed to the router controller, which also checks that the fragment is
     * still valid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Nav4RouterEvent event) {
        getRouterController().handleEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnRefreshTaskEvent event) {
        getTaskController().loadTaskList();
        getTaskController().loadTaskProgress();
        getController().refreshWallet();
    }

    /**
     * Because the event is sticky, registration also delivers the last posted FreeAuthEvent. It is
     * not removed here, so every new registration, such as after the view is recreated, updates
     * the user info again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(FreeAuthEvent event) {
        if (event != null) {
            getController().updateUserInfo();//更新用户信息
        }
    }
}
