/*
 * Turns a bit array into text using three encoding modes: numeric, alphanumeric and a wider symbol
 * set. The current mode and read position are kept in segmentReader. decode calls decodeSegment
 * from a start position, passes each chunk's text to DecodedFieldParser.parseFields, and carries a
 * leftover digit into the next chunk until the position stops moving. Within a chunk,
 * decodeSegments keeps calling the reader for the current mode. Each reader consumes characters
 * while its mode test holds, then switches mode on a latch pattern or stops, and all of them
 * append to the one resultBuffer.
 */
package bitstream.decoder;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

final class BitStreamDecoder {
    /**
     * Current read position and mode. decodeSegment resets only the position, so a new chunk
     * starts in the mode the previous one ended in.
     */
    private final SegmentState segmentReader = new SegmentState();
    /**
     * Text of the chunk in progress; decodeSegment clears it and seeds it with any carried digit.
     */
    private final StringBuilder resultBuffer = new StringBuilder();
    private final BitArray bits;

    BitStreamDecoder(BitArray bits) {
        this.bits = bits;
    }

    /**
     * Reads one alphanumeric-mode character. A 5-bit code of 15 gives '$', and 5 to 14 give
     * digits, so 7 gives '2'. Otherwise a 6-bit code of 32 to 57 maps to 'A' to 'Z' by adding 33,
     * so 32 gives 'A', and 58 to 62 give five punctuation marks.
     */
    private DecodedChar readAlphanumericChar(int position) {
        int value = readBitsAt(position, 5);
        if (value == 15) {
            return new DecodedChar(position + 5, '$');
        }
        else if (value >= 5 && value < 15) {
            return new DecodedChar(position + 5, (char) ('0' + value - 5));
        }

        // The 6-bit read starts again at position, so it overlaps the 5 bits just read rather than
        // following them.
        value = readBitsAt(position, 6);
        if (value >= 32 && value < 58) {
            return new DecodedChar(position + 6, (char) (value + 33));
        }
        char c;
        switch (value) {
            case 58:
                c = '*';
                break;
            case 59:
                c = ',';
                break;
            case 60:
                c = '-';
                break;
            case 61:
                c = '.';
                break;
            case 62:
                c = '/';
                break;
            default:
                // If it was not one of the cases above, the value is invalid.
                throw new IllegalStateException("Decoding invalid alphanumeric value: " + value);
        }
        return new DecodedChar(position + 6, c);
    }

    /**
     * Reads one symbol-mode character in 5, 7 or 8 bits. The 5-bit codes match alphanumeric mode.
     * The 7-bit codes 64 to 89 add 1 for 'A' to 'Z', and 90 to 115 add 7 for 'a' to 'z', so 90
     * gives 'a'. The 8-bit codes 232 to 252 give punctuation and space.
     */
    private DecodedChar readSymbolChar(int position) throws FormatException {
        int value = readBitsAt(position, 5);
        if (value == 15) {
            return new DecodedChar(position + 5, '$');
        }
        else if (value >= 5 && value < 15) {
            return new DecodedChar(position + 5, (char) ('0' + value - 5));
        }

        value = readBitsAt(position, 7);
        if (value >= 64 && value < 90) {
            return new DecodedChar(position + 7, (char) (value + 1));
        }
        else if (value >= 90 && value < 116) {
            return new DecodedChar(position + 7, (char) (value + 7));
        }

        int c;
        // Each wider read starts again at position; any 8-bit code outside 232 to 252 raises
        // FormatException.
        switch (readBitsAt(position, 8)) {
            case 232:
                c = '!';
                break;
            case 233:
                c = '"';
                break;
            case 234:
                c = '%';
                break;
            case 235:
                c = '&';
                break;
            case 236:
                c = '\'';
                break;
            case 237:
                c = '(';
                break;
            case 238:
                c = ')';
                break;
            case 239:
                c = '*';
                break;
            case 240:
                c = '+';
                break;
            case 241:
                c = ',';
                break;
            case 242:
                c = '-';
                break;
            case 243:
                c = '.';
                break;
            case 244:
                c = '/';
                break;
            case 245:
                c = ':';
                break;
            case 246:
                c = ';';
                break;
            case 247:
                c = '<';
                break;
            case 248:
                c = '=';
                break;
            case 249:
                c = '>';
                break;
            case 250:
                c = '?';
                break;
            case 251:
                c = '_';
                break;
            case 252:
                c = ' ';
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        return new DecodedChar(position + 8, (char) c);
    }

    /**
     * Unpacks two digits from one 7-bit value v as (v - 8) / 11 and (v - 8) % 11, so v = 45 gives
     * 3 and 4. isStillNumeric has already made sure v is at least 8, so both results fall in 0 to
     * 10.
     */
    private NumericSegment readDigitPair(int position) throws FormatException {
        int endIndex = position + 7;
        if (endIndex > this.bits.getSize()) {
            // Fewer than 7 bits left: only a 4-bit value is read
            int value = readBitsAt(position, 4);
            // A 4-bit 0 yields two END markers. Any other value v gives digit v - 1, so 5 gives 4,
            // followed by END. Either way the position jumps to the end of the array.
            if (value == 0) {
                return new NumericSegment(this.bits.getSize(), NumericSegment.END, NumericSegment.END);
            }
            return new NumericSegment(this.bits.getSize(), value - 1, NumericSegment.END);
        }
        int value = readBitsAt(position, 7);
        int firstDigit = (value - 8) / 11;
        int secondDigit = (value - 8) % 11;
        return new NumericSegment(endIndex, firstDigit, secondDigit);
    }

    /**
     * Reads numBits bits from bitOffset as an unsigned integer with the first bit highest, so bits
     * 1, 0, 1 give 5. No bounds check is made, so callers test the remaining length first.
     */
    static int readBits(BitArray bits, int bitOffset, int numBits) {
        int result = 0;
        for (int i = 0; i < numBits; i++) {
            if (bits.get(bitOffset + i)) {
                result |= 1 << (numBits - i - 1);
            }
        }
        return result;
    }

    /**
     * True only when the next three bits are all zero, and false when fewer than three remain. The
     * readers take it as the switch to numeric mode and skip those three bits.
     */
    private boolean isTerminator(int start) {
        int end = start + 3;
        if (end > this.bits.getSize()) return false;
        while (start < end) {
            if (this.bits.get(start)) return false;
            start++;
        }
        return true;
    }

    /**
     * Tests for the pattern 00100, checking only bits that exist, so one or two trailing zero bits
     * also pass; at least one bit must remain. The alphanumeric and symbol readers use it to
     * switch to each other.
     */
    private boolean isNumericStart(int start) {
        if (start + 1 > this.bits.getSize()) return false;
        for (int i = 0; i < 5; i++) {
            if (i + start >= this.bits.getSize()) {
                break;
            }
            if (i == 2) {
                if (!this.bits.get(start + 2)) {
                    return false;
                }
            } else if (this.bits.get(start + i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests for four zero bits, again cut short at the end of the array; readNumericSegment uses
     * it to switch to alphanumeric mode.
     */
    private boolean isAlphanumericStart(int start) {
        if (start + 1 > this.bits.getSize()) return false;
        for (int i = 0; i < 4; i++) {
            if (i + start >= this.bits.getSize()) {
                break;
            }
            if (this.bits.get(start + i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the next 5 bits hold 5 to 15 or the next 6 bits hold 16 to 62. These cover every
     * code readAlphanumericChar maps, and each read is preceded by a length check.
     */
    private boolean isAlphanumericMode(int start) {
        if (start + 5 > this.bits.getSize()) return false;
        if (readBitsAt(start, 5) >= 5) {
            if (readBitsAt(start, 5) < 16) {
                return true;
            }
        }
        if (start + 6 > this.bits.getSize()) return false;
        int maybeAlphanumeric = readBitsAt(start, 6);
        return maybeAlphanumeric >= 16 && maybeAlphanumeric < 63;
    }

    /**
     * Same test for symbol mode: a 5-bit 5 to 15, a 7-bit 64 to 115 or an 8-bit 232 to 252, each
     * tried only if enough bits remain.
     */
    private boolean isSymbolMode(int start) {
        if (start + 5 > this.bits.getSize()) return false;
        if (readBitsAt(start, 5) >= 5) {
            if (readBitsAt(start, 5) < 16) {
                return true;
            }
        }
        if (start + 7 > this.bits.getSize()) return false;
        int maybeSymbol = readBitsAt(start, 7);
        if (maybeSymbol >= 64 && maybeSymbol < 116) {
            return true;
        }
        if (start + 8 > this.bits.getSize()) return false;
        maybeSymbol = readBitsAt(start, 8);
        return maybeSymbol >= 232 && maybeSymbol < 253;
    }

    /**
     * With 7 or more bits left, numeric mode continues when any of the first four bits is set,
     * that is when the 7-bit value is at least 8, and 0000 ends it. With fewer than 7 left, it
     * continues whenever at least 4 remain, for the short 4-bit form.
     */
    private boolean isStillNumeric(int start) {
        if (start + 7 > this.bits.getSize()) {
            return start + 4 <= this.bits.getSize();
        }
        for (int i = start; i < start + 3; ++i) {
            if (this.bits.get(i)) {
                return true;
            }
        }
        return this.bits.get(start + 3);
    }

    /**
     * Reads alphanumeric characters until the mode test fails or an end marker finishes the chunk
     * with the buffered text. After that, three zero bits switch to numeric mode and 00100
     * switches to symbol mode, each consuming its pattern. If neither matches, the position stays
     * put, which makes decodeSegments stop.
     */
    private SegmentResult readAlphanumericSegment() {
        while (isAlphanumericMode(segmentReader.getPosition())) {
            DecodedChar alphanumericChar = readAlphanumericChar(segmentReader.getPosition());
            segmentReader.setPosition(alphanumericChar.getNewPosition());

            if (alphanumericChar.isEndMarker()) {
                return new SegmentResult(new DecodedText(segmentReader.getPosition(), resultBuffer.toString()), true);
            }

            resultBuffer.append(alphanumericChar.getValue());
        }

        if (isTerminator(segmentReader.getPosition())) {
            segmentReader.incrementPosition(3);
            segmentReader.setNumeric();
        }
        else if (isNumericStart(segmentReader.getPosition())) {
            // The pattern may be cut short near the end, so the position is clamped to the array
            // size rather than moved past it.
            if (segmentReader.getPosition() + 5 < this.bits.getSize()) {
                segmentReader.incrementPosition(5);
            }
            else {
                segmentReader.setPosition(this.bits.getSize());
            }
            segmentReader.setSymbol();
        }

        return new SegmentResult();
    }

    /**
     * Runs the reader for the current mode, pass after pass, until one reports it is finished.
     * Every mode switch consumes at least one bit, so only a pass that neither reads nor switches
     * leaves the position unchanged, and that ends the loop.
     */
    private DecodedText decodeSegments() throws FormatException {
        boolean done;
        SegmentResult segments;
        do {
            int initialPosition = segmentReader.getPosition();
            if (segmentReader.isAlpha()) {
                segments = readAlphanumericSegment();
                done = segments.isFinished();
            } else if(segmentReader.isSymbol()) {
                segments = readSymbolSegment();
                done = segments.isFinished();
            } else {
                segments = readNumericSegment();
                done = segments.isFinished();
            }

            // stop when a pass made no progress
            if (initialPosition == segmentReader.getPosition() && !done) {
                break;
            }
        } while (!done);

        // After a no-progress exit, this is the last pass's result; decodeSegment checks it for
        // null and takes its text from resultBuffer.
        return segments.getDecodedText();
    }

    /**
     * Works like readAlphanumericSegment for symbol mode: three zero bits switch to numeric mode,
     * and 00100 switches back to alphanumeric mode.
     */
    private SegmentResult readSymbolSegment() throws FormatException {
        while (isSymbolMode(segmentReader.getPosition())) {
            DecodedChar symbolChar = readSymbolChar(segmentReader.getPosition());
            segmentReader.setPosition(symbolChar.getNewPosition());

            if (symbolChar.isEndMarker()) {
                return new SegmentResult(new DecodedText(segmentReader.getPosition(), resultBuffer.toString()), true);
            }

            resultBuffer.append(symbolChar.getValue());
        }
        if (isTerminator(segmentReader.getPosition())) {
            segmentReader.incrementPosition(3);
            segmentReader.setNumeric();
        }
        else if (isNumericStart(segmentReader.getPosition())) {
            if (segmentReader.getPosition() + 5 < this.bits.getSize()) {
                segmentReader.incrementPosition(5);
            }
            else {
                segmentReader.setPosition(this.bits.getSize());
            }
            segmentReader.setAlpha();
        }

        return new SegmentResult();
    }

    /**
     * Reads digit pairs while isStillNumeric holds. An END first digit finishes the chunk and
     * keeps a non-END second digit as the remaining value for the next chunk. An END second digit
     * finishes it after the first is appended. Otherwise both are appended, so v = 45 appends
     * "34".
     */
    private SegmentResult readNumericSegment() throws FormatException {
        while (isStillNumeric(segmentReader.getPosition())) {
            NumericSegment digits = readDigitPair(segmentReader.getPosition());
            segmentReader.setPosition(digits.getNewPosition());

            if (digits.isFirstDigitEnd()) {
                return new SegmentResult(!digits.isSecondDigitEnd() ?
                    new DecodedText(segmentReader.getPosition(), resultBuffer.toString(), digits.getSecondDigit())
                    : new DecodedText(segmentReader.getPosition(), resultBuffer.toString()), true);
            }

            resultBuffer.append(digits.getFirstDigit());

            if (digits.isSecondDigitEnd()) {
                return new SegmentResult(new DecodedText(segmentReader.getPosition(), resultBuffer.toString()), true);
            }

            resultBuffer.append(digits.getSecondDigit());
        }

        // Four zero bits switch to alphanumeric mode and are skipped; without them the position is
        // left unchanged.
        if (isAlphanumericStart(segmentReader.getPosition())) {
            segmentReader.setAlpha();
            segmentReader.incrementPosition(4);
        }

        return new SegmentResult();
    }

    /**
     * Appends the parsed text of each chunk to result and returns all of result, including
     * anything it held on entry. The loop ends when a chunk leaves the position where it started,
     * after that chunk's text has been appended.
     */
    String decode(StringBuilder result, int initialPosition) throws NotFoundException, FormatException {
        String remainingDigit = null;
        int pos = initialPosition;
        DecodedText decodedText;
        while (true) {
            decodedText = decodeSegment(pos, remainingDigit);
            // NotFoundException can only come from parseFields, since decodeSegment declares
            // FormatException alone.
            String decodedString = DecodedFieldParser.parseFields(decodedText.getText());
            if (decodedString != null) {
                result.append(decodedString);
            }

            // The leftover digit travels as a string and is put at the front of the next chunk's
            // buffer, so a leftover 7 makes the next text start with "7".
            remainingDigit = decodedText.isRemaining() ? String.valueOf(decodedText.getRemainingValue()) : null;

            if (pos == decodedText.getNewPosition()) {
                return result.toString();
            }
            pos = decodedText.getNewPosition();
        }
    }

    /**
     * Decodes one chunk from stringDecodePos: it clears the buffer, seeds it with the carried
     * digit, then runs decodeSegments. The text returned is the buffer and the position is where
     * reading stopped. A remaining digit is attached only when the finished result had one.
     */
    DecodedText decodeSegment(int stringDecodePos, String remainingDigit) throws FormatException {
        resultBuffer.setLength(0);
        if (remainingDigit != null) {
            resultBuffer.append(remainingDigit);
        }

        segmentReader.setPosition(stringDecodePos);
        DecodedText decodedText = decodeSegments();
        if (decodedText != null && decodedText.isRemaining()) {
            return new DecodedText(segmentReader.getPosition(), resultBuffer.toString(), decodedText.getRemainingValue());
        }
        return new DecodedText(segmentReader.getPosition(), resultBuffer.toString());
    }

    /**
     * Reads from this instance's bit array with no bounds check; every caller shown tests the
     * remaining length first.
     */
    int readBitsAt(int position, int numBits) {
        return readBits(this.bits, position, numBits);
    }
}
