/*
 * Feeds hand-built bit strings to BitStreamDecoder. bits writes a value as fixed-width binary,
 * array turns such a string into a BitArray, and pack cuts it into 12-bit characters and packs
 * them through app.encoding.BitPacker. The tests check the decoded text, end positions, a digit
 * carried into the next segment, and the exceptions raised for bad codes.
 */
package bitstream.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.DataCharacter;

import app.encoding.CharacterPair;

public class RssExpandedBitsTest {

    @Test
    public void packedPairsDecodeToTheirGeneralPurposeField() throws Exception {
        // "0195012345678903" as numeric digit pairs (7 bits each: first * 11 + second + 8), padded
        // with clear bits to whole 12-bit characters.
        StringBuilder bits = new StringBuilder();
        // Worked pair: "01" gives 0 * 11 + 1 + 8 = 9, written as 0001001.
        for (int i = 0; i < 16; i += 2) {
            bits.append(bits(7, digit("0195012345678903", i) * 11 + digit("0195012345678903", i + 1) + 8));
        }
        // Eight pairs of 7 bits make 56 bits, and 4 clear bits bring them to 60, five whole 12-bit
        // characters.
        BitArray packed = pack(bits + "0000");
        // Five characters of 12 bits; the leading check character added by pack is not among them.
        assertEquals(60, packed.getSize());
        // decode starts at bit 0 with an empty buffer and returns the field with its identifier in
        // brackets.
        assertEquals("(01)95012345678903", new BitStreamDecoder(packed).decode(new StringBuilder(), 0));
    }

    @Test
    public void latchesSwitchBetweenNumericAlphanumericAndSymbolModes() throws Exception {
        // "12", latch 0000, "A" "B", latch 00100, "a", then the end marker (5-bit 15).
        String bits = bits(7, 21) + "0000" + bits(6, 32) + bits(6, 33) + "00100" + bits(7, 90) + bits(5, 15);
        // decodeSegment from bit 0 with no digit carried in.
        DecodedText text = new BitStreamDecoder(array(bits)).decodeSegment(0, null);
        assertEquals("12ABa", text.getText());
        // The new position is just past the end marker: 7 + 4 + 6 + 6 + 5 + 7 + 5 = 40 bits, the
        // whole string.
        assertEquals(bits.length(), text.getNewPosition());
        assertFalse(text.isRemaining());
    }

    @Test
    public void anEndBeforeADigitLeavesTheDigitForTheNextSegment() throws Exception {
        // 10 * 11 + 7 + 8: the first digit is the end, 7 is carried; "3" then follows from a 4-bit rest.
        DecodedText text = new BitStreamDecoder(array(bits(7, 21) + bits(7, 125) + "0100")).decodeSegment(0, null);
        // Pair 21 gives "12", and pair 125 ends the segment after its first digit.
        assertEquals("12", text.getText());
        assertTrue(text.isRemaining());
        // The carried digit is 7, the second digit of pair 125.
        assertEquals(7, text.getRemainingValue());
        // Starting at bit 14, just after the two 7-bit pairs, with "7" carried: the 4-bit rest
        // 0100 is 4, which stands for digit 3 and follows the 7.
        assertEquals("73", new BitStreamDecoder(array(bits(7, 21) + bits(7, 125) + "0100")).decodeSegment(14, "7").getText());
    }

    @Test
    public void badCodesFail() throws Exception {
        try {
            // a last 4-bit value stands for one digit plus 1, so 15 is no digit
            new BitStreamDecoder(array(bits(7, 21) + "1111")).decodeSegment(0, null);
            fail();
        } catch (FormatException expected) {
        }
        // 2 * 11 + 3 + 8 = 33 encodes the digits 2 and 3.
        try {
            // identifier 23 is not a GS1 application identifier
            new BitStreamDecoder(array(bits(7, 2 * 11 + 3 + 8) + "0000")).decode(new StringBuilder(), 0);
            fail();
        } catch (NotFoundException expected) {
        }
    }

    private static int digit(String digits, int i) {
        return digits.charAt(i) - '0';
    }

    /**
     * Left-pads with zeros: bits(7, 21) gives 0010101.
     */
    private static String bits(int length, int value) {
        StringBuilder s = new StringBuilder(Integer.toBinaryString(value));
        while (s.length() < length) {
            s.insert(0, '0');
        }
        return s.toString();
    }

    /**
     * Bit i of the array is set for each '1' at index i, keeping the string's order.
     */
    private static BitArray array(String bits) {
        BitArray array = new BitArray(bits.length());
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                array.set(i);
            }
        }
        return array;
    }

    /**
     * Cuts the bits into 12-bit characters and packs them as pairs through app.encoding.BitPacker;
     * the first pair's first character (the check character) is not packed.
     */
    private static BitArray pack(String bits) throws Exception {
        List<DataCharacter> characters = new ArrayList<>();
        // A zero check character goes first, so the data starts in the first pair's right
        // character.
        characters.add(new DataCharacter(0, 0));
        for (int i = 0; i < bits.length(); i += 12) {
            // Each 12-bit slice becomes one character's value; the string's length must be a
            // multiple of 12, or substring throws.
            characters.add(new DataCharacter(Integer.parseInt(bits.substring(i, i + 12), 2), 0));
        }
        List<CharacterPair> pairs = new ArrayList<>();
        for (int i = 0; i < characters.size(); i += 2) {
            // Six characters here make three full pairs; an odd count would leave the last pair's
            // right character null.
            pairs.add(new CharacterPair(characters.get(i), i + 1 < characters.size() ? characters.get(i + 1) : null));
        }
        // pack is reached by reflection with setAccessible and invoked as a static method, hence
        // the null receiver.
        Method pack = Class.forName("app.encoding.BitPacker").getDeclaredMethod("pack", List.class);
        pack.setAccessible(true);
        return (BitArray) pack.invoke(null, pairs);
    }
}
