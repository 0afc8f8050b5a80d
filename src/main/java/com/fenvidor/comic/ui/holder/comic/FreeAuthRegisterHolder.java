/*
 * Row in the comic detail list asking a guest to register. bind shows the number of free days
 * granted on registration, and three buttons lead to the WeChat and QQ callbacks or the login
 * page. The social buttons call through the adapter's social actions, so they do nothing when the
 * adapter has none set. The layout follows the adapter's orientation when the holder is created.
 */
package com.fenvidor.comic.ui.holder.comic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.ui.adapter.comic.ComicDetailAdapter;
import com.fenvidor.comic.ui.holder.BaseViewHolder;
import com.fenvidor.comic.ui.listener.OnSingleClickListener;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.ViewHolderUtils;

public class FreeAuthRegisterHolder extends BaseViewHolder {
    @BindView(R.id.tv_register_day_count)
    TextView tvRegisterDayCount;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_qq)
    TextView tvQQ;
    @BindView(R.id.tv_register_more)
    TextView tvRegisterMore;

    private ComicDetailAdapter adapter;

    /**
     * One single-click listener routes by view id. The "more" button opens the login page
     * directly, with the same source tag the other comic-page holders pass.
     */
    private View.OnClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_wechat:
                    if (adapter != null && adapter.getSocialActions() != null)
                        adapter.getSocialActions().onWechatClick();
                    break;
                case R.id.tv_qq:
                    if (adapter != null && adapter.getSocialActions() != null)
                        adapter.getSocialActions().onQQClick();
                    break;
                case R.id.tv_register_more:
                    KKAccountManager.getInstance().startLogin(itemView.getContext(), "ComicPage");
                    break;
            }
        }
    };

    public static FreeAuthRegisterHolder create(ComicDetailAdapter adapter, ViewGroup parent) {
        int layoutId = adapter.isVertical() ? R.layout.holder_free_auth_register_vertical : R.layout.holder_free_auth_register_horizontal;
        return new FreeAuthRegisterHolder(adapter, ViewHolderUtils.inflate(parent, layoutId));
    }

    public FreeAuthRegisterHolder(ComicDetailAdapter adapter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        tvWechat.setOnClickListener(clickListener);
        tvQQ.setOnClickListener(clickListener);
        tvRegisterMore.setOnClickListener(clickListener);
    }

    @Override
    public void bind(int position) {
        NoviceCoinResponse noviceCoinResponse = FreeAuthUtils.getNoviceCoinResponse();
        // A missing response shows 0 days, so the label is always formatted rather than left
        // blank.
        int registerDayCount = noviceCoinResponse == null ? 0 : noviceCoinResponse.getRegisterFreeAuthDays();
        tvRegisterDayCount.setText(UIUtils.formatString(R.string.trial_register_day_count, registerDayCount));
    }
}
