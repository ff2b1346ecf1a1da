package app.feed.model;

/**
 * Mutable holder for one name, which may be reassigned later.
 */
public class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
