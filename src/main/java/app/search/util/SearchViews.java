/*
 * Static helpers for search screens. They find where an item sits among mixed result entries,
 * compute a cached divider height from the screen width and build pill-shaped keyword tags with an
 * optional hot or new icon. They also map numeric search types to a code and a name, and build the
 * tab list from stored preferences. The cached divider height is the only state kept here.
 */
package app.search.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.search.R;
import com.dalrario.widget.FlexLayout;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.core.ModelPreferenceHelper;
import app.model.content.SearchHistoryItem;
import app.util2.ObjectUtils;
import app.util2.ScreenSize;
import app.widget.ScalableImageSpan;

import java.util.ArrayList;
import java.util.List;

public final class SearchViews {
    /**
     * Stays 0 until getDividerHeight computes a positive value; after that, calls return this
     * value.
     */
    public static float cachedDividerHeight;

    /**
     * Returns a one-based position that counts User, TagItem and Music entries as one slot and
     * each Pair as two, first then second. Other entries take no slot. It returns 0 for a null
     * target, an empty source or no match. Example: in [user u, Pair(a, b), music m], b gives 3
     * and m gives 4.
     */
    public static int indexOfMatch(Object target, List source) {
        if (!ObjectUtils.isEmpty3(source) && target != null) {
            int index = 0;
            for (Object item : source) {
                if ((item instanceof User) || (item instanceof TagItem) || (item instanceof Music)) {
                    index++;
                    if (item.equals(target)) {
                        return index;
                    }
                } else if (item instanceof Pair) {
                    index++;
                    Pair pair = (Pair) item;
                    if (pair.first != null && target.equals(pair.first)) {
                        return index;
                    } else {
                        index++;
                        if (pair.second != null && target.equals(pair.second)) {
                            return index;
                        }
                    }
                }
            }
        }
        return 0;
    }

    public static float getDividerHeight() {
        // A result of 0 or less is not cached, so it is computed again on the next call.
        if (cachedDividerHeight > 0) {
            return cachedDividerHeight;
        }
        // Example: a 1080-pixel screen and a 40-pixel dimension give (1080 - 40) / 2 = 520.
        float height = (float) ScreenSize.getScreenWidth() - ResourceUtils.getDimensionPixelSize(R.dimen.search_photo_divider_height);
        cachedDividerHeight = height / 2.0f;
        return cachedDividerHeight;
    }

    public static TextView createKeywordTag(Context context, SearchHistoryItem item) {
        TextView textView = SearchViews.createTagView(context, item.mKeyword);
        if (SearchViews.getStatusIcon(item) != null) {
            // The icon is drawn at a fixed 30 by 9 dp, whatever the drawable's own size.
            int iconWidth = DensityUtils.dpToPx(30.0f);
            int iconHeight = DensityUtils.dpToPx(9.0f);
            ScalableImageSpan imageSpan = new ScalableImageSpan(SearchViews.getStatusIcon(item), null);
            imageSpan.setFixedSize(iconWidth, iconHeight);
            // Three spaces are prepended and the span covers only the first one. The icon takes
            // that place, and two spaces separate it from the keyword.
            SpannableStringBuilder sb = new SpannableStringBuilder("   "+ textView.getText().toString());
            sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(sb);
        }
        return textView;
    }

    public static TextView createTagView(Context context, String text) {
        int padding = DensityUtils.dpToPx(12.0f);
        int paddingVertical = DensityUtils.dpToPx(6.0f);
        TextView tagView = new TextView(context);
        // -2 is the wrap-content value, used for both width and height.
        tagView.setLayoutParams(new FlexLayout.FlexLayoutParams(-2, -2));
        tagView.setText(text);
        tagView.setTextColor(ResourceUtils.getColor(R.color.color_000000_alpha_82));
        // Pixels, matching the pixel dimension passed in.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.text_size_14));
        tagView.setPadding(padding, paddingVertical, padding, paddingVertical);
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setSingleLine();
        tagView.setGravity(Gravity.CENTER_VERTICAL);
        // UNSPECIFIED gets the natural height before layout. A radius of half that height makes
        // both ends fully round.
        tagView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = tagView.getMeasuredHeight();
        Drawable cornerBg = DrawableBuilder.roundedBackground(R.color.color_000000_alpha_4, height / 2)
                .build();
        tagView.setBackground(cornerBg);
        return tagView;
    }

    /**
     * 3 and 4 pass through unchanged. Every other type, including 0 and negative values, becomes
     * 2.
     */
    public static int getTypeCode(int type) {
        switch (type) {
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * Uses the same split as getTypeCode: 3 and 4 get their own names, and every other value is
     * SEARCH.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 3:
                return "ASSOCIATIVE_WORD";
            case 4:
                return "TRENDING_WORD";
            default:
                return "SEARCH";
        }
    }

    /**
     * Status 2 maps to the hot icon and 1 to the new icon. Any other status returns null, which
     * createKeywordTag treats as no icon.
     */
    public static Drawable getStatusIcon(SearchHistoryItem mKeywordItem) {
        if (mKeywordItem.mStatus == 2) {
            return ResourceUtils.getDrawable(R.drawable.ic_search_hot);
        } else if (mKeywordItem.mStatus == 1) {
            return ResourceUtils.getDrawable(R.drawable.ic_search_new);
        }
        return null;
    }

    public static List<String> getSearchTabs() {

        // The stored tab order is used when present. Otherwise the list falls back to the six
        // default tabs below, in this order.
        List<String> tabs = ModelPreferenceHelper.getSearchTabSequence();

        if(ObjectUtils.isEmpty3(tabs)) {
            tabs = new ArrayList<>();
            tabs.add("user");
            tabs.add("tag");
            tabs.add("location");
            tabs.add("music");
            tabs.add("photo");
            tabs.add("face_magic");
        }

        // Each disabled feature removes its tab by name, and removing a tab that is not in the
        // list changes nothing. Only user, music and tag are removed here; location, photo and
        // face_magic are never removed.
        List<String> disabledFeatures = ModelPreferenceHelper.getDisabledFeatures();
        if (!ObjectUtils.isEmpty3(disabledFeatures)) {
            if(disabledFeatures.contains("userSearch")) {
                tabs.remove("user");
            }
            if(disabledFeatures.contains("musicSearch")) {
                tabs.remove("music");
            }
            if(disabledFeatures.contains("tagSearch")) {
                tabs.remove("tag");
            }
        }



        return tabs;
    }
}
