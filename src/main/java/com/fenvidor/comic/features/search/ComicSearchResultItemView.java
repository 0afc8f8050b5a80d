/*
 * Header row of a search result card, laid out horizontally, whose only bound field is the
 * author's name text. The three overrides give the base class the layout, look up the name view
 * and fix the orientation; bindComic then writes the comic's author name.
 */
package com.fenvidor.comic.features.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.rest.model.SearchComic;
import com.fenvidor.comic.ui.view.BaseLinearLayout;

/**
 * The head of a search result: the author's avatar and name.
 */
public class ComicSearchResultItemView extends BaseLinearLayout {

    private TextView tvAuthorName;

    public ComicSearchResultItemView(Context context) {
        super(context);
    }

    public ComicSearchResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_comic_search_result_item;
    }

    @Override
    protected void initViews() {
        tvAuthorName = findViewById(R.id.tv_author_name);
    }

    @Override
    protected void setAttrs(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void bindComic(SearchComic comic) {
        // Relies on initViews having already looked up tvAuthorName.
        tvAuthorName.setText(comic.getAuthorName());
    }
}
