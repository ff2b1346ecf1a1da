/*
 * Exposes a read-only label through a custom getter with no backing field.
 */
package app.feed.model

class LabelSource {
  val label: String
    get() {
      throw NullPointerException()
    }
}
