/*
 * Builds Fresco drawee controllers for comic images. Both public loaders funnel into load, which
 * sets the placeholder, fixes the view's aspect ratio from the image's known size and puts in a
 * new controller that reuses the old one. The two loaders differ only in the caller context they
 * pass to the pipeline: the Context itself, or a source#index string. preloadImage is separate and
 * only fills the disk cache for a later load.
 */
package com.fenvidor.comic.features.comic.detail;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.fenvidor.comic.rest.model.ComicImage;
import com.fenvidor.comic.util.UIUtils;

/**
 * Loads comic page and widget images through Fresco: the view takes the image's aspect ratio
 * before it arrives, and shows the placeholder meanwhile.
 */
public final class ComicDetailImageUtils {

    /** The least height of a page row, while its image has no size yet. */
    public static int minImageHeight = UIUtils.dpToPx(120);

    /**
     * No instances; every member is static.
     */
    private ComicDetailImageUtils() {
    }

    public static void loadImage(Context context, ComicImage image, SimpleDraweeView imageView,
                                 int placeHolderId, ControllerListener<ImageInfo> listener) {
        load(image, imageView, placeHolderId, listener, context);
    }

    /**
     * A third party's page: the request names its source and the page's index as its caller.
     */
    public static void loadThirdImage(Context context, ComicImage image, String comicSource, int imageIndex,
                                      SimpleDraweeView imageView, int placeHolderId, ControllerListener<ImageInfo> listener) {
        // The caller context is the source, a '#' and the index, so for source "x" and index 3 it
        // is "x#3". Pipeline listeners can then tell third-party pages apart.
        load(image, imageView, placeHolderId, listener, comicSource + "#" + imageIndex);
    }

    /**
     * Fetches the image into the disk cache, so showing it later needs no download.
     */
    public static void preloadImage(ComicImage image) {
        // A null image or a null URL is skipped, so callers may pass list entries without checking
        // them. The null second argument means no caller context.
        if (image != null && image.getUrl() != null) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(image.getUrl()), null);
        }
    }

    /**
     * Unlike preloadImage, this needs a non-null image and view.
     */
    private static void load(ComicImage image, SimpleDraweeView imageView, int placeHolderId,
                             ControllerListener<ImageInfo> listener, Object callerContext) {
        // The placeholder is set before the new controller is attached, so the loading state uses
        // this row's placeholder.
        imageView.getHierarchy().setPlaceholderImage(placeHolderId);
        // Both sizes must be positive; otherwise the view keeps whatever ratio it had. The 1f
        // keeps the division in floats: 720 by 1080 gives 0.667, where integer division would give
        // 0.
        if (image.getWidth() > 0 && image.getHeight() > 0) {
            imageView.setAspectRatio(image.getWidth() * 1f / image.getHeight());
        }
        // setOldController lets Fresco reuse the view's current controller instead of building a
        // fresh one on every bind.
        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(image.getUrl())
                .setCallerContext(callerContext)
                .setControllerListener(listener)
                .setOldController(imageView.getController())
                .build());
    }
}
