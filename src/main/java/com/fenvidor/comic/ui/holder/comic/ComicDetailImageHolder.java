/*
 * Shows one comic page image in the detail list. create picks a vertical or horizontal layout from
 * the adapter's orientation, and the constructor looks up the image and splitter views. bind then
 * gets the image for a position from the adapter and loads it. Orientation is read again on each
 * bind for the splitter and placeholder, but the inflated layout stays fixed for the holder's
 * life.
 */
package com.fenvidor.comic.ui.holder.comic;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvidor.comic.R;
import com.fenvidor.comic.features.comic.detail.ComicDetailImageUtils;
import com.fenvidor.comic.rest.model.ComicImage;
import com.fenvidor.comic.ui.adapter.comic.ComicDetailAdapter;
import com.fenvidor.comic.ui.holder.BaseViewHolder;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.ViewHolderUtils;
import com.fenvidor.library.util.log.Log;

public class ComicDetailImageHolder extends BaseViewHolder {
    private static final String logTag = ComicDetailAdapter.class.getSimpleName();

    SimpleDraweeView imageView;
    View imageSplitter;

    private ComicDetailAdapter adapter;

    public static ComicDetailImageHolder create(ComicDetailAdapter adapter, ViewGroup parent) {
        int layoutId = adapter.isVertical() ? R.layout.holder_comic_vertical_image : R.layout.holder_comic_horizontal_image;
        return new ComicDetailImageHolder(adapter, ViewHolderUtils.inflate(parent, layoutId));
    }

    public ComicDetailImageHolder(ComicDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imageView = findView(R.id.comic_image);
        imageSplitter = findView(R.id.image_splitter);
        // Gives the image a minimum height before any bitmap arrives, so a row with nothing loaded
        // still takes up space.
        imageView.setMinimumHeight(ComicDetailImageUtils.minImageHeight);
    }

    @Override
    public void bind(int position) {
        ComicImage image = adapter.getComicImage(position);
        // A null image leaves the views exactly as the previous bind left them.
        if (image != null) {
            // The splitter shows only when the list is vertical and the adapter also asks for it;
            // horizontal mode always hides it.
            if (adapter.isVertical() && adapter.isSplitterVisible()) {
                UIUtils.setVisibility(imageSplitter, View.VISIBLE);
            } else {
                UIUtils.setVisibility(imageSplitter, View.GONE);
            }
            int placeHolderId = adapter.isVertical() ? R.drawable.placeholder_192_192_gray : R.drawable.placeholder_192_192_black;
            ComicDetailImageUtils.loadImage(itemView.getContext(), image, imageView, placeHolderId, null);
            if (Log.isLoggable()) {
                Log.d(logTag, "refreshComicImage url : ", image.getUrl(), "imageView height : ", imageView.getHeight(), " width : ", imageView.getWidth());
            }
        }
    }
}
