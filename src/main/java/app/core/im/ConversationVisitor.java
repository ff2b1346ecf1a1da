package app.core.im;

/**
 * Receives a ConversationAction through ConversationAction.visit. The actions declare no visit
 * targets of their own yet, so the visitor has no methods.
 */
public interface ConversationVisitor {
}
