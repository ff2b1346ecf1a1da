/*
 * Carries the activity that AboutArrowPresenter uses to theme its arrow.
 */
package app.settings.item;

import app.page.ThemedPageActivity;

public class SettingItemData {

    public ThemedPageActivity activity;

}
