/*
 * Wires a SearchAuthorCardView's view fields to children of a source view when constructed, and
 * clears them again in unbind. The object is single-use: construct it once the card's layout
 * exists, call unbind once when the views go away, and the target's fields are null afterwards.
 */
package com.fenvidor.comic.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidor.comic.R;
import com.fenvidor.comic.features.search.ComicSearchResultItemView;

/**
 * Binds SearchAuthorCardView's annotated fields to views under source. Every lookup is required:
 * a missing id or a view of the wrong type throws, naming the field.
 */
public class SearchAuthorCardView_ViewBinding<T extends SearchAuthorCardView> implements Unbinder {

  /**
   * The bound card. It is set in the constructor and cleared at the end of unbind, which is how a
   * second unbind is detected.
   */
  protected T target;

  public SearchAuthorCardView_ViewBinding(T target, View source) {
    this.target = target;

    // The first lookup that fails throws, and any fields assigned before it stay set on target.
    target.searchComicView = Utils.findRequiredViewAsType(source, R.id.search_comic_view, "field 'searchComicView'", ComicSearchResultItemView.class);
    // searchHistoryDivideV and authorTitle are looked up as plain View, so a view of any type with
    // these ids is accepted.
    target.searchHistoryDivideV = Utils.findRequiredView(source, R.id.search_history_divide_v, "field 'searchHistoryDivideV'");
    target.authorTitle = Utils.findRequiredView(source, R.id.layout_item_author_title, "field 'authorTitle'");
    target.layoutContinueRead = Utils.findRequiredViewAsType(source, R.id.layout_continue_read, "field 'layoutContinueRead'", RelativeLayout.class);
    target.lastReadComic = Utils.findRequiredViewAsType(source, R.id.last_read_comic, "field 'lastReadComic'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContinueRead = Utils.findRequiredViewAsType(source, R.id.tv_continue_read, "field 'tvContinueRead'", TextView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the card's references to its child views, so the card no longer
    // holds them once the layout is gone.
    target.searchComicView = null;
    target.searchHistoryDivideV = null;
    target.authorTitle = null;
    target.layoutContinueRead = null;
    target.lastReadComic = null;
    target.title = null;
    target.number = null;
    target.tvTitle = null;
    target.tvContinueRead = null;
    target.ivClock = null;
    target.recyclerView = null;

    this.target = null;
  }
}
