/*
 * Pairs a Feed with the RealShowLogCoverParams used for its cover.
 */
package app.comment.util

import com.dalrario.kwik.log.realtime.RealShowLogCoverParams
import com.dalrario.kwik.model.Feed

class FeedCover(val feed: Feed, val decodeProfile: RealShowLogCoverParams)
