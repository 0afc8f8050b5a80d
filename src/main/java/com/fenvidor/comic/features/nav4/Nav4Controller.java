/*
 * Drives the My page's header and wallet views, which Nav4Fragment holds. updateUserInfo picks the
 * logged-in or the logged-out header, and the logged-out path also zeroes the wallet and hides the
 * reminder. The wallet and expiring-coin requests fill their views only while the fragment is
 * still valid. The last expiring-coin answer is kept, so the reminder dialog can list its batches
 * later. That dialog is built once and reused, and release dismisses it and drops it.
 */
package com.fenvidor.comic.features.nav4;

import android.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.View;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.rest.PayRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.ExpiredCoinResponse;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.rest.api.WalletResponse;
import com.fenvidor.comic.util.UIUtils;

/**
 * The My page's account header, wallet and expiring-coin reminder.
 */
public class Nav4Controller {
    private final Nav4Fragment fragment;
    /**
     * The last successful expiring-coin answer; while it is null, the dialog's message stays
     * empty.
     */
    private ExpiredCoinResponse expiredCoins;
    /**
     * Built lazily by getExpiredCoinDialog and cleared by release.
     */
    private AlertDialog expiredCoinDialog;

    public Nav4Controller(Nav4Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Logged in: the login header with the user's name and avatar. Logged out: the login entry.
     */
    public void updateUserInfo() {
        // The logged-out path returns early, so the views below are set only for a logged-in
        // account.
        if (!KKAccountManager.getInstance().isLoggedIn()) {
            showLoginEntry();
            return;
        }
        UIUtils.setVisibility(fragment.layoutLoginHeader, View.VISIBLE);
        UIUtils.setVisibility(fragment.layoutLogoutHeader, View.GONE);
        fragment.mNickname.setText(KKAccountManager.getInstance().getUserName());
        fragment.mPortrait.setImageURI(KKAccountManager.getInstance().getAvatarUrl());
    }

    /** The account was fetched again: its name and wallet are shown anew. */
    public void reloadUserInfo() {
        updateUserInfo();
        // The header comes first, then the wallet request, whose result fills the coin views
        // later.
        refreshWallet();
    }

    public void refreshWallet() {
        PayRestClient.getInstance().getWallet(new SimpleCallback<WalletResponse>(fragment.getContext()) {
            @Override
            protected void onSuccess(WalletResponse data) {
                // A response that arrives after the fragment is gone is dropped instead of
                // touching its views.
                if (UIUtils.isFragmentInvalid(fragment)) return;
                fragment.mTvCoin.setText(String.valueOf(data.getCoins()));
                fragment.mTvDiamond.setText(String.valueOf(data.getDiamonds()));
            }
        });
    }

    /** The reminder row shows while some coins expire soon. */
    public void loadExpiredCoinInfo() {
        PayRestClient.getInstance().getExpiringCoins(new SimpleCallback<ExpiredCoinResponse>(fragment.getContext()) {
            @Override
            protected void onSuccess(ExpiredCoinResponse data) {
                if (UIUtils.isFragmentInvalid(fragment)) return;
                expiredCoins = data;
                // Zero coins hides the row. For example, 30 coins expiring in 3 days fill the
                // remind format with 30 and 3.
                if (data.getCoins() > 0) {
                    fragment.tvRemind.setText(UIUtils.formatString(R.string.expired_coin_remind, data.getCoins(), data.getDays()));
                    UIUtils.setVisibility(fragment.layoutExpiredCoinRemind, View.VISIBLE);
                } else {
                    UIUtils.setVisibility(fragment.layoutExpiredCoinRemind, View.GONE);
                }
            }
        });
    }

    public AlertDialog getExpiredCoinDialog() {
        if (expiredCoinDialog == null) {
            // Built with an empty message, so showExpiredCoinDialog has a message view to update
            // through setMessage.
            expiredCoinDialog = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(R.string.expired_coin_title)
                    .setMessage("")
                    .setPositiveButton(R.string.ok, null)
                    .create();
        }
        return expiredCoinDialog;
    }

    /** One line per batch of expiring coins, with its expiry date. */
    public void showExpiredCoinDialog() {
        StringBuilder message = new StringBuilder();
        if (expiredCoins != null && expiredCoins.getItems() != null) {
            for (ExpiredCoinResponse.Item item : expiredCoins.getItems()) {
                // A newline goes before every item except the first, so two batches give two lines
                // and no trailing break.
                if (message.length() > 0) message.append('\n');
                message.append(UIUtils.formatString(R.string.expired_coin_item, item.getCoins(),
                        DateFormat.format("yyyy-MM-dd", item.getExpireAt())));
            }
        }
        getExpiredCoinDialog().setMessage(message);
        getExpiredCoinDialog().show();
    }

    /**
     * The logged-out header (its hint names the novice coins when there are any), an empty wallet
     * and no reminder.
     */
    public void showLoginEntry() {
        UIUtils.setVisibility(fragment.layoutLoginHeader, View.GONE);
        UIUtils.setVisibility(fragment.layoutLogoutHeader, View.VISIBLE);
        // Clearing the avatar URI keeps the previous account's picture from showing after logout.
        fragment.mPortrait.setImageURI((String) null);
        NoviceCoinResponse novice = FreeAuthUtils.getNoviceCoinResponse();
        // Uses the novice hint only when a stored answer has a positive register bonus; otherwise
        // it uses the default hint.
        fragment.tvLogoutHint.setText(novice != null && novice.getRegisterBonus() > 0
                ? UIUtils.formatString(R.string.novice_login_bonus, novice.getRegisterBonus())
                : UIUtils.getString(R.string.logout_hint));
        fragment.mTvCoin.setText("0");
        fragment.mTvDiamond.setText("0");
        UIUtils.setVisibility(fragment.layoutExpiredCoinRemind, View.GONE);
    }

    public void release() {
        // Dismissed before it is dropped, so a dialog that is showing does not stay attached to a
        // closing window.
        if (expiredCoinDialog != null) {
            expiredCoinDialog.dismiss();
            expiredCoinDialog = null;
        }
    }
}
