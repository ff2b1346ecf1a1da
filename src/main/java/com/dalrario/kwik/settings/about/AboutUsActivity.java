/*
 * Shows the about page, themed by the skin's black mode, with its content driven by an
 * AboutUsPagePresenter. onCreate sets the layout, attaches the presenter to the window's decor
 * view and binds an empty ItemModel plus data that carries this activity. onDestroy then releases
 * the presenter.
 */
package com.dalrario.kwik.settings.about;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.page.ThemedPageActivity;
import app.settings.item.ItemModel;
import app.settings.item.SettingItemData;
import app.settings.item.AboutUsPagePresenter;

import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.settings.R;

public class AboutUsActivity extends ThemedPageActivity {
    public AboutUsPagePresenter aboutPresenter;

    @Override
    public int getThemeResId() {
        return SkinManager.Companion.isBlackMode() ? R.style.setting_activity_black_theme : R.style.setting_activity_white_theme;
    }

    @Override
    public String getPrevUrl() {
        return "ks://aboutus";
    }

    @Override
    @NonNull
    public String getPageName() {
        return "ABOUT_US";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        SettingItemData data = new SettingItemData();
        // The page presenter reaches this activity through data.activity.
        data.activity = this;
        this.aboutPresenter = new AboutUsPagePresenter();
        // Runs after setContentView, so the decor view already holds the about_us layout.
        this.aboutPresenter.attachView(getWindow().getDecorView());
        this.aboutPresenter.bindModel(new ItemModel(), data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy() so the presenter's resources are released as the page
        // goes away.
        this.aboutPresenter.destroy();
    }
}
