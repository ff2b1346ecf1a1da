/*
 * Two callback methods whose bodies are empty, so calls do nothing.
 */
package app.model.lists

class Callbacks {

    fun selectName(pair: String) {}

    fun selectIndex(index: Int) {}
}
