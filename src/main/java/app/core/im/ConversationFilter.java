/*
 * Deprecated predicate that tests whether a LegacyAudioMessage matches.
 */
package app.core.im;

import app.core.im.task.LegacyAudioMessage;

@Deprecated
public interface ConversationFilter {

  boolean matches(LegacyAudioMessage content);
}
