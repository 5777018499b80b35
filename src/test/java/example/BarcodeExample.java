/*
 * Runs three barcode round trips and prints the results instead of asserting them. PDF417 text is
 * encoded and decoded from a rendered image. An EAN-13 code is read from one scanned row. A
 * DataMatrix symbol is placed on a larger page, located by PerspectiveDetector and decoded from
 * the sampled grid.
 */
package example;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;

import app.detector.PerspectiveDetector;
import barcode.pdf417.Pdf417Reader;
import barcode.pdf417.Pdf417Writer;
import barcode.upc.Ean13Reader;

/**
 * The README's example: the barcode pieces called as a caller would call them.
 */
public class BarcodeExample {

    @Test
    public void run() throws Exception {
        // PDF417: encode a text, then decode it from an image of the symbol.
        BitMatrix pdf417 = new Pdf417Writer().encode("Order 1042, courier 7", BarcodeFormat.PDF_417, 400, 200);
        // The reader needs a BinaryBitmap, so the module matrix is rendered to pixels by image
        // first.
        Result text = new Pdf417Reader().decode(image(pdf417));
        System.out.println("PDF417 " + pdf417.getWidth() + "x" + pdf417.getHeight() + ": " + text.getText()
                + " " + text.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));

        // EAN-13: read one scanned row.
        BitArray row = new EAN13Writer().encode("5901234123457", BarcodeFormat.EAN_13, 0, 1).getRow(0, null);
        // A height of 1 makes the writer's matrix a single row, and getRow turns it into the
        // BitArray a scanner would deliver for row 0, with no hints.
        Result ean = new Ean13Reader().decodeRow(0, row, null);
        System.out.println("EAN-13: " + ean.getText() + ", country " + ean.getResultMetadata().get(ResultMetadataType.POSSIBLE_COUNTRY));

        // DataMatrix: find the symbol on a page with a white border and read the sampled grid.
        BitMatrix symbol = new DataMatrixWriter().encode("Shelf B-12", BarcodeFormat.DATA_MATRIX, 120, 120);
        // The 120-unit symbol is drawn at offset 20, so the 160-unit page keeps a 20-unit white
        // margin on every side (20 + 120 + 20 = 160).
        BitMatrix page = new BitMatrix(160, 160);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                if (symbol.get(x, y)) {
                    page.set(x + 20, y + 20);
                }
            }
        }
        // The detector returns the grid sampled at module centres, so its width and height count
        // modules, not pixels, and Decoder reads that grid directly.
        DetectorResult found = new PerspectiveDetector(page).detect();
        System.out.println("DataMatrix " + found.getBits().getWidth() + "x" + found.getBits().getHeight() + " modules: "
                + new Decoder().decode(found.getBits()).getText());
    }

    private static BinaryBitmap image(BitMatrix matrix) {
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel index i maps to x = i % width and y = i / width. With width 400, i = 401 gives
            // (1, 1). Set modules become opaque black and the rest opaque white.
            pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? 0xFF000000 : 0xFFFFFFFF;
        }
        // HybridBinarizer thresholds the luminance back into black and white for the reader.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
    }
}
