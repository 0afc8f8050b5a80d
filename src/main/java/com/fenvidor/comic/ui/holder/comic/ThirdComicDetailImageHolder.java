/*
 * Variant of the comic page image row for ThirdComicDetailAdapter. It reuses the parent's layout
 * choice, views and minimum height. It keeps its own typed adapter reference so bind can ask for
 * the comic source and the image's index within it. Images load through loadThirdImage instead of
 * loadImage, and the parent's debug logging is not done.
 */
package com.fenvidor.comic.ui.holder.comic;

import android.view.View;
import android.view.ViewGroup;

import com.fenvidor.comic.R;
import com.fenvidor.comic.features.comic.detail.ComicDetailImageUtils;
import com.fenvidor.comic.rest.model.ComicImage;
import com.fenvidor.comic.ui.adapter.comic.ThirdComicDetailAdapter;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.ViewHolderUtils;

public class ThirdComicDetailImageHolder extends ComicDetailImageHolder {

    private ThirdComicDetailAdapter thirdComicAdapter;

    public static ThirdComicDetailImageHolder create(ThirdComicDetailAdapter adapter, ViewGroup parent) {
        int layoutId = adapter.isVertical() ? R.layout.holder_comic_vertical_image : R.layout.holder_comic_horizontal_image;
        return new ThirdComicDetailImageHolder(adapter, ViewHolderUtils.inflate(parent, layoutId));
    }

    public ThirdComicDetailImageHolder(ThirdComicDetailAdapter adapter, View itemView) {
        super(adapter, itemView);
        // Same object as the parent's adapter field, held under the subclass type so its extra
        // methods are reachable without a cast.
        this.thirdComicAdapter = adapter;
    }

    @Override
    public void bind(int position) {
        ComicImage image = thirdComicAdapter.getComicImage(position);
        // As in the parent, a null image leaves the row unchanged.
        if (image != null) {
            if (thirdComicAdapter.isVertical() && thirdComicAdapter.isSplitterVisible()) {
                UIUtils.setVisibility(imageSplitter, View.VISIBLE);
            } else {
                UIUtils.setVisibility(imageSplitter, View.GONE);
            }
            int placeHolderId = thirdComicAdapter.isVertical() ? R.drawable.placeholder_192_192_gray : R.drawable.placeholder_192_192_black;
            ComicDetailImageUtils.loadThirdImage(imageView.getContext(), image,thirdComicAdapter.getComicSource(),thirdComicAdapter.getImageIndex(position), imageView, placeHolderId, null);
        }
    }
}
