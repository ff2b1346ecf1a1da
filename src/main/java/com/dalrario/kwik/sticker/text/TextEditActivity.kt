/*
 * Hosts a TextInputFragment for editing one text sticker, configured entirely through the Intent
 * extras that createIntent writes. onCreate unpacks those extras into editState before the base
 * activity is created, and the base class reaches editState and textInputState through
 * getCustomParam and getCallerContext. The caller's page name and stat params are carried along,
 * so getPageName and getStatParams report this page under them. Both zero animation extras and the
 * override of finish turn off page transitions.
 */
package com.dalrario.kwik.sticker.text

import android.content.Intent
import android.os.Bundle
import app.net.retrofit.GsonProvider
import app.realtimelog.cache.JsonParams
import app.page.FragmentHostActivity
import app.page.ThemedPageActivity
import app.textinput.TextInputFragment
import sticker.edit.state.StickerStateHolder
import sticker.text.state.TextStickerState
import com.dalrario.kwik.sticker.model.Text
import com.google.gson.JsonObject

class TextEditActivity : FragmentHostActivity() {

    val editState = TextStickerState()
    val textInputState = StickerStateHolder()

    /**
     * The cast is unchecked because the type parameter is erased, so a caller expecting anything
     * other than TextStickerState fails with ClassCastException where it uses the result.
     */
    override fun <PROJECT> getCustomParam(): PROJECT {
        return editState as PROJECT
    }

    public override fun createFragment(): TextInputFragment {
        return TextInputFragment()
    }

    public override fun getPrevUrl(): String {
        return "ks://edit_text_input"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing text extra yields a fresh Text with its defaults; the flags are stored as
        // written, with exclude_text_effect going into selected, hide_style into visible and
        // hide_align into locked.
        editState.text = getIntent().getParcelableExtra<Text>("text") ?: Text()
        editState.layer = getIntent().getIntExtra("image_index", -1)
        editState.selected = getIntent().getBooleanExtra("exclude_text_effect", false)
        editState.visible = getIntent().getBooleanExtra("hide_style", false)
        editState.locked = getIntent().getBooleanExtra("hide_align", false)
        super.onCreate(savedInstanceState)
    }

    public override fun <CALLER_CONTEXT> getCallerContext(): CALLER_CONTEXT {
        return textInputState as CALLER_CONTEXT
    }

    public override fun getPageName(): String {
        return getIntent().getStringExtra("page_name") ?: "EDIT_TEXT_INPUT"
    }

    public override fun getStatParams(): JsonParams? {
        val builder = JsonParams.newBuilder()
        // A missing extra becomes an empty string, which Gson parses to null, so the builder stays
        // empty.
        var pageParamStr = getIntent().getStringExtra("page_params")
        if (pageParamStr == null) {
            pageParamStr = ""
        }
        // the caller's page params arrive as a JSON object string
        val params = GsonProvider.GSON.fromJson(pageParamStr, JsonObject::class.java)
        if (params != null) {
            val entries = params.entrySet()
            if (entries != null) {
                // Each top-level entry is copied with asString, so {"tab":"hot"} yields the param
                // tab=hot.
                for (entry in entries) {
                    builder.put(entry.key, entry.value.asString)
                }
            }
        }
        return builder.build()
    }

    override fun finish() {
        super.finish()
        // Zero for both animation resources means the closing transition runs with no animation.
        overridePendingTransition(0, 0)
    }

    companion object {

        fun createIntent(src: ThemedPageActivity, editText: Text?, excludeTextEffect: Boolean,
                         index: Int = -1,
                         hideStyle: Boolean = false,
                         hideAlign: Boolean = false): Intent {
            val intent = Intent(src, TextEditActivity::class.java).apply {
                putExtra("text", editText)
                putExtra("exclude_text_effect", excludeTextEffect)
                putExtra("hide_style", hideStyle)
                putExtra("hide_align", hideAlign)
                putExtra("image_index", index)
                putExtra("page_name", src.getPageName())
                putExtra("page_params", src.getStatParams()?.toString())
                putExtra("start_enter_page_animation", 0)
                putExtra("start_exit_page_animation", 0)
            }
            return intent
        }
    }
}
