/*
 * Builds a one-stage filter graph on construction: a FilterChainListener is attached to a new
 * BitmapFilterRenderer, then an EffectRegistry is inserted at index 0.
 */
package app.sticker.editor.filter

import app.editor.FilterChainListener
import app.editor.preview.EffectRegistry
import com.kwai.video.editorsdk2.BitmapFilterRenderer

class BitmapFilterPipeline {
    private var graph: FilterChainListener? = null
    /**
     * Exposed read-only, so callers get the same renderer the graph was attached to.
     */
    var renderer: BitmapFilterRenderer? = null
        private set
    var filterChain: EffectRegistry? = null
        private set

    init {
        if (graph == null) {
            graph = FilterChainListener()
        }
        if (renderer == null) {
            renderer = BitmapFilterRenderer()
        }
        if (filterChain == null) {
            filterChain = EffectRegistry()
        }
        graph!!.attachToRenderer(renderer)
        graph!!.insertFilter(filterChain, 0)
    }
}
