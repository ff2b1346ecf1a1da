/*
 * Wires the XPush library into the app's init module lifecycle. At application create it caches
 * the current user id and registers a PushHost whose getters are evaluated on each read. Those
 * getters draw on the build config, device info, the signed-in user and a PushResources object.
 * That object loads images, builds click intents, routes message interception to one
 * BusinessHandler and updates the launcher badge. Later lifecycle calls pass each created
 * activity's intent to XPush and notify it of login and logout, with logout using the id cached at
 * create or at the last login.
 */
package push.module

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import analytics.event.AnalyticsEvents
import analytics.event.FirebaseTracker
import app.activity.check.ActivityChecks
import app.core.ConfigModuleManager
import app.core.DeviceInfo
import app.image.placeholder.ImageUtils
import app.init.InitModule
import app.media.util.MediaUtils
import app.router.RouterUtils
import app.push.api.PushChannelListener
import app.push.api.PushHost
import app.push.api.PushResources
import app.share.intent2.ShareIntentFactory
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.push.xyz.BusinessHandler
import com.dalrario.kwik.push.xyz.R
import com.dalrario.router.RouterType
import com.xyz.library.inject.module.ModuleManager
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.constants.XPushInterceptResult
import com.xyz.library.push.core.model.bean.XPushMessage
import java.util.Locale
import me.leolin.shortcutbadger.ShortcutBadger
import java.util.concurrent.TimeUnit

class XPushModule : InitModule() {
    /**
     * Filled at application create and at login so logout reports that id. toLong throws
     * NumberFormatException on an empty value.
     */
    private var userId: String = "";
    /**
     * A single handler serves every PushResources object that resourceProvider creates.
     */
    private val businessHandler: BusinessHandler = BusinessHandler();

    companion object {
        /**
         * toMillis on a millisecond value leaves it unchanged, so this is 5000 ms, the limit on
         * each notification bitmap load.
         */
        @JvmField
        val TIMEOUT_MS = TimeUnit.MILLISECONDS.toMillis(5000);

    }

    override fun onApplicationCreate(application: Application) {
        super.onApplicationCreate(application);
        // Read before XPush is initialized, so a logout in this process has an id even if no login
        // happened first.
        userId = Me.getInstance().userId;
        MediaUtils.init();
        XPush.initialize(application, object : PushHost {
            override val isDebug: Boolean
                get() {
                return ConfigModuleManager.getBuildConfig().isDebug();
            }

            override val appKey: String
                get() {
                return DeviceInfo.getDeviceId();
            }

            override val appVersion: String
                get() {
                // the push group's server with its scheme (http unless the server setting names one)
                return RouterUtils.getHost(RouterType.PUSH);
            }

            override val appVersionCode: Int
                get() {
                return ConfigModuleManager.getBuildConfig().getType();
            }

            override val isLogEnabled: Boolean
                get() {
                return Me.getInstance().hasNoServiceToken();
            }

            override fun shouldSkipActivity(clazz: Class<out Activity>): Boolean {
                return ActivityChecks.isHomeClass(clazz);
            }

            override val notificationIcon: Int
                get() {
                return R.drawable.ic_app_notification_large;
            }

            override val userId: Long
                get() {
                // Parsed from Me on every read instead of from the cached field, so it follows
                // whoever is signed in at that moment.
                return Me.getInstance().userId.toLong();
            }

            override val userName: String
                get() {
                return if (Me.getInstance().hasNoServiceToken()) Me.getInstance().getName() else "";
            }

            override val isDebugPush: Boolean
                get() {
                return isPushEnabled;
            }

            override val pushChannelListener: PushChannelListener?
                get() {
                return super.pushChannelListener;
            }

            override val resourceProvider: PushResources
                get() {
                // A new resources object is built on every read of this property.
                return object : PushResources {
                    override fun loadBitmap(url: String): Bitmap? {
                        // Waits up to TIMEOUT_MS, 5000 ms; the result is nullable.
                        return ImageUtils.loadBitmapWithTimeout(url, TIMEOUT_MS);
                    }

                    override fun createIntent(uri: String): Intent {
                        var targetIntent: Intent? = ModuleManager.getModule(ShareIntentFactory::class.java)
                                .createVideoIntent(application, Uri.parse(uri), false);
                        // Fall back to the app's home scheme when no intent matches the uri
                        if (targetIntent == null) {
                            val jumpScheme = String.format("%s://home", ConfigModuleManager.getBuildConfig().getExtra());
                            // A plain scheme string like that parses into a view intent that
                            // carries the uri as its data. Malformed text throws
                            // URISyntaxException.
                            targetIntent = Intent.parseUri(jumpScheme, Intent.URI_INTENT_SCHEME or Intent.URI_ANDROID_APP_SCHEME);
                        }
                        // By this point either the factory or the fallback has assigned a value.
                        return targetIntent!!;
                    }

                    override fun resolveId(id: Int): Int {
                        super.resolveId(id);
                        return id;
                    }

                    override fun getString(id: Int): String {
                        return "push";
                    }

                    override fun intercept(message: XPushMessage): XPushInterceptResult {
                        return businessHandler.intercept(message);
                    }

                    override fun update(badgeNumber: Int) {
                        // Only positive counts are applied, so a count of 0 leaves any badge
                        // already shown in place.
                        if (badgeNumber > 0) ShortcutBadger.applyCount(application, badgeNumber)
                    }

                };
            }

            override val locale: Locale
                get() {
                return Locale.getDefault();
            }

            override val pushProcessType: Int
                get() {
                return R.drawable.ic_app_notification_small;
            }

            override val maxRetryCount: Int
                get() {
                return 11;
            }

        });
    }

    override fun onActivityCreated(activity: Activity?) {
        super.onActivityCreated(activity);
        if (activity != null && activity.intent != null) {
            val intent: Intent = activity.intent;
            XPush.onPushClicked(intent);
            // Every created activity hands its intent to XPush, but only intents carrying this
            // extra are counted as push clicks in analytics.
            if (intent.hasExtra("xyz_push_message_id")) {
                AnalyticsEvents.logPushClick();
                FirebaseTracker.getInstance().logEvent("CLICK_PUSH", null);
            }
        }
    }

    override fun onLoginFinished() {
        super.onLoginFinished();
        XPush.onUserLogin();
        // Refreshed after XPush is told of the login, so the next logout reports the user who just
        // signed in.
        userId = Me.getInstance().userId;
    }

    override fun onLogoutFinished() {
        super.onLogoutFinished();
        XPush.onUserLogout(userId.toLong());
    }

}
