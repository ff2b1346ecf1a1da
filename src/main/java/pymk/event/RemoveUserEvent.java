/*
 * Carries the item to remove from the recommend list: a User or an ItemViewBinder in the code
 * shown.
 */
package pymk.event;

public class RemoveUserEvent {
    public Object model;

    public RemoveUserEvent(Object model) {
        this.model = model;
    }
}
