package app.core.base.network.model;

/**
 * The body of a reply to an action request (follow, like, delete, report...): the request's
 * outcome travels in the ApiResponse around it, so no caller reads a field of its own here.
 */
public class ActionResult {
}
