/*
 * Fresco image view that swaps between two image URLs on selection and dims itself when disabled
 * or pressed, using 1.0 and 0.4 alpha.
 */
package app.ui.widget;

import android.content.Context;

public class SelectableUrlImageView extends FrescoImageView{
    public String normalUrl;
    public String selectedUrl;
    public float enabledAlpha = 1.0f;
    public float disabledAlpha = 0.4f;

    public SelectableUrlImageView(Context context) {
        super(context);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? this.enabledAlpha : this.disabledAlpha);
    }

    /**
     * Stores the URL only; nothing loads until setSelected is called.
     */
    public void setNormalUrl(String normalUrl){
        this.normalUrl = normalUrl;
    }

    @Override
    public void setPressed(boolean pressed){
        super.setPressed(pressed);
        if (isEnabled()){
            setAlpha(pressed && isClickable() ? this.disabledAlpha : this.enabledAlpha);
        }else {
            setAlpha(this.disabledAlpha);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Loads selectedUrl when selected and normalUrl otherwise, so both must be set before
        // selection changes; a null URL passes through to setImageURI.
        setImageURI(selected ? selectedUrl : normalUrl);
    }

    public void setSelectedUrl(String selectedUrl){
        this.selectedUrl = selectedUrl;
    }
}
