/*
 * Decodes the middle of an EAN-13 row, starting after the start guard. The six left digits build a
 * parity mask from their L or G patterns, and the first digit is looked up from that mask. After
 * the middle guard come six right digits. The method returns 13 digits and the offset after the
 * last bar.
 */
package barcode.upc;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/**
 * Reads EAN-13 rows; a UPC-A row reads as EAN-13 with a leading 0. The first digit is not drawn:
 * it is carried by the L/G parities of the six digits left of the middle guard.
 */
public final class Ean13Reader extends UpcEanReader {

    /**
     * Parities of digits 2-7 (G = 1, digit 2 highest), indexed by the first digit.
     */
    private static final int[] firstDigitParities = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

    /**
     * Widths of the four runs of the last decoded digit, filled by decodeDigit and reused by every
     * call, so one instance reads one row at a time.
     */
    private final int[] counters = new int[4];

    @Override
    protected int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString) throws NotFoundException {
        int offset = startRange[1];
        int parities = 0;
        for (int x = 0; x < 6; x++) {
            int match = decodeDigit(row, counters, offset, lAndGPatterns);
            // A G pattern comes back as its digit plus 10 (it sets the G bit below), so match % 10
            // is the digit either way.
            resultString.append((char) ('0' + match % 10));
            offset = advance(offset);
            if (match >= 10) {
                parities |= 1 << (5 - x);
            }
        }
        int firstDigit = 0;
        // With all six left digits in L the mask is 0, so the first digit is 0; this is how a
        // UPC-A row gets its leading 0.
        while (firstDigit < 10 && firstDigitParities[firstDigit] != parities) {
            firstDigit++;
        }
        if (firstDigit == 10) {
            throw NotFoundException.getNotFoundInstance();
        }
        resultString.insert(0, (char) ('0' + firstDigit));

        offset = findGuardPattern(row, offset, true, middlePattern)[1];
        for (int x = 0; x < 6; x++) {
            resultString.append((char) ('0' + decodeDigit(row, counters, offset, lPatterns)));
            offset = advance(offset);
        }
        return offset;
    }

    private int advance(int offset) {
        for (int counter : counters) {
            offset += counter;
        }
        return offset;
    }

    @Override
    BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }
}
