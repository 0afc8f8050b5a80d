/*
 * Binds a row that invites the user to pick interest labels, and on tap opens either the label
 * picker or login. bind sets a title and a hint from two facts, the login state and whether the
 * module has selected tags, and keeps the module for onClick, which checks the same two facts.
 */
package com.fenvidor.comic.ui.holder.nav1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.features.guide.TagUtils;
import com.fenvidor.comic.launch.LaunchSelectInterestLabel;
import com.fenvidor.comic.rest.model.ActionModule;
import com.fenvidor.comic.ui.adapter.nav1.Nav1Adapter;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.Utility;
import com.fenvidor.comic.util.ViewHolderUtils;

import java.util.ArrayList;

public class SelectInterestLabelViewHolder extends BaseNav1ViewHolder implements View.OnClickListener {
    /**
     * Module from the latest bind. It may be null, and onClick allows for that.
     */
    private ActionModule actionModule;
    private TextView titleView, hintView;

    public static SelectInterestLabelViewHolder create(Nav1Adapter nav1Adapter, ViewGroup parent) {
        return new SelectInterestLabelViewHolder(nav1Adapter, ViewHolderUtils.inflate(parent, R.layout.holder_select_interest_label));
    }

    public SelectInterestLabelViewHolder(Nav1Adapter owner, View itemView) {
        super(owner, itemView);
        titleView = findView(R.id.tv_title);
        hintView = findView(R.id.tv_hint);

        // The layout_select_label area is the only click target.
        findView(R.id.layout_select_label).setOnClickListener(this);
    }


    @Override
    public void bind(int position) {
        actionModule = adapter.getActionModule(position);
        // A null module leaves both texts as an earlier bind set them.
        if (actionModule != null) {
            // Only the logged-in title includes the user name. The unselected hint is the same in
            // both login states; only the selected hint differs.
            if (KKAccountManager.getInstance().isLoggedIn()) {
                titleView.setText(UIUtils.formatString(R.string.label_title_login, KKAccountManager.getInstance().getUserName()));
                if (!actionModule.hasSelectedTags()) {
                    hintView.setText(R.string.label_hint_unselected);
                } else {
                    hintView.setText(R.string.label_hint_login_selected);
                }
            } else {
                titleView.setText(UIUtils.getString(R.string.label_title_un_login));
                if (!actionModule.hasSelectedTags()) {
                    hintView.setText(R.string.label_hint_unselected);
                } else {
                    hintView.setText(R.string.label_hint_un_login_selected);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_label:
                // The picker opens when the user is logged in, or when logged out with a module
                // that has no selected tags. Logged out with tags selected, or logged out with no
                // module, leads to login instead.
                if (KKAccountManager.getInstance().isLoggedIn() || (actionModule != null && !actionModule.hasSelectedTags())) {
                    // The picker takes an ArrayList, so the names of the module's selected tags
                    // are copied into a new one.
                    ArrayList<String> list = new ArrayList<>();
                    Utility.addAll(list, TagUtils.getSelectedTagNames(actionModule == null ? null : actionModule.getTagList()));
                    LaunchSelectInterestLabel.create()
                            .withLabels(list)
                            .start(itemView.getContext());
                } else {
                    KKAccountManager.getInstance().startLogin(v.getContext(), "", "CarefullyChosen","LabelBox");
                }
                break;
            default:
                break;
        }
    }
}
