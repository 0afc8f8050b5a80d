/*
 * Robolectric tests of ComicDetailActivity against the stub server. open starts MainActivity once
 * and launches a chapter through LaunchComicDetail. It then builds the page with start, idles
 * until the adapter holds comments and pay state, and lays out a frame so that row can find
 * holders. Every activity built by start is kept in opened and destroyed after the test. The tests
 * cover image and third-party pages, the comment footer, widget rows, the register and trial
 * cards, the toolbars, page turning and the pull to the next chapter. Where an action needs an
 * account, the test logs in through WeChat.
 */
package com.fenvidor.comic.features.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvidor.comic.R;
import com.fenvidor.comic.account.AccountTestBase;
import com.fenvidor.comic.account.LoginActivity;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.features.comment.CommentActivity;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.features.topic.TopicDetailActivity;
import com.fenvidor.comic.launch.LaunchComicDetail;
import com.fenvidor.comic.manager.Client;
import com.fenvidor.comic.rest.model.WidgetImage;
import com.fenvidor.comic.rest.model.WidgetItem;
import com.fenvidor.comic.ui.MainActivity;
import com.fenvidor.comic.ui.adapter.comic.ComicDetailAdapter;
import com.fenvidor.comic.ui.adapter.comic.ThirdComicDetailAdapter;
import com.fenvidor.comic.ui.holder.comic.ComicDetailImageHolder;
import com.fenvidor.comic.ui.holder.comic.ComicFooterCommentHolder;
import com.fenvidor.comic.ui.holder.comic.ComicWidgetHolder;
import com.fenvidor.comic.ui.holder.comic.FreeAuthRegisterHolder;
import com.fenvidor.comic.ui.holder.comic.ThirdComicDetailImageHolder;
import com.fenvidor.comic.ui.holder.comic.TrialReadHolder;
import com.fenvidor.comic.util.SysUtils;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The comic page as the app opens it: from the main screen through LaunchComicDetail (on a screen tall enough for every row). */
@Config(qualifiers = "h4000dp")
public class ComicPageTest extends AccountTestBase {

    /**
     * Eight days in milliseconds, 691,200,000, used to date first visits back past the free
     * period.
     */
    static final long DAYS_8 = 8L * 24 * 60 * 60 * 1000;
    /**
     * Holds every activity built by start, so closePages can destroy them even when a test fails.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;
    /**
     * The page built by the latest open call; list, adapter and row all read from it.
     */
    ComicDetailActivity page;

    @After
    public void closePages() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    /** The page once its chapter, pay info and comments are shown. */
    void open(long comicId) {
        // MainActivity is started once per test, and later open calls reuse it to launch further
        // chapters.
        if (main == null) {
            main = startApp();
            // The novice-coin response is stored near the end of the free-auth chain, so the page
            // opens on a settled free-auth state.
            idleUntil(() -> FreeAuthUtils.getNoviceCoinResponse() != null);
        }
        LaunchComicDetail.create(comicId).startActivity(main);
        page = start(main, ComicDetailActivity.class);
        // The page is ready when the first detail has its comment floors and is either paid or has
        // pay info, since both decide which rows are shown. adapter() is null until the list has
        // an adapter.
        idleUntil(() -> adapter() != null && adapter().getComicDetails().get(0).getCommentFloorLists() != null
                && (adapter().getComicDetails().get(0).getDetailResponse().isPayed()
                || adapter().getComicDetails().get(0).getPayInfo() != null));
        layout();
    }

    /** Builds the activity the given one started. */
    <T extends Activity> T start(Activity from, Class<T> type) {
        // Like openedLogin, each call takes the next started intent off the queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    RecyclerView list() {
        return page.findViewById(R.id.recycler_view);
    }

    ComicDetailAdapter adapter() {
        // ThirdComicDetailAdapter passes this cast because it is a subclass; any other adapter
        // type would throw.
        return (ComicDetailAdapter) list().getAdapter();
    }

    /** The looper until the next frame has laid the page out. */
    void layout() {
        // Fifty milliseconds of looper time lets the RecyclerView bind and lay out its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A click a second after the last (the single-click guards), the looper, then layout. */
    void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns false when no click listener is set, so a tap on a view that does
        // nothing fails the test.
        assertTrue(view.performClick());
        layout();
    }

    /** The row of the page's list that a holder of that class shows; null when none. */
    View row(Class<?> holderType) {
        // Only attached children are searched, so a row scrolled off screen would not be found.
        for (int i = 0; i < list().getChildCount(); i++) {
            View child = list().getChildAt(i);
            // The match is on the exact class, so a subclass of the holder type does not count.
            if (list().getChildViewHolder(child).getClass() == holderType) {
                return child;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void assertGone(View root, int id) {
        assertFalse(shown(root, id));
    }

    @Test
    public void pagesShowAtTheirSizeAndThirdPartyPagesLoadTheirWay() throws Exception {
        open(1001);
        // Logged out in the free-auth period: pages, the widget before page 1, the register card, the footer.
        assertEquals(6, adapter().getItemCount());
        View first = list().getChildAt(0);
        assertTrue(list().getChildViewHolder(first) instanceof ComicDetailImageHolder);
        SimpleDraweeView image = first.findViewById(R.id.comic_image);
        // The aspect ratio is width over height: 800 / 1200 ≈ 0.667.
        assertEquals(800 / 1200f, image.getAspectRatio(), 0.001);
        assertTrue(shown(first, R.id.image_splitter));
        // The page's image is one the server serves as a PNG.
        assertEquals("PNG", new String(Arrays.copyOfRange(read(adapter().getComicImage(0).getUrl()), 1, 4)));

        open(2001);
        // Comic 2001 is served as a third-party chapter, so the list uses the third-party adapter.
        assertTrue(adapter() instanceof ThirdComicDetailAdapter);
        assertEquals("Nightline Studio", ((ThirdComicDetailAdapter) adapter()).getComicSource());
        // For this chapter, image index 1 maps to 1, and the second row holds a third-party image
        // holder.
        assertEquals(1, ((ThirdComicDetailAdapter) adapter()).getImageIndex(1));
        assertTrue(list().getChildViewHolder(list().getChildAt(1)) instanceof ThirdComicDetailImageHolder);
    }

    @Test
    public void footerShowsThreeCommentsLikesAndOpensTheCommentScreen() {
        open(1001);
        View footer = row(ComicFooterCommentHolder.class);
        // With no likes, the count shows a hint rather than a number.
        assertEquals("Be the first to like it", text(footer, R.id.tv_like_count));
        // The link counts all 5 comments, while three of them are shown inline.
        assertEquals("See all 5 comments", text(footer, R.id.tv_comment_more));
        assertTrue(shown(footer, R.id.layout_comment3));
        tap(footer.findViewById(R.id.layout_like));
        // The footer count changes only after the server answers, so the test waits; the bottom
        // bar's like_num shows the same count.
        idleUntil(() -> text(footer, R.id.tv_like_count).equals("1 likes"));
        assertEquals("1", text(page.findViewById(R.id.comic_comment_view), R.id.like_num));
        // Back at zero the hint shows again, not "0 likes".
        tap(footer.findViewById(R.id.layout_like));
        idleUntil(() -> text(footer, R.id.tv_like_count).equals("Be the first to like it"));

        tap(footer.findViewById(R.id.layout_comment1));
        // A tap on one comment opens the comment screen for that comment, while the more link
        // opens it for the whole chapter.
        assertEquals("Mia: The headmaster looks suspicious already.",
                text(start(page, CommentActivity.class), R.id.tv_comment_info));
        tap(footer.findViewById(R.id.tv_comment_more));
        assertEquals("Chapter 1: A New Term: 5 comments (comic 1001)",
                text(start(page, CommentActivity.class), R.id.tv_comment_info));

        // Three comments show inline with no link to more.
        open(2001);
        // Chapter 2001 has exactly three comments, so the more link is hidden.
        assertGone(row(ComicFooterCommentHolder.class), R.id.tv_comment_more);
        assertTrue(shown(row(ComicFooterCommentHolder.class), R.id.layout_comment3));
    }

    @Test
    public void widgetImagesFillTheWidthAndRunTheirActions() {
        open(1001);
        // The widget row is a LinearLayout with one child per image.
        LinearLayout widget = (LinearLayout) row(ComicWidgetHolder.class);
        assertEquals(2, widget.getChildCount());
        int width = SysUtils.getScreenWidth();
        int firstWidth = widget.getChildAt(0).getLayoutParams().width;
        // Each image is scaled by the screen width over the row's total image width. A 300-wide
        // image in a row totalling 900 gets 300 * width / 900, truncated to an int.
        assertEquals((int) (300 * (width / 900f)), firstWidth);
        // Here the last image takes the remaining width, so the two widths add up to the screen
        // width exactly despite the truncation.
        assertEquals(width, firstWidth + widget.getChildAt(1).getLayoutParams().width);
        // The height keeps the image's ratio: a 300-by-200 image gets 200/300 of its scaled width.
        assertEquals((int) (200f / 300 * firstWidth), widget.getChildAt(0).getLayoutParams().height);

        tap(widget.getChildAt(1));
        // The second image's action opens a topic screen.
        assertEquals("Topic id: 102", text(start(page, TopicDetailActivity.class), R.id.tv_topic_id));
        // Subscribing needs an account; logged in, the tap subscribes and shows the selected image.
        installWechat();
        tap(widget.getChildAt(0));
        // Logging in reloads the page with a new adapter, so the old one is kept to detect the
        // change.
        ComicDetailAdapter loggedOut = adapter();
        // Clicks directly here because the wait that follows is for the page reload, not for the
        // login screen to finish.
        start(page, LoginActivity.class).findViewById(R.id.login_wechat).performClick();
        idleUntil(() -> adapter() != loggedOut);
        layout();
        LinearLayout reloaded = (LinearLayout) row(ComicWidgetHolder.class);
        WidgetImage subscribe = adapter().getComicDetails().get(0).getDetailResponse().getWidgets().get(0)
                .getComicWidgets().get(0).getImages().get(0);
        tap(reloaded.getChildAt(0));
        // The server's answer marks the subscribed image as selected.
        idleUntil(subscribe::isSelected);

        // Bound again with two items the rows stack; back to one item its images sit side by side.
        ComicWidgetHolder holder = (ComicWidgetHolder) list().findViewHolderForAdapterPosition(1);
        List<WidgetItem> items = adapter().getComicDetails().get(0).getDetailResponse().getWidgets().get(0).getComicWidgets();
        // bind reads the item list afresh each time, so repeating the first item and later
        // removing it switches the layout.
        items.add(items.get(0));
        holder.bind(1);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) holder.itemView).getOrientation());
        items.remove(1);
        holder.bind(1);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) holder.itemView).getOrientation());

        // A row whose images have no width adds nothing.
        for (WidgetImage image : adapter().getComicDetails().get(0).getDetailResponse().getWidgets().get(0)
                .getComicWidgets().get(0).getImages()) {
            image.setWidth(0);
        }
        // notifyItemChanged rebinds position 1 after the data change, and layout lets the list
        // rebuild the row.
        adapter().notifyItemChanged(1);
        layout();
        assertEquals(0, ((LinearLayout) list().findViewHolderForAdapterPosition(1).itemView).getChildCount());
    }

    @Test
    public void registerCardLogsInWithWechatAndGoesAndThePaidChapterStaysFree() {
        open(1002);
        // In the free period, chapter 1002 reports isPayed as true; the card's login must not
        // change that.
        assertTrue(adapter().getComicDetails().get(0).getDetailResponse().isPayed());
        View card = row(FreeAuthRegisterHolder.class);
        assertEquals("Register now and read free for 7 days", text(card, R.id.tv_register_day_count));
        installWechat();
        tap(card.findViewById(R.id.tv_wechat));
        // After login the register card is removed, leaving four items.
        idleUntil(() -> KKAccountManager.getInstance().getUserId() != null && adapter().getItemCount() == 4);
        layout();
        assertEquals(null, row(FreeAuthRegisterHolder.class));
        assertTrue(adapter().getComicDetails().get(0).getDetailResponse().isPayed());
    }

    @Test
    public void barSubscribesAfterLoginAndEndsInTheServersState() throws Exception {
        open(1001);
        View bar = page.findViewById(R.id.comic_comment_view);
        assertEquals("1280", text(bar, R.id.tv_subscribe_count));
        installWechat();
        tap(bar.findViewById(R.id.layout_subscribe));
        // Subscribing needs an account, so the tap opens the login screen first; once logged in,
        // the subscribe entry is hidden.
        loginWithWechat(openedLogin(page));
        idleUntil(() -> KKAccountManager.getInstance().isLoggedIn() && !shown(bar, R.id.layout_subscribe));
        // An answer still on its way may not bring the entry back.
        Thread.sleep(500);
        layout();
        assertGone(bar, R.id.layout_subscribe);
    }

    @Test
    public void trialCardOffersRegisterDaysThenPricesForTheBalance() {
        // A first visit eight days ago puts the device past its 7 free days.
        server.setFirstVisit(Client.deviceId, System.currentTimeMillis() - DAYS_8);
        open(1002);
        // Logged out after the free-auth period: the free days registering gives, no price.
        View card = row(TrialReadHolder.class);
        // Three items while the trial card is shown, against four once the chapter is bought
        // below.
        assertEquals(3, adapter().getItemCount());
        assertTrue(shown(card, R.id.layout_free_auth_register_day));
        assertGone(card, R.id.btn_confirm);
        assertGone(card, R.id.layout_price_parent);
        assertEquals("Register now and read free for 7 days", text(card, R.id.tv_register_day_count));
        installWechat();
        tap(card.findViewById(R.id.tv_wechat));
        idleUntil(() -> KKAccountManager.getInstance().getUserId() != null);
        // Dates the new account's first visit back as well, so the logged-in user has no free
        // period either and sees prices.
        server.setAccountFirstVisit(Long.parseLong(KKAccountManager.getInstance().getUserId()),
                System.currentTimeMillis() - DAYS_8);

        open(1003);
        card = row(TrialReadHolder.class);
        // The balance shown is 100 coins and 0 diamonds, and for chapter 1003 the card offers a
        // recharge.
        assertEquals("Balance too low for this chapter", text(card, R.id.tv_price_title));
        assertEquals("Recharge", text(card, R.id.btn_confirm));
        assertEquals("Recharge diamonds", text(card, R.id.tv_auto_pay));
        assertEquals("Balance: 100 coins, 0 diamonds", text(card, R.id.tv_account_balance));

        open(1002);
        card = row(TrialReadHolder.class);
        assertEquals("Buy this chapter with coins", text(card, R.id.tv_price_title));
        // The sale price is shown beside the original price.
        assertEquals("60 coins", text(card, R.id.tv_sale_price));
        assertEquals("80 coins", text(card, R.id.tv_origin_price));
        assertEquals("OK", text(card, R.id.btn_confirm));
        // OK buys the chapter with coins; once it is paid, the trial card gives way and the list
        // has four items.
        tap(card.findViewById(R.id.btn_confirm));
        idleUntil(() -> adapter().getComicDetails().get(0).getDetailResponse().isPayed());
        assertEquals(4, adapter().getItemCount());
    }

    @Test
    public void toolbarsLikeSwitchPanelsCropTurnPagesAndChapters() {
        open(1001);
        View bar = page.findViewById(R.id.comic_comment_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("5", text(bar, R.id.comment_num));
        // The bar's like count updates at once, while the footer updates after the server answers.
        tap(bar.findViewById(R.id.like));
        assertEquals("1", text(bar, R.id.like_num));
        idleUntil(() -> text(row(ComicFooterCommentHolder.class), R.id.tv_like_count).equals("1 likes"));
        tap(bar.findViewById(R.id.like));
        idleUntil(() -> text(row(ComicFooterCommentHolder.class), R.id.tv_like_count).equals("Be the first to like it"));

        // The page-setting and brightness panels close each other.
        View bottom = page.findViewById(R.id.comic_bottom_view);
        tap(bottom.findViewById(R.id.page_setting));
        assertTrue(shown(bottom, R.id.page_setting_layout));
        assertGone(bottom, R.id.new_tip);
        tap(bottom.findViewById(R.id.brightness_setting));
        assertTrue(shown(bottom, R.id.brightness_layout));
        assertGone(bottom, R.id.page_setting_layout);
        // Opening one panel hides the other.
        tap(bottom.findViewById(R.id.page_setting));
        assertGone(bottom, R.id.brightness_layout);
        ((SeekBar) bottom.findViewById(R.id.brightness_seek_bar)).setProgress(51);
        // Progress 51 maps to a window brightness of 0.2.
        assertEquals(0.2f, page.getWindow().getAttributes().screenBrightness, 0.001);

        // The crop switch hides the splitter between pages.
        tap(bottom.findViewById(R.id.comic_crop_switch));
        assertFalse(adapter().isSplitterVisible());
        assertGone(list().getChildAt(0), R.id.image_splitter);
        // Horizontal page mode switches the layout manager's orientation.
        tap(bottom.findViewById(R.id.horizontal_page_mode));
        assertFalse(adapter().isVertical());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list().getLayoutManager()).getOrientation());

        // Page taps: a tap on the last third turns a screen on.
        tap(bottom.findViewById(R.id.comic_page_click));
        // 0.9 of the width lies in the last third, so the tap scrolls the list by one full width
        // once the scroll has run.
        pageTap(list().getWidth() * 0.9f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(list().getWidth(), list().computeHorizontalScrollOffset());

        tap(bottom.findViewById(R.id.next_comic));
        // The next chapter after 1001 is 1002, and from there the previous-chapter button is
        // enabled.
        idleUntil(() -> adapter().getComicDetails().get(0).getComicId() == 1002);
        assertTrue(bottom.findViewById(R.id.previous_comic).isEnabled());

        // Chapters lists the comic's chapters, the open one checked; cancelling keeps it, a pick opens it.
        tap(bottom.findViewById(R.id.slide_menu));
        AlertDialog chapters = (AlertDialog) ShadowDialog.getLatestDialog();
        // The comic has three chapters, and the open one, 1002, is checked at position 1.
        assertEquals(3, chapters.getListView().getCount());
        assertEquals("Chapter 3: The Mask Falls", chapters.getListView().getItemAtPosition(2));
        assertEquals(1, chapters.getListView().getCheckedItemPosition());
        ComicDetailAdapter shown = adapter();
        chapters.cancel();
        layout();
        // Cancelling keeps the same adapter instance, so no reload happened.
        assertTrue(adapter() == shown);
        tap(bottom.findViewById(R.id.slide_menu));
        // Item 2 is chapter 1003.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        idleUntil(() -> adapter().getComicDetails().get(0).getComicId() == 1003);
    }

    /** A tap on the list, x pixels from its left. */
    private void pageTap(float x) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap rather than a drag.
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 100, 0));
    }

    @Test
    public void aFullPullOpensTheNextChapterWithProgressCappedAt100() {
        open(1001);
        View refresh = page.findViewById(R.id.refresh_layout);
        QMUIProgressBar progress = refresh.findViewById(R.id.progress_bar);
        // The progress bar's parent height is the unit of pull: a pull of one height gives 50, and
        // a pull of two heights gives 100.
        int height = ((View) progress.getParent()).getHeight();
        // Unpulled, the header is out of sight above the chapter.
        View header = ((SmartRefreshLayout) refresh).getRefreshHeader().getView();
        // The header sits exactly its own height above the list; checking that the height is
        // positive keeps this check meaningful.
        assertEquals(-header.getHeight(), header.getTranslationY(), 0);
        assertTrue(header.getHeight() > 0);
        drag(refresh, MotionEvent.ACTION_DOWN, 0);
        drag(refresh, MotionEvent.ACTION_MOVE, 1);
        drag(refresh, MotionEvent.ACTION_MOVE, height);
        // Progress is the pull over twice the height, times 100: one height gives 50.
        assertEquals(50, progress.getProgress());
        drag(refresh, MotionEvent.ACTION_MOVE, 2 * height);
        assertEquals(100, progress.getProgress());
        assertEquals("Release to open the next chapter", text(refresh, R.id.text));
        drag(refresh, MotionEvent.ACTION_MOVE, 3 * height);
        // Pulls beyond twice the height are capped at 100.
        assertEquals(100, progress.getProgress());
        // Releasing at full progress opens the next chapter, 1002.
        drag(refresh, MotionEvent.ACTION_UP, 3 * height);
        idleUntil(() -> adapter().getComicDetails().get(0).getComicId() == 1002);
    }

    /** A touch at the top of the list, dy pixels below where the pull began. */
    private static void drag(View view, int action, int dy) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal; x stays at 100 and y is 100 plus dy, so only the
        // vertical distance changes.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, 100 + dy, 0));
    }
}
