/*
 * Assigns a ComicWidgetHolder's layoutContainer from the row's view on construction and clears it
 * again on unbind.
 */
package com.fenvidor.comic.ui.holder.comic;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidor.comic.R;

/**
 * Binds the container the widget's images go into; a layout without it throws here.
 */
public class ComicWidgetHolder_ViewBinding<T extends ComicWidgetHolder> implements Unbinder {
  /**
   * Null once unbound, so a second unbind then throws.
   */
  protected T target;

  public ComicWidgetHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The view at that id must be a LinearLayout; any other view type throws as well.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutContainer = null;

    this.target = null;
  }
}
