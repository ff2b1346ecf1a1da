package app.editor;

import java.util.UUID;

/**
 * Ids of the editor's render sessions: each export started on the edit page runs under one, and
 * the clip post service keeps and removes its task by that id.
 */
public final class RenderSessionIds {

    private RenderSessionIds() {
    }

    /**
     * A new id, never handed out before.
     */
    public static String sessionId() {
        return UUID.randomUUID().toString();
    }
}
