/*
 * Wires the four TextView fields of FreeAuthRegisterHolder to views in the row by id, and clears
 * them again on unbind. Each lookup is required, so a layout missing an id fails at construction
 * with the quoted field name in the message. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.fenvidor.comic.ui.holder.comic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidor.comic.R;

public class FreeAuthRegisterHolder_ViewBinding<T extends FreeAuthRegisterHolder> implements Unbinder {
  protected T target;

  public FreeAuthRegisterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRegisterDayCount = Utils.findRequiredViewAsType(source, R.id.tv_register_day_count, "field 'tvRegisterDayCount'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQQ'", TextView.class);
    target.tvRegisterMore = Utils.findRequiredViewAsType(source, R.id.tv_register_more, "field 'tvRegisterMore'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRegisterDayCount = null;
    target.tvWechat = null;
    target.tvQQ = null;
    target.tvRegisterMore = null;

    this.target = null;
  }
}
