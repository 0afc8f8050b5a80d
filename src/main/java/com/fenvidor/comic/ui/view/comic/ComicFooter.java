/*
 * Loading indicator plugged into SmartRefreshLayout as a RefreshHeader. As the user drags, the
 * drag percentage fills a progress bar. Each refresh state change is passed to an optional
 * OnStateChangeListener and logged when logging is on. Its label text is set from outside through
 * setText.
 */
package com.fenvidor.comic.ui.view.comic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.library.util.log.Log;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class ComicFooter extends InternalAbstract implements RefreshHeader {
  private QMUIProgressBar progressBar;
  private TextView textView;
  private OnStateChangeListener stateListener;

  public interface OnStateChangeListener{
    void onStateChanged(RefreshState state);
  }

  public ComicFooter(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  protected ComicFooter(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Translate style makes the indicator move along with the content instead of staying fixed
    // behind it.
    this.mSpinnerStyle = SpinnerStyle.Translate;
    inflate(getContext(), R.layout.comic_footer_layout, this);
    progressBar = findViewById(R.id.progress_bar);
    textView = findViewById(R.id.text);
    // The bar runs from 0 to 100, so the drag percentage times 100 maps straight onto it.
    progressBar.setMaxValue(100);
  }

  public void setOnStateChangeListener(OnStateChangeListener stateListener){
    this.stateListener = stateListener;
  }

  @Override
  public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    // A percent of 0.5 gives 50. Past full drag, 1.2 gives 120, which is skipped, so the bar keeps
    // its last value.
    int progress = (int) (percent*100);
    if (progress <=100){
      progressBar.setProgress(progress);
    }
  }

  @Override
  public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    super.onStateChanged(layout, oldState, newState);
    // Only newState is forwarded; the old state is not given to the listener.
    if (stateListener != null){
      stateListener.onStateChanged(newState);
    }
    if (Log.isLoggable()){
      Log.d("ComicFooter", "onStateChanged, newState: ", newState);
    }
  }

  public void setText(String text) {
    textView.setText(text);
  }
}
