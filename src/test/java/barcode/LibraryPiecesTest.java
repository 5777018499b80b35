/*
 * Round-trips barcodes through the app's PDF417 and EAN-13 pieces and its perspective detector.
 * Pdf417Writer or ZXing's writers build a BitMatrix; image turns a matrix into a black-and-white
 * BinaryBitmap, and row turns a module pattern into a BitArray with quiet zones. The app's readers
 * must then return the text, the metadata and the expected exceptions. The tests share nothing but
 * the constant TEXT.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.oned.EAN13Writer;

import app.detector.PerspectiveDetector;
import barcode.pdf417.Pdf417Metadata;
import barcode.pdf417.Pdf417Reader;
import barcode.pdf417.Pdf417Writer;
import barcode.upc.Ean13Reader;
import barcode.upc.UpcEanWriter;

public class LibraryPiecesTest {

    private static final String TEXT = "Order 1042, courier 7";

    @Test
    public void pdf417TextEncodesAndDecodesWithItsMetadata() throws Exception {
        // 400 x 200 is only the requested size; the writer lays the symbol out within it.
        BitMatrix code = new Pdf417Writer().encode(TEXT, BarcodeFormat.PDF_417, 400, 200);
        Result result = new Pdf417Reader().decode(image(code));
        assertEquals(TEXT, result.getText());
        Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
        // With no error correction hint the symbol carries level 2, which the reader reports as a
        // string.
        assertEquals("2", metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        // Orientation is an Integer, and a symbol read the right way up reports 0.
        assertEquals(0, metadata.get(ResultMetadataType.ORIENTATION));
        assertEquals("]L0", metadata.get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
        // The reader also attaches its own Pdf417Metadata under the extra-metadata key.
        assertTrue(metadata.get(ResultMetadataType.PDF417_EXTRA_METADATA) instanceof Pdf417Metadata);
    }

    @Test
    public void pdf417ReaderFindsEverySymbolInAnImage() throws Exception {
        Pdf417Writer writer = new Pdf417Writer();
        BitMatrix first = writer.encode("first", BarcodeFormat.PDF_417, 300, 100);
        BitMatrix second = writer.encode("second", BarcodeFormat.PDF_417, 300, 100);
        // The page takes the first symbol's width, so the stacking relies on both symbols coming
        // out equally wide for the same requested size.
        BitMatrix page = new BitMatrix(first.getWidth(), first.getHeight() + second.getHeight());
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                // Rows below the first symbol come from the second with y shifted up by its
                // height: if the first is 100 rows high, page row 130 takes the second's row 30.
                boolean black = y < first.getHeight() ? first.get(x, y) : second.get(x, y - first.getHeight());
                if (black) {
                    page.set(x, y);
                }
            }
        }
        // The results must come back top to bottom, which the index checks below rely on.
        Result[] results = new Pdf417Reader().decodeMultiple(image(page));
        assertEquals(2, results.length);
        assertEquals("first", results[0].getText());
        assertEquals("second", results[1].getText());
    }

    @Test
    public void pdf417WriterHintsReachTheSymbol() throws Exception {
        // The text lies outside ISO-8859-1, so it reads back intact only through the UTF-8
        // character set and the automatic ECI hints.
        String text = "Café № 7";
        BitMatrix code = new Pdf417Writer().encode(text, BarcodeFormat.PDF_417, 400, 200, Map.of(
                EncodeHintType.MARGIN, 5, EncodeHintType.ERROR_CORRECTION, "4",
                EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.PDF417_AUTO_ECI, true));
        // getEnclosingRectangle gives the left, top, width and height of the set bits.
        int[] box = code.getEnclosingRectangle();
        assertEquals(5, box[0]);
        // The right margin is the matrix width minus the left edge minus the symbol width, and
        // must also be 5.
        assertEquals(5, code.getWidth() - box[0] - box[2]);
        Result result = new Pdf417Reader().decode(image(code));
        assertEquals(text, result.getText());
        // The "4" hint comes back as level "4".
        assertEquals("4", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void pdf417WriterScalesByWholeModulesAndRotatesForTallRequests() throws Exception {
        // With no margin, sizes compare as bare symbol modules.
        Map<EncodeHintType, Object> noMargin = Map.of(EncodeHintType.MARGIN, 0);
        Pdf417Writer writer = new Pdf417Writer();
        // A 1 x 1 request is smaller than any symbol, so the symbol comes back at one pixel per
        // module, the unit the next request multiplies.
        BitMatrix unscaled = writer.encode(TEXT, BarcodeFormat.PDF_417, 1, 1, noMargin);
        BitMatrix scaled = writer.encode(TEXT, BarcodeFormat.PDF_417,
                unscaled.getWidth() * 3 + 2, unscaled.getHeight() * 3, noMargin);
        assertEquals(unscaled.getWidth() * 3, scaled.getWidth());
        assertEquals(unscaled.getHeight() * 3, scaled.getHeight());

        // Swapping width and height makes a request taller than it is wide, and the writer answers
        // with the symbol turned a quarter, its sides swapped.
        BitMatrix tall = writer.encode(TEXT, BarcodeFormat.PDF_417, scaled.getHeight(), scaled.getWidth(), noMargin);
        assertEquals(scaled.getWidth(), tall.getHeight());
        assertEquals(scaled.getHeight(), tall.getWidth());
        Result result = new Pdf417Reader().decode(image(tall));
        assertEquals(TEXT, result.getText());
        // The reader still finds the turned symbol and reports it as lying at 270 degrees.
        assertEquals(270, result.getResultMetadata().get(ResultMetadataType.ORIENTATION));
    }

    @Test
    public void damagedPdf417FailsWithChecksumException() throws Exception {
        // The level is given as the Integer 0 here, unlike the String "4" above; level 0 has the
        // fewest spare codewords.
        BitMatrix code = new Pdf417Writer().encode(TEXT, BarcodeFormat.PDF_417, 400, 200,
                Map.of(EncodeHintType.ERROR_CORRECTION, 0));
        // A white band across the middle data columns wipes more codewords than level 0 corrects.
        int[] box = code.getEnclosingRectangle();
        // The band covers 2/5 to 1/2 of the symbol width over its full height: for a symbol 400
        // wide starting at x 0, columns 160 to 199.
        for (int x = box[0] + box[2] * 2 / 5; x < box[0] + box[2] / 2; x++) {
            for (int y = box[1]; y < box[1] + box[3]; y++) {
                code.unset(x, y);
            }
        }
        // Only ChecksumException is caught, so a NotFoundException or FormatException ends the
        // test in an error.
        try {
            new Pdf417Reader().decode(image(code));
            fail();
        } catch (ChecksumException expected) {
        }
    }

    @Test
    public void ean13RowReadsWithCountryAndSymbologyIdentifier() throws Exception {
        // The anonymous subclass supplies the module pattern for UpcEanWriter, taken here from
        // ZXing's EAN13Writer.
        UpcEanWriter ean13Writer = new UpcEanWriter() {
            @Override
            public boolean[] encode(String contents) {
                return new EAN13Writer().encode(contents);
            }
        };
        // Height 1 makes a one-row matrix, and its row 0 becomes the scan line for decodeRow.
        BitArray row = ean13Writer.encode("5901234123457", BarcodeFormat.EAN_13, 0, 1).getRow(0, null);
        // No hints, so the reader scans the whole row for the start guard on its own.
        Result result = new Ean13Reader().decodeRow(0, row, null);
        assertEquals("5901234123457", result.getText());
        assertEquals(BarcodeFormat.EAN_13, result.getBarcodeFormat());
        // The reader reports a country from the leading digits.
        assertEquals("PL", result.getResultMetadata().get(ResultMetadataType.POSSIBLE_COUNTRY));
        assertEquals("]E0", result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
        // No add-on follows the code, so no extension is reported.
        assertNull(result.getResultMetadata().get(ResultMetadataType.UPC_EAN_EXTENSION));
    }

    @Test
    public void ean13AddOnIsReadWhenItsParitiesCarryTheRightCheck() throws Exception {
        // "52495": 3*(5+4+5) + 9*(2+9) = 141, check 1, parities GLGLL; "12": 12 % 4 = 0, parities LL.
        assertEquals("52495", readAddOn("52495", 0b10100, null));
        // For a two-digit add-on the value mod 4 picks the parities, and 12 % 4 = 0 calls for both
        // L, 0b00.
        assertEquals("12", readAddOn("12", 0b00, null));
        // The parities 0b11000 do not match check digit 1, so with no hints the bad add-on is
        // dropped and only the main code is read.
        assertNull(readAddOn("52495", 0b11000, null));
        // Once the hints allow only 5-digit add-ons, the same mismatched add-on makes the whole
        // read fail with NotFoundException.
        try {
            readAddOn("52495", 0b11000, new int[]{5});
            fail();
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void ean13WithWrongCheckDigitFailsWithChecksumException() throws Exception {
        // A valid code whose last digit is then spoiled.
        boolean[] modules = new EAN13Writer().encode("5901234123457");
        // The last digit's seven modules (85..91) are taken from a code ending in 4.
        System.arraycopy(new EAN13Writer().encode("5901234123464"), 85, modules, 85, 7);
        // The guards still match, so the reader gets as far as the check digit and must fail
        // there, not with NotFoundException.
        try {
            new Ean13Reader().decodeRow(0, row(modules), null);
            fail();
        } catch (ChecksumException expected) {
        }
    }

    @Test
    public void perspectiveDetectorFindsADataMatrixSymbol() throws Exception {
        BitMatrix symbol = new DataMatrixWriter().encode("Shelf B-12", BarcodeFormat.DATA_MATRIX, 120, 120);
        // A 20-pixel white border on every side gives the detector quiet space: a symbol 120 wide
        // lands on a page 160 wide at offset 20.
        BitMatrix page = new BitMatrix(symbol.getWidth() + 40, symbol.getHeight() + 40);
        for (int y = 0; y < symbol.getHeight(); y++) {
            for (int x = 0; x < symbol.getWidth(); x++) {
                if (symbol.get(x, y)) {
                    page.set(x + 20, y + 20);
                }
            }
        }
        // detect returns the sampled module grid, which ZXing's Data Matrix Decoder reads with no
        // image step.
        BitMatrix bits = new PerspectiveDetector(page).detect().getBits();
        assertEquals("Shelf B-12", new Decoder().decode(bits).getText());
        try {
            // A blank page holds no symbol, so detect must throw NotFoundException.
            new PerspectiveDetector(new BitMatrix(100, 100)).detect();
            fail();
        } catch (NotFoundException expected) {
        }
    }

    /**
     * Builds the main EAN-13 modules, a 9-module gap and a hand-made add-on, then reads the row
     * and returns the extension the reader found, or null. parities has one bit per digit, with
     * the first digit in the highest bit; a set bit gives that digit the G form.
     */
    private static String readAddOn(String digits, int parities, int[] allowed) throws ReaderException {
        // The add-on's start guard, 1011.
        List<Boolean> addOn = new ArrayList<>(List.of(true, false, true, true));
        for (int i = 0; i < digits.length(); i++) {
            // Between digits the add-on places the separator 01.
            if (i > 0) {
                addOn.add(false);
                addOn.add(true);
            }
            // The digit's four run widths, taken from the table by digit; the loop below adds them
            // as clear, set, clear, set.
            String widths = "3211 2221 2122 1411 1132 1231 1114 1312 1213 3112".split(" ")[digits.charAt(i) - '0'];
            // Digit i uses bit length-1-i: for "52495" digit 0 uses bit 4 and digit 4 uses bit 0.
            // A set bit reverses the widths, which gives the G form.
            if ((parities & 1 << (digits.length() - 1 - i)) != 0) {
                widths = new StringBuilder(widths).reverse().toString();
            }
            for (int run = 0; run < 4; run++) {
                for (int k = 0; k < widths.charAt(run) - '0'; k++) {
                    addOn.add(run % 2 == 1);
                }
            }
        }
        // The main part is always the same valid code, and readAddOn checks that it still reads
        // before returning.
        boolean[] main = new EAN13Writer().encode("5901234123457");
        // Nine clear modules separate the main code's end guard from the add-on's start.
        boolean[] modules = new boolean[main.length + 9 + addOn.size()];
        System.arraycopy(main, 0, modules, 0, main.length);
        for (int i = 0; i < addOn.size(); i++) {
            modules[main.length + 9 + i] = addOn.get(i);
        }
        // Null hints let the reader skip a bad add-on; a list of allowed lengths makes the reader
        // demand one.
        Map<DecodeHintType, Object> hints = allowed == null ? null : Map.of(DecodeHintType.ALLOWED_EAN_EXTENSIONS, allowed);
        Result result = new Ean13Reader().decodeRow(0, row(modules), hints);
        assertEquals("5901234123457", result.getText());
        return (String) result.getResultMetadata().get(ResultMetadataType.UPC_EAN_EXTENSION);
    }

    /** The modules with a quiet zone of 9 on each side. */
    private static BitArray row(boolean[] modules) {
        // 18 leaves room for 9 clear modules on each side.
        BitArray row = new BitArray(modules.length + 18);
        for (int i = 0; i < modules.length; i++) {
            if (modules[i]) {
                row.set(i + 9);
            }
        }
        return row;
    }

    private static BinaryBitmap image(BitMatrix matrix) {
        // Row-major like BitmapRenderer: opaque black for set cells and opaque white for clear
        // ones.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // HybridBinarizer turns the luminance back into black and white for the readers.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
    }
}
