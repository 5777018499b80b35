/*
 * Renders text as a PDF417 symbol inside a BitMatrix. encode rejects other formats and reads hints
 * into encoder settings, margin, error-correction level and auto-ECI, using a margin of 30 and
 * level 2 by default. encodeToMatrix then generates the codewords and turns the matrix to match
 * the requested orientation. It scales the matrix by the largest whole factor that fits the
 * requested size. buildMatrix copies the modules into a BitMatrix with the margin on all sides.
 */
package barcode.pdf417;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

/**
 * This object renders a pdf417 code as a bit matrix.
 */
public final class Pdf417Writer implements Writer {

    /**
     * default white space (margin) around the code
     */
    private static final int DEFAULT_MARGIN = 30;

    /**
     * default error correction level
     */
    private static final int DEFAULT_ERROR_CORRECTION_LEVEL = 2;


    /**
     * Takes encoder, accounts for width/height, and retrieves bit matrix
     */
    private static BitMatrix encodeToMatrix(
            PDF417 encoder,
            String contents,
            int errorCorrectionLevel,
            int width,
            int height,
            int margin,
            boolean autoECI) throws WriterException {
        // Encoding must run first, because every later getBarcodeMatrix() call renders from the encoder's state.
        encoder.generateBarcodeLogic(contents, errorCorrectionLevel, autoECI);

        // The base rendering makes each module 1 column wide and 4 rows tall, which fixes the
        // aspect used to choose orientation and scale.
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);

        boolean rotated = false;
        // A rotation happens when the request is portrait (height > width) but the matrix is not
        // (columns < rows), or the reverse; for example, a 400×100 request against a matrix of 200
        // rows and 50 columns gets rotated.
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotateMatrix(originalScale);
            rotated = true;
        }

        // Integer division floors the fit, e.g. width 400 and height 300 over 150 columns and 60
        // rows give scaleX 2 and scaleY 5.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;

        // Taking the smaller factor keeps both dimensions within the request, so the example above
        // uses scale 2.
        int scale = Math.min(scaleX, scaleY);

        // At scale 0 or 1 the base matrix is used as is, so a request smaller than the symbol
        // still produces the full-size symbol.
        if (scale > 1) {
            // Rendering again from the encoder at (scale, 4 × scale) keeps the 1:4 module shape;
            // the result is unrotated, so it is rotated again below when needed.
            byte[][] scaledMatrix =
                    encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);

            if (rotated) {
                scaledMatrix = rotateMatrix(scaledMatrix);
            }
            return buildMatrix(scaledMatrix, margin);
        }

        return buildMatrix(originalScale, margin);

    }


    /**
     * Takes matrix of 1 or 0 values, accounts for margin, and retrieves bit matrix
     */
    private static BitMatrix buildMatrix(byte[][] input, int margin) {
        // The bitmap is the input plus the margin on every side, e.g. 150 columns and 60 rows with
        // margin 30 give 210 by 120.
        BitMatrix b = new BitMatrix(
                input[0].length + 2 * margin,
                input.length + 2 * margin);
        b.clear();
        // Rows are written with decreasing y starting at b.getHeight() - margin - 1, so the input's first
        // row gets the largest y.
        int startX = margin, startY = b.getHeight() - margin - 1;
        for (int y = 0; y < input.length; y++) {
            byte[] bs = input[y];
            for (int x = 0; x < input[0].length; x++) {
                // Only cells equal to 1 set a bit; every other value leaves that position unset.
                if (bs[x] == 1) {
                    b.set(x + startX, startY);
                }
            }
            startY--;
        }
        return b;
    }


    private static byte[][] rotateMatrix(byte[][] matrix) {
        // The result swaps dimensions: a matrix of r rows and c columns becomes c rows and r
        // columns.
        byte[][] rotatedMatrix = new byte[matrix[0].length][matrix.length];

        for (int i = 0; i < matrix.length; i++) {
            // Source row i lands in column r-1-i, which turns the matrix a quarter-turn clockwise;
            // in a 2×3 matrix, cell (0,0) moves to (0,1).
            int newRow = matrix.length - i - 1;

            for (int j = 0; j < matrix[0].length; j++) {
                rotatedMatrix[j][newRow] = matrix[i][j];
            }
        }

        return rotatedMatrix;
    }


    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // Encodes with no hints, so the default margin, error-correction level and encoder
        // settings apply.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        // Check Parameters
        if (format != BarcodeFormat.PDF_417) {
            // Any other format, including null, is rejected before any encoding work starts.
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        // Initialize PDF417 encoder
        PDF417 encoder = new PDF417();

        // These defaults stay in effect unless the matching hint is present.
        int margin = DEFAULT_MARGIN;
        int errorCorrectionLevel = DEFAULT_ERROR_CORRECTION_LEVEL;
        boolean autoECI = false;
        if (hints != null) {
            // Each hint is read through toString, so a Boolean value or a string such as "true"
            // both work; any other text parses as false.
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT))
                encoder.setCompact(Boolean.parseBoolean(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            // The text must exactly match a Compaction constant name, otherwise valueOf throws
            // IllegalArgumentException.
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION))
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // This hint must be a Dimensions instance; any other type fails the cast.
                Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
            }
            // Margin and error-correction hints accept an Integer or a numeric string; other text
            // throws NumberFormatException.
            if (hints.containsKey(EncodeHintType.MARGIN))
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION))
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            // The charset name is resolved with Charset.forName, so an unknown name throws instead
            // of falling back.
            if (hints.containsKey(EncodeHintType.CHARACTER_SET))
                encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
            if (hints.containsKey(EncodeHintType.PDF417_AUTO_ECI))
                autoECI = Boolean.parseBoolean(hints.get(EncodeHintType.PDF417_AUTO_ECI).toString());
        }

        // Width and height are passed on only as targets; the final size depends on the integer
        // scale and the margin.
        return encodeToMatrix(encoder, contents, errorCorrectionLevel, width, height, margin, autoECI);

    }

}
