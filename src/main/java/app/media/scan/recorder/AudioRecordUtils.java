/*
 * Creates and releases AudioRecord instances, printing and swallowing any exception instead of
 * throwing it.
 */
package app.media.scan.recorder;

import android.media.AudioRecord;

public class AudioRecordUtils {
    public static void release(AudioRecord record) {
        if (record != null) {
            try {
                record.release();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static AudioRecord create() {
        try {
            // The buffer is four times the reported minimum; the channel and encoding values are
            // ones SoundRecorder.writeHeader maps to one channel and 16 bits.
            int minSize = AudioRecord.getMinBufferSize(44100, 16, 2) * 4;
            return new AudioRecord(1, 44100, 16, 2, minSize);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
