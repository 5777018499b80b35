/*
 * Immutable; the no-argument constructor gives a null text with finished false, so callers check
 * isFinished before reading the text.
 */
package bitstream.decoder;

/**
 * What one pass of a mode reader gives: the text once the segment is finished, else nothing.
 */
final class SegmentResult {
    private final DecodedText decodedText;
    private final boolean finished;

    SegmentResult() {
        this(null, false);
    }

    SegmentResult(DecodedText decodedText, boolean finished) {
        this.decodedText = decodedText;
        this.finished = finished;
    }

    DecodedText getDecodedText() {
        return decodedText;
    }

    boolean isFinished() {
        return finished;
    }
}
