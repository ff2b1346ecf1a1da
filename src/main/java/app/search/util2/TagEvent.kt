package app.search.util2

import app.tag.base.BaseTagResponse

/**
 * Holds a tag response that isSameTag checks against a page's params.
 */
abstract class TagEvent(
  response: BaseTagResponse
) {

  private val tagResponse: BaseTagResponse = response

  // Subclasses expose the response with its concrete type.
  abstract val response: BaseTagResponse
}
