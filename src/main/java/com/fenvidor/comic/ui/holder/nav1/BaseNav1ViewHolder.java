/*
 * Base for home-feed cells. It keeps the Nav1Adapter that created it, so bind can read the module
 * at its position.
 */
package com.fenvidor.comic.ui.holder.nav1;

import android.view.View;

import com.fenvidor.comic.ui.adapter.nav1.Nav1Adapter;
import com.fenvidor.comic.ui.holder.BaseViewHolder;
import com.fenvidor.library.util.log.Log;

/**
 * A home-feed cell; it binds from its adapter's module at a position.
 */
public abstract class BaseNav1ViewHolder extends BaseViewHolder {

    private static final String TAG = "Nav1";

    protected final Nav1Adapter adapter;

    public BaseNav1ViewHolder(Nav1Adapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    protected void log(Object... parts) {
        // All cells log under one shared tag and pass their parts on to the library logger.
        Log.d(TAG, parts);
    }
}
