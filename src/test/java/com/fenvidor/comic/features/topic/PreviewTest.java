/*
 * Opens PreviewActivity from the main activity and walks through its spoiler list: the text bound
 * in the first row, subscribing while logged out (which routes through QQ login and finishes the
 * subscription afterwards), unsubscribing, and opening TopicDetailActivity by tapping a row. The
 * tap helper clicks, drains the main looper and forces a full 1080x1920 layout, so that rows exist
 * for findViewHolderForAdapterPosition. The test keeps the first PredictionTopic object and waits
 * on its favourite flag, so it relies on the adapter updating that same object in place.
 */
package com.fenvidor.comic.features.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.AccountTestBase;
import com.fenvidor.comic.account.LoginActivity;
import com.fenvidor.comic.rest.model.PredictionTopic;
import com.fenvidor.comic.ui.MainActivity;
import com.fenvidor.comic.ui.holder.nav1.SpoilerItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PreviewTest extends AccountTestBase {

    /** The click, the main looper, then a layout pass so the rows are bound. */
    private static void tap(View view) {
        view.performClick();
        // Runs the work the click posted to the main thread before the layout, so the rows are
        // bound against the updated state.
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void spoilersListSubscribeAfterLoginUnsubscribeAndOpenTheTopic() {
        MainActivity main = startApp();
        PreviewActivity.start(main);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = preview.findViewById(R.id.rv_spoiler);
        SpoilerItemAdapter adapter = (SpoilerItemAdapter) list.getAdapter();
        idleUntil(() -> adapter.getItemCount() == 3);
        // Tapping the list itself serves only to run a layout pass after the three topics arrived;
        // the rows are bound during that pass.
        tap(list);
        assertEquals("Moonlit Academy", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Chapter 42: The Mask Falls", ((TextView) row(list, 0).findViewById(R.id.tv_latest_title)).getText().toString());
        // This reference is what the later waits poll, so they see changes only if the adapter
        // mutates this object.
        PredictionTopic first = adapter.getItem(0);
        assertFalse(first.isFavourite());

        // Logged out, the icon opens login; the subscription follows the login.
        tap(row(list, 0).findViewById(R.id.iv_subscribe));
        // Robolectric does not launch the login screen, so it is built by hand from the intent
        // that the subscribe tap recorded.
        Intent loginIntent = shadowOf(preview).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        login.findViewById(R.id.login_qq).performClick();
        idleUntil(first::isFavourite);
        // Lays the list out again so that the icon tapped next belongs to the row as it is bound
        // now.
        tap(list);
        tap(row(list, 0).findViewById(R.id.iv_subscribe));
        idleUntil(() -> !first.isFavourite());

        // A tap on the row itself, rather than its icon, opens the topic, and the detail screen
        // shows the topic id and source carried in the intent.
        tap(row(list, 0));
        Intent intent = shadowOf(preview).getNextStartedActivity();
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        assertEquals("Topic id: 101", ((TextView) detail.findViewById(R.id.tv_topic_id)).getText().toString());
        assertEquals("From: 抢先剧透", ((TextView) detail.findViewById(R.id.tv_source)).getText().toString());
    }
}
