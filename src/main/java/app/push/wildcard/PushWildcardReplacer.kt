/*
 * Fills the configured user name into push text, and falls back to the default text when a name is
 * needed but none is set.
 */
package app.push.wildcard

import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.util.XLog

/**
 * <pre>
 * Description: 替换推送文案中的 userName 通配符
 * </pre>
 *
 */
object PushWildcardReplacer {

    fun replaceUserName(content: String?, defaultContent: String?): String? {
        XLog.info(
            "PushWildcardManager", "content = $content  defaultContent = $defaultContent" +
                    " userName = ${XPush.initConfig.userName}"
        )
        content?.let {
            // The check looks for the bare word userName, so text containing it without the ${}
            // wrapper also falls back when no name is set.
            if (it.contains("userName")) {
                if (XPush.initConfig.userName.isNullOrEmpty()) {
                    // 用户名为空时返回默认内容
                    return defaultContent
                }
            }
            // Content without the placeholder comes back unchanged, and null content returns null.
            // For example, "Hi ${userName}" with name X becomes "Hi X".
            return content.replace("\${userName}", XPush.initConfig.userName ?: "")
        }
        return null
    }

}
