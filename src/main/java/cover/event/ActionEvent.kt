/*
 * Carries an integer action code posted on the cover editor's listeners.
 */
package cover.event

class ActionEvent(val action: Int) {
}
