/*
 * When the app is in the background and the push message has a non-zero badge number, stores it in
 * the session and sets the launcher badge with ShortcutBadger; the message always continues down
 * the chain.
 */
package push.intercept

import app.core.AppSession
import app.tab.AppContext
import me.leolin.shortcutbadger.ShortcutBadger
import com.xyz.library.push.core.constants.XPushInterceptResult
import java.io.IOException
import push.intercept.chain.Interceptor

class BadgeInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): XPushInterceptResult {
        if (!AppContext.isInForeground() && chain.message.badgeNumber != 0) {
            AppSession.setBadgeNumber(chain.message.badgeNumber)
            ShortcutBadger.applyCount(AppContext.context, chain.message.badgeNumber)
        }
        return chain.proceed()
    }
}
