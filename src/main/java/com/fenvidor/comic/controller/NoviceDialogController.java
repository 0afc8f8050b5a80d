/*
 * Decides whether to show the new-user login popup and queues it with PopWindowsManager.
 * showIfEligible goes on only when the user is signed out, no cached free-auth privilege lasts
 * more than a day, the popup was not shown today, and it has been shown fewer than three times.
 * showDialog uses the novice-coin data cached by FreeAuthController, or else fetches it, and
 * queues the popup only for a positive register bonus. This class reads the display date and count
 * but does not write them.
 */
package com.fenvidor.comic.controller;

import android.app.Activity;

import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.manager.PopWindowsManager;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.FreeAuthResponse;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.storage.DefaultSharePrefUtils;
import com.fenvidor.comic.util.DateUtils;

public class NoviceDialogController {
    /**
     * Used as the context of the network callback in showDialog.
     */
    public Activity activity;

    public static NoviceDialogController create(Activity activity) {
        return new NoviceDialogController(activity);
    }

    private NoviceDialogController(Activity activity) {
        this.activity = activity;
    }

    public void showIfEligible() {
        // 仅未登录且没有超过一天的免费特权时才考虑弹窗
        if (!KKAccountManager.getInstance().isLoggedIn()) {
            FreeAuthResponse response = FreeAuthUtils.getFreeAuthResponse();
            // A null cached response (not fetched yet, or the fetch failed) does not block the
            // popup.
            if (response != null && response.isMoreThanOneDay()) {
                return;
            }

            // 如果今天已经显示过，就不显示了
            long preDisplayTime = DefaultSharePrefUtils.getLong("key_novice_dialog_time", 0L);
            if (preDisplayTime != DateUtils.getToday()) {
                // 限制最多显示三次
                int showTimes = DefaultSharePrefUtils.getInt("key_novice_dialog_show_times");
                // Any count below 3 allows a showing.
                if (showTimes < 3) {
                    showDialog();
                }
            }

        }
    }

    /**
     * 获取新手弹窗信息
     */
    public void showDialog() {
        // Public and free of the checks in showIfEligible, so a caller can show the popup
        // directly.
        NoviceCoinResponse noviceCoinResponse = FreeAuthUtils.getNoviceCoinResponse();
        // The cached response is preferred. Otherwise a single request is made, and only a success
        // shows anything.
        if (noviceCoinResponse != null) {
            showLoginPopup(noviceCoinResponse);
        } else {
            APIRestClient.getInstance().getNoviceCoin(new SimpleCallback<NoviceCoinResponse>(activity) {
                @Override
                protected void onSuccess(NoviceCoinResponse data) {
                    showLoginPopup(data);
                }
            });
        }
    }

    private void showLoginPopup(NoviceCoinResponse data) {
        // A bonus of zero or less shows nothing.
        if (data.getRegisterBonus() > 0) {
            PopWindowsManager.getInstance().addPopWindow("main_pop_login_window", 0, data);
            PopWindowsManager.getInstance().showPopWindow();
        }
    }

}
