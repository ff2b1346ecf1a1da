/*
 * Wraps the themed page activity so presenters receive it during binding.
 */
package app.settings.account.manage

import app.page.ThemedPageActivity as BaseActivity

class CallerContext(val activity: BaseActivity)
