/*
 * ButterKnife view binding for TrialReadHolder: the constructor looks up each annotated view by id
 * in the source view and assigns it to the holder's field, and unbind clears them again. It must
 * run before any holder code touches those fields, and unbind can succeed only once.
 */
package com.fenvidor.comic.ui.holder.comic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidor.comic.R;

public class TrialReadHolder_ViewBinding<T extends TrialReadHolder> implements Unbinder {
  protected T target;

  /**
   * Each required lookup throws when the id is missing from the inflated layout, and typed lookups
   * also throw when the view is not a TextView; the quoted field name goes into that error
   * message.
   */
  public TrialReadHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
    target.layoutPriceParent = Utils.findRequiredView(source, R.id.layout_price_parent, "field 'layoutPriceParent'");
    target.layoutPriceTitle = Utils.findRequiredView(source, R.id.layout_price_title, "field 'layoutPriceTitle'");
    target.dividerPayTitle = Utils.findRequiredView(source, R.id.divider_pay_title, "field 'dividerPayTitle'");
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
    target.tvPayDeductible = Utils.findRequiredViewAsType(source, R.id.tv_pay_deductible, "field 'tvPayDeductible'", TextView.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.layoutPrice = Utils.findRequiredView(source, R.id.layout_price, "field 'layoutPrice'");
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.tvReadFirstComic = Utils.findRequiredViewAsType(source, R.id.tv_read_first_comic, "field 'tvReadFirstComic'", TextView.class);
    target.tvAutoPay = Utils.findRequiredViewAsType(source, R.id.tv_auto_pay, "field 'tvAutoPay'", TextView.class);
    target.layoutFreeAuthRegisterDay = Utils.findRequiredView(source, R.id.layout_free_auth_register_day, "field 'layoutFreeAuthRegisterDay'");
    target.tvRegisterDayCount = Utils.findRequiredViewAsType(source, R.id.tv_register_day_count, "field 'tvRegisterDayCount'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQQ'", TextView.class);
    target.tvRegisterMore = Utils.findRequiredViewAsType(source, R.id.tv_register_more, "field 'tvRegisterMore'", TextView.class);
  }

  /**
   * A second call finds target already cleared and throws IllegalStateException; after the first
   * call the holder no longer references its views, so its view code must not run again.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPriceTitle = null;
    target.layoutPriceParent = null;
    target.layoutPriceTitle = null;
    target.dividerPayTitle = null;
    target.tvSalePrice = null;
    target.tvOriginPrice = null;
    target.tvPayDeductible = null;
    target.tvAccountBalance = null;
    target.layoutPrice = null;
    target.btnConfirm = null;
    target.tvReadFirstComic = null;
    target.tvAutoPay = null;
    target.layoutFreeAuthRegisterDay = null;
    target.tvRegisterDayCount = null;
    target.tvWechat = null;
    target.tvQQ = null;
    target.tvRegisterMore = null;

    // Nulling target marks this binding as used up, which the check at the top of unbind relies
    // on.
    this.target = null;
  }
}
