/*
 * Handles vote stickers: it builds a VoteStickerView, checks the question and options, and screens
 * committed text through a sensitive-word API. createView sets margins, attaches a VoteListener
 * and binds the Vote data before returning the view. export and validate both rely on isValid.
 * export only reports progress, failing or arriving, and always returns an empty path with false,
 * while isExportable is always false.
 */
package app.sticker.export

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils as ResourcesUtil
import app.network.scheduler.RxSchedulers
import app.sticker.icon.api.StickerApiProvider
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.icon.widget.VoteStickerView
import sticker.model.Sticker
import sticker.model.Vote
import com.dalrario.kwik.sticker.widget.StickerLayout
import com.dalrario.kwik.util.ToastUtil
import io.reactivex.disposables.Disposable
import match.result.MatchResult
import java.lang.ref.WeakReference

class VoteStickerHandler : BaseSticker() {
    override fun createView(stickerLayout: StickerLayout, sticker: Sticker<*>): View {
        val stickerView = VoteStickerView(stickerLayout.context)
        // -2 is WRAP_CONTENT for both width and height, with a 17dp margin on every side.
        val params: ViewGroup.MarginLayoutParams = FrameLayout.LayoutParams(-2, -2)
        val margin = DensityUtils.dpToPx(17f)
        params.setMargins(margin, margin, margin, margin)
        stickerView.layoutParams = params
        stickerView.setListener(VoteListener(stickerView))
        // Binding before returning means the view already shows the vote when added to the layout.
        bindView(stickerView, sticker)
        return stickerView
    }

    class VoteListener(voteStickerView: VoteStickerView) : VoteStickerView.VoteStickerListener() {
        /**
         * The weak reference lets a pending network callback run without holding the view; if the
         * view has been collected, the reset is skipped.
         */
        private val viewRef: WeakReference<VoteStickerView> = WeakReference<VoteStickerView>(voteStickerView)
        private var disposable: Disposable? = null

        @SuppressLint("CheckResult")
        override fun onTextCommitted(text: String?) {
            super.onTextCommitted(text)
            // The previous check is disposed even when the new text is empty, so only the latest
            // commit's result can reset the inputs.
            if (disposable != null) {
                disposable!!.dispose()
            }
            // Null or empty text makes no request.
            if (text.isNullOrEmpty()) {
                return
            }
            // Results arrive on RxSchedulers.AppSchedulers. Inputs are reset and the message shown
            // only when result equals 1 and isMatch is true.
            disposable = StickerApiProvider.getApi().checkSensitiveWords(text)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(
                    { matchResult: MatchResult ->
                        if (matchResult.result == 1
                            && matchResult.isMatch
                        ) {
                            val view = viewRef.get()
                            view?.resetInputs()
                            ToastUtil.error(matchResult.message)
                        }
                    }
                ) { throwable: Throwable ->
                    throwable.printStackTrace()
                    // A failed check also resets the inputs, but shows no toast.
                    val view = viewRef.get()
                    view?.resetInputs()
                }
        }
    }

    override fun isExportable(sticker: Sticker<*>): Boolean {
        return false
    }

    override fun export(
        view: View,
        sticker: Sticker<*>,
        exportResult: StickerLayout.ExportProgress
    ): Pair<String, Boolean?> {
        // Both outcomes return ("", false); the result travels only through exportResult, with the
        // same message that validate throws.
        if (!isValid(sticker)) {
            exportResult.fail(ResourcesUtil.getString(R.string.question_hint))
        } else {
            exportResult.arrive()
        }
        return Pair("", false)
    }

    override fun bindView(view: View, sticker: Sticker<*>) {
        super.bindView(view, sticker)
        val vote = sticker.element as Vote
        val stickerView = view as VoteStickerView
        stickerView.setVoteInfo(vote, 1)
    }

    override fun validate(sticker: Sticker<*>) {
        // This throws StickerExportException instead of reporting through ExportProgress as export
        // does.
        if (!isValid(sticker)) {
            throw StickerLayout.StickerExportException(ResourcesUtil.getString(R.string.question_hint))
        }
    }

    /**
     * This needs a non-empty question, at least one option and a non-empty name on every option.
     * For example, question "Q" with options named "A" and "" gives one empty name and returns
     * false.
     */
    fun isValid(sticker: Sticker<*>): Boolean {
        val vote = sticker.element as Vote
        val question = vote.question
        if (question.isNullOrEmpty()) {
            return false
        }
        val options = vote.options
        if (options.isNullOrEmpty()) {
            return false
        }
        val emptyNames = options.filter { option -> option.name.isNullOrEmpty() }
        return emptyNames.isEmpty()
    }
}
