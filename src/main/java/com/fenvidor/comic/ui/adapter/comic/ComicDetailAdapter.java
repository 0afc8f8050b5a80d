/*
 * Flattens a list of chapters into one row list that RecyclerView reads by position.
 * setComicDetails rebuilds the rows from each chapter's response and then notifies. Each Row keeps
 * its chapter index and, for a page, its image index, which is how getComicImage,
 * getComicDetailIndex and getStartPosition map a position back to chapter data. Holders receive
 * this adapter when they are created and read the reading mode, splitter, social actions and
 * chapters through its getters. A subclass can swap the page holder through createImageHolder.
 */
package com.fenvidor.comic.ui.adapter.comic;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.features.comic.model.ComicDetail;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.listener.TrialReadCallback;
import com.fenvidor.comic.rest.api.ComicDetailResponse;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.rest.model.ComicImage;
import com.fenvidor.comic.rest.model.ComicWidget;
import com.fenvidor.comic.ui.holder.BaseViewHolder;
import com.fenvidor.comic.ui.holder.comic.ComicDetailImageHolder;
import com.fenvidor.comic.ui.holder.comic.ComicFooterCommentHolder;
import com.fenvidor.comic.ui.holder.comic.ComicWidgetHolder;
import com.fenvidor.comic.ui.holder.comic.FreeAuthRegisterHolder;
import com.fenvidor.comic.ui.holder.comic.TrialReadHolder;
import com.fenvidor.comic.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The comic page's rows, chapter after chapter: each chapter's page images with its widgets
 * before the page of their index, then the trial-read card while the chapter is unpaid, or the
 * free-auth register card when that is offered, then the footer with likes and comments.
 */
public class ComicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types, also used as the Row.type values; onCreateViewHolder treats any type it does not
     * list as the footer.
     */
    static final int TYPE_IMAGE = 1;
    static final int TYPE_WIDGET = 2;
    static final int TYPE_TRIAL_READ = 3;
    static final int TYPE_FREE_AUTH_REGISTER = 4;
    static final int TYPE_FOOTER_COMMENT = 5;

    /**
     * The social login buttons of the register and trial-read cards.
     */
    public interface SocialActions {
        void onWechatClick();

        void onQQClick();
    }

    /**
     * One row: its type, the index of its chapter and, for a page, the index of its image.
     */
    static final class Row {
        /**
         * One of the TYPE_ constants.
         */
        final int type;
        /**
         * An index into comicDetails, not a comic id.
         */
        final int detailIndex;
        /**
         * The page's index in its chapter's image list; -1 for every other row type.
         */
        final int imageIndex;

        Row(int type, int detailIndex, int imageIndex) {
            this.type = type;
            this.detailIndex = detailIndex;
            this.imageIndex = imageIndex;
        }
    }

    private final boolean vertical;
    private final boolean splitterVisible;
    private final TrialReadCallback trialReadCallback;
    private final SocialActions socialActions;
    /**
     * Starts empty, so lookups made before the first setComicDetails find no rows instead of a
     * null list.
     */
    private List<ComicDetail> comicDetails = new ArrayList<>();
    /**
     * Row positions are adapter positions. A chapter's rows are always contiguous and in chapter
     * order, and getStartPosition relies on this.
     */
    private final List<Row> rows = new ArrayList<>();

    /**
     * vertical: pages scroll down one after another (otherwise they are turned sideways);
     * splitterVisible: a thin line parts the pages in vertical mode.
     */
    public ComicDetailAdapter(boolean vertical, boolean splitterVisible, TrialReadCallback trialReadCallback,
                              SocialActions socialActions) {
        this.vertical = vertical;
        this.splitterVisible = splitterVisible;
        this.trialReadCallback = trialReadCallback;
        this.socialActions = socialActions;
    }

    /**
     * Lays the chapters out in rows again and redraws them all.
     */
    public void setComicDetails(List<ComicDetail> comicDetails) {
        // Kept by reference. The rows reflect the list as it is now, so later edits need another
        // call.
        this.comicDetails = comicDetails;
        rows.clear();
        for (int i = 0; i < comicDetails.size(); i++) {
            addRows(i, comicDetails.get(i).getDetailResponse());
        }
        // Every position may change, so all rows are redrawn instead of notifying a range.
        notifyDataSetChanged();
    }

    /**
     * A widget of index k stands before page k (k equal to the page count: after the last page);
     * widgets past the pages the reader has are left out.
     */
    private void addRows(int detailIndex, ComicDetailResponse response) {
        List<ComicImage> images = response.getImages();
        List<ComicWidget> widgets = response.getWidgets();
        int imageCount = Utility.sizeOf(images);
        // Runs one step past the last page so that widgets indexed at the page count land after
        // it. With 3 pages and widgets at 0 and 3, the rows are widget, page 0, page 1, page 2,
        // widget; a widget at 5 is never reached.
        for (int i = 0; i <= imageCount; i++) {
            if (widgets != null) {
                for (ComicWidget widget : widgets) {
                    // Null widgets are skipped; several widgets with the same index keep their
                    // list order.
                    if (widget != null && widget.getIndex() == i) {
                        rows.add(new Row(TYPE_WIDGET, detailIndex, -1));
                    }
                }
            }
            if (i < imageCount) {
                rows.add(new Row(TYPE_IMAGE, detailIndex, i));
            }
        }
        // An unpaid chapter gets the trial-read card and never the register card, whatever
        // isRegisterOffered says.
        if (!response.isPayed()) {
            rows.add(new Row(TYPE_TRIAL_READ, detailIndex, -1));
        } else if (isRegisterOffered()) {
            rows.add(new Row(TYPE_FREE_AUTH_REGISTER, detailIndex, -1));
        }
        // Every chapter ends with exactly one footer, so a chapter always has at least one row.
        rows.add(new Row(TYPE_FOOTER_COMMENT, detailIndex, -1));
    }

    /**
     * A logged-out reader in a free-auth period is offered registration while registering still
     * gives free days.
     */
    private boolean isRegisterOffered() {
        // Checked once per chapter during a rebuild; a later login or change of offer only shows
        // after setComicDetails runs again.
        NoviceCoinResponse noviceCoin = FreeAuthUtils.getNoviceCoinResponse();
        return !KKAccountManager.getInstance().isLoggedIn() && FreeAuthUtils.isFreeAuthActive()
                && noviceCoin != null && noviceCoin.getRegisterFreeAuthDays() > 0;
    }

    Row getRow(int position) {
        // Null outside the row list, which the -1 and null answers below build on.
        return Utility.getItem(rows, position);
    }

    public boolean isVertical() {
        return vertical;
    }

    public boolean isSplitterVisible() {
        return splitterVisible;
    }

    public SocialActions getSocialActions() {
        return socialActions;
    }

    public List<ComicDetail> getComicDetails() {
        return comicDetails;
    }

    /**
     * The index of the chapter the row belongs to; -1 outside the rows.
     */
    public int getComicDetailIndex(int position) {
        Row row = getRow(position);
        return row == null ? -1 : row.detailIndex;
    }

    /**
     * The first row of the chapter; -1 when it is not shown.
     */
    public int getStartPosition(long comicId) {
        // A linear scan; the first hit is the chapter's first row because a chapter's rows are
        // contiguous.
        for (int i = 0; i < rows.size(); i++) {
            ComicDetail detail = comicDetails.get(rows.get(i).detailIndex);
            if (detail.getComicId() == comicId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The page image of the row; null for other rows.
     */
    public ComicImage getComicImage(int position) {
        Row row = getRow(position);
        if (row == null || row.type != TYPE_IMAGE) {
            return null;
        }
        // imageIndex was taken from this same image list in addRows, so it is in range as long as
        // that list is unchanged.
        return comicDetails.get(row.detailIndex).getDetailResponse().getImages().get(row.imageIndex);
    }

    protected RecyclerView.ViewHolder createImageHolder(ViewGroup parent) {
        return ComicDetailImageHolder.create(this, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so no range check is made here.
        return rows.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_IMAGE:
                // Goes through the overridable factory so that a subclass can supply a different
                // page holder.
                return createImageHolder(parent);
            case TYPE_WIDGET:
                return ComicWidgetHolder.create(this, parent);
            case TYPE_TRIAL_READ:
                return TrialReadHolder.create(this, parent, trialReadCallback);
            case TYPE_FREE_AUTH_REGISTER:
                return FreeAuthRegisterHolder.create(this, parent);
            default:
                return ComicFooterCommentHolder.create(this, parent);
        }
    }

    /**
     * Every holder created above must be a BaseViewHolder, or this cast throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
