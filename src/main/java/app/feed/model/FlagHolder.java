package app.feed.model;

/**
 * The flag is not final, so it can be toggled after construction.
 */
public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
