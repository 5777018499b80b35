/*
 * Immutable pair of digits from one numeric read, plus the position after it. The constructor
 * rejects any digit outside 0 to 10, where 10 (END) stands for the end rather than a digit.
 */
package bitstream.decoder;

import com.google.zxing.FormatException;

/**
 * Two digits read from one numeric value; a digit of 10 marks the end of the numbers.
 */
final class NumericSegment {
    static final int END = 10;
    private final int newPosition;
    private final int firstDigit;
    private final int secondDigit;

    NumericSegment(int newPosition, int firstDigit, int secondDigit) throws FormatException {
        // Throws FormatException, so a bad value stops decoding instead of giving a wrong digit.
        if (firstDigit < 0 || firstDigit > END || secondDigit < 0 || secondDigit > END) {
            throw FormatException.getFormatInstance();
        }
        this.newPosition = newPosition;
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
    }

    int getNewPosition() {
        return newPosition;
    }

    int getFirstDigit() {
        return firstDigit;
    }

    int getSecondDigit() {
        return secondDigit;
    }

    boolean isFirstDigitEnd() {
        return firstDigit == END;
    }

    boolean isSecondDigitEnd() {
        return secondDigit == END;
    }
}
