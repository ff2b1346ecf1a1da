package com.dalrario.kwik.player.progress.event

/**
 * Says whether another progress bar over the player is showing; the play progress bar hides
 * while it does.
 */
class ProgressVisibilityEvent(val visible: Boolean)
