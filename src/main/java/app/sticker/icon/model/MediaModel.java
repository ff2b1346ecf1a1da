/*
 * Holds one Measurement in a final field set by the constructor.
 */
package app.sticker.icon.model;

import com.app.main.plugin.api.measurement.Measurement;

public class MediaModel {
    public final Measurement measurement;

    public MediaModel(Measurement measurement) {
        this.measurement = measurement;
    }
}
