/*
 * Opens the label picker with the given labels under EXTRA_LABELS. From an Activity it uses
 * startActivityForResult with REQUEST_CODE, so that activity's onActivityResult receives the
 * chosen names; from any other context it starts in a new task and no result can come back.
 */
package com.fenvidor.comic.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.features.guide.SelectInterestLabelActivity;

import java.util.ArrayList;

/**
 * Opens the interest-label picker with the labels already chosen. From an Activity it starts for
 * a result: Done hands back the selected names under EXTRA_LABELS.
 */
public class LaunchSelectInterestLabel {

    public static final String EXTRA_LABELS = "labels";
    public static final int REQUEST_CODE = 0x1AB;

    /**
     * Null unless withLabels is called, and then put into the intent as a null list.
     */
    private ArrayList<String> labels;

    public static LaunchSelectInterestLabel create() {
        return new LaunchSelectInterestLabel();
    }

    public LaunchSelectInterestLabel withLabels(ArrayList<String> labels) {
        this.labels = labels;
        return this;
    }

    public void start(Context context) {
        Intent intent = new Intent(context, SelectInterestLabelActivity.class);
        intent.putStringArrayListExtra(EXTRA_LABELS, labels);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
