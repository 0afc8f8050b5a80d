/*
 * Bottom control panel of the comic reader. It holds chapter navigation, a slide-menu button, a
 * page-settings panel (page mode, crop and tap-to-turn switches) and a brightness panel, and it
 * forwards user actions to one OnComicBottomViewListener. The host pushes state in through the
 * public setters, which use the child views found in initViews, so they assume initViews has
 * already run. Page-mode clicks only notify the listener, so the displayed mode changes only
 * through setPageMode. The page-settings and brightness panels are kept mutually exclusive:
 * opening one hides the other.
 */
package com.fenvidor.comic.ui.view.comic;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.view.BaseFrameLayout;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.library.ui.view.SwitchButton;

public class ComicBottomView extends BaseFrameLayout
    implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

  /**
   * Single receiver of all callbacks. When it is null, clicks, switch toggles and seek-bar changes
   * reach no one, though the two panel toggles still open and close.
   */
  private OnComicBottomViewListener listener;

  private View pageSettingButton;
  private View newTip;
  private View pageSettingLayout;
  private View previousComicView;
  private View nextComicView;
  private View horizontalPageModeView;
  private View verticalPageModeView;
  private TextView comicModeText;
  private SwitchButton comicPageClickSwitch;

  private View brightnessLayout;
  private SeekBar brightnessSeekBar;
  //图片裁剪
  private View cropLayout;
  private TextView comicCropText;
  private SwitchButton comicCropSwitch;

  private View ivHorizontalPageMode;
  private TextView tvHorizontalPageMode;
  private View ivVerticalPageMode;
  private TextView tvVerticalPageMode;

  public interface OnComicBottomViewListener {

    void onCropChanged();

    void onPageClickChanged();

    void onSlideMenuClick();

    void onBrightnessChanged(int progress, int max);

    void onPageModeChanged();

    void onNextComic();

    void onPreviousComic();

    void onPageSettingClick();
  }

  public ComicBottomView(Context context) {
    super(context);
  }

  public ComicBottomView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ComicBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ComicBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void setOnListener(OnComicBottomViewListener listener) {
    this.listener = listener;
  }

  /**
   * 设置亮度进度
   *
   * @param progress 当前设置亮度
   */
  public void setBrightnessProgress(int progress) {
    // SeekBar also reports programmatic progress changes to its listener, with fromUser false, and
    // the listener set in initViews ignores fromUser. So this call also fires onBrightnessChanged
    // when the value actually changes.
    brightnessSeekBar.setProgress(progress);
  }

  /**
   * 设置漫画页面方向
   *
   * @param isHorizontal 是否为横向
   */
  public void setPageMode(boolean isHorizontal) {
    // Both buttons take their selection from the one flag, so exactly one is selected;
    // isVerticalPageMode reads this state back.
    verticalPageModeView.setSelected(!isHorizontal);
    horizontalPageModeView.setSelected(isHorizontal);
    updatePageModeState(isHorizontal);
  }

  /**
   * The label of the active mode is bold and the other is plain.
   */
  private void updatePageModeState(boolean isHorizontal) {
    ivHorizontalPageMode.setSelected(isHorizontal);
    tvHorizontalPageMode.setSelected(isHorizontal);
    tvHorizontalPageMode
        .setTypeface(isHorizontal ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    ivVerticalPageMode.setSelected(!isHorizontal);
    tvVerticalPageMode
        .setTypeface(isHorizontal ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));
  }

  /**
   * 设置漫画页面方向设置是否支持
   *
   * @param isEnabled 是否支持
   */
  public void setPageModeEnabled(boolean isEnabled) {
    // The string must be at least four characters long, otherwise substring(0, 4) below throws
    // StringIndexOutOfBoundsException.
    String comicMode = getResources().getString(R.string.page_mode);
    if (isEnabled) {
      verticalPageModeView.setVisibility(View.VISIBLE);
      horizontalPageModeView.setVisibility(View.VISIBLE);
      // When enabled, only the first four characters are shown, next to the visible mode buttons.
      comicModeText.setText(comicMode.substring(0, 4));
    } else {
      // INVISIBLE rather than GONE keeps the buttons' space, so the surrounding layout does not
      // shift.
      verticalPageModeView.setVisibility(View.INVISIBLE);
      horizontalPageModeView.setVisibility(View.INVISIBLE);
      // When disabled, the full string is shown, with everything from index 4 to the end
      // recoloured and resized to 12 through UIUtils spans.
      comicModeText.setText(comicMode);
      UIUtils.setTextColorSpan(comicModeText, 4, comicMode.length(),
          getResources().getColor(R.color.color_999999));
      UIUtils.setTextSizeSpan(comicModeText, 4, comicMode.length(), 12);
    }
  }

  /**
   * 设置是否支持图片裁剪
   *
   * @param isEnable 是否支持
   */
  public void setImageCropEnabled(boolean isEnable) {
    // GONE when disabled, so the crop row takes no space at all.
    int visibility = View.GONE;
    if (isEnable) {
      visibility = View.VISIBLE;
    }
    cropLayout.setVisibility(visibility);
  }

  /**
   * 开关图片裁剪按钮
   *
   * @param isChecked 是否选中
   */
  public void setImageCrop(boolean isChecked) {
    comicCropSwitch.setChecked(isChecked);
  }

  /**
   * 开关点击翻页按钮
   *
   * @param isChecked 是否选中
   */
  public void setPageClickChange(boolean isChecked) {
    comicPageClickSwitch.setChecked(isChecked);
  }

  /**
   * 是否VERTICAL模式
   */
  public boolean isVerticalPageMode() {
    // Reads the selection set by setPageMode; before any call it reflects whatever selection the
    // layout starts with.
    return verticalPageModeView.isSelected();
  }

  /**
   * 设置上一章是否可用
   *
   * @param isEnabled 是否可用
   */
  public void setPreviousEnabled(boolean isEnabled) {
    // A disabled view performs no click, so onPreviousComic cannot fire while this is false; the
    // same holds for the next button below.
    previousComicView.setEnabled(isEnabled);
  }

  /**
   * 设置下一章是否可用
   *
   * @param isEnabled 是否可用
   */
  public void setNextEnabled(boolean isEnabled) {
    nextComicView.setEnabled(isEnabled);
  }

  /**
   * 设置有没有设置项更新的Tip
   *
   * @param isShow 是否显示
   */
  public void setNewTipVisible(boolean isShow) {
    // GONE removes the tip from layout entirely; its horizontal position comes from alignNewTip.
    newTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  /**
   * 让页面设置和亮度设置的界面隐藏
   */
  public void hidePageSettings() {
    // Closes both panels whichever is open; an INVISIBLE panel is also turned to GONE, and a panel
    // already GONE is left untouched.
    if (pageSettingLayout.getVisibility() != View.GONE) {
      pageSettingLayout.setVisibility(View.GONE);
    }
    if (brightnessLayout.getVisibility() != View.GONE) {
      brightnessLayout.setVisibility(View.GONE);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.comic_bttom_view;
  }

  @Override
  protected void initViews() {

    pageSettingButton = findViewById(R.id.page_setting);
    // All click targets share this class's onClick, which dispatches on the view id.
    pageSettingButton.setOnClickListener(this);

    newTip = findViewById(R.id.new_tip);

    View brightness = findViewById(R.id.brightness_setting);
    brightness.setOnClickListener(this);

    View slideMenu = findViewById(R.id.slide_menu);
    slideMenu.setOnClickListener(this);

    previousComicView = findViewById(R.id.previous_comic);
    previousComicView.setOnClickListener(this);
    nextComicView = findViewById(R.id.next_comic);
    nextComicView.setOnClickListener(this);
    //图片裁剪布局
    cropLayout = findViewById(R.id.crop_layout);
    comicCropText = findViewById(R.id.comic_crop_text);
    comicCropSwitch = findViewById(R.id.comic_crop_switch);
    // Both switches share onCheckedChanged, which dispatches on the switch id.
    comicCropSwitch.setOnCheckedChangeListener(this);

    pageSettingLayout = findViewById(R.id.page_setting_layout);
    horizontalPageModeView = findViewById(R.id.horizontal_page_mode);
    horizontalPageModeView.setOnClickListener(this);
    verticalPageModeView = findViewById(R.id.vertical_page_mode);
    verticalPageModeView.setOnClickListener(this);
    comicModeText = findViewById(R.id.comic_mode_text);
    comicPageClickSwitch = findViewById(R.id.comic_page_click);
    comicPageClickSwitch.setOnCheckedChangeListener(this);

    brightnessLayout = findViewById(R.id.brightness_layout);
    brightnessSeekBar = findViewById(R.id.brightness_seek_bar);

    ivHorizontalPageMode = findViewById(R.id.iv_horizontal_page_mode);
    tvHorizontalPageMode = findViewById(R.id.tv_horizontal_page_mode);
    ivVerticalPageMode = findViewById(R.id.iv_vertical_page_mode);
    tvVerticalPageMode = findViewById(R.id.tv_vertical_page_mode);

    // Once at setup, the crop and tap-to-turn labels get the grey, size-12 styling from index 4 to
    // the end.
    initCropText();
    initPageText();
    // initSeekBar runs before the listener is attached, so any progress it sets is not reported to
    // the host.
    UIUtils.initSeekBar(brightnessSeekBar);
    brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
          // Passes the raw progress and the bar's max so the host can form the ratio; for example,
          // 50 of 100 gives 0.5.
          listener.onBrightnessChanged(progress, seekBar.getMax());
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
    //禁止事件向下面的view传递
    setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
  }

  @Override
  protected void setAttrs(AttributeSet attrs) {
    // ViewCompat.setElevation does nothing on platforms without elevation support, so no version
    // check is needed.
    ViewCompat.setElevation(this, UIUtils.getDimensionPixelSize(R.dimen.dimens_2dp));
    alignNewTip();
  }

  private void alignNewTip() {
    // Deferred with post because the button has no width until layout; run immediately, getWidth()
    // would return 0.
    post(new Runnable() {
      @Override
      public void run() {
        // The tip's left margin is half the button width plus 3dp; for example, a 100px-wide
        // button gives 50px plus the 3dp converted to pixels.
        UIUtils.setLeftMargin(newTip, pageSettingButton.getWidth() / 2 + UIUtils.dpToPx(3.0F));
      }
    });
  }

  /**
   * The tap-to-turn label is looked up here rather than kept as a field, because only this styling
   * touches it.
   */
  private void initPageText() {
    TextView comicPageClickText = findViewById(R.id.comic_page_text);
    CharSequence charSequence = comicPageClickText.getText();
    UIUtils.setTextColorSpan(comicPageClickText, 4, charSequence.length(),
        getResources().getColor(R.color.color_999999));
    UIUtils.setTextSizeSpan(comicPageClickText, 4, charSequence.length(), 12);
}

  private void initCropText() {
    // The span runs from index 4 to the end, so it needs label text longer than four characters.
    CharSequence charSequence = comicCropText.getText();
    UIUtils.setTextColorSpan(comicCropText, 4, charSequence.length(),
        getResources().getColor(R.color.color_999999));
    UIUtils.setTextSizeSpan(comicCropText, 4, charSequence.length(), 12);
  }

  @Override
  public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
    // The new checked value is not forwarded; the listener only learns which switch changed.
    if (listener != null) {
      switch (sb.getId()) {
        case R.id.comic_crop_switch:
          listener.onCropChanged();
          break;
        case R.id.comic_page_click:
          listener.onPageClickChanged();
          break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.page_setting:
        // Toggles the page-settings panel: only VISIBLE closes it, while GONE or INVISIBLE opens
        // it.
        if (pageSettingLayout.getVisibility() == View.VISIBLE) {
          pageSettingLayout.setVisibility(View.GONE);
        } else {
          pageSettingLayout.setVisibility(View.VISIBLE);
        }
        // Opening or closing page settings always closes the brightness panel, so at most one
        // panel shows.
        if (brightnessLayout.getVisibility() != View.GONE) {
          brightnessLayout.setVisibility(View.GONE);
        }
        // The listener is told on every toggle, both opening and closing.
        if (listener != null) {
          listener.onPageSettingClick();
        }
        break;
      case R.id.brightness_setting:
        // Same toggle for brightness, but with no listener call; brightness values reach the host
        // only through the seek bar.
        if (brightnessLayout.getVisibility() == View.VISIBLE) {
          brightnessLayout.setVisibility(View.GONE);
        } else {
          brightnessLayout.setVisibility(View.VISIBLE);
        }
        if (pageSettingLayout.getVisibility() != View.GONE) {
          pageSettingLayout.setVisibility(View.GONE);
        }
        break;
      case R.id.next_comic:
        if (listener != null) {
          listener.onNextComic();
        }
        break;
      case R.id.previous_comic:
        if (listener != null) {
          listener.onPreviousComic();
        }
        break;
      // Either mode button fires the same callback and changes no selection here; the displayed
      // mode changes only when setPageMode is called.
      case R.id.vertical_page_mode:
      case R.id.horizontal_page_mode:
        if (listener != null) {
          listener.onPageModeChanged();
        }
        break;
      case R.id.slide_menu:
        if (listener != null) {
          listener.onSlideMenuClick();
        }
        break;
    }
  }
}
