/*
 * Control surface for showing, timing (in ms) and filling a player with an EssayTextNode.
 */
package app.essay.config;

public interface EssayPlayer {
    void setVisibility(int visibility);

    void setCurrentTime(double ms);

    void setContent(EssayTextNode content);
}
