/*
 * Turns translated audio transcripts into timed stickers on a sticker layout and drives the
 * subtitle toggle button. On binding, the presenter styles the toggle and listens for ToggleState
 * events. Those events strip the generated stickers and disable the toggle while enabled.
 * addSubtitleStickers walks the translations in order, keeping a running clip offset so each word
 * timeline maps to project time, and hands each result to addIconSticker and addTextStickers.
 * Every generated sticker is tagged "ai_sticker", which is how removeAiStickers and hasAiSticker
 * find them later. The loading dialog helpers post their work to the main handler, so dismissal
 * and display happen in the order they were posted.
 */
package editor.sticker.subtitle

import android.content.DialogInterface
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.MainHandler
import app.config.DrawableBuilder
import app.edit.filter.BasePresenter
import app.edit.event.ToggleState
import app.edit.presenter.host.EditContext
import app.edit.presenter.param.EditProject
import app.event.EventListener
import app.fragment.LoadingDialog
import app.sticker.cache.StickerCache
import app.sticker.cache.StickerSearcher
import sticker.model.ImageElement
import sticker.model.Sticker
import app.subtitle.timeline.WordTimeLine
import app.translate.audio.AudioTranslation
import app.util2.DialogUtils
import org.apache.commons.codec.digest.DigestUtils
import app.util2.applyPressedEffect
import com.dalrario.kwik.edit.R
import com.dalrario.kwik.sticker.icon.model.StickerInfo
import com.dalrario.kwik.sticker.model.Text
import com.dalrario.kwik.sticker.widget.StickerLayout
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.xyz.library.translate.bean.XyzTransResult
import kotlin.random.Random

abstract class SubtitleStickerPresenter : BasePresenter() {

    val stickerLayout: StickerLayout by lazyViewById(R.id.sticker_view)
    val subTitleView: ImageView by lazyViewById(R.id.subtitle_switch_view)
    val subTitleLayout: LinearLayout by lazyViewById(R.id.subtitle_switch_layout)
    val subTitleTextView: TextView by lazyViewById(R.id.subtitle_switch_name_view)

    /**
     * Set false when the loading dialog is requested, and set true again only from that dialog's
     * cancel listener.
     */
    var subtitleOn: Boolean = false
    /**
     * Latest dialog created by showLoadingDialog; postDelayedRefresh dismisses it but leaves the
     * reference in place.
     */
    private var loadingDialog: LoadingDialog? = null

    companion object {
        /**
         * Side length in pixels of icon stickers, also used as the margin that keeps their centres
         * inside the layout; at density 3 this is 360.
         */
        private val STICKER_SIZE = DensityUtils.dpToPx(120f)
    }

    override fun onModelBound(model: EditProject, callerContext: EditContext) {
        super.onModelBound(model, callerContext)
        val normal = DrawableBuilder.ofDrawable(R.drawable.ic_subtitle_off).apply {
            withSelectedDrawableRes(R.drawable.ic_subtitle_on)
            withSelected(false)
            withEnabled(true)
        }
        subTitleView.setImageDrawable(normal.build())
        setSubtitleSelected(false)

        val normalTextColor = DrawableBuilder.colorState(
            Color.WHITE
        ).apply {
            withPressed(false)
            withDisabled(true)
        }
        subTitleTextView.setTextColor(
            normalTextColor.build()
        )
        subTitleLayout.applyPressedEffect()

        // While a ToggleState is enabled, the subtitle controls stay disabled; turning it on also
        // deselects the toggle, unpauses and removes every tagged sticker, while turning it off
        // only re-enables the controls.
        callerContext.eventBus.register(
            object : EventListener<ToggleState>() {
                override fun onEvent(event: ToggleState) {
                    if (event.enabled) {
                        subTitleView.setSelected(false)
                        callerContext.paused = false
                        removeAiStickers()
                    }
                    subTitleView.setEnabled(!event.enabled)
                    subTitleTextView.setEnabled(!event.enabled)
                }
            })
    }

    //把之前翻译生成的subtitle sticker添加到stickerLayout上
    fun addSubtitleStickers(infoList: List<AudioTranslation>) {

        // The computed project size decides orientation below: icon stickers are added only when
        // the width is smaller than the height.
        val width = EditorSdk2Utils.getComputedWidth(model?.editorSdkProject)
        val height = EditorSdk2Utils.getComputedHeight(model?.editorSdkProject)

        // Running offset in milliseconds, seeded with the clip start; the sticker methods subtract
        // the clip start again, so the first translation's timelines stay relative to zero. With
        // clip start 1000 and a first audio of 2.5 s, the second translation gets 3500, shifting
        // its times by 2500.
        var clipStartAccumulateTime: Long = model?.clipResult?.clipStartTime?.toLong() ?: 0L
        for (index in infoList.indices) {
            val info = infoList[index]
            val translateResult = info.translateResult
            translateResult?.run {

                //added icon sticker for each word that has a matching sticker
                if (width < height) {
                    translateResult.timelineList?.forEach { wordInfo ->

                        val word = wordInfo.word
                        val stickerInfo = StickerSearcher.findSticker(word)
                        stickerInfo?.run {
                            addIconSticker(clipStartAccumulateTime, stickerInfo, wordInfo)
                        }
                    }
                }

                //added text sticker for each phrase of at most six words
                addTextStickers(clipStartAccumulateTime, translateResult)
            }

            // Advances even when translateResult is null, so later translations stay aligned with
            // their audio.
            val duration = DoubleTimeUnit.SECONDS.toMillis(info.audioInfo.duration)
            clipStartAccumulateTime += duration.toLong()
        }

    }

    private fun addIconSticker(
        clipStartAccumulateTime: Long, stickerInfo: StickerInfo,
        timeline: WordTimeLine
    ) {
        //现在只支持贴图是 文件地址
        val stickerFile = StickerCache.getInstance().getStickerFile(stickerInfo)
        // Words whose sticker file is not present locally get no icon.
        if (!stickerFile.exists()) {
            return
        }

        stickerLayout.addSticker(Sticker<ImageElement>().also {
            it.type = 0
            it.control = 27

            it.file = stickerFile.path
            it.element = ImageElement().also { el ->
                el.uri = stickerInfo.imageUri
                el.initialPresentSize = STICKER_SIZE.toFloat()
            }
            it.layer = 1

            // Random horizontal centre as a fraction of the layout width, keeping the whole
            // sticker on screen: width 1080 and size 360 draw from 180 to 899, giving about 0.17
            // to 0.83.
            it.centerX =
                (Random.nextInt(STICKER_SIZE.toInt() / 2,
                    stickerLayout.measuredWidth - STICKER_SIZE.toInt() / 2).toFloat() /
                        stickerLayout.measuredWidth.toFloat())
            it.centerY = computeCenterY()

            // Timeline seconds and nanos are joined as a decimal string, and padStart keeps nanos
            // 5000000 as .005000000 rather than .5000000. With 3 s and 5000000 ns, clip start 1000
            // and offset 1000, this gives 3005.
            it.startTime =
                DoubleTimeUnit.SECONDS.toMillis("${timeline.startTime.seconds}.${timeline.startTime.nanos.toString().padStart(9, '0')}".toDouble()).toLong() - (model?.clipResult?.clipStartTime
                    ?: 0) + clipStartAccumulateTime
            it.endTime =
                DoubleTimeUnit.SECONDS.toMillis("${timeline.endTime.seconds}.${timeline.endTime.nanos.toString().padStart(9, '0')}".toDouble()).toLong() -
                        (model?.clipResult?.clipStartTime ?: 0) + clipStartAccumulateTime

            it.tag = "ai_sticker"
            it.serverId = stickerInfo.id
            // Icons stay at least three seconds: start 3005 and end 3400 become 3005 to 6005.
            if (it.endTime - it.startTime < 3 * 1000) {
                it.endTime = it.startTime + 3 * 1000
            }
        })

    }

    private fun addTextStickers(clipStartAccumulateTime: Long, result: XyzTransResult) {
        val text = result.content
        // Splits the content at punctuation and newlines into trimmed phrases, then cuts any
        // phrase longer than six space-separated words into six-word chunks; an eight-word phrase
        // yields one chunk of six and one of two.
        val wordList = text.split(",", ".", "!", "?", "\n")
            .filter { it.isNotBlank() }
            .map {
               it.trim()
            }.map {
                val words = it.split(" ")
                if (words.size > 6) {
                    val chunks = ArrayList<String>()
                    words.chunked(6).forEach {

                        val sb = it.joinToString(" ")
                        chunks.add(sb)
                    }
                    return@map chunks
                } else {
                    val sb = words.joinToString(" ")
                    return@map listOf(sb)
                }
            }.flatten()


        var lastEndWordIndex = 0
        for (it in wordList) {
            // Each phrase consumes as many timeline entries as it has words, so the timeline is
            // read as one entry per word; phrases of 2, 6 and 2 words cover indices 0-1, 2-7 and
            // 8-9.
            val endWordIndex = lastEndWordIndex + it.split(" ").size - 1

            // Stops at the first phrase that would run past the timeline, so trailing text without
            // timings gets no sticker.
            if (endWordIndex >= result.timelineList.size) {
                break
            }
            val startWordTimeLine = result.timelineList[lastEndWordIndex]
            val endWordTimeLine = result.timelineList[endWordIndex]

            lastEndWordIndex = endWordIndex + 1

            stickerLayout.addSticker(Sticker<Text>().also { stk ->

                stk.type = 2
                stk.control = 31
                stk.element = Text().also { te ->
                    te.string = it
                    te.size = 15f
                    te.styleId = "#ai_subtitle"
                }

                stk.layer = 1
                // Spans from the first word's start to the last word's end, converted the same way
                // as the icon times.
                stk.startTime =
                    DoubleTimeUnit.SECONDS.toMillis("${startWordTimeLine.startTime.seconds}.${startWordTimeLine.startTime.nanos.toString().padStart(9, '0')}".toDouble()).toLong() -
                            (model?.clipResult?.clipStartTime ?: 0) + clipStartAccumulateTime
                stk.endTime =
                    DoubleTimeUnit.SECONDS.toMillis("${endWordTimeLine.endTime.seconds}.${endWordTimeLine.endTime.nanos.toString().padStart(9, '0')}".toDouble()).toLong() -
                            (model?.clipResult?.clipStartTime ?: 0) + clipStartAccumulateTime
                // Text stickers sit at a fixed 85 percent of the height, and no minimum duration
                // is applied to them.
                stk.centerY = 0.85f

                stk.tag = "ai_sticker"
            })
        }
    }

    /**
     * 计算贴图中心坐标
     */
    private fun computeCenterY(): Float {
        // Picks the top or the bottom third with equal chance, leaving the middle third clear.
        val random = Random.nextInt(0, 2)
        return if (random == 0) {
            // With height 1920 and size 360, the top band is 180 to 459 and the bottom band is
            // 1460 to 1739, each divided by 1920; if a band collapses, the sticker is placed at
            // the outer edge position instead.
            val top = STICKER_SIZE.toInt() / 2
            val bottom = stickerLayout.measuredHeight / 3 - STICKER_SIZE.toInt() / 2
            if (bottom > top) {
                Random.nextInt(top, bottom).toFloat() / stickerLayout.measuredHeight
            } else {
                top.toFloat() / stickerLayout.measuredHeight
            }
        } else {
            val top = stickerLayout.measuredHeight * 2 / 3 + STICKER_SIZE.toInt() / 2
            val bottom = stickerLayout.measuredHeight - STICKER_SIZE.toInt() / 2
            if (bottom > top) {
                Random.nextInt(top, bottom).toFloat() / stickerLayout.measuredHeight
            } else {
                bottom.toFloat() / stickerLayout.measuredHeight
            }
        }

    }

    // MD5 key built from the project's track assets, or from the current time when there are none
    fun getProjectKey(model: EditProject): String {
        // Each asset contributes its path, clipped start and clipped duration in track order, so
        // reordering or trimming assets changes the key.
        var keyString = ""
        val project = model.editorSdkProject
        if (project != null) {
            for (asset in project.trackAssets) {
                keyString += "${asset.assetPath}${asset.clippedRange.start}${asset.clippedRange.duration}"
            }
        }
        // With no assets the current time is hashed, so each such call yields a different key.
        return DigestUtils.md5Hex(if (keyString.isEmpty()) System.currentTimeMillis().toString() else keyString)
    }

    /**
     * Matches any sticker whose tag contains ai_sticker, the tag set on both icon and text
     * stickers; hasAiSticker uses the same test.
     */
    fun removeAiStickers() {
        stickerLayout.getStickers().forEach { stk ->
            if (stk.tag?.contains("ai_sticker") == true) {
                stickerLayout.removeSticker(stk)
            }
        }
    }

    //判断是否贴图中已经含有已生成的AI贴纸
    fun hasAiSticker(): Boolean {
        stickerLayout.getStickers().forEach {
            if (it.tag?.contains("ai_sticker") == true) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true when there is no model or no translation list, or when no translation has
     * non-empty content.
     */
    fun allSubtitlesEmpty(): Boolean {
        model?.subtitleTranslateInfos?.forEach {
            if (it.translateResult?.content?.isNotEmpty() == true) {
                return false
            }
        }
        return true
    }

    /**
     * onDismiss runs only from the cancel listener, not when postDelayedRefresh closes the dialog.
     */
    fun showLoadingDialog(onDismiss: (()->Unit)?=null){
        subtitleOn = false
        // Both posts go to the main handler with no delay and run in posting order, so any
        // previous dialog is dismissed before the new one is created.
        postDelayedRefresh()
        MainHandler.mainHandler.postDelayed({
            loadingDialog = LoadingDialog().apply {
                setLabelRes(R.string.loading)
                setCancelListener { dialog: DialogInterface? ->
                    subtitleOn = true
                    callerContext?.player?.resume()
                    subTitleView.setSelected(false)
                    callerContext.paused = false
                    onDismiss?.invoke()
                }
            }

            DialogUtils.showDialog(callerContext?.activity, loadingDialog!!)
        }, 0L)
    }

    fun postDelayedRefresh() {
        MainHandler.mainHandler.postDelayed({
            loadingDialog?.dismiss()
        }, 0L)
    }

    /**
     * The pause state mirrors the selection, and the toggle is re-enabled, undoing any disable
     * from a ToggleState event.
     */
    fun setSubtitleSelected(f: Boolean) {
        callerContext.paused = f
        subTitleView.setEnabled(true)
        subTitleView.setSelected(f)
    }
}
