/*
 * Base class that gives subclasses a mutable enabled flag, which starts as true.
 */
package app.feed.article

abstract class Toggleable {
    var enabled = true
}
