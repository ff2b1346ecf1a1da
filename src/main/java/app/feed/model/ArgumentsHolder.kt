/*
 * Wraps an optional pair of a string key and an optional Bundle.
 */
package app.feed.model

import android.os.Bundle

class ArgumentsHolder(val arguments: Pair<String, Bundle?>?)
