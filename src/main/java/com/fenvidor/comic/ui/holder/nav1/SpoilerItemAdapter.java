/*
 * Lists PredictionTopic items as rows with a cover, title, description, latest comic title, update
 * time and a subscribe icon. Each ViewHolder binds the item at its position. A tap on the icon
 * toggles the subscription once the user is logged in. Any other tap on the row opens the topic's
 * detail page, with the same source label that subscribing uses.
 */
package com.fenvidor.comic.ui.holder.nav1;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.WhenLoggedInTaskManager;
import com.fenvidor.comic.features.topic.SubscribeController;
import com.fenvidor.comic.launch.LaunchTopicDetail;
import com.fenvidor.comic.manager.TreatedImageLoader;
import com.fenvidor.comic.rest.model.PredictionTopic;
import com.fenvidor.comic.ui.adapter.BaseRecyclerAdapter;
import com.fenvidor.comic.ui.holder.BaseViewHolder;
import com.fenvidor.comic.util.ViewHolderUtils;

public class SpoilerItemAdapter extends BaseRecyclerAdapter<PredictionTopic> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder_spoiler_item layout.
        return new ViewHolder(ViewHolderUtils.inflate(parent, R.layout.holder_spoiler_item));
    }

    /**
     * An inner class, so it reads items through SpoilerItemAdapter.this.
     */
    public class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_image)
        SimpleDraweeView ivImage;
        @BindView(R.id.iv_subscribe)
        ImageView ivSubscribe;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_latest_title)
        TextView tvLatestTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);

            // Must come first: ivSubscribe is null until ButterKnife fills it, and the listener
            // call below uses it.
            ButterKnife.bind(this, itemView);
            ivSubscribe.setOnClickListener(this);
            // The row and the icon share this listener; onClick tells them apart by view id.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            PredictionTopic predictionTopic = SpoilerItemAdapter.this.getItem(position);
            // A null item leaves the row showing what it last held.
            if (predictionTopic != null) {
                TreatedImageLoader.loadImage(itemView.getContext(), ivImage, predictionTopic.getVerticalImageUrl());
                // The icon shows isFavourite as it was at bind time; the click handler does not
                // change it.
                ivSubscribe.setImageResource(predictionTopic.isFavourite() ?
                        R.drawable.ic_spoiler_subscribe : R.drawable.ic_spoiler_unsubscribe);
                tvDesc.setText(predictionTopic.getSpoilerDescription());
                tvTitle.setText(predictionTopic.getTitle());
                tvLatestTitle.setText(predictionTopic.getSpoilerComicTitle());
                tvTime.setText(predictionTopic.getSpoilerUpdateTime());
            }
        }

        @Override
        public void onClick(View v) {
            // Looks up the item by the holder's adapter position at click time, not by the
            // position given to bind. If there is no item, nothing happens.
            PredictionTopic predictionTopic = SpoilerItemAdapter.this.getItem(getAdapterPosition());
            if (predictionTopic != null) {
                switch (v.getId()) {
                    case R.id.iv_subscribe:
                        // isFavourite is read when the task runs, so the direction follows the
                        // topic's state at that moment: a favourite is unsubscribed and any other
                        // topic is subscribed.
                        WhenLoggedInTaskManager.getInstance().runWhenLoggedIn(itemView.getContext(), new WhenLoggedInTaskManager.Task() {
                            @Override
                            public void run() {
                                // The holder's context must be an Activity for this cast. A new
                                // controller is made for each run, with null as its second
                                // argument.
                                SubscribeController subscribeController = new SubscribeController((Activity) itemView.getContext(), null);
                                if (predictionTopic.isFavourite()) {
                                    subscribeController.unsubscribe(predictionTopic.convert2Topic());
                                } else {
                                    subscribeController.subscribe(predictionTopic.convert2Topic(), "CarefullyChosen",
                                            "抢先剧透");
                                }
                            }
                        }, "PreviewPage");
                        break;
                    // Any other view id opens the detail page for the topic's id; here that is the
                    // row itself.
                    default:
                        LaunchTopicDetail.create(predictionTopic.getId())
                                .withSource("抢先剧透")
                                .start(itemView.getContext());
                        break;
                }
            }
        }
    }
}
