package d.a;

import androidx.activity.OnBackPressedDispatcher;

import d.q.k_2;

/**
 * Gives callers the back-press dispatcher on top of what k_2 requires.
 */
public interface c_2 extends k_2 {
    @androidx.annotation.NonNull
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
