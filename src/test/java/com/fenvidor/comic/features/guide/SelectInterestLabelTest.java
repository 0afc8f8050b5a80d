/*
 * Drives the interest-label picker: it is opened from the main screen with one label already
 * chosen, then rows are tapped and Done is pressed, and the tests check the tag model and the
 * result handed back. The private helpers build the activity from the intent the launcher records,
 * then force a full layout so row holders exist for taps. The last two tests call TagUtils and Tag
 * directly. They cover missing or null children, an unknown parent name, and a Parcel round trip.
 */
package com.fenvidor.comic.features.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvidor.comic.AppTestBase;
import com.fenvidor.comic.R;
import com.fenvidor.comic.launch.LaunchSelectInterestLabel;
import com.fenvidor.comic.rest.model.Tag;
import com.fenvidor.comic.ui.MainActivity;
import com.fenvidor.comic.util.GsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectInterestLabelTest extends AppTestBase {

    /** Opens the picker from the main screen with "校园" chosen and lays out its rows. */
    private SelectInterestLabelActivity openPicker() {
        MainActivity main = startApp();
        LaunchSelectInterestLabel.create().withLabels(new ArrayList<>(Arrays.asList("校园"))).start(main);
        // Under Robolectric the launcher only records the intent, so the test builds the picker
        // itself from that recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SelectInterestLabelActivity picker = Robolectric.buildActivity(SelectInterestLabelActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_tags);
        // Rows arrive after setup, so the test waits for a non-empty adapter before laying out.
        // Without the layout, findViewHolderForAdapterPosition would return null for every row.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        return picker;
    }

    /** Debounced clicks are allowed again once the main looper runs; the layout rebinds rows. */
    private static void tap(View view) {
        view.performClick();
        // Idling runs the work the click posted. The following layout then rebinds the rows to the
        // new selection state.
        shadowOf(Looper.getMainLooper()).idle();
        layOut(view);
    }

    /**
     * Measures the whole window at exactly 1080 by 5000 so that every row fits and gets a bound
     * holder.
     */
    private static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
    }

    private static GuideTagHolder row(SelectInterestLabelActivity picker, int position) {
        RecyclerView list = picker.findViewById(R.id.rv_tags);
        // Returns null for a position that has not been laid out. The cast assumes every row of
        // rv_tags is a GuideTagHolder.
        return (GuideTagHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickerShowsHandedLabelsAndDoneReturnsTheSelection() {
        SelectInterestLabelActivity picker = openPicker();
        GuideTagAdapter adapter = (GuideTagAdapter) ((RecyclerView) picker.findViewById(R.id.rv_tags)).getAdapter();
        Tag love = adapter.getTagAt(0);
        assertEquals("恋爱", love.getParentTag());
        assertEquals(R.drawable.ic_lianai, love.getParentTagDrawableId());
        // The handed label "校园" is the second child of "恋爱", so that child arrives already
        // selected.
        assertTrue(love.getChildTags().get(1).isSelected());
        // One handed label is enough to enable Done.
        assertTrue(picker.findViewById(R.id.tv_done).isEnabled());
        // a child of the second row, tapped
        tap(row(picker, 1).rvTag.findViewHolderForAdapterPosition(0).itemView);
        picker.findViewById(R.id.tv_done).performClick();
        idleUntil(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result lists the selected names in row order, then child order. "校园" comes from row
        // 0, and "古风" is the first child of row 1, which was just tapped.
        assertEquals(Arrays.asList("校园", "古风"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(LaunchSelectInterestLabel.EXTRA_LABELS));
    }

    @Test
    public void parentHeaderSelectsAllChildrenAndOneChildClearsTheParent() {
        SelectInterestLabelActivity picker = openPicker();
        Tag love = ((GuideTagAdapter) ((RecyclerView) picker.findViewById(R.id.rv_tags)).getAdapter()).getTagAt(0);
        // A header tap on a partly selected parent selects the parent and all of its children.
        tap(row(picker, 0).viewParentTag);
        assertTrue(love.isSelected());
        assertTrue(TagUtils.isAllChildrenSelected(love));
        // Deselecting the third child leaves the parent no longer fully selected, so the parent
        // flag clears. The first two children stay selected.
        tap(row(picker, 0).rvTag.findViewHolderForAdapterPosition(2).itemView);
        assertFalse(love.isSelected());
        assertEquals(Arrays.asList("甜宠", "校园"), TagUtils.getSelectedChildTags(love));
        // the header selects all again, then clears all, and Done is disabled
        tap(row(picker, 0).viewParentTag);
        tap(row(picker, 0).viewParentTag);
        assertFalse(TagUtils.hasSelectedChild(love));
        assertFalse(picker.findViewById(R.id.tv_done).isEnabled());
    }

    @Test
    public void nullChildrenAndAnUnknownParentName() {
        // The first tag has no child_tags at all. The second has a null entry before a real child.
        Tag none = GsonUtils.fromJson("{\"parent_tag\":\"无名\"}", Tag.class);
        Tag withNull = GsonUtils.fromJson("{\"parent_tag\":\"恐怖\",\"child_tags\":[null,{\"tag\":\"灵异\"}]}", Tag.class);
        TagUtils.setAllChildrenSelected(none, true);
        // With no children, "all children selected" holds trivially.
        assertTrue(TagUtils.isAllChildrenSelected(none));
        // A tag with no children still counts as no selection, and a null entry in the list is
        // skipped.
        assertFalse(TagUtils.anyTagHasSelection(Arrays.asList(none, null)));
        TagUtils.setAllChildrenSelected(withNull, true);
        assertTrue(TagUtils.isAllChildrenSelected(withNull));
        // The null child is skipped, and only selected child names are collected. The childless
        // tag adds nothing.
        assertEquals(Arrays.asList("灵异"), TagUtils.getSelectedTagNames(Arrays.asList(none, withNull)));
        TagUtils.setDrawablesForTags(Arrays.asList(none, withNull));
        // "无名" matches no known parent name and gets ic_lianai, the same drawable as "恋爱".
        assertEquals(R.drawable.ic_lianai, none.getParentTagDrawableId());
        assertEquals(R.drawable.ic_kongbu, withNull.getParentTagDrawableId());
    }

    @Test
    public void tagSurvivesAParcelRoundTrip() {
        Tag tag = GsonUtils.fromJson("{\"parent_tag\":\"搞笑\",\"color\":\"#FFC107\",\"child_tags\":[{\"tag\":\"爆笑\"},{\"tag\":\"吐槽\"}]}", Tag.class);
        tag.setSelected(true);
        tag.getChildTags().get(1).setSelected(true);
        TagUtils.setParentTagDrawable(tag);
        Parcel parcel = Parcel.obtain();
        tag.writeToParcel(parcel, 0);
        // Rewinding is required before reading; otherwise createFromParcel would start at the end
        // of the written data.
        parcel.setDataPosition(0);
        Tag copy = Tag.CREATOR.createFromParcel(parcel);
        assertEquals("搞笑", copy.getParentTag());
        assertEquals("#FFC107", copy.getColor());
        assertEquals(R.drawable.ic_gaoxiao, copy.getParentTagDrawableId());
        // The parent's selected flag, the child selection, the color and the drawable id all come
        // back from the parcel.
        assertTrue(copy.isSelected());
        assertEquals(Arrays.asList("吐槽"), TagUtils.getSelectedChildTags(copy));
        Parcel empty = Parcel.obtain();
        GsonUtils.fromJson("{\"parent_tag\":\"x\"}", Tag.class).writeToParcel(empty, 0);
        empty.setDataPosition(0);
        // A tag parsed without child_tags reads back with an empty child list rather than null.
        assertTrue(Tag.CREATOR.createFromParcel(empty).getChildTags().isEmpty());
    }
}
