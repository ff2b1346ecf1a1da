/*
 * Callback told which TouchClickFrameLayout ran performClick, before the platform click handling.
 */
package app.bridge.error;

public interface ClickListener {
    void onClick(TouchClickFrameLayout touchClickFrameLayout);
}
