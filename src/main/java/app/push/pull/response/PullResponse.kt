/*
 * Typed response for the pull call, with XPushListData as its payload.
 */
package app.push.pull.response

import com.xyz.library.push.core.network.response.XPushResponse
import com.xyz.library.push.core.pull.service.bean.XPushListData

class PullResponse : XPushResponse<XPushListData>()
