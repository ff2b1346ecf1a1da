/*
 * Pairs the hosting themed activity and fragment that settings presenters receive when bound.
 */
package app.settings.main

import app.page.ThemedPageActivity
import app.fragment.BaseFragment

data class SettingCallerContext(
    var activity: ThemedPageActivity,
    var fragment: BaseFragment
)
