/*
 * A generic callback that passes the chosen row's position together with its item.
 */
package com.fenvidor.comic.ui.listener;

/**
 * A RecyclerView row's item was chosen.
 */
public interface OnRecyclerViewItemClickListener<T> {

    void onItemClick(int position, T item);
}
