/*
 * Binds the push config response type to XPushConfigBean as its payload.
 */
package app.push.config.response

import com.xyz.library.push.core.config.service.bean.XPushConfigBean
import com.xyz.library.push.core.network.response.XPushResponse

class ConfigResponse : XPushResponse<XPushConfigBean>()
