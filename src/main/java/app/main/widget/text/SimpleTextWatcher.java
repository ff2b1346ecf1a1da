package app.main.widget.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher to extend for just the callback a caller needs; the others let the change pass.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
