/*
 * Drives SearchActivity through its search box under Robolectric and checks the author card that
 * heads the results: the author name, the comic cells, the continue-reading area and the
 * activities its clicks start. Each test builds its own controller into the shared search field,
 * and closeSearch destroys that controller after every test, so every test must assign it. The
 * search helper waits for the adapter to receive new data, lays out the whole window at a fixed
 * 1080x1920 so the RecyclerView binds its rows, and returns the first row.
 */
package com.fenvidor.comic.features.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.AccountTestBase;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.ui.MainActivity;
import com.fenvidor.comic.ui.adapter.SearchResultAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchTest extends AccountTestBase {

    /**
     * The class is compared by name against the component of the intent that a click starts.
     */
    private static final String COMIC_PAGE = "com.fenvidor.comic.features.comic.ComicDetailActivity";

    /**
     * Assigned by each test before its first search; closeSearch destroys whatever it holds.
     */
    private ActivityController<SearchActivity> search;

    @After
    public void closeSearch() {
        search.destroy();
    }

    /** Searches the keyword and lays the results out; the first author card. */
    private View search(String keyword) {
        RecyclerView list = search.get().findViewById(R.id.rv_search_result);
        SearchResultAdapter adapter = (SearchResultAdapter) list.getAdapter();
        // The wait below compares references, so it ends only once the adapter holds a different
        // data object from this one.
        Object before = adapter.getData();
        EditText box = search.get().findViewById(R.id.et_search_keyword);
        box.setText(keyword);
        // Sends the keyboard's search action, the same path a user's search key takes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> adapter.getData() != before);
        View root = list.getRootView();
        // RecyclerView creates view holders only during layout, so without this pass
        // findViewHolderForAdapterPosition would find no holder.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View cell(View card, int row, int id) {
        // last_read_comic holds one row per pair of comics, each row with cells tv_1 and tv_2;
        // three comics give two rows, and row 1 shows only tv_1.
        return ((ViewGroup) card.findViewById(R.id.last_read_comic)).getChildAt(row).findViewById(id);
    }

    @Test
    public void searchFromTheStartShowsTheAuthorCardAndATitleOpensTheComicPage() {
        MainActivity main = startApp();
        main.findViewById(R.id.tv_search).performClick();
        // Under Robolectric the click only records the intent, so the search activity is built
        // from that intent, as the app asked for it.
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        View card = search("mask");
        assertEquals("Lin Yue", text(card, R.id.tv_author_name));
        assertEquals("Chapter 3: The Mask Falls", text(cell(card, 0, R.id.tv_1), R.id.tv_1));
        cell(card, 0, R.id.tv_1).performClick();
        assertEquals(COMIC_PAGE, shadowOf(search.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oddCountLeavesTheLastSecondCellInvisibleAndNoComicsHideTheArea() {
        // Built without the main screen's intent, so the search must work with no launch extras.
        search = Robolectric.buildActivity(SearchActivity.class).setup();
        View card = search("lin");
        assertEquals(2, ((ViewGroup) card.findViewById(R.id.last_read_comic)).getChildCount());
        assertEquals(View.VISIBLE, cell(card, 1, R.id.tv_1).getVisibility());
        assertEquals(View.INVISIBLE, cell(card, 1, R.id.tv_2).getVisibility());
        // The test name says this author has no comics; GONE removes the area entirely instead of
        // leaving an empty gap.
        card = search("mo xiao");
        assertEquals(View.GONE, card.findViewById(R.id.last_read_comic).getVisibility());
    }

    @Test
    public void beginReadUntilAComicOfTheAuthorIsReadThenContinueReadOpensIt() throws Exception {
        search = Robolectric.buildActivity(SearchActivity.class).setup();
        installWechat();
        // The login comes first so that the card's read state is tied to this account.
        KKAccountManager.getInstance().startLogin(search.get(), "搜索");
        loginWithWechat(openedLogin(search.get()));
        View card = search("lin");
        assertEquals("Start reading", text(card, R.id.tv_continue_read));
        assertEquals("Chapter 1: A New Term", text(card, R.id.tv_title));
        assertEquals(View.GONE, card.findViewById(R.id.iv_clock).getVisibility());

        // Adds comic 1002 to the server's read list for this login's token, so the next search for
        // the same author reports it as read.
        server.account(KKAccountManager.getInstance().getToken()).readComicIds.add(1002L);
        card = search("lin");
        assertEquals("Continue reading", text(card, R.id.tv_continue_read));
        assertEquals("Chapter 2: The Spring Ball", text(card, R.id.tv_title));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_clock).getVisibility());
        card.findViewById(R.id.layout_continue_read).performClick();
        assertEquals(COMIC_PAGE, shadowOf(search.get()).getNextStartedActivity().getComponent().getClassName());
        // The click is tracked with the id of the comic added to the read list above.
        assertEquals(1002, tracked("SearchResultClk").getLong("ComicID"));
    }
}
