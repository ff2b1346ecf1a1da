/*
 * Holds the fixed catalog of text labels offered for text backgrounds and turns a label into the
 * Drawable that renders it. LABELS is built once when the class loads, and color resources are
 * resolved at that moment. createDrawable dispatches on the label type: a drawable label loads its
 * resource, and a shaped label becomes a left-to-right GradientDrawable.
 */
package com.dalrario.kwik.sticker.text.edit.label;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.common.ui.ResourceUtils;

import com.dalrario.kwik.sticker.R;

import java.util.ArrayList;
import java.util.List;

public final class TextLabelResource {
	/**
	 * Ids run 0 to 11 in list order, so each id equals its index. Entries 0 to 2 are drawable
	 * labels whose thumbnail and drawable are the same resource. The rest are shaped labels with
	 * shape 0, which GradientDrawable treats as RECTANGLE.
	 */
	public static final List<TextLabel> LABELS = new ArrayList<TextLabel>() {{
		add(new TextLabel(0, R.drawable.ic_universal_disable, R.drawable.ic_universal_disable));
		add(new TextLabel(1, R.drawable.ic_text_label_quotation_marks, R.drawable.ic_text_label_quotation_marks));
		add(new TextLabel(2, R.drawable.ic_text_label_white_hollow, R.drawable.ic_text_label_white_hollow));
		add(new TextLabel(3, R.drawable.ic_text_label_red, 0, new int[]{ResourceUtils.getColor(R.color.color_d9224f)}));
		add(new TextLabel(4, R.drawable.ic_text_label_rainbow, 0, new int[]{
				ResourceUtils.getColor(R.color.color_2268ed), ResourceUtils.getColor(R.color.color_4fca5b),
				ResourceUtils.getColor(R.color.color_f8c636), ResourceUtils.getColor(R.color.color_e63a4e)
		}));
		add(new TextLabel(5, R.drawable.ic_text_label_white, 0, new int[]{ResourceUtils.getColor(R.color.color_ffffff)}));
		add(new TextLabel(6, R.drawable.ic_text_label_black, 0, new int[]{ResourceUtils.getColor(R.color.color_000000)}));
		add(new TextLabel(7, R.drawable.ic_text_label_black54, 0, new int[]{ResourceUtils.getColor(R.color.color_000000_alpha_50)}));
		add(new TextLabel(8, R.drawable.ic_text_label_orange, 0, new int[]{ResourceUtils.getColor(R.color.color_ff9900), ResourceUtils.getColor(R.color.color_ff6600)}));
		add(new TextLabel(9, R.drawable.ic_text_label_yellow, 0, new int[]{ResourceUtils.getColor(R.color.color_f9d50e)}));
		add(new TextLabel(10, R.drawable.ic_text_label_pink, 0, new int[]{ResourceUtils.getColor(R.color.color_fd2170), ResourceUtils.getColor(R.color.color_ff21ff)}));
		add(new TextLabel(11, R.drawable.ic_text_label_white_pink, 0, new int[]{ResourceUtils.getColor(R.color.color_d9224f)}));
	}};

	public static Drawable createDrawable(TextLabel label) {
		switch (label.type){
			case TextLabel.TYPE_DRAWABLE: return ResourceUtils.getDrawable(label.resourceId);
			case TextLabel.TYPE_SPECIAL_SHAPED:
				GradientDrawable drawable = new GradientDrawable();
				drawable.setShape(label.shape);
				drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
				// Two or more colors give a gradient across the width; for example, the four
				// rainbow colors blend left to right. One color gives a solid fill, and an empty
				// array would throw at colors[0].
				if (label.colors.length > 1) {
					drawable.setColors(label.colors);
				} else {
					drawable.setColor(label.colors[0]);
				}
				return drawable;
			// An unknown type yields null, so callers must cope with a missing drawable.
			default:
				return null;
		}
	}
}
