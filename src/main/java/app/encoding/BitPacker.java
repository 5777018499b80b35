/*
 * Writes a list of CharacterPair values into one BitArray as back-to-back 12-bit fields, most
 * significant bit first. The order is the second value of the first pair, then the first and
 * second values of each later pair, and the last second value is left out when it is null.
 */
package app.encoding;

import java.util.List;

import com.google.zxing.common.BitArray;

final class BitPacker {

    static BitArray pack(List<CharacterPair> array) {
        // Number of 12-bit values to pack
        int buffers = 2 * array.size() - 1;
        // The list must be non-empty. For example, 3 pairs whose last second value is null give
        // 2*3-1 = 5, minus 1 = 4 values, so 48 bits.
        if (array.get(array.size() - 1).getSecond() == null) {
            --buffers;
        }

        BitArray buffer = new BitArray(12 * buffers);
        int offset = 0;

        // The first pair's first value is never written, which is why the count starts at 2n-1.
        int segment = array.get(0).getSecond().getValue();
        // Writes the 12 bits, most significant first
        for (int i = 11; i >= 0; --i) {
            if ((segment & (1 << i)) != 0) {
                buffer.set(offset);
            }
            offset++;
        }
        for (int i = 1; i < array.size(); i++) {
            int seg = array.get(i).getFirst().getValue();
            // Writes the 12 bits, most significant first
            for (int j = 11; j >= 0; --j) {
                if ((seg & (1 << j)) != 0) {
                    buffer.set(offset);
                }
                offset++;
            }
            if (array.get(i).getSecond() != null) {
                int ref = array.get(i).getSecond().getValue();
                // Writes the 12 bits, most significant first
                for (int j = 11; j >= 0; --j) {
                    if ((ref & (1 << j)) != 0) {
                        buffer.set(offset);
                    }
                    offset++;
                }
            }
        }
        return buffer;
    }
}
