package camera.model

/**
 * Adds nothing to MusicBasePresenter and binds with only the base behaviour.
 */
class PlaceholderPanel : MusicBasePresenter()
