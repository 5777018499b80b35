/*
 * Immutable result of a text read: the position to resume from and the text so far. When a read
 * ends on a lone digit, that digit is also held for the next segment.
 */
package bitstream.decoder;

/**
 * Text decoded up to a position, with an optional digit left over for the next segment.
 */
final class DecodedText {
    private final int newPosition;
    private final String text;
    private final boolean remaining;
    private final int remainingValue;

    DecodedText(int newPosition, String text) {
        // No digit is left over: remainingValue is -1 and isRemaining is false.
        this(newPosition, text, -1, false);
    }

    DecodedText(int newPosition, String text, int remainingValue) {
        this(newPosition, text, remainingValue, true);
    }

    private DecodedText(int newPosition, String text, int remainingValue, boolean remaining) {
        this.newPosition = newPosition;
        this.text = text;
        this.remainingValue = remainingValue;
        this.remaining = remaining;
    }

    int getNewPosition() {
        return newPosition;
    }

    String getText() {
        return text;
    }

    boolean isRemaining() {
        return remaining;
    }

    /**
     * Meaningful only when isRemaining is true; otherwise it holds -1.
     */
    int getRemainingValue() {
        return remainingValue;
    }
}
