/*
 * Vertical card for an author in search results. ButterKnife binds the child views in initViews.
 * bindComic then fills a grid of the author's latest comics, two titles per row, sets the
 * continue-read row from the comic's flags, and hides the author title header and topic list.
 * Tapping a title opens that comic's detail screen by the id stored in the view tag and records a
 * tracking event. The continue-read click handler comes from outside through
 * setContinueReadAction, and callers fill the embedded result item through
 * getComicSearchResultItemView.
 */
package com.fenvidor.comic.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidor.comic.R;
import com.fenvidor.comic.features.search.ComicSearchResultItemView;
import com.fenvidor.comic.features.search.SearchTracker;
import com.fenvidor.comic.launch.LaunchComicDetail;
import com.fenvidor.comic.rest.model.SearchComic;
import com.fenvidor.comic.rest.model.SearchTopic;
import com.fenvidor.comic.ui.adapter.SearchResultAdapter;
import com.fenvidor.comic.ui.listener.OnRecyclerViewItemClickListener;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.Utility;

import java.util.List;

public class SearchAuthorCardView extends BaseLinearLayout {

    @BindView(R.id.search_comic_view)
    ComicSearchResultItemView searchComicView;

    @BindView(R.id.search_history_divide_v)
    View searchHistoryDivideV;

    @BindView(R.id.layout_item_author_title)
    View authorTitle;

    @BindView(R.id.layout_continue_read)
    RelativeLayout layoutContinueRead;

    @BindView(R.id.last_read_comic)
    LinearLayout lastReadComic;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.number)
    TextView number;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_continue_read)
    TextView tvContinueRead;

    @BindView(R.id.iv_clock)
    ImageView ivClock;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Replaced on every bindComic call.
     */
    private OnRecyclerViewItemClickListener<SearchComic> itemClickListener;

    public SearchAuthorCardView(Context context) {
        // Delegates with null attributes, so both constructors go through the same base-class
        // setup.
        this(context, null);
    }

    public SearchAuthorCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_author_card;
    }

    @Override
    protected void initViews() {
        // Every @BindView field stays null until this bind runs, so nothing may touch them
        // earlier.
        ButterKnife.bind(this, this);
    }

    @Override
    protected void setAttrs(AttributeSet attributeSet) {
        setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * 绑定某个作者的 SearchComic 信息
     *
     * @param comic
     */
    public void bindComic(SearchComic comic, OnRecyclerViewItemClickListener<SearchComic> itemClickListener) {
        this.itemClickListener = itemClickListener;
        // bindComic adds rows on every call, so clearing first keeps rows from an earlier bind
        // from piling up when the card is reused.
        lastReadComic.removeAllViews();
        // On a null comic the rows are cleared, but visibility, the continue-read row and the
        // topic views keep their earlier state.
        if (comic != null) {
            List<SearchComic.LatestComicInfo> latestComicInfos = comic.getLatestComicInfos();
            final int size = Utility.sizeOf(latestComicInfos);
            if (size == 0) {
                lastReadComic.setVisibility(View.GONE);
            } else {
                lastReadComic.setVisibility(View.VISIBLE);
                // Two titles per row, rounded up: 5 comics give ceil(2.5) = 3 rows, holding
                // indexes (0,1), (2,3) and (4).
                int rowCount = (int) Math.ceil(size / 2d);
                for (int i = 0; i < rowCount; i++) {
                    int pos = 2 * i;
                    if (pos >= size) { // 数组越界保护
                        break;
                    }
                    // With a null parent, the root's XML layout params are not applied; addView
                    // later gives it LinearLayout defaults.
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.search_item_last_comic, null);

                    SearchComic.LatestComicInfo info = latestComicInfos.get(pos);
                    TextView textView = itemView.findViewById(R.id.tv_1);
                    // One listener serves both cells of a row. It reads the comic id from the
                    // tapped view's tag, so each cell's tag must be set to its own comic id.
                    final View.OnClickListener latestComicInfoClickListener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the tag is not a Long, nothing is launched or tracked, but the
                            // shared result-click handling below still runs.
                            if (v.getTag() instanceof Long) {
                                LaunchComicDetail.create(((Long) v.getTag())).startActivity(getContext());
                                if (v instanceof TextView) {
                                    // The tracked label is the tapped cell's visible title.
                                    SearchTracker.getInstance().trackResultClick("单个漫画", ((Long) v.getTag()), String.valueOf(((TextView) v).getText()));
                                }
                            }
                            // Runs on every tap, whether or not a detail screen was opened.
                            SearchResultAdapter.handleResultClick(null, getContext());
                        }
                    };
                    textView.setOnClickListener(latestComicInfoClickListener);
                    textView.setText(info.getTitle());
                    textView.setTag(info.getComicId());

                    textView = itemView.findViewById(R.id.tv_2);
                    // When the count is odd, the last row has no second comic. INVISIBLE rather
                    // than GONE keeps the empty cell's space, so the first cell keeps the same
                    // width as in full rows.
                    if (pos + 1 == size) {
                        textView.setVisibility(View.INVISIBLE);
                    } else {
                        info = latestComicInfos.get(pos + 1);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(info.getTitle());
                        textView.setTag(info.getComicId());
                        textView.setOnClickListener(latestComicInfoClickListener);
                    }
                    lastReadComic.addView(itemView);
                }
            }
            updateContinueRead(comic);
            SearchTopic searchTopic = comic.getTopicsOfAuthor();
            hideTopicViews(searchTopic);
        }
    }


    /**
     * Lets callers bind the embedded result item themselves, since bindComic does not touch it.
     */
    public ComicSearchResultItemView getComicSearchResultItemView() {
        return searchComicView;
    }


    /**
     * Hides both the author title header and the recycler list.
     */
    private void hideTopicViews(SearchTopic searchTopic) {
        authorTitle.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * The continue-read comic is shown only when the button flag is set and its info exists.
     * Otherwise the clock icon is hidden and the row falls back to the begin-read label with the
     * first comic's title.
     */
    private void updateContinueRead(SearchComic comic) {
        SearchComic.LatestComicInfo continueReadComicInfo = comic.getContinueReadComicInfo();
        if (comic.isShowContinueReadButton() && continueReadComicInfo != null) {
            UIUtils.setVisibility(ivClock, View.VISIBLE);
            tvContinueRead.setText(UIUtils.getString(R.string.continue_read_history));
            tvTitle.setText(continueReadComicInfo.getTitle());
        } else {
            UIUtils.setVisibility(ivClock, View.GONE);
            tvContinueRead.setText(UIUtils.getString(R.string.begin_read));
            tvTitle.setText(comic.getFirstComicInfoTitle());
        }
    }

    /**
     * The listener goes on the whole continue-read row, not just its text.
     */
    public void setContinueReadAction(OnClickListener clickListener){
        layoutContinueRead.setOnClickListener(clickListener);
    }
}
