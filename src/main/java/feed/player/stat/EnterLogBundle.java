/*
 * Request extra holding the enter action and the enter and click times for stats.
 */
package feed.player.stat;

public class EnterLogBundle {
    public String enterAction;
    public long enterTime;
    public long clickTime;
}
