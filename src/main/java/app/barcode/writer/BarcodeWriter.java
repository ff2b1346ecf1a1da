/*
 * Contract for encoding a string into a BitMatrix of a given barcode format, width and height
 * using a map of encode hints, failing with WriterException.
 */
package app.barcode.writer;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

public interface BarcodeWriter {

    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException;
}
