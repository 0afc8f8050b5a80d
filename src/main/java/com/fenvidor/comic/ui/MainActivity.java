package com.fenvidor.comic.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.controller.FreeAuthController;
import com.fenvidor.comic.controller.NoviceDialogController;
import com.fenvidor.comic.eventbus.FreeAuthEvent;
import com.fenvidor.comic.manager.PopWindowsManager;
import com.fenvidor.comic.rest.api.FreeAuthResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FragmentActivity implements KKAccountManager.KKAccountChangeListener {

    private FreeAuthController freeAuthController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PopWindowsManager.getInstance().attach(this);
        EventBus.getDefault().register(this);
        KKAccountManager.getInstance().addListener(this);
        freeAuthController = new FreeAuthController(this);
        freeAuthController.showFreeAuthPrivilege();
    }

    @Override
    public void onAccountChanged(KKAccountManager.KKAccountAction action) {
        freeAuthController.onAccountChanged(action);
    }

    /** Names the privilege and its days. */
    public void showFreeAuthPrivilegeDialog(FreeAuthResponse response) {
        new AlertDialog.Builder(this)
                .setTitle(response.getType() == 0 ? R.string.new_user_privilege : R.string.silent_user_return_privilege)
                .setMessage(getString(R.string.free_auth_privilege_days, response.getDays()))
                .setPositiveButton(R.string.free_auth_privilege_ok, null)
                .show();
    }

    /** The free-auth status and novice coin are known: the novice login popup may show. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreeAuthEvent(FreeAuthEvent event) {
        NoviceDialogController.create(this).showIfEligible();
    }

    @Override
    protected void onDestroy() {
        freeAuthController.onDestroy();
        KKAccountManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        PopWindowsManager.getInstance().detach(this);
        super.onDestroy();
    }
}
