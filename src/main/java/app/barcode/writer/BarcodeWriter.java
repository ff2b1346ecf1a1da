package app.barcode.writer;

import app.barcode.writer.matrix.MatrixResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

public interface BarcodeWriter {

    /**
     * Callers must handle ZXing's checked WriterException on every encode call.
     */
    MatrixResult encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException;
}
