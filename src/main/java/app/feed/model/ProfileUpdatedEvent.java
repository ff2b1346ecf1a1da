/*
 * Carries one file as the payload of a profile-updated event; of(file) builds the event with that
 * file set.
 */
package app.feed.model;

import java.io.File;

public class ProfileUpdatedEvent {
    public File file;

    public static ProfileUpdatedEvent of(File file) {
        ProfileUpdatedEvent event = new ProfileUpdatedEvent();
        event.file = file;
        return event;
    }
}
