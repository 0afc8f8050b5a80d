/*
 * Search screen: the keyboard's search action sends the trimmed keyword to the server, and a
 * success both records that keyword with SearchTracker and replaces the adapter's list of comics.
 * The activity is also the item click listener; a click opens the comic chosen from the card and
 * passes the same chosen info to SearchResultAdapter.handleResultClick.
 */
package com.fenvidor.comic.features.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenvidor.comic.R;
import com.fenvidor.comic.launch.LaunchComicDetail;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.SearchResponse;
import com.fenvidor.comic.rest.model.SearchComic;
import com.fenvidor.comic.ui.adapter.SearchResultAdapter;
import com.fenvidor.comic.ui.listener.OnRecyclerViewItemClickListener;

/**
 * The search screen: a keyword box whose search key asks the server, and the results as author
 * cards.
 */
public class SearchActivity extends Activity implements OnRecyclerViewItemClickListener<SearchComic> {

    private SearchResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        RecyclerView recyclerView = findViewById(R.id.rv_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(resultAdapter);
        EditText keywordBox = findViewById(R.id.et_search_keyword);
        keywordBox.setOnEditorActionListener((view, actionId, event) -> {
            // Other editor actions return false so their default handling still applies; only the
            // search key is consumed here.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // Trimmed, so "  one " is sent as "one"; an empty keyword is still sent.
            search(view.getText().toString().trim());
            return true;
        });
    }

    private void search(final String keyword) {
        APIRestClient.getInstance().search(keyword, new SimpleCallback<SearchResponse>(this) {
            @Override
            protected void onSuccess(SearchResponse data) {
                // Set only on success, so the tracked keyword changes together with the list on
                // show and not while a search is still loading.
                SearchTracker.getInstance().setKeyword(keyword);
                resultAdapter.setData(data.getComics());
                resultAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * An author's read entry: the comic the card names, continue-read when it shows, otherwise
     * the author's first comic.
     */
    @Override
    public void onItemClick(int position, SearchComic comic) {
        // Example: a card showing continue-read with its info present opens that comic; a card
        // without the button, or without that info, falls back to the first comic, and if that is
        // null no screen opens.
        SearchComic.LatestComicInfo info = comic.isShowContinueReadButton() && comic.getContinueReadComicInfo() != null
                ? comic.getContinueReadComicInfo() : comic.getFirstComicInfo();
        if (info != null) {
            LaunchComicDetail.create(info.getComicId()).startActivity(this);
        }
        SearchResultAdapter.handleResultClick(info, this);
    }
}
