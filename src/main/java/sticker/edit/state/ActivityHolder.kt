/*
 * Holds one activity reference, which must be set before it is read.
 */
package sticker.edit.state

import app.page.ThemedPageActivity

class ActivityHolder {
    lateinit var activity: ThemedPageActivity
}
