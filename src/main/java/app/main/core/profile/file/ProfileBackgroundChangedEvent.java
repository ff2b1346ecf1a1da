/*
 * Event holding the file of a changed profile background; fromFile wraps a file in a new instance.
 */
package app.main.core.profile.file;

import java.io.File;

public class ProfileBackgroundChangedEvent {
    public File file;

    public static ProfileBackgroundChangedEvent fromFile(File file) {
        ProfileBackgroundChangedEvent holder = new ProfileBackgroundChangedEvent();
        holder.file = file;
        return holder;
    }
}
