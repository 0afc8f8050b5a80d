/*
 * Connects the view fields of SpoilerItemAdapter.ViewHolder to the views of a spoiler row and
 * clears them on unbind. The constructor fills all six fields from the row's root before it
 * returns, so the holder can use them at once. After unbind, the holder holds none of the row's
 * views and this binding holds no holder.
 */
package com.fenvidor.comic.ui.holder.nav1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvidor.comic.R;

/**
 * Binds the views of a spoiler row; its clicks are set by the holder. A missing id throws here.
 */
public class SpoilerItemAdapter$ViewHolder_ViewBinding<T extends SpoilerItemAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public SpoilerItemAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // The view must be a Fresco SimpleDraweeView, so its image loads through that library.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
        target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'ivSubscribe'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvLatestTitle = Utils.findRequiredViewAsType(source, R.id.tv_latest_title, "field 'tvLatestTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivImage = null;
        target.ivSubscribe = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvLatestTitle = null;
        target.tvTime = null;

        this.target = null;
    }
}
