/*
 * Fetches three pieces of server state in a fixed chain and caches them for other screens.
 * showFreeAuthPrivilege may show the privilege dialog and log a tracking event, then starts
 * fetchFreeAuthStatus. That method always continues to fetchNoviceCoin, and fetchNoviceCoin always
 * posts a FreeAuthEvent. Each result is saved through FreeAuthUtils, and null is saved on every
 * non-success outcome, so readers such as NoviceDialogController see no stale value. Account
 * sign-in and sign-out restart the chain from fetchFreeAuthStatus.
 */
package com.fenvidor.comic.controller;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.eventbus.FreeAuthEvent;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.PayRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.FreeAuthResponse;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.ui.MainActivity;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.library.tracker.entity.PrivilegeGetModel;

import retrofit2.Response;

public class FreeAuthController {
    /**
     * Used both to show the dialog and as the context of every SimpleCallback.
     */
    private MainActivity activity;

    public FreeAuthController(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 新手期和沉默用户回归特权超过一天时弹窗，之后依次拉取fetchFreeAuthStatus和fetchNoviceCoin
     */
    public void showFreeAuthPrivilege() {
        PayRestClient.getInstance().getFreeAuthPrivilege(new SimpleCallback<FreeAuthResponse>(activity) {
            @Override
            protected void onSuccess(FreeAuthResponse data) {
                // The dialog and its tracking event happen only for a privilege lasting more than
                // one day; the chain continues either way.
                if (data.isMoreThanOneDay()) {
                    activity.showFreeAuthPrivilegeDialog(data);

                    String userStatus = KKAccountManager.getInstance().isLoggedIn()
                            ? UIUtils.getString(R.string.status_logged_in)
                            : UIUtils.getString(R.string.status_not_logged_in);

                    // Type 0 is the new-user privilege; any other type is tracked as the returning
                    // silent-user privilege.
                    String privilegeName = data.getType() == 0
                            ? UIUtils.getString(R.string.new_user_privilege)
                            : UIUtils.getString(R.string.silent_user_return_privilege);

                    PrivilegeGetModel.create()
                            .privilegeName(privilegeName)
                            .privilegeDuration(String.valueOf(data.getDays()))
                            .userStatus(userStatus)
                            .track();
                }

                // Runs whether or not the dialog was shown.
                fetchFreeAuthStatus();
            }

            @Override
            protected void onFailure() {
                // On failure the chain stops here: neither the status nor the novice coin is
                // fetched.
                super.onFailure();
            }
        });
    }

    public void fetchFreeAuthStatus() {
        PayRestClient.getInstance().getFreeAuthStatus(new SimpleCallback<FreeAuthResponse>(activity) {
            @Override
            protected void onSuccess(FreeAuthResponse data) {
                // The success path stores the response. Each failure path below stores null, so an
                // earlier value is not left behind.
                FreeAuthUtils.saveFreeAuthResponse(data);
                fetchNoviceCoin();
            }

            @Override
            protected void onFailure() {
                FreeAuthUtils.saveFreeAuthResponse(null);
                fetchNoviceCoin();
            }

            @Override
            protected void onEmptyData() {
                FreeAuthUtils.saveFreeAuthResponse(null);
                fetchNoviceCoin();
            }

            @Override
            protected void onResponseFailure(Response<FreeAuthResponse> origin, FreeAuthResponse error) {
                FreeAuthUtils.saveFreeAuthResponse(null);
                fetchNoviceCoin();
            }
        });
    }

    public void fetchNoviceCoin() {
        APIRestClient.getInstance().getNoviceCoin(new SimpleCallback<NoviceCoinResponse>(activity) {
            @Override
            protected void onSuccess(NoviceCoinResponse data) {
                FreeAuthUtils.saveNoviceCoinResponse(data);
                // An event is posted after every outcome, so subscribers re-read the cache even
                // when it is now null.
                new FreeAuthEvent().post();
            }

            @Override
            protected void onFailure() {
                FreeAuthUtils.saveNoviceCoinResponse(null);
                new FreeAuthEvent().post();
            }

            @Override
            protected void onEmptyData() {
                FreeAuthUtils.saveNoviceCoinResponse(null);
                new FreeAuthEvent().post();
            }

            @Override
            protected void onResponseFailure(Response<NoviceCoinResponse> origin, NoviceCoinResponse error) {
                FreeAuthUtils.saveNoviceCoinResponse(null);
                new FreeAuthEvent().post();
            }
        });
    }

    public void onDestroy() {

    }

    // 账号登录或退出登录时，重新拉取free auth status
    public void onAccountChanged(KKAccountManager.KKAccountAction action) {
        // Only ADD and REMOVE refetch; null and any other action are ignored.
        if (action != null) {
            switch (action) {
                case ADD:
                case REMOVE:
                    fetchFreeAuthStatus();
                    break;
            }
        }
    }
}
