/*
 * Shows a single parent tag as a name, an icon and a selection marker, laid out from
 * view_guide_parent_tag. initViews looks up the three child views by id, and setAttrs uses
 * selectImage, so it depends on initViews having run first. bindTag then fills all three from a
 * Tag, and it can be called again to refresh the view when the tag's selected state changes.
 */
package com.fenvidor.comic.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvidor.comic.R;
import com.fenvidor.comic.rest.model.Tag;
import com.fenvidor.comic.util.UIUtils;

public class GuideParentTagView extends BaseRelativeLayout {

	private SimpleDraweeView tagImage;
	private SimpleDraweeView selectImage;
	private TextView tagText;

	public GuideParentTagView(Context context) {
		super(context);
	}

	public GuideParentTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideParentTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GuideParentTagView(Context context, AttributeSet attrs, int defStyle,
              int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_guide_parent_tag;
	}

	@Override
	protected void initViews() {
		tagImage = findViewById(R.id.iv_tag);
		selectImage = findViewById(R.id.iv_select);
		tagText = findViewById(R.id.tv_tag);
	}

	@Override
	protected void setAttrs(AttributeSet attributeSet) {
		selectImage.setActualImageResource(R.drawable.ic_tag_select);
	}

	
	/**
	 * A null tag leaves every child view as it was. The tag's colour string is parsed twice: once
	 * for the text and once for the marker when selected.
	 */
	public void bindTag(Tag tag){
		if (tag != null){
			String tagParent = tag.getParentTag();
			tagText.setText(tagParent);
			tagText.setTextColor(UIUtils.parseColor(tag.getColor()));
			tagImage.setActualImageResource(tag.getParentTagDrawableId());
			// The marker's background, not its image, carries the state: a selected tag shows a
			// ColorDrawable in the tag's own colour, and an unselected one shows the color_C0C0C0
			// resource.
			selectImage.getHierarchy().setBackgroundImage(tag.isSelected() ?
					new ColorDrawable(UIUtils.parseColor(tag.getColor())) : new ColorDrawable(UIUtils.getColor(R.color.color_C0C0C0)));
		}
	}
}
