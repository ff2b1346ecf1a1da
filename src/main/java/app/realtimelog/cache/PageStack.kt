/*
 * Keeps a stack of visited pages with their log params stored as string Bundles, and posts the new
 * head on EventBus after every push and every pop of a non-empty stack.
 */
package app.realtimelog.cache

import android.os.Bundle
import app.feed.model.ArgumentsHolder
import org.greenrobot.eventbus.EventBus
import java.util.LinkedList

object PageStack {

    // Page names with their log params; the head is the current page.
    private val stack = LinkedList<Pair<String, Bundle>>()

    @JvmStatic
    lateinit var mTab: String

    @JvmStatic
    fun peekPage() = if (!stack.isEmpty()) stack.peek()!! else Pair("empty", Bundle())

    @JvmStatic
    fun popPage() {
        if (!stack.isEmpty()) {
            stack.pop()
            // If this pop removed the last page, peek returns null and that null is what gets
            // posted.
            EventBus.getDefault().post(ArgumentsHolder(stack.peek()))
        }
    }

    @JvmStatic
    fun pushPage(pageName: String, params: JsonParams) {
        val bundle = Bundle()
        for (pair in params.json.entrySet()) {
            bundle.putString(pair.key, pair.value.asString)
        }
        stack.push(Pair(pageName, bundle))
        EventBus.getDefault().post(ArgumentsHolder(stack.peek()))
    }

}
