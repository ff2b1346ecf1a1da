/*
 * Common base that types the trim-and-crop presenters on ClipModel and CallerContext.
 */
package app.editor.playback

import app.editor.playback.context.CallerContext
import app.editor.playback.model.ClipModel
import app.core.presenter.Presenter2

abstract class TrimCropPresenter : Presenter2<ClipModel, CallerContext>()
