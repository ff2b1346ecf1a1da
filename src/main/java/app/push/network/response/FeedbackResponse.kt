/*
 * Response type for the feedback upload, with a String payload.
 */
package app.push.network.response

import com.xyz.library.push.core.network.response.XPushResponse

class FeedbackResponse : XPushResponse<String>()
