/*
 * Reports a click on a list item, with its view and position.
 */
package com.fenvidor.comic.ui.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
