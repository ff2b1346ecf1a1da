/*
 * Lets a component be handed the RenderThread it should draw through.
 */
package g.o.e.render;

public interface RenderThreadAware {
    void setRenderThread(RenderThread renderThread);
}
