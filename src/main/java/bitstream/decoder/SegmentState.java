/*
 * Mutable read state shared by the decoding steps: a bit position that starts at 0 and a mode that
 * starts numeric. The three setters switch the mode outright, and when isAlpha and isSymbol are
 * both false the mode is numeric.
 */
package bitstream.decoder;

/**
 * The decoder's read position and its current mode: numeric, alphanumeric or symbol.
 */
final class SegmentState {
    private enum Mode { NUMERIC, ALPHA, SYMBOL }

    private int position;
    private Mode mode = Mode.NUMERIC;

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    void incrementPosition(int delta) {
        position += delta;
    }

    boolean isAlpha() {
        return mode == Mode.ALPHA;
    }

    boolean isSymbol() {
        return mode == Mode.SYMBOL;
    }

    void setNumeric() {
        mode = Mode.NUMERIC;
    }

    void setAlpha() {
        mode = Mode.ALPHA;
    }

    void setSymbol() {
        mode = Mode.SYMBOL;
    }
}
