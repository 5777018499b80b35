/*
 * Immutable result of reading one character: the character itself and the bit position where the
 * next read starts.
 */
package bitstream.decoder;

/**
 * One character read from the bit stream and the position after it; '$' marks the end (FNC1).
 */
final class DecodedChar {
    private final int newPosition;
    private final char value;

    DecodedChar(int newPosition, char value) {
        this.newPosition = newPosition;
        this.value = value;
    }

    int getNewPosition() {
        return newPosition;
    }

    char getValue() {
        return value;
    }

    boolean isEndMarker() {
        return value == '$';
    }
}
