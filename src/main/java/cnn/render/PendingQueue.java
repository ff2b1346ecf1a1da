/*
 * Its constructor allocates a list and discards it; no state is kept.
 */
package cnn.render;

import java.util.LinkedList;

public class PendingQueue {
    public PendingQueue() {
        new LinkedList<>();
    }
}
