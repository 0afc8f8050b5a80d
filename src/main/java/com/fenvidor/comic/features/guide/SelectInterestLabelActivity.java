/*
 * Builds the tag list and wires the Done button, then loads the guide tags asynchronously. When
 * they arrive, the labels passed in the launch intent are marked selected before the adapter gets
 * the list. The adapter's holders and the load path both report to onTagSelected, which keeps Done
 * enabled only while something is selected. Done sends the selected names to the server and, only
 * on success, returns them as RESULT_OK and closes.
 */
package com.fenvidor.comic.features.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fenvidor.comic.R;
import com.fenvidor.comic.launch.LaunchSelectInterestLabel;
import com.fenvidor.comic.listener.OnResultCallback;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.EmptyResponse;
import com.fenvidor.comic.rest.api.GuideTagResponse;
import com.fenvidor.comic.rest.model.Tag;
import com.fenvidor.comic.rest.model.TagItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The interest-label picker: the bundled guide tags with the handed labels selected. Done is
 * enabled while some child is selected; it saves the selected names on the server and returns them.
 */
public class SelectInterestLabelActivity extends Activity implements GuideTagAdapter.OnTagSelectedListener {

    private GuideTagAdapter tagAdapter;
    private View doneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_interest_label);
        RecyclerView recyclerView = findViewById(R.id.rv_tags);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tagAdapter = new GuideTagAdapter(this);
        recyclerView.setAdapter(tagAdapter);
        doneView = findViewById(R.id.tv_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names are read at tap time from the adapter's current list, so they include
                // every toggle made since loading.
                final ArrayList<String> names = TagUtils.getSelectedTagNames(tagAdapter.getData());
                APIRestClient.getInstance().saveGuideTags(names, new SimpleCallback<EmptyResponse>(SelectInterestLabelActivity.this) {
                    @Override
                    protected void onSuccess(EmptyResponse response) {
                        // The result is set only after the server accepts the save; on failure the
                        // screen stays open and sets no result.
                        Intent data = new Intent();
                        data.putStringArrayListExtra(LaunchSelectInterestLabel.EXTRA_LABELS, names);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        });
        // May be null when the launcher passed no labels; selectLabels then leaves the tags as
        // they came.
        final ArrayList<String> labels = getIntent().getStringArrayListExtra(LaunchSelectInterestLabel.EXTRA_LABELS);
        TagUtils.loadGuideTags(new OnResultCallback<GuideTagResponse>() {
            @Override
            public void onResult(GuideTagResponse response) {
                // Skips a failed load, and a load that finishes after the screen started closing.
                if (response == null || isFinishing()) {
                    return;
                }
                response.setParentTagDrawableId();
                // Any gender other than "male", null included, gets the female set.
                List<Tag> tags = TextUtils.equals(response.getGender(), "male") ? response.getMaleTags()
                        : response.getFemaleTags();
                selectLabels(tags, labels);
                tagAdapter.setData(tags);
                tagAdapter.notifyDataSetChanged();
                // Called directly because setting the data fires no selection event; this way Done
                // reflects the preselected labels at once.
                onTagSelected(tags);
            }
        });
    }

    /**
     * Selects the children named in labels; a parent is selected when all its children are.
     */
    private static void selectLabels(List<Tag> tags, List<String> labels) {
        if (tags == null || labels == null) {
            return;
        }
        for (Tag parentTag : tags) {
            if (parentTag != null && parentTag.getChildTags() != null) {
                for (TagItem item : parentTag.getChildTags()) {
                    if (item != null) {
                        // Every child is set, not only the matching ones, so a child missing from
                        // labels is cleared. With labels [a] and children a and b, a is selected
                        // and b is cleared.
                        item.setSelected(labels.contains(item.getTag()));
                    }
                }
                // Computed after the children's loop, so the parent reflects their final state.
                parentTag.setSelected(TagUtils.isAllChildrenSelected(parentTag));
            }
        }
    }

    @Override
    public void onTagSelected(List<Tag> tags) {
        doneView.setEnabled(TagUtils.anyTagHasSelection(tags));
    }
}
