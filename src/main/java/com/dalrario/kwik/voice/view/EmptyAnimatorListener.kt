/*
 * An animator listener that does nothing, used to replace a view's earlier animation listener.
 */
package com.dalrario.kwik.voice.view

import android.animation.AnimatorListenerAdapter

class EmptyAnimatorListener : AnimatorListenerAdapter()
