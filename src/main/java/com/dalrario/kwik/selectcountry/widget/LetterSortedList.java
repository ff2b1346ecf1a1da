/*
 * Shows countries parsed from string entries in a RecyclerView, sorted by CountryItem's
 * comparator, with a letter bar beside it for jumping to sections and a text filter. setData
 * parses and sorts the entries and creates the adapter, and it must be called before filter,
 * getCountry or setOnItemClickListener, which all use that adapter. filter keeps the last query
 * and its matches, so typing more characters searches only the earlier result. A touch on the
 * letter bar shows the letter in a bubble and scrolls the list to that letter's first row.
 */
package com.dalrario.kwik.selectcountry.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.selectcountry.model.CountryItem;
import app.selectcountry.model.CountryListAdapter;
import app.util2.FormatUtils;
import app.main.util.SpellingUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.common.ui.DensityUtils;

import com.dalrario.kwik.selectcountry.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LetterSortedList extends FrameLayout {
    public RecyclerView countryRecycler;
    public CountryListAdapter adapter;
    public TextView selectedLetterView;
    public ListLetterBar letterBar;
    /**
     * Full parsed and sorted list; the base for any new or reset filter.
     */
    public List<CountryItem> allCountries;
    /**
     * This field and filterText hold the matches of the last non-empty query and that query; both
     * are null when no filter is active.
     */
    public List<CountryItem> filteredCountries;
    public String filterText;

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public LetterSortedList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LetterSortedList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSortedList(Context context) {
        this(context, (AttributeSet) null);
    }

    // Jumps to the last item first, so that the target position is laid out at the top.
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        // Measuring and laying out at the current size makes the jump to the last item take effect
        // at once. The next scroll then moves upward, and a LinearLayoutManager brings an item
        // reached by scrolling up in at the top edge.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY));
        recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
        recyclerView.scrollToPosition(position);
    }

    public final void init(Context context) {
        ViewUtils.inflate(this, R.layout.letter_sorted_list, true);
        this.letterBar = (ListLetterBar) findViewById(R.id.letters_bar);
        this.selectedLetterView = (TextView) findViewById(R.id.selected_letter_tv);
        this.countryRecycler = (RecyclerView) findViewById(R.id.list);
        this.countryRecycler.setLayoutManager(new LinearLayoutManager(context));
        TextView letterView = this.selectedLetterView;
        GradientBuilder letterBackground = DrawableBuilder.ofColor(R.color.color_ffffff);
        letterBackground.withStrokeResWidth(R.color.color_1a222222, DensityUtils.dpToPx(2f));
        letterBackground.withSelectedState(false);
        letterView.setBackground(letterBackground.build());
        // A null or empty letter, sent when the finger lifts or the touch is cancelled, hides the
        // bubble without scrolling.
        this.letterBar.setOnLetterChangedListener(letter -> {
            if (!TextUtils.isEmpty(letter)) {
                LetterSortedList.this.selectedLetterView.setText(letter);
                LetterSortedList.this.selectedLetterView.setVisibility(View.VISIBLE);
                // Only the first character is passed to the adapter's section lookup; the letter
                // bar sends one-character strings.
                scrollToPosition(LetterSortedList.this.countryRecycler, LetterSortedList.this.adapter.getPositionForSection(letter.charAt(0)));
                return;
            }
            LetterSortedList.this.selectedLetterView.setVisibility(View.INVISIBLE);
        });
        this.letterBar.setPadding(0, DensityUtils.dpToPx(6f), 0, DensityUtils.dpToPx(6f));
        View barView = this.letterBar;
        GradientBuilder barBackground = DrawableBuilder.ofFillColor(R.color.color_f8f8f8);
        barBackground.withCornerRadius(20.0F);
        barBackground.withSelectedState(false);
        barView.setBackground(barBackground.build());
    }

    // Entries starting with "#" are split into their parts; other entries are used as the name only.
    public final List<CountryItem> parseCountries(String[] countries) {
        List<CountryItem> results = new ArrayList<>();
        if (countries == null) {
            return results;
        }
        for (int i = 0; i < countries.length; i++) {
            CountryItem country = new CountryItem();
            // isHashEntry records whether the entry used the "#" form. Any other entry sets only rowText, to
            // the whole string.
            boolean isHashEntry = true;
            // A "#" entry must contain "_" and "+", otherwise substring throws. For "#ab_cd +12
            // XY", rowText and callingCode are both "+12 XY" and regionCode is "AB".
            if (countries[i].startsWith("#")) {
                int index = countries[i].indexOf(" ");
                country.rowText = countries[i].substring(index + 1);
                country.regionCode = FormatUtils.toUpperCase(countries[i].substring(1, countries[i].indexOf("_")));
                country.callingCode = countries[i].substring(countries[i].indexOf("+"));
                countries[i].substring(1, index);
            } else {
                isHashEntry = false;
            }
            if (!isHashEntry) {
                country.rowText = countries[i];
            }

            // sortKey is the upper-cased first character of the spelling when it is A to Z, else
            // "#", the first entry of the letter bar. For example, a spelling "ghana" gives
            // sortKey "G".
            country.spelling = SpellingUtils.getSpelling(country.rowText);
            String spriteSN = StringUtils2.toUpperCase(country.spelling.substring(0, 1));
            if (spriteSN.matches("[A-Z]")) {
                country.sortKey = StringUtils2.toUpperCase(spriteSN);
            } else {
                country.sortKey = "#";
            }
            results.add(country);
        }
        return results;
    }

    /**
     * Shares the instance lock with setData, so a filter never runs while the lists are being
     * replaced.
     */
    public synchronized void filter(String text) {
        List<CountryItem> filters;
        List<CountryItem> list = new ArrayList<>();
        // Null or empty text shows the full list and clears the saved query, so the next query
        // searches everything.
        if (TextUtils.isEmpty(text)) {
            list = this.allCountries;
            this.filterText = null;
            this.filteredCountries = null;
        } else {
            // A longer query narrows the previous result instead of searching everything again.
            if (this.filterText == null || !text.startsWith(this.filterText) || this.filteredCountries == null) {
                filters = this.allCountries;
            } else {
                filters = this.filteredCountries;
            }
            // For example, after "Ca" the query "Can" scans only the "Ca" matches, while "Ce" does
            // not start with "Can" and scans the full list.
            for (CountryItem country : filters) {
                // This is a case-sensitive substring match on rowText or its spelling.
                if ((country.rowText != null && country.rowText.contains(text)) || (country.spelling != null && country.spelling.contains(text))) {
                    list.add(country);
                }
            }
            // Narrowing is valid because any text containing the longer query also contains its
            // prefix.
            this.filterText = text;
            this.filteredCountries = list;
        }
        // The adapter's items are replaced on every call, and getCountry positions follow this
        // list.
        this.adapter.setItems(list);
    }

    /**
     * position indexes whatever list the last filter or setData gave the adapter.
     */
    public CountryItem getCountry(int position) {
        return this.adapter.getItem(position);
    }

    public synchronized void setData(String[] countries) {
        this.filterText = null;
        this.filteredCountries = null;
        // Any active filter is dropped, and a null array gives an empty list.
        this.allCountries = parseCountries(countries);
        Collections.sort(this.allCountries, new CountryItem.SortComparator());
        // A new adapter replaces the old one, so a click listener stored on the previous adapter
        // is not carried over.
        this.adapter = new CountryListAdapter(this.allCountries);
        this.countryRecycler.setAdapter(this.adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener is stored on the current adapter, so setData must come first.
        this.adapter.setListener(listener);
    }
}
