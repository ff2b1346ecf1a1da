/*
 * Shows a searchable, letter-indexed list of countries and returns the tapped one to the caller as
 * an activity result. onCreate loads the country string array into the LetterSortedList. setData
 * must run before setOnItemClickListener, because the listener is stored on the adapter that
 * setData creates. Each change in the search box is passed to the list's filter and shows or hides
 * the clear button, and that button empties the box, which resets the filter through the same
 * watcher. Tapping a row puts the country code and name in the result intent and closes the page.
 */
package com.dalrario.kwik.selectcountry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import app.page.ThemedPageActivity;
import app.selectcountry.model.CountryItem;
import app.util2.ViewUtils;
import app.main.widget.text.SimpleTextWatcher;
import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.selectcountry.widget.LetterSortedList;

public class SelectCountryActivity extends ThemedPageActivity implements View.OnClickListener {
    public DesignActionBar actionBar;
    public LetterSortedList countryList;
    public ImageButton clearButton;
    public EditText searchEditor;

    public static final int cornerRadius = DensityUtils.dpToPx(5f);

    @Override
    public String getPrevUrl() {
        return "ks://selectcountry";
    }

    @Override
    @NonNull
    public String getPageName() {
        return "SELECT_COUNTRY";
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so it replaces the transition of this exit; every path that
        // calls finish, including a row tap, gets it.
        overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.clear_button) {
            // Setting null text fires the watcher with empty text, which restores the full list
            // and hides this button.
            searchEditor.setText((CharSequence) null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_country);
        DesignActionBar designActionBar = (DesignActionBar) findViewById(R.id.design_actionbar);
        this.actionBar = designActionBar;
        designActionBar.setTitleRes(R.string.select_country);
        this.actionBar.setLeftDrawable(R.drawable.ic_titlebar_close);
        // cornerRadius is 5 dp converted to pixels once, when the class loads.
        findViewById(R.id.search_view).setBackground(DrawableBuilder.roundedColor(android.R.color.white, cornerRadius).build());
        LetterSortedList listWidget = (LetterSortedList) findViewById(R.id.country_list);
        this.countryList = listWidget;
        listWidget.setData(getResources().getStringArray(R.array.countrys));
        // i is an adapter position, so it indexes the current, possibly filtered, items rather
        // than the full list.
        this.countryList.setOnItemClickListener(i -> {
            try {
                CountryItem country = SelectCountryActivity.this.countryList.getCountry(i);
                Intent intent = new Intent();
                intent.putExtra("COUNTRY_CODE", country.getCountryCode());
                intent.putExtra("COUNTRY_NAME", country.getCountryName());
                // -1 is Activity.RESULT_OK.
                SelectCountryActivity.this.setResult(-1, intent);
                SelectCountryActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        this.clearButton = (ImageButton) findViewById(R.id.clear_button);
        this.clearButton.setImageDrawable(DrawableBuilder.ofDrawable(R.drawable.inputbox_btn_clear_normal).build());
        EditText editText = (EditText) findViewById(R.id.editor);
        this.searchEditor = editText;
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SelectCountryActivity.this.countryList.filter(s != null ? s.toString() : "");
                if (s != null && s.toString().length() > 0) {
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the clear button shows only
                    // while the box has text.
                    ViewUtils.setVisibilityAnimated(SelectCountryActivity.this.clearButton, 0, true);
                } else {
                    ViewUtils.setVisibilityAnimated(SelectCountryActivity.this.clearButton, 4, true);
                }
            }
        });
    }
}
