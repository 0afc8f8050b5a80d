/*
 * Reads today's sign-in state into the entry's mark, and signs in on request. A successful sign-in
 * marks the entry done, shows a dialog of the cycle's days and, when coins were given, asks the
 * page's controller to refresh the wallet. Every response is dropped once the fragment is invalid.
 */
package com.fenvidor.comic.features.nav4;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridLayout;

import com.fenvidor.comic.R;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.SignInDoResponse;
import com.fenvidor.comic.rest.api.SignInStateResponse;
import com.fenvidor.comic.ui.view.SignInDayItem;
import com.fenvidor.comic.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The My page's daily sign-in: the entry's state and the grid of the cycle's days a sign-in
 * shows.
 */
public class Nav4SignInController {
    private final Nav4Fragment fragment;

    public Nav4SignInController(Nav4Fragment fragment) {
        this.fragment = fragment;
    }

    public void checkSignInState() {
        APIRestClient.getInstance().getSignInState(new SimpleCallback<SignInStateResponse>(fragment.getContext()) {
            @Override
            protected void onSuccess(SignInStateResponse data) {
                if (UIUtils.isFragmentInvalid(fragment)) return;
                // Maps the server's boolean to the 0 or 1 state that showSignInState takes.
                showSignInState(data.isSigned() ? 1 : 0);
            }
        });
    }

    /**
     * @param state 0 not signed in today (the entry shows its "sign in" mark), 1 signed in
     */
    public void showSignInState(int state) {
        // Any value other than 0 hides the mark.
        UIUtils.setVisibility(fragment.mUnCheckIn, state == 0 ? View.VISIBLE : View.GONE);
    }

    /** Coins a sign-in gives go to the wallet, which is shown anew. */
    public void signIn() {
        APIRestClient.getInstance().signIn(new SimpleCallback<SignInDoResponse>(fragment.getContext()) {
            @Override
            protected void onSuccess(SignInDoResponse data) {
                if (UIUtils.isFragmentInvalid(fragment)) return;
                // Marks the entry signed in at once, without another state request.
                showSignInState(1);
                showSignInDialog(data);
                if (data.getBonus() > 0) fragment.getController().refreshWallet();
            }
        });
    }

    /**
     * One cell per day of the cycle; today's (the days in a row, counted around the cycle) plays
     * its coin animation when the sign-in gave coins. Closing the grid stops the animations.
     */
    private void showSignInDialog(SignInDoResponse data) {
        GridLayout grid = new GridLayout(fragment.getActivity());
        // Four columns, so a seven-day cycle takes two rows, the second one with three cells.
        grid.setColumnCount(4);
        final List<SignInDayItem> items = new ArrayList<>();
        List<SignInDoResponse.DayBonus> days = data.getDayBonus();
        // getDays counts from 1 and wraps around the cycle. With 7 day entries, day 1 maps to
        // index 0 and day 9 to index 1.
        int today = (data.getDays() - 1) % days.size();
        for (int i = 0; i < days.size(); i++) {
            SignInDayItem item = new SignInDayItem(fragment.getActivity());
            item.setDayTV(days.get(i).getDay());
            item.setImageByData(days.get(i));
            // Only today's cell animates, and only when the sign-in gave a positive bonus.
            if (i == today && data.getBonus() > 0) item.playCoinAnimation(data.getBonus());
            grid.addView(item);
            items.add(item);
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(UIUtils.formatString(R.string.sign_in_result, data.getDays(), data.getBonus()))
                .setView(grid)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The animations are cancelled on any dismissal, by the button or
                        // otherwise, so they do not keep running after the grid is gone.
                        for (SignInDayItem item : items) item.cancelAnimations();
                    }
                })
                .show();
    }
}
