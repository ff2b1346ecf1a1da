/*
 * Compound view that shows the active language label and cross-fades from the previous label to a
 * new one when the language changes. init inflates the layout and tints both labels and the
 * background icon with the same colour resource. It then works out the starting label from stored
 * preferences and shows it without animation. Later changes go through setLanguage into
 * switchLanguage. The currentLanguage field keeps the last label shown, so the next change can
 * place it in the old-language view while the new label fades in.
 */
package com.dalrario.kwik.homepage.language.wiget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import base.app.core.homepage.language.model.Language;
import base.app.core.widget.drawable.tint.TintDrawable;
import app.common.ui.ResourceUtils;
import base.app.preference.PreferenceStore;

import com.dalrario.kwik.homepage.R;

public class LanguageChangeButton extends FrameLayout {
    public ImageView backgroundView;
    public TextView newLanguageView;
    public TextView oldLanguageView;

    public String currentLanguage;

    public LanguageChangeButton(Context context) {
        super(context);
        init(context);
    }

    public LanguageChangeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LanguageChangeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor, so all three inflation paths get the same layout, tints and
     * starting label.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_language_select, this);

        oldLanguageView = findViewById(R.id.old_language);
        oldLanguageView.setTextColor(ResourceUtils.getColorStateList(ResourceUtils.getColor(R.color.color_000000_alpha_64), false));
        newLanguageView = findViewById(R.id.new_language);
        newLanguageView.setTextColor(ResourceUtils.getColorStateList(ResourceUtils.getColor(R.color.color_000000_alpha_64), false));

        backgroundView = findViewById(R.id.background);
        backgroundView.setImageDrawable(new TintDrawable(ResourceUtils.getDrawable(R.drawable.ic_nav_change_language), ResourceUtils
                .getColor(R.color.color_000000_alpha_64), 0, false));

        String currentLanguageTag = PreferenceStore.getLanguage();
        String currentLanguageName = PreferenceStore.AppPreferences.getString("current_language_name", "");

        String currentLanguageText;

        // The label is chosen in this order: the display name of a known Language matching the
        // stored tag, else the first character of the stored language name, else the default
        // language's display name. For example, a tag with no match and a stored name "Hindi"
        // gives the label "H". The isEmpty check guarantees that substring(0,1) has at least one
        // character. The local currentLanguage here is separate from the field of the same name.
        Language currentLanguage = Language.find(currentLanguageTag);
        if (currentLanguage != null){
            currentLanguageText = currentLanguage.displayName;
        } else if (!TextUtils.isEmpty(currentLanguageName)) {
            currentLanguageText = currentLanguageName.substring(0,1);
        }else {
            currentLanguageText = Language.DEFAULT.displayName;
        }
        switchLanguage(currentLanguageText, false);
    }

    public void setLanguage(String languageTag) {
        switchLanguage(languageTag, true);
    }

    /**
     * The argument is shown as-is as label text. The three statements must stay in this order: the
     * old view must receive the previous label before currentLanguage is overwritten. On the first
     * call, from init, the field is still null, so the old view starts with no text.
     */
    public void switchLanguage(String languageTag, boolean visibale) {
        oldLanguageView.setText(currentLanguage);
        newLanguageView.setText(languageTag);
        currentLanguage = languageTag;

        // When animated, the old label fades from fully opaque to transparent while the new one
        // fades in, both running together in one AnimatorSet. Otherwise, the alpha values jump
        // straight to that end state.
        if (visibale) {
            ObjectAnimator o1 = ObjectAnimator.ofFloat(oldLanguageView, View.ALPHA, new float[]{1f, 0f});
            ObjectAnimator o2 = ObjectAnimator.ofFloat(newLanguageView, View.ALPHA, new float[]{0f, 1f});
            AnimatorSet set = new AnimatorSet();
            set.playTogether(o1, o2);
            set.start();
        } else {
            oldLanguageView.setAlpha(0f);
            newLanguageView.setAlpha(1f);
        }
    }
}
