/*
 * Immutable pair passed between RSS Expanded reading steps; both fields are set once in the
 * constructor.
 */
package app.encoding;

import com.google.zxing.oned.rss.DataCharacter;

/**
 * Two data characters of an RSS Expanded symbol read side by side; the second is null when the
 * symbol ends on a single character.
 */
public final class CharacterPair {
    private final DataCharacter first;
    private final DataCharacter second;

    public CharacterPair(DataCharacter first, DataCharacter second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The accessors are package-private, so only code in app.encoding reads the pair.
     */
    DataCharacter getFirst() {
        return first;
    }

    DataCharacter getSecond() {
        return second;
    }
}
