package overlay;

/**
 * Marker type with no members; Draggable.State holds one in its marker field.
 */
public interface OverlayMarker {

}
