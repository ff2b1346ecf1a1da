package app.feed.model;

/**
 * The value is not final, so holders of this object can update it in place.
 */
public class CounterHolder {
    public int value;

    public CounterHolder(int value) {
        this.value = value;
    }
}
