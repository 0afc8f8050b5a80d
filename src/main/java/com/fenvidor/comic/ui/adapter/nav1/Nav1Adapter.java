/*
 * Maps each home-feed module to a cell. The module's item type doubles as the RecyclerView view
 * type, and onCreateViewHolder turns that type into a holder that binds itself through
 * BaseRecyclerAdapter.
 */
package com.fenvidor.comic.ui.adapter.nav1;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenvidor.comic.rest.model.ActionModule;
import com.fenvidor.comic.ui.adapter.BaseRecyclerAdapter;
import com.fenvidor.comic.ui.holder.nav1.QuadrupleViewHolder;
import com.fenvidor.comic.ui.holder.nav1.SelectInterestLabelViewHolder;
import com.fenvidor.comic.ui.holder.nav1.ThreeBannerHolder;

/**
 * The home feed: one cell per module, its kind from the module's item type.
 */
public class Nav1Adapter extends BaseRecyclerAdapter<ActionModule> {

    public ActionModule getActionModule(int position) {
        return getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The item type constants of ActionModule are used directly, so each distinct type gets
        // its own pool of recycled holders.
        return getActionModule(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ActionModule.ITEM_TYPE_QUADRUPLE:
                return QuadrupleViewHolder.create(this, parent);
            case ActionModule.ITEM_TYPE_THREE_BANNER:
                return ThreeBannerHolder.create(this, parent);
            case ActionModule.ITEM_TYPE_SELECT_INTEREST_LABEL:
                return SelectInterestLabelViewHolder.create(this, parent);
            default:
                // A module of any other type fails as soon as its cell is created, so a new type
                // needs a case here.
                throw new IllegalArgumentException("no home cell for item type " + viewType);
        }
    }
}
