/*
 * Turns navigation requests for the account tab into activity launches. Each open method passes
 * its launch to WhenLoggedInTaskManager.runWhenLoggedIn along with a page tag for that screen.
 * Requests arrive from the fragment's click handlers, from bus events through handleEvent, and
 * from one-shot flags in GlobalMemoryCache through routeFromCache. Each launch reads
 * fragment.getActivity when its task runs, not when the controller is built.
 */
package com.fenvidor.comic.features.nav4;

import android.text.TextUtils;

import com.fenvidor.comic.account.manager.WhenLoggedInTaskManager;
import com.fenvidor.comic.cache.GlobalMemoryCache;
import com.fenvidor.comic.eventbus.Nav4RouterEvent;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.features.task.TaskCenterActivity;
import com.fenvidor.comic.features.tracker.TrackRouterManger;
import com.fenvidor.comic.launch.LaunchAmount;
import com.fenvidor.comic.launch.LaunchMyMessage;
import com.fenvidor.comic.launch.LaunchUserCoin;
import com.fenvidor.comic.pay.activity.RechargeCenterActivity;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.library.tracker.EventType;
import com.fenvidor.library.tracker.entity.VisitPageModel;
import com.fenvidor.library.tracker.entity.VisitTaskCenterModel;

public class Nav4RouterController {
    /**
     * The only state is this fragment; no request is stored between calls.
     */
    private Nav4Fragment fragment;

    public Nav4RouterController(Nav4Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Acts on at most one cached flag per call, in a fixed order: task center, then comments, then
     * notifications. Each flag is removed before navigating, so it fires once. If both the
     * task-center and comment flags are set, this call opens the task center and the next refresh
     * opens the comment tab.
     */
    public void routeFromCache() {
        if (GlobalMemoryCache.getInstance().contains("_key_to_task_center_23DE2")) {
            GlobalMemoryCache.getInstance().remove("_key_to_task_center_23DE2");
            openTaskCenter(TrackRouterManger.getInstance().getPageName(10));
        } else if (GlobalMemoryCache.getInstance().contains("key_to_task_comment")) {
            GlobalMemoryCache.getInstance().remove("key_to_task_comment");
            openMyMessage(0);
        } else if (GlobalMemoryCache.getInstance().contains("key_to_task_notification")) {
            GlobalMemoryCache.getInstance().remove("key_to_task_notification");
            openMyMessage(2);
        }
    }

    /**
     * 打开充值页面,免授权状态下不打开充值
     */
    public void openRechargeCenter() {
        // In free-auth state the method does nothing, not even a login prompt.
        if (!FreeAuthUtils.isFreeAuth()) {
            WhenLoggedInTaskManager.getInstance().runWhenLoggedIn(fragment.getActivity(), new WhenLoggedInTaskManager.Task() {
                @Override
                public void run() {
                    RechargeCenterActivity.start(fragment.getActivity());
                }
            }, "RechargePage");
        }
    }

    /**
     * 打开任务中心页面
     *
     * @param pageName 触发页面
     */
    public void openTaskCenter(final String pageName) {
        //打开任务中心
        WhenLoggedInTaskManager.getInstance().runWhenLoggedIn(fragment.getActivity(), new WhenLoggedInTaskManager.Task() {
            @Override
            public void run() {
                if (fragment != null) {
                    VisitTaskCenterModel model = VisitTaskCenterModel.create();
                    // The trigger page is set only when it is non-empty, and the visit is tracked
                    // before TaskCenterActivity starts.
                    if (!TextUtils.isEmpty(pageName)) {
                        model.triggerPage(pageName);
                    }
                    model.track();
                    fragment.startActivity(TaskCenterActivity.createIntent(fragment.getActivity()));
                }
            }
        }, "TaskCenter");
    }

    /**
     * 打开金币详情页面
     */
    public void openCoinDetail() {
        WhenLoggedInTaskManager.getInstance().runWhenLoggedIn(fragment.getActivity(), new WhenLoggedInTaskManager.Task() {
            @Override
            public void run() {
                LaunchUserCoin.create().launch(fragment.getActivity());
            }
        }, "GoldCoinsDetail");
    }

    /**
     * 打开钻石详情页面
     */
    public void openDiamondDetail() {
        WhenLoggedInTaskManager.getInstance().runWhenLoggedIn(fragment.getActivity(), new WhenLoggedInTaskManager.Task() {
            @Override
            public void run() {
                LaunchAmount.create().launch(fragment.getActivity());
            }
        }, "DiamondDetail");
    }

    /**
     * 打开我的消息页面
     *
     * @param type 默认打开评论消息，0=跳入到评论消息页，1=跳入到互动消息页，2=跳入到公告页
     */
    public void openMyMessage(final int type) {
        WhenLoggedInTaskManager.getInstance().runWhenLoggedIn(fragment.getActivity(), new WhenLoggedInTaskManager.Task() {
            @Override
            public void run() {
                // The trigger page is always page 14, which matches the number the fragment
                // records when it becomes visible.
                VisitPageModel.build(EventType.VisitMyMessage).setTriggerPage(TrackRouterManger.getInstance().getPageName(14)).track();
                LaunchMyMessage.create().tab(type).launch(fragment.getActivity());
            }
        }, "MyMessage");

    }

    public void handleEvent(Nav4RouterEvent event) {
        // Null events, and events that arrive when UIUtils.isFragmentInvalid reports the fragment
        // invalid, are dropped. Types other than 10 to 13 fall through the switch and are ignored.
        // Types 11 and 13 open message tabs 0 and 2, and no event type opens tab 1.
        if (event != null && !UIUtils.isFragmentInvalid(fragment)) {
            switch (event.getType()) {
                case 10://打开任务中心
                    openTaskCenter(TrackRouterManger.getInstance().getCurrentPageName());
                    break;
                case 11://打开我的消息，评论
                    openMyMessage(0);
                    break;
                case 12://打开金币详情页
                    openCoinDetail();
                    break;
                case 13://打开我的消息，公告
                    openMyMessage(2);
                    break;
            }

        }
    }
}
