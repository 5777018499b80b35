/*
 * Finds the add-on's start guard, then decodes five or two digits into a reused buffer, skipping
 * the separator between digits, and builds their L/G parity mask. A read is kept only when that
 * mask equals the one checkParities computes from the digits themselves.
 */
package barcode.upc;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

/**
 * Reads the 2- or 5-digit add-on printed after a UPC/EAN code: a 1-1-2 start guard, then the
 * digits with a 1-1 separator between them. The add-on has no check digit of its own; its check is
 * carried by the L/G parities of the digits.
 */
final class ExtensionReader {

    private static final int[] startPattern = {1, 1, 2};

    /**
     * Parities of a 5-digit add-on (G = 1, first digit highest), indexed by its check value.
     */
    private static final int[] fiveDigitParities = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};

    /**
     * counters and digits are reused by every call, so one instance reads one row at a time.
     */
    private final int[] counters = new int[4];
    private final StringBuilder digits = new StringBuilder(5);

    /**
     * Tries a 5-digit add-on first, then a 2-digit one.
     */
    Result decodeExtension(int rowNumber, BitArray row, int rowOffset) throws NotFoundException {
        int[] startRange = UpcEanReader.findGuardPattern(row, rowOffset, false, startPattern);
        try {
            // When a 5-digit read fails on length or parity, the reader falls back to two digits
            // from the same start.
            return decodeDigits(rowNumber, row, startRange, 5);
        } catch (NotFoundException e) {
            return decodeDigits(rowNumber, row, startRange, 2);
        }
    }

    private Result decodeDigits(int rowNumber, BitArray row, int[] startRange, int length) throws NotFoundException {
        digits.setLength(0);
        int offset = startRange[1];
        int parities = 0;
        // Stops early if the row runs out; the length check below then rejects the short read.
        for (int x = 0; x < length && offset < row.getSize(); x++) {
            int match = UpcEanReader.decodeDigit(row, counters, offset, UpcEanReader.lAndGPatterns);
            digits.append((char) ('0' + match % 10));
            for (int counter : counters) {
                offset += counter;
            }
            if (match >= 10) {
                parities |= 1 << (length - 1 - x);
            }
            if (x < length - 1) {
                // Between digits, moves to the separator's bar and then past it to the white run
                // where the next digit starts.
                offset = row.getNextUnset(row.getNextSet(offset));
            }
        }
        if (digits.length() != length || parities != checkParities(digits)) {
            throw NotFoundException.getNotFoundInstance();
        }
        // The first point is the middle of the start guard, the second is the end of the last
        // digit.
        return new Result(digits.toString(), null, new ResultPoint[]{
                new ResultPoint((startRange[0] + startRange[1]) / 2.0f, rowNumber),
                new ResultPoint(offset, rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
    }

    /**
     * 2 digits: the value modulo 4. 5 digits: weights 3 and 9 alternating from the first digit,
     * summed modulo 10, e.g. "52495" gives 3*(5+4+5) + 9*(2+9) = 141, so check value 1.
     */
    static int checkParities(CharSequence digits) {
        if (digits.length() == 2) {
            // For two digits the value modulo 4 is the mask itself, e.g. "34" gives 2, binary 10,
            // so the first digit is G and the second is L.
            return Integer.parseInt(digits.toString()) % 4;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 3 : 9);
        }
        return fiveDigitParities[sum % 10];
    }
}
