package app.settings.item;

import android.widget.ImageView;

import app.core.presenter.Presenter2;

import settings.theme.ThemeDrawablesKt;

/**
 * Each instance themes one arrow ImageView using the activity held in data.activity.
 */
public class AboutArrowPresenter extends Presenter2<ItemModel, SettingItemData> {

    @Override
    public void onBind2(@androidx.annotation.NonNull ItemModel model, @androidx.annotation.NonNull SettingItemData data) {
        super.onBind2(model, data);

        ImageView arrowImageView = (ImageView) getView2();
        ThemeDrawablesKt.setArrowDrawable(arrowImageView, data.activity);
    }

}
