package d.a;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * Gives callers the back-press dispatcher on top of what LifecycleOwner requires.
 */
public interface c_2 extends LifecycleOwner {
    @androidx.annotation.NonNull
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
