/*
 * Watches a group of text fields and tells one listener when they change between all filled and
 * not all filled. The constructor attaches the single shared TextWatcher to every field, and after
 * each edit the watcher calls isFilled and compares the result with the enabled flag, which
 * records the state last reported. Nothing is reported until setListener has been called, and
 * edits made while no listener is set leave enabled unchanged.
 */
package app.settings.textwatch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

public class FormWatcher {

    public final TextView[] fields;
    public FormStateListener listener;
    /**
     * Starts false, so the first edit that leaves every field non-empty fires onFilled; fields
     * that are already filled at construction report nothing until an edit happens.
     */
    public boolean enabled;

    public interface FormStateListener {
        void onFilled();

        void onNotFilled();
    }

    public FormWatcher(TextView... fields) {
        this.fields = fields;
        if (fields != null && fields.length > 0) {
            for (TextView field : this.fields) {
                field.addTextChangedListener(textWatcher);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, even though this one appears after it,
     * so the constructor attaches a non-null watcher.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener is only told when the filled state flips.
            if (listener != null) {
                if (!enabled && isFilled()) {
                    listener.onFilled();
                    enabled = !enabled;
                } else if (enabled && !isFilled()) {
                    listener.onNotFilled();
                    enabled = !enabled;
                }
            }
        }
    };

    /**
     * A null field array, or one with no fields, counts as filled; otherwise one empty field is
     * enough to return false.
     */
    public boolean isFilled() {
        if (fields != null) {
            for (TextView field : fields) {
                if (TextUtils.isEmpty(field.getText())) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setListener(FormStateListener listener) {
        this.listener = listener;
    }

}
