/*
 * Turns a message's link into a tappable, styled span and opens that link when tapped.
 * createLinkSpan gets the link from the JSON in the message extra through parseExtraInfo, finds it
 * in the message text, and puts click, typeface and color spans over it. A tap calls openLink and
 * then logs the message with MessageTracker. openLink sends URLs whose host is work to a detail
 * page and all others to ActionLauncher.
 */
package app.message.link

import android.net.Uri
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import app.action.launch.ActionLauncher
import app.action.util.getActionUrl
import app.common.ui.ResourceUtils
import app.feed.listener.DetailIntentFactory
import app.feed.listener.PhotoParams
import app.net.retrofit.GsonProvider
import app.tab.AppContext
import app.util2.NetworkUtils
import com.google.gson.JsonSyntaxException
import com.dalrario.kwik.message.R
import com.dalrario.kwik.model.common.Action
import com.dalrario.kwik.module.impl.message.msgtype.LinkMsg
import com.dalrario.kwik.module.impl.message.msgtype.MessageExtraInfo
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager
import app.core.im.task.Message2
import message.tracking.MessageTracker

object MessageLinkHelper {
    @JvmStatic
    fun createLinkSpan(message: Message2, color: Int): SpannableString? {
        // Returns null, so no span is made, when the extra is missing or not valid JSON, when it
        // has no action or URL, or when the URL does not occur in the message text.
        val msg = MessageLinkHelper.parseExtraInfo(message) ?: return null
        // LinkMsg keeps its text in mMessageLinkInfo rather than in text.
        val msgText = if (message is LinkMsg) message.mMessageLinkInfo.text else message.text
        val action = msg.mAction ?: return null
        val link = action.url ?: return null
        // Only the first occurrence is styled: for text "Go abc abc" and link "abc", start is 3
        // and all three spans cover 3 until 6.
        val start = msgText.indexOf(link)
        if (start == -1) {
            return null
        }
        val msgSpannable = SpannableString(msgText)
        msgSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                MessageLinkHelper.openLink(action)
                MessageTracker.logOfficialMessage(message)
            }
        }, start, start + link.length, 33)
        msgSpannable.setSpan(
            TypefaceSpan(ResourceUtils.getString3(R.string.font_family_medium)),
            start,
            start + link.length,
            33
        )
        msgSpannable.setSpan(
            ForegroundColorSpan(color),
            start,
            start + link.length,
            33
        )
        return msgSpannable
    }

    @JvmStatic
    fun parseExtraInfo(message: Message2?): MessageExtraInfo? {
        if (message?.extra == null) {
            return null
        }
        // The extra bytes are decoded as UTF-8 JSON, and malformed JSON yields null instead of an
        // exception.
        return try {
            val gson = GsonProvider.GSON
            val rawContent = message.extra
            gson.fromJson(String(rawContent, Charsets.UTF_8), MessageExtraInfo::class.java)
        } catch (ignore: JsonSyntaxException) {
            null
        }
    }

    fun openLink(action: Action){
        try {
            val uri = Uri.parse(getActionUrl(action))
            if (uri != null && uri.host != null && uri.host == "work") {
                // work links open the detail page
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.error(R.string.network_unavailable)
                    return
                }
                // A work link opens nothing without a connection, and the toast above is shown
                // instead.
                val builder = PhotoParams.Builder(17)
                builder.setShowSinglePage(true)
                // The photo id is the value of the URL's id query parameter.
                builder.setPhotoId(uri.getQueryParameter("id"))
                ModuleManager.getModule(DetailIntentFactory::class.java)
                    .createDetailIntent(builder.build())
                    .let { intent ->
                        AppContext.getCurrentActivity().startActivity(intent)
                    }
            } else {
                ActionLauncher.launch(action)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
