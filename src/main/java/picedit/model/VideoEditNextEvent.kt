/*
 * Empty marker class with no fields, used only as an event type.
 */
package picedit.model

class VideoEditNextEvent {


}
