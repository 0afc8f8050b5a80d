/*
 * Exercises the home tab's module list, using the data the test server returns at app start.
 * Positions 0 and 1 are banner cells that carry a free-auth strip, and position 2 is the
 * interest-label cell. The tests click through banners and check which screen is started and which
 * event is tracked. They feed free-auth responses through FreeAuthEvent to show, hide and close
 * the strip. The label-cell test follows saved picks from a guest through login to an account's
 * own picks. The last test checks ActionModule.formatActionUrl on its own.
 */
package com.fenvidor.comic.features.nav1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.account.AccountTestBase;
import com.fenvidor.comic.account.LoginActivity;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.eventbus.FreeAuthEvent;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.features.guide.GuideTagAdapter;
import com.fenvidor.comic.features.guide.SelectInterestLabelActivity;
import com.fenvidor.comic.features.guide.TagUtils;
import com.fenvidor.comic.features.comic.ComicDetailActivity;
import com.fenvidor.comic.features.topic.PreviewActivity;
import com.fenvidor.comic.features.topic.TopicDetailActivity;
import com.fenvidor.comic.launch.LaunchSelectInterestLabel;
import com.fenvidor.comic.launch.LaunchTopicDetail;
import com.fenvidor.comic.rest.api.FreeAuthResponse;
import com.fenvidor.comic.rest.model.ActionModule;
import com.fenvidor.comic.rest.model.Tag;
import com.fenvidor.comic.ui.MainActivity;
import com.fenvidor.comic.ui.adapter.nav1.Nav1Adapter;
import com.fenvidor.comic.util.GsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Nav1Test extends AccountTestBase {

    private MainActivity main;
    private RecyclerView list;
    private Nav1Adapter adapter;

    @Before
    public void clearStickyEvents() {
        // EventBus hands sticky events to every new subscriber. Clearing them keeps a free-auth
        // event from an earlier test out of this test's start.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The main screen opens on the home tab, modules laid out. */
    private void openHome() {
        main = startApp();
        list = main.findViewById(R.id.rv_nav1);
        adapter = (Nav1Adapter) list.getAdapter();
        // Three modules are expected: two banner cells and the label cell.
        idleUntil(() -> adapter.getItemCount() == 3);
        // The start's free-auth chain ends with the novice coin: no answer of it comes after the test.
        idleUntil(() -> FreeAuthUtils.getNoviceCoinResponse() != null);
        // Lays out the window so all three cells have bound holders for view().
        layOut();
    }

    private void layOut() {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
    }

    private View view(int position, int id) {
        // Throws a NullPointerException if the position has no bound holder, so callers lay out
        // first after any rebind.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    private Intent started() {
        // Each call takes the next recorded start off the queue, and it returns null when no
        // screen was started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void post(String freeAuth) {
        // Passing null clears the saved response. The event then makes the cells re-read the saved
        // state.
        FreeAuthUtils.saveFreeAuthResponse(GsonUtils.fromJson(freeAuth, FreeAuthResponse.class));
        new FreeAuthEvent().post();
        idleUntil(() -> true);
    }

    @Test
    public void bannerCellsShowTheServerModulesWithTheRegisterStripAndOpenTheirTargets() throws Exception {
        openHome();
        // On the first start the strip shows the register hint with 7 days and hides the day
        // count.
        idleUntil(() -> view(0, R.id.rl_free_auth_prompt).getVisibility() == View.VISIBLE);
        assertEquals(XMApp.getInstance().getString(R.string.free_auth_register_day_hint, 7), text(0, R.id.tv_free_auth_register_day));
        assertEquals(View.GONE, view(0, R.id.tv_free_auth_day).getVisibility());
        assertEquals("Ghost Train", text(1, R.id.tv_title1));
        // The strip's arrow text leads to login too.
        for (int position = 0; position < 2; position++) {
            view(position, R.id.tv_free_auth_right).performClick();
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }

        view(0, R.id.image1).performClick();
        Intent topic = started();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // image1 maps to the first banner, topic 101, and the source extra carries the module's
        // title.
        assertEquals(101, topic.getLongExtra(LaunchTopicDetail.EXTRA_TOPIC_ID, 0));
        assertEquals("Today's picks", topic.getStringExtra(LaunchTopicDetail.EXTRA_SOURCE));
        JSONObject tracked = tracked("ClickFourModule");
        // The click is also tracked, with the home page name and the clicked banner's name.
        assertEquals("CarefullyChosen", tracked.getString("TriggerPage"));
        assertEquals("Moonlit Academy", tracked.getString("IconName"));
        view(1, R.id.layout_image3).performClick();
        // The banner's own target picks the screen: image3 of cell 1 opens a preview, while image3
        // of cell 0 opens comic detail.
        assertEquals(PreviewActivity.class.getName(), started().getComponent().getClassName());
        view(0, R.id.image3).performClick();
        assertEquals(ComicDetailActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void stripShowsDaysOrHidesAndItsCloseLastsTheDay() {
        openHome();
        // A response of 3 days switches the strip to the day count, hides the register hint and
        // leaves the arrow text empty.
        post("{\"days\":3,\"remain_millis\":3600000}");
        assertEquals(View.VISIBLE, view(1, R.id.rl_free_auth_prompt).getVisibility());
        assertEquals(View.GONE, view(1, R.id.tv_free_auth_register_day).getVisibility());
        assertTrue(text(1, R.id.tv_free_auth_day).startsWith("FREE! 3 days"));
        assertEquals("", text(1, R.id.tv_free_auth_right));
        // With no saved response, the strip is hidden on every cell.
        post(null);
        assertEquals(View.GONE, view(1, R.id.rl_free_auth_prompt).getVisibility());
        post("{\"days\":3,\"remain_millis\":3600000}");
        // Clicking the arrow text while free-auth is active closes the strip instead of opening
        // login.
        view(0, R.id.tv_free_auth_right).performClick();
        assertEquals(View.GONE, view(0, R.id.rl_free_auth_prompt).getVisibility());
        post("{\"days\":3,\"remain_millis\":3600000}");
        // A new free-auth event after the close does not bring the strip back on either cell.
        assertEquals(View.GONE, view(0, R.id.rl_free_auth_prompt).getVisibility());
        assertEquals(View.GONE, view(1, R.id.rl_free_auth_prompt).getVisibility());
    }

    @Test
    public void bannerIndexWithoutBannerOpensAndTracksNothing() throws Exception {
        openHome();
        ActionModule module = adapter.getActionModule(0);
        // With only two banners, image3 asks for index 2, which has no banner.
        module.setBanners(module.getBanners().subList(0, 2));
        view(0, R.id.image3).performClick();
        // The out-of-range click starts nothing and tracks nothing.
        assertNull(started());
        view(0, R.id.image2).performClick();
        assertEquals(102, started().getLongExtra(LaunchTopicDetail.EXTRA_TOPIC_ID, 0));
        // the one event tracked is the second click's
        assertEquals("Iron Chef Rising", tracked("ClickFourModule").getString("IconName"));
    }

    @Test
    public void inviteCellSavesPickedTagsShowsThemBackAndAGuestWithTagsGoesToLoginAndKeepsThem() {
        openHome();
        ActionModule labels = adapter.getActionModule(2);
        // The third module is the interest-label cell.
        assertEquals(ActionModule.ITEM_TYPE_SELECT_INTEREST_LABEL, labels.getItemType());
        idleUntil(() -> {
            mainScreen.pause().resume(); // back on the tab, the cell reads the tags once they have arrived
            return labels.getTagList() != null;
        });
        layOut();
        assertEquals("恋爱", labels.getTagList().get(0).getParentTag());
        assertEquals(R.drawable.ic_lianai, labels.getTagList().get(0).getParentTagDrawableId());
        assertEquals(XMApp.getInstance().getString(R.string.label_hint_unselected), text(2, R.id.tv_hint));
        view(2, R.id.layout_select_label).performClick();
        Intent picker = started();
        assertEquals(SelectInterestLabelActivity.class.getName(), picker.getComponent().getClassName());
        // With nothing picked, the picker receives an empty list rather than a missing extra.
        assertEquals(Collections.emptyList(), picker.getStringArrayListExtra(LaunchSelectInterestLabel.EXTRA_LABELS));

        // Picked and done: the names are saved, and back on the tab the cell shows them selected.
        SelectInterestLabelActivity pickerScreen = Robolectric.buildActivity(SelectInterestLabelActivity.class, picker).setup().get();
        GuideTagAdapter tags = (GuideTagAdapter) ((RecyclerView) pickerScreen.findViewById(R.id.rv_tags)).getAdapter();
        idleUntil(() -> tags.getItemCount() > 0);
        // These lines set the selection on the Tag objects directly instead of tapping. They pick
        // child 1 of row 0, child 2 of row 1, and all of row 3.
        tags.getTagAt(0).getChildTags().get(1).setSelected(true);
        tags.getTagAt(1).getChildTags().get(2).setSelected(true);
        TagUtils.setAllChildrenSelected(tags.getTagAt(3), true);
        pickerScreen.findViewById(R.id.tv_done).performClick();
        idleUntil(pickerScreen::isFinishing);
        mainScreen.pause().resume();
        // The expected names are in row order, then child order: "校园" from row 0, "魔法" from row 1,
        // and row 3's three children.
        List<String> picked = Arrays.asList("校园", "魔法", "日常", "美食", "职场");
        idleUntil(() -> TagUtils.getSelectedTagNames(labels.getTagList()).equals(picked));
        // Row 3 is fully selected, so its parent flag is set. Row 1 has only one child picked, so
        // its parent flag stays clear.
        assertTrue(labels.getTagList().get(3).isSelected());
        assertFalse(labels.getTagList().get(1).isSelected());
        layOut();
        // A guest with saved picks gets its own hint text.
        assertEquals(XMApp.getInstance().getString(R.string.label_hint_un_login_selected), text(2, R.id.tv_hint));
        // For a guest who has picks, this click goes to login, and the test completes the login
        // through the shared WeChat helpers.
        view(2, R.id.layout_select_label).performClick();
        installWechat();
        loginWithWechat(openedLogin(main));

        // The account has no picks of its own, so it has those of the device it logged in from.
        List<Tag> guestTags = labels.getTagList();
        mainScreen.pause().resume();
        idleUntil(() -> labels.getTagList() != guestTags);
        assertEquals(picked, TagUtils.getSelectedTagNames(labels.getTagList()));
        layOut();
        // Once logged in, the cell's title greets the account by its user name.
        assertEquals(KKAccountManager.getInstance().getUserName() + ", what do you like to read?", text(2, R.id.tv_title));
        view(2, R.id.layout_select_label).performClick();
        picker = started();
        // The picker now starts with the device's picks that the account took over.
        assertEquals(picked, picker.getStringArrayListExtra(LaunchSelectInterestLabel.EXTRA_LABELS));

        // Once the account saves picks of its own, they win over the device's.
        SelectInterestLabelActivity own = Robolectric.buildActivity(SelectInterestLabelActivity.class, picker).setup().get();
        GuideTagAdapter ownTags = (GuideTagAdapter) ((RecyclerView) own.findViewById(R.id.rv_tags)).getAdapter();
        idleUntil(() -> ownTags.getItemCount() > 0);
        // Clearing row 3 leaves "校园" and "魔法" as the account's own picks, and the wait below
        // expects exactly those.
        TagUtils.setAllChildrenSelected(ownTags.getTagAt(3), false);
        own.findViewById(R.id.tv_done).performClick();
        idleUntil(own::isFinishing);
        mainScreen.pause().resume();
        idleUntil(() -> TagUtils.getSelectedTagNames(labels.getTagList()).equals(Arrays.asList("校园", "魔法")));
    }

    @Test
    public void formatActionUrlEndsReadyForAParameter() {
        // Null and empty both give an empty string.
        assertEquals("", ActionModule.formatActionUrl(null));
        assertEquals("", ActionModule.formatActionUrl(""));
        // One leading slash is dropped, and a "?" is added when there is no query.
        assertEquals("comic/list?", ActionModule.formatActionUrl("/comic/list"));
        // When the query ends in a parameter, "&" is added. When it already ends in "?" or "&",
        // nothing is added.
        assertEquals("list?a=1&", ActionModule.formatActionUrl("list?a=1"));
        assertEquals("list?", ActionModule.formatActionUrl("list?"));
        assertEquals("list?a=1&", ActionModule.formatActionUrl("list?a=1&"));
        // Only one leading slash is stripped, so "//x" keeps its second slash.
        assertEquals("/x?", ActionModule.formatActionUrl("//x"));
    }
}
