/*
 * Base type for tag page responses; it adds nothing to the pass-back feed page.
 */
package app.tag.base

import app.model.response.PassBackFeedPage

open class BaseTagResponse : PassBackFeedPage()
