/*
 * Hosts the two bottom tabs and the app-wide hooks: onCreate shows the home tab, attaches the
 * popup manager, registers with EventBus and for account changes, and asks FreeAuthController for
 * the privilege, and onDestroy undoes these in reverse. Account changes go to the controller and,
 * when it exists, to the my-tab fragment. A FreeAuthEvent then lets the novice login popup decide
 * whether to show.
 */
package com.fenvidor.comic.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.controller.FreeAuthController;
import com.fenvidor.comic.controller.NoviceDialogController;
import com.fenvidor.comic.eventbus.FreeAuthEvent;
import com.fenvidor.comic.features.nav1.Nav1Fragment;
import com.fenvidor.comic.features.nav4.Nav4Fragment;
import com.fenvidor.comic.features.tracker.TrackRouterManger;
import com.fenvidor.comic.manager.PopWindowsManager;
import com.fenvidor.comic.rest.api.FreeAuthResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FragmentActivity implements KKAccountManager.KKAccountChangeListener {

    public static final int TAB_HOME = 0;
    public static final int TAB_MY = 1;
    /**
     * Indexed by tab constant: TAB_HOME 0 and TAB_MY 1 pick the fragment tag here and the tracked
     * page id in TAB_PAGE_IDS, so the constants and both arrays must stay in step.
     */
    private static final String[] TAB_TAGS = {"home", "my"};
    private static final int[] TAB_PAGE_IDS = {10, 14};

    private FreeAuthController freeAuthController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_home).setOnClickListener(v -> switchTab(TAB_HOME));
        findViewById(R.id.tab_my).setOnClickListener(v -> switchTab(TAB_MY));
        // Home is shown first; fragments restored under their tags after a restart are found by
        // tag and shown or hidden rather than added again.
        switchTab(TAB_HOME);
        PopWindowsManager.getInstance().attach(this);
        EventBus.getDefault().register(this);
        KKAccountManager.getInstance().addListener(this);
        freeAuthController = new FreeAuthController(this);
        freeAuthController.showFreeAuthPrivilege();
    }

    /**
     * Shows the tab's fragment (made on its first showing) and hides the other; a fragment shown
     * or hidden hears it (BaseFragment's onVisibilityChanged), and the page shown is recorded.
     */
    public void switchTab(int tab) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAB_TAGS[i]);
            if (i != tab) {
                // Other tabs are only hidden, never removed, so they keep their state while
                // another tab shows.
                if (fragment != null) transaction.hide(fragment);
            } else if (fragment == null) {
                transaction.add(R.id.main_content, i == TAB_HOME ? new Nav1Fragment() : new Nav4Fragment(), TAB_TAGS[i]);
            } else {
                transaction.show(fragment);
            }
        }
        // commitNow runs the transaction before returning, so findFragmentByTag sees the new
        // fragment right after this call.
        transaction.commitNow();
        findViewById(R.id.tab_home).setSelected(tab == TAB_HOME);
        findViewById(R.id.tab_my).setSelected(tab == TAB_MY);
        // Every call records the page, even a tap on the tab already shown; e.g. tab 1 records
        // page id 14.
        TrackRouterManger.getInstance().recordPage(TAB_PAGE_IDS[tab]);
    }

    @Override
    public void onAccountChanged(KKAccountManager.KKAccountAction action) {
        freeAuthController.onAccountChanged(action);
        // The my tab doesn't exist until it is first shown; until then only the controller hears
        // the change.
        Fragment my = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[TAB_MY]);
        if (my instanceof Nav4Fragment) ((Nav4Fragment) my).onAccountChanged(action);
    }

    /** Names the privilege and its days. */
    public void showFreeAuthPrivilegeDialog(FreeAuthResponse response) {
        // E.g. type 0 with 3 days shows the new-user title and the days string formatted with 3.
        new AlertDialog.Builder(this)
                .setTitle(response.getType() == 0 ? R.string.new_user_privilege : R.string.silent_user_return_privilege)
                .setMessage(getString(R.string.free_auth_privilege_days, response.getDays()))
                .setPositiveButton(R.string.free_auth_privilege_ok, null)
                .show();
    }

    /** The free-auth status and novice coin are known: the novice login popup may show. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreeAuthEvent(FreeAuthEvent event) {
        // Runs on the main thread, as the annotation asks; a new controller is made for each
        // event, so every event checks eligibility again.
        NoviceDialogController.create(this).showIfEligible();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in the reverse order of onCreate and ends with the superclass call;
        // unregistering here stops EventBus and the account manager from holding on to a destroyed
        // activity.
        freeAuthController.onDestroy();
        KKAccountManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        PopWindowsManager.getInstance().detach(this);
        super.onDestroy();
    }
}
