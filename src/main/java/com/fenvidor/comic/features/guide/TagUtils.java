/*
 * Helpers over the parent Tag and child TagItem model: assigning icons to parent tags, setting and
 * testing child selection in bulk, collecting selected child names, and loading the bundled
 * default tag list. The selection helpers read and write the same objects the guide adapters
 * display, so their results reflect whatever the holders have toggled. The selection and lookup
 * helpers skip null parents, null or empty lists and null children rather than failing.
 */
package com.fenvidor.comic.features.guide;

import bolts.Continuation;
import bolts.Task;

import com.fenvidor.comic.R;
import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.listener.OnResultCallback;
import com.fenvidor.comic.rest.api.GuideTagResponse;
import com.fenvidor.comic.rest.model.Tag;
import com.fenvidor.comic.rest.model.TagItem;
import com.fenvidor.comic.util.GsonUtils;
import com.fenvidor.comic.util.Utility;
import com.fenvidor.library.util.log.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TagUtils {
    private static final String LOG_TAG = TagUtils.class.getSimpleName();

    public static void setDrawablesForTags(List<Tag> parentTags) {
        if (!Utility.isEmpty(parentTags)) {
            for (Tag tag : parentTags) {
                setParentTagDrawable(tag);
            }
        }
    }

    public static void setParentTagDrawable(Tag parentTag) {
        if (parentTag != null) {
            // Each known parent value gets its own drawable; any unmatched value falls back to the
            // same icon as Tag.LIAN_AI.
            switch (parentTag.getParentTag()) {
                case Tag.LIAN_AI:
                    parentTag.setParentTagDrawableId(R.drawable.ic_lianai);
                    break;
                case Tag.HUAN_XIANG:
                    parentTag.setParentTagDrawableId(R.drawable.ic_huanxiang);
                    break;
                case Tag.KONG_BU:
                    parentTag.setParentTagDrawableId(R.drawable.ic_kongbu);
                    break;
                case Tag.XUAN_YI:
                    parentTag.setParentTagDrawableId(R.drawable.ic_xuanyi);
                    break;
                case Tag.RE_XUE:
                    parentTag.setParentTagDrawableId(R.drawable.ic_rexue);
                    break;
                case Tag.GAO_XIAO:
                    parentTag.setParentTagDrawableId(R.drawable.ic_gaoxiao);
                    break;
                case Tag.QING_GAN:
                    parentTag.setParentTagDrawableId(R.drawable.ic_qinggan);
                    break;
                case Tag.SHENG_HUO:
                    parentTag.setParentTagDrawableId(R.drawable.ic_shenghuo);
                    break;
                default:
                    parentTag.setParentTagDrawableId(R.drawable.ic_lianai);
                    break;
            }
        }
    }

    /**
     * Used by the parent-tag tap so that all children follow the parent's flag.
     */
    public static void setAllChildrenSelected(Tag parentTag, boolean selected) {
        if (parentTag != null) {
            List<TagItem> children = parentTag.getChildTags();
            if (!Utility.isEmpty(children)) {
                for (TagItem item : children) {
                    if (item != null) {
                        item.setSelected(selected);
                    }
                }
            }
        }
    }

    /**
     * A missing or empty child list counts as all selected and returns true, while a null parent
     * returns false; null children are ignored, so a list of one selected child and one null child
     * also gives true.
     */
    public static boolean isAllChildrenSelected(Tag parentTag) {
        if (parentTag == null) {
            return false;
        }
        List<TagItem> children = parentTag.getChildTags();
        if (!Utility.isEmpty(children)) {
            for (TagItem item : children) {
                if (item != null && !item.isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks only child flags, never the parent's own flag; a parent marked selected that has no
     * children does not count.
     */
    public static boolean anyTagHasSelection(List<Tag> tags) {
        if (!Utility.isEmpty(tags)) {
            for (Tag parentTag : tags) {
                if (hasSelectedChild(parentTag)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasSelectedChild(Tag parentTag) {
        if (parentTag == null) {
            return false;
        }
        List<TagItem> children = parentTag.getChildTags();
        if (!Utility.isEmpty(children)) {
            for (TagItem item : children) {
                if (item != null && item.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Concatenates each parent's selected child names in list order, keeping duplicates; with
     * nothing selected the result is an empty list, never null.
     */
    public static ArrayList<String> getSelectedTagNames(List<Tag> tags) {
        ArrayList<String> allSelectedTags = new ArrayList<>();
        if (!Utility.isEmpty(tags)) {
            for (Tag tag : tags) {
                allSelectedTags.addAll(getSelectedChildTags(tag));
            }
        }
        return allSelectedTags;
    }

    public static List<String> getSelectedChildTags(Tag parentTag) {
        List<String> selectedTags = new ArrayList<>();
        if (parentTag != null) {
            List<TagItem> children = parentTag.getChildTags();
            if (!Utility.isEmpty(children)) {
                for (TagItem childTag : children) {
                    if (childTag != null && childTag.isSelected()) {
                        selectedTags.add(childTag.getTag());
                    }
                }
            }
        }
        return selectedTags;
    }

    /**
     * A null callback still lets the file be read and parsed, but nothing is delivered.
     */
    public static void loadGuideTags(final OnResultCallback<GuideTagResponse> resultCallback) {
        // Reads the bundled default tags in the background and delivers them on the UI thread
        Task.call(new Callable<GuideTagResponse>() {
            @Override
            public GuideTagResponse call() throws Exception {
                InputStreamReader is = new InputStreamReader(XMApp.getInstance().getResources().getAssets().open("guide_tag_default.json"));
                StringBuilder localGuideJson = new StringBuilder();
                // try-with-resources closes the BufferedReader, and with it the wrapped asset
                // stream, even if a read fails.
                try (BufferedReader reader = new BufferedReader(is)) {
                    String line = null;
                    // Lines are joined without their line breaks, which JSON does not need between
                    // tokens.
                    while ((line = reader.readLine()) != null) {
                        localGuideJson.append(line);
                    }
                }
                // The toString call sits inside the check, so the full JSON is only built for the
                // log when logging is enabled.
                if (Log.isLoggable()) {
                    Log.d(LOG_TAG, "localGuide : ", localGuideJson.toString());
                }
                return GsonUtils.fromJson(localGuideJson.toString(), GuideTagResponse.class);
            }
        }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<GuideTagResponse, Object>() {
                    @Override
                    public Object then(Task<GuideTagResponse> task) throws Exception {
                        if (resultCallback != null) {
                            resultCallback.onResult(task.getResult());
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
}
