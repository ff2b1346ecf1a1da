package camera.model

/**
 * Adds nothing to RecordBasePresenter and binds with only the base behaviour.
 */
class PlaceholderPanel : RecordBasePresenter()
