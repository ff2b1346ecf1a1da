/*
 * Records audio to WAV files on a thread of its own. The constructor starts the thread when an
 * AudioRecord can be created. run then polls every 100 ms until setOutputFile hands over a stream,
 * writes a 44-byte header with zero sizes, and streams audio until stopped, failed or a new stream
 * arrives. After that it closes the file and patches in the sizes. stopRecording ends only the
 * current file, while close ends the thread and waits up to two seconds for it.
 */
package app.media.scan.recorder;

import android.media.AudioRecord;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SoundRecorder extends Thread implements Closeable {
    /**
     * Set by setOutputFile and cleared by run when a file ends; run compares its identity to
     * notice a new file during recording.
     */
    public volatile FileOutputStream outputStream;
    /**
     * Once true, the run loop exits and the AudioRecord is released.
     */
    public volatile boolean stopped;
    /**
     * Ends only the current file; setOutputFile clears it again when a new stream opens.
     */
    public volatile boolean failed;
    public AudioRecord audioRecord;
    public File outputFile;

    // Writes the RIFF chunk size and the data chunk size into an already written WAV header
    public static void patchWavHeader(File output) throws IOException {
        RandomAccessFile access = null;
        try {
            // Sizes come from the file length and assume the 44-byte header from writeFormatChunk:
            // a 1,000,044-byte file gets a RIFF size of 1,000,036 and a data size of 1,000,000.
            // The int cast keeps the low 32 bits, so sizes up to 4294967295 come out right as
            // unsigned little-endian values.
            int fileLength = (int) (output.length() - 8L);
            int dataLength = (int) (output.length() - 44L);
            byte[] data = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(fileLength).putInt(dataLength).array();
            access = new RandomAccessFile(output, "rw");
            // Offset 4 holds the RIFF size after the 'RIFF' tag, and offset 40 the size after the
            // 'data' tag; writeFormatChunk leaves both at zero.
            access.seek(4L);
            access.write(data, 0, 4);
            access.seek(40L);
            access.write(data, 4, 4);
        } finally {
            if (access != null) {
                try {
                    access.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Converts the AudioRecord channel mask and encoding into a channel count and bit depth: mask
     * 12 gives 2 channels and 16 gives 1, while encodings 2, 3 and 4 give 16, 8 and 32 bits. Any
     * other value throws IllegalArgumentException, which in run falls into the Throwable handler
     * and stops the recorder.
     */
    public static void writeHeader(final OutputStream output, final int channelConfig,
                                   final int sampleRateInHz, final int encoding) throws IOException {
        short channels;
        switch (channelConfig) {
            case 12: {
                channels = 2;
                break;
            }
            case 16: {
                channels = 1;
                break;
            }
            default: {
                throw new IllegalArgumentException("Unacceptable channel mask");
            }
        }
        short bitDepth;
        switch (encoding) {
            case 2: {
                bitDepth = 16;
                break;
            }
            case 3: {
                bitDepth = 8;
                break;
            }
            case 4: {
                bitDepth = 32;
                break;
            }
            default: {
                throw new IllegalArgumentException("Unacceptable encoding");
            }
        }
        writeFormatChunk(output, channels, sampleRateInHz, bitDepth);
    }

    public static void writeFormatChunk(final OutputStream output, final short channels,
                                        final int sampleRate, final short bitDepth) throws IOException {
        // The 14 little-endian bytes after the format tag: channel count, sample rate, byte rate,
        // block align and bit depth. For 1 channel at 44100 Hz and 16 bits, the byte rate is 44100
        // * 1 * 2 = 88200 and block align is 2.
        byte[] formatTail = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN)
                .putShort(channels).putInt(sampleRate)
                .putInt(sampleRate * channels * (bitDepth / 8))
                .putShort((short) (channels * (bitDepth / 8))).putShort(bitDepth).array();
        // Fixed 44-byte header with fmt chunk length 16 and format tag 1 for PCM; both size fields
        // stay zero until patchWavHeader fills them.
        byte[] header = new byte[]{'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'A', 'V', 'E', 'f', 'm',
                't', ' ', 16, 0, 0, 0, 1, 0, formatTail[0], formatTail[1], formatTail[2],
                formatTail[3], formatTail[4], formatTail[5], formatTail[6], formatTail[7],
                formatTail[8], formatTail[9], formatTail[10], formatTail[11], formatTail[12],
                formatTail[13], 'd', 'a', 't', 'a', 0, 0, 0, 0};
        output.write(header);
    }

    /**
     * If AudioRecordUtils.create returns null the thread is never started, and close then returns
     * at once because the thread is not alive.
     */
    public SoundRecorder() {
        super("sound-recorder");
        outputStream = null;
        if ((audioRecord = AudioRecordUtils.create()) != null) {
            start();
        }
    }

    /**
     * Also true while the thread sits idle waiting for a file, as long as neither flag is set.
     */
    public boolean isRecording() {
        return !stopped && !failed;
    }

    /**
     * Deletes any existing file and hands the new stream to the recorder thread. The interrupt
     * wakes run from its 100 ms sleep. If a file is already being recorded, the changed
     * outputStream makes run finish that file and start this one. If opening fails, failed is set
     * and any current recording ends.
     */
    public void setOutputFile(File file) {
        if (file.exists()) {
            file.delete();
        }
        try {
            outputFile = file;
            outputStream = new FileOutputStream(file);
            failed = false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            failed = true;
        }
        interrupt();
    }

    public void stopRecording() {
        failed = true;
    }

    /**
     * Sets stopped and interrupts only on the first call, then waits up to 2000 ms; the
     * IOException reports a thread still running after that wait.
     */
    @Override
    public void close() throws IOException {
        if (!stopped) {
            stopped = true;
            interrupt();
        }
        try {
            join(2000);
        } catch (InterruptedException ignored) {

        }
        if (isAlive()) {
            throw new IOException("Sound recorder is not closed properly");
        }
    }

    /**
     * Runs close in case it was never called; repeated closes only join again.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void run() {
        // Handles close having been called before the thread got to run.
        if (stopped || audioRecord == null) {
            if (audioRecord != null) {
                AudioRecordUtils.release(audioRecord);
            }
            return;
        }
        try {
            // Four times the minimum buffer for the recorder's actual settings, matching
            // AudioRecordUtils.create.
            final int bufferSize = AudioRecord.getMinBufferSize(audioRecord.getSampleRate(),
                    audioRecord.getChannelConfiguration(), audioRecord.getAudioFormat()) * 4;
            byte[] data = new byte[bufferSize];
            while (!stopped) {
                // With no file yet, it checks every 100 ms; an interrupt from setOutputFile or
                // close just restarts the check.
                if (outputStream == null) {
                    try {
                        sleep(100L);
                        continue;
                    } catch (InterruptedException ignored) {
                        continue;
                    }
                }
                // The stream and file are captured locally so a later setOutputFile cannot
                // redirect this recording; the header, writes, close and patch all use these.
                final FileOutputStream stream = outputStream;
                final File file = outputFile;
                writeHeader(stream, audioRecord.getChannelConfiguration(),
                        audioRecord.getSampleRate(), audioRecord.getAudioFormat());
                long size = 0;
                // Recording is started for each file and stopped after it, so audio is captured
                // only while a file is open.
                audioRecord.startRecording();
                // Leaves when the recorder stops, the file fails, or setOutputFile has swapped in
                // another stream.
                while (!stopped && !failed && outputStream == stream) {
                    final int actual = audioRecord.read(data, 0, data.length);
                    // Negative error codes end the recording of this file.
                    if (actual < 0) {
                        String msg = "recording stopped: " + actual;
                        break;
                    }
                    // 4294967295 is the largest size a 32-bit WAV field holds. A read that would
                    // pass it is written only byte by byte up to that limit, and then the whole
                    // recorder stops, not just this file.
                    if (size + actual > 4294967295L) {
                        for (int i = 0; i < actual && size <= 4294967295L; ++i, ++size) {
                            stream.write(data[i]);
                        }
                        stopped = true;
                        break;
                    }
                    stream.write(data, 0, actual);
                    size += actual;
                }
                // Errors while finishing are swallowed so the outer loop keeps waiting for the
                // next file.
                try {
                    audioRecord.stop();
                    stream.close();
                    patchWavHeader(file);
                } catch (Exception e) {
                } finally {
                    // Cleared only if unchanged, so a stream newly set by setOutputFile is not
                    // lost.
                    if (outputStream == stream) {
                        outputStream = null;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // Any other failure, including an unsupported format from writeHeader, ends the
            // recorder; the open file is still closed and its sizes patched.
            stopped = true;
            final FileOutputStream stream = outputStream;
            if (stream != null) {
                try {
                    stream.close();
                    patchWavHeader(outputFile);
                } catch (Exception ignored) {
                }
                outputStream = null;
            }
        }
        // Reached whether the loop ended normally or through the handler, so the AudioRecord is
        // released when the thread ends.
        AudioRecordUtils.release(audioRecord);
    }
}
