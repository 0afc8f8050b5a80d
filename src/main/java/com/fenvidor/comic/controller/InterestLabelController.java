/*
 * Loads the onboarding interest tags and keeps the list for the user's gender, handing it to a
 * callback on success. The fragment provides the activity for the request callback.
 */
package com.fenvidor.comic.controller;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.fenvidor.comic.listener.OnResultCallback;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.GuideTagResponse;
import com.fenvidor.comic.rest.model.Tag;

import java.util.List;

public class InterestLabelController {

    private List<Tag> tags;
    private Fragment fragment;

    public InterestLabelController(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Asynchronous. tags stays null until the first success, and a failed request leaves the
     * previous value. A success is handed to the callback.
     */
    public void loadTags(final OnResultCallback<List<Tag>> callback) {
        // Needs to be called before detach, since the fragment is dereferenced here when the
        // request starts.
        APIRestClient.getInstance().getGuideTags(new SimpleCallback<GuideTagResponse>(fragment
                .getActivity()) {
            @Override
            protected void onSuccess(GuideTagResponse data) {
                data.setParentTagDrawableId();
                // Only an exact "male" selects the male tags. Any other value, including null,
                // selects the female tags; TextUtils.equals tolerates null.
                tags = TextUtils.equals(data.getGender(), "male") ? data
                        .getMaleTags() : data.getFemaleTags();
                // The callback is called only on success, so it must not be null.
                callback.onResult(tags);
            }
        });
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void detach() {
        this.fragment = null;
    }
}
