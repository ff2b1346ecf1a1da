/*
 * Wraps another PagedCollection and forwards nearly every call to it, so subclasses can change
 * single behaviours by overriding one method. size() and isEmpty() go through getItems() and not
 * the wrapped list, so an overriding getItems() changes them too. Index-based add and set throw
 * IllegalAccessException instead of forwarding.
 */
package app.comment.preview

import app.paging.model.LoadCallback
import app.paging.model.PagedCollection

abstract class DelegatingPageList<RESPONSE, MODEL>(private val realPageList: PagedCollection<RESPONSE?, MODEL>) :
    PagedCollection<RESPONSE?, MODEL> {
     override fun add(index: Int, element: MODEL) {
        // Index-based insertion is not forwarded; callers must use add(element).
        throw IllegalAccessException("not supported!!")
    }

     override fun add(element: MODEL) {
        realPageList.add(element)
    }

     override fun clear() {
        realPageList.clear()
    }

     override fun dispose() {
        realPageList.dispose()
    }

     override fun getItems(): List<MODEL> {
        return realPageList.getItems()
    }

     override fun size(): Int {
        return getItems().size
    }

     override fun isEmpty(): Boolean {
        return getItems().isEmpty()
    }

     override fun hasMore2(): Boolean {
        return realPageList.hasMore2()
    }

     override fun isLoading(): Boolean {
        return realPageList.isLoading()
    }

     override fun loadIfNeeded() {
        realPageList.loadIfNeeded()
    }

     override fun loadData() {
        realPageList.loadData()
    }

     override fun needsFetch(): Boolean {
        return realPageList.needsFetch()
    }

     /**
      * Removal reaches the wrapped list directly, including elements that a subclass's getItems()
      * hides.
      */
     override fun remove(element: MODEL): Boolean {
        return realPageList.remove(element)
    }

     override fun set(index: Int, element: MODEL): MODEL {
        throw IllegalAccessException("not supported!!")
    }

     override fun getResponse(): RESPONSE? {
        return realPageList.getResponse()
    }

     override fun addListener(listener: LoadCallback) {
        realPageList.addListener(listener)
    }

     override fun removeListener(listener: LoadCallback) {
        realPageList.removeListener(listener)
    }
}
