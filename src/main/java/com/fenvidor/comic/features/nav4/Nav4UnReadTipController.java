/*
 * Shows or hides the dot on the My page's message entry from the unread counts UnReadManager
 * loads. loadUnreadTip clears the released flag and starts a load; release makes a late result be
 * dropped, so only a load started after a release can update the dot again.
 */
package com.fenvidor.comic.features.nav4;

import com.fenvidor.comic.listener.OnResultCallback;
import com.fenvidor.comic.manager.UnReadManager;
import com.fenvidor.comic.rest.api.UnreadTipResponse;
import com.fenvidor.comic.util.UIUtils;

/**
 * The red dot on the My page's message entry: shown while comments, likes or notices are unread.
 */
public class Nav4UnReadTipController {
    private final Nav4Fragment fragment;
    private boolean released;

    public Nav4UnReadTipController(Nav4Fragment fragment) {
        this.fragment = fragment;
    }

    public void loadUnreadTip() {
        released = false;
        UnReadManager.getInstance().loadUnreadTip(new OnResultCallback<UnreadTipResponse>() {
            @Override
            public void onResult(UnreadTipResponse tip) {
                if (released || tip == null || UIUtils.isFragmentInvalid(fragment)) return;
                // The dot shows when the three counts sum above zero: 0 comments, 2 likes and 0
                // notices give 2, so it shows.
                fragment.myMessage.setDotVisible(tip.getCommentUnReadCount() + tip.getLikeUnReadCount()
                        + tip.getMessageUnReadCount() > 0);
            }
        });
    }

    /** A tip arriving after this is not shown. */
    public void release() {
        released = true;
    }
}
