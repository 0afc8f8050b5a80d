/*
 * Renders a widget row inside a comic: image items taken from the comic's detail response, each
 * row scaled to span the screen width exactly. bind clears the container, finds the widget for the
 * current position with getCurrentWidget, and hands each item to addWidgetItem. addWidgetItem
 * resizes the image models, creates a drawee view per image and wires its click. A click either
 * toggles a topic subscription through handleImageAction or flips the image's selected state and
 * routes to its action. The selected flag lives on the WidgetImage model, so it decides which of
 * its two URLs is shown on every later bind.
 */
package com.fenvidor.comic.ui.holder.comic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.features.comic.detail.ComicDetailImageUtils;
import com.fenvidor.comic.features.comic.model.ComicDetail;
import com.fenvidor.comic.features.topic.SubscribeController;
import com.fenvidor.comic.fresco.ImageLoadManager;
import com.fenvidor.comic.launch.Router;
import com.fenvidor.comic.rest.api.ComicDetailResponse;
import com.fenvidor.comic.rest.model.ComicWidget;
import com.fenvidor.comic.rest.model.Topic;
import com.fenvidor.comic.rest.model.WidgetImage;
import com.fenvidor.comic.rest.model.WidgetItem;
import com.fenvidor.comic.ui.adapter.comic.ComicDetailAdapter;
import com.fenvidor.comic.ui.holder.BaseViewHolder;
import com.fenvidor.comic.ui.listener.OnSingleClickListener;
import com.fenvidor.comic.util.SysUtils;
import com.fenvidor.comic.util.Utility;
import com.fenvidor.comic.util.ViewHolderUtils;
import com.fenvidor.library.util.log.Log;

import java.util.List;

public class ComicWidgetHolder extends BaseViewHolder {
    private static final String logTag = ComicWidgetHolder.class.getSimpleName();

    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    private ComicDetailAdapter adapter;

    public static ComicWidgetHolder create(ComicDetailAdapter adapter, ViewGroup parent) {
        return new ComicWidgetHolder(adapter, ViewHolderUtils.inflate(parent, R.layout.holder_comic_widget));
    }

    public ComicWidgetHolder(ComicDetailAdapter adapter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
    }

    @Override
    public void bind(int position) {
        // Items are always added as new child views, so views from the previous bind must be
        // dropped first or a recycled holder would stack old images.
        layoutContainer.removeAllViews();
        ComicWidget widget = getCurrentWidget();
        if (Log.isLoggable())
            Log.d(logTag, widget);

        if (widget != null) {
            List<WidgetItem> items = widget.getComicWidgets();
            int itemSize = Utility.sizeOf(items);
            // With several items, each one gets its own horizontal row and the rows are stacked
            // vertically. One item, or none, goes straight into the container laid out
            // horizontally.
            if (itemSize > 1) {
                layoutContainer.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < itemSize; i++) {
                    WidgetItem item = Utility.getItem(items, i);
                    LinearLayout linearLayout = new LinearLayout(itemView.getContext());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    addWidgetItem(itemView.getContext(), linearLayout, item);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layoutContainer.addView(linearLayout);
                }
            } else {
                layoutContainer.setOrientation(LinearLayout.HORIZONTAL);
                // addWidgetItem adds nothing for a null item.
                addWidgetItem(itemView.getContext(), layoutContainer, Utility.getFirst(items));
            }

        }
    }

    /**
     * Finds the widget for the holder's current adapter position. First, index is made relative to
     * the comic's start position. Then the widgets are walked, skipping nulls: a widget matches
     * when its index equals index minus the count of widgets already passed over. For example,
     * with start 10 and position 15 the index is 5. Against widgets indexed 3 and 4, the first
     * fails (3 != 5) and raises the count to 1, and the second matches (4 == 5 - 1). The walk
     * returns null as soon as a widget's index exceeds the absolute position.
     */
    private ComicWidget getCurrentWidget() {
        int position = getAdapterPosition();
        ComicDetail comicDetail = Utility.getItem(adapter.getComicDetails(), adapter.getComicDetailIndex(position));
        if (comicDetail == null)
            return null;
        ComicDetailResponse response = comicDetail.getDetailResponse();
        if (response == null)
            return null;
        //如果ComicDetail 是连接起来的  计算出其本身的index
        int index = position - adapter.getStartPosition(comicDetail.getComicId());

        List<ComicWidget> widgets = response.getWidgets();
        if (!Utility.isEmpty(widgets)) {
            int removeCount = 0;
            for (ComicWidget comicWidget : widgets) {
                if (comicWidget != null) {
                    if (position < comicWidget.getIndex())
                        return null;
                    if (comicWidget.getIndex() != index - removeCount) {
                        removeCount++;
                    } else {
                        return comicWidget;
                    }
                }
            }
        }
        return null;
    }

    private void addWidgetItem(final Context context, LinearLayout container, WidgetItem item) {
        if (item != null) {
            List<WidgetImage> images = item.getImages();
            if (!Utility.isEmpty(images)) {
                final int width = SysUtils.getScreenWidth();
                int totalWidth = 0;
                for (WidgetImage image : images) {
                    if (image != null)
                        totalWidth += image.getWidth();
                }
                // Skipped when no image has a width, which also keeps the scale division from
                // dividing by zero.
                if (totalWidth != 0) {
                    // Scale is screen width over the summed widths. For example, a screen of 1080
                    // and widths 300 and 500 give a total of 800 and a scale of 1.35.
                    float scale = width * 1f / totalWidth;
                    int newWidth = 0;
                    for (int i = 0, size = images.size(); i < size; i++) {
                        WidgetImage image = images.get(i);
                        if (image != null) {
                            int originalWidth = image.getWidth();
                            // Zero-width images keep their size, which avoids a division by zero
                            // in the height step.
                            if (originalWidth == 0)
                                continue;
                            int originalHeight = image.getHeight();
                            // Every image but the last is scaled and truncated, and the last takes
                            // the remaining width so truncation leaves no gap. In the example, the
                            // first becomes 405 and the last 1080 - 405 = 675.
                            if (i == size - 1) {
                                // The new sizes are written back into the WidgetImage models, so a
                                // later bind starts from sizes that already sum to the screen
                                // width.
                                image.setWidth(width - newWidth);
                            } else {
                                image.setWidth((int) (originalWidth * scale));
                                newWidth += image.getWidth();
                            }
                            // Height keeps each image's own aspect ratio. For example, height 200
                            // at width 300 scaled to width 405 becomes 270.
                            image.setHeight((int) (originalHeight * 1f / originalWidth * image.getWidth()));
                            if (Log.isLoggable()) {
                                Log.d(logTag, "index : ", i, " width :", image.getWidth(), " height : ", image.getHeight());
                            }
                        }
                    }

                    for (final WidgetImage widgetImage : images) {
                        if (widgetImage != null) {
                            final SimpleDraweeView draweeView = new SimpleDraweeView(context);
                            // Layout params use the computed pixel sizes, and FIT_XY stretches the
                            // bitmap to fill exactly that box.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widgetImage.getWidth(), widgetImage.getHeight());
                            draweeView.setAdjustViewBounds(true);
                            draweeView.setLayoutParams(layoutParams);
                            draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
                            GenericDraweeHierarchyBuilder builder =
                                    new GenericDraweeHierarchyBuilder(context.getResources());
                            // A fade duration of 0 makes Fresco swap placeholder for image with no
                            // cross-fade.
                            GenericDraweeHierarchy hierarchy = builder
                                    .setFadeDuration(0)
                                    .build();
                            draweeView.setHierarchy(hierarchy);
                            container.addView(draweeView);
                            int placeHolderId = adapter.isVertical() ? R.drawable.placeholder_192_192_gray : R.drawable.placeholder_192_192_black;
                            // The image is loaded with the current selected flag and preloaded
                            // with the opposite one. These match the two URLs the click handler
                            // switches between.
                            ComicDetailImageUtils.loadImage(itemView.getContext(), widgetImage.convert2ComicImage(widgetImage.isSelected()), draweeView, placeHolderId, null);
                            ComicDetailImageUtils.preloadImage(widgetImage.convert2ComicImage(!widgetImage.isSelected()));
                            draweeView.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    WidgetImage.ActionType actionType = widgetImage.getActionType();
                                    if (actionType != null) {
                                        // action type 14 toggles the subscription of the target topic
                                        if (actionType.getActionType() == 14) {
                                            handleImageAction(context, draweeView, widgetImage, actionType.getTargetId());
                                        } else {
                                            // For other actions, the flag is flipped and the
                                            // matching URL shown before routing, so every tap
                                            // toggles the picture whatever the route does.
                                            widgetImage.setSelected(!widgetImage.isSelected());
                                            ImageLoadManager.getInstance().load(draweeView, widgetImage.isSelected() ? widgetImage.getSelectedUrl() : widgetImage.getUrl());
                                            Router.create(actionType.getActionType()).withData(actionType).start(context);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * When the user is not logged in, this only starts login and the tap must be repeated.
     * Subscribing needs an Activity context; with any other context nothing happens. The current
     * selected flag picks the direction: unselected subscribes, selected unsubscribes. The flag
     * and picture are not changed here; only the listener callbacks change them, and only when the
     * callback id equals targetId.
     */
    private void handleImageAction(Context context, SimpleDraweeView draweeView, final WidgetImage widgetImage, final long targetId) {
        if (!KKAccountManager.getInstance().isLoggedIn()) {
            KKAccountManager.getInstance().startLogin(context, "ComicPage");
        } else if (context instanceof Activity) {
            Topic topic = new Topic();
            topic.setId(targetId);
            SubscribeController controller = new SubscribeController((Activity) context, new SubscribeController.OnSubscribeListenerAdapter() {
                @Override
                public void onSubscribed(long id, boolean alreadyFavorite) {
                    if (targetId == id) {
                        widgetImage.setSelected(true);
                        ImageLoadManager.getInstance().load(draweeView, widgetImage.getSelectedUrl());
                    }
                }

                @Override
                public void onUnsubscribed(long id, boolean alreadyFavorite) {
                    if (targetId == id) {
                        widgetImage.setSelected(false);
                        ImageLoadManager.getInstance().load(draweeView, widgetImage.getUrl());
                    }
                }
            });
            if (!widgetImage.isSelected()) {
                controller.subscribe(topic, false);
            } else {
                controller.unsubscribe(topic);
            }
        }
    }
}
