/*
 * Mutable width and height pair. The no-argument constructor leaves both at zero, and toString
 * gives e.g. Dimension[width=3,height=4].
 */
package app.chat.util;

public final class Dimension {
    public int width;
    public int height;


    public Dimension() {
    }

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        String format = String.format("Dimension[width=%d,height=%d]",
                width, height);
        return format;
    }
}
