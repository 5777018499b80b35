/*
 * When the class loads, the table text is expanded into a map from each identifier to its length
 * rule. parseFields then matches the shortest known identifier at the front, cuts off its data and
 * recurses on the rest, building "(AI)data" pieces in order.
 */
package bitstream.decoder;

import java.util.HashMap;
import java.util.Map;

import com.google.zxing.NotFoundException;

/**
 * Splits a GS1 element string into "(AI)data" fields. Each application identifier's data is a
 * fixed number of characters, or at most a number of characters (a "v" in the table) for a field
 * that runs to the end of the string.
 */
final class DecodedFieldParser {
    /**
     * Values are the length text as written: "18" for a fixed field, "v20" for at most 20
     * characters.
     */
    private static final Map<String, String> DATA_LENGTHS = new HashMap<>();

    static {
        // "a-b" is a range of identifiers; a trailing "n" adds one digit (the decimal places).
        String table = "00:18 01:14 02:14 10:v20 11-13:6 15-17:6 20:2 21:v20 22:v29 30:v8 37:v8 90:v30 91-99:v90"
                + " 240-241:v30 242:v6 243:v20 250-251:v30 253:v30 254:v20 255:v25 310-316n:6 320-337n:6"
                + " 340-357n:6 360-369n:6 390n:v15 391n:v18 392n:v15 393n:v18 394n:4 395n:6 400-401:v30"
                + " 402:17 403:v30 410-416:13 420:v20 421:v12 422:3 423:v15 424:3 425:v15 426:3 427:v3"
                + " 7001:13 7002:v30 7003:10 7004:v4 7005:v12 7006:6 7007:v12 7008:v3 7009:v10 7010:v2"
                + " 7020-7022:v20 7023:v30 7240:v20 8001:14 8002:v20 8003-8004:v30 8005:6 8006:18 8007:v34"
                + " 8008:v12 8010:v30 8011:v12 8012:v20 8013:v25 8017-8018:18 8019:v10 8020:v25 8110:v70"
                + " 8111:4 8112:v70 8200:v70";
        for (String entry : table.split(" ")) {
            String ais = entry.substring(0, entry.indexOf(':'));
            String length = entry.substring(entry.indexOf(':') + 1);
            // A trailing "n" gives ten keys per identifier: "310-316n" yields "3100" to "3109" up
            // to "3160" to "3169", each with length "6".
            boolean withDigit = ais.endsWith("n");
            String[] range = (withDigit ? ais.substring(0, ais.length() - 1) : ais).split("-");
            int last = Integer.parseInt(range[range.length - 1]);
            for (int ai = Integer.parseInt(range[0]); ai <= last; ai++) {
                // Pads to the width of the range's first identifier so leading zeros stay, e.g.
                // "00" and not "0".
                String key = String.format("%0" + range[0].length() + "d", ai);
                if (!withDigit) {
                    DATA_LENGTHS.put(key, length);
                }
                for (int n = 0; withDigit && n <= 9; n++) {
                    DATA_LENGTHS.put(key + n, length);
                }
            }
        }
    }

    private DecodedFieldParser() {
    }

    /**
     * Returns null for an empty string; throws when an identifier is unknown or a fixed-length
     * field is cut short.
     */
    static String parseFields(String raw) throws NotFoundException {
        if (raw.isEmpty()) {
            return null;
        }
        // Tries 2, then 3, then 4 leading characters; the first one that is a key wins.
        for (int aiLength = 2; aiLength <= 4 && aiLength <= raw.length(); aiLength++) {
            String length = DATA_LENGTHS.get(raw.substring(0, aiLength));
            if (length != null) {
                boolean variable = length.charAt(0) == 'v';
                int end = aiLength + Integer.parseInt(variable ? length.substring(1) : length);
                // A variable field shorter than its maximum simply ends with the string, e.g.
                // "10ABC" gives "(10)ABC"; a fixed field that runs past the end is an error.
                if (end > raw.length()) {
                    if (!variable) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    end = raw.length();
                }
                // Recursion ends on the empty remainder, which returns null and adds nothing; e.g.
                // "011234567890123110ABC" gives "(01)12345678901231(10)ABC".
                String rest = parseFields(raw.substring(end));
                return "(" + raw.substring(0, aiLength) + ")" + raw.substring(aiLength, end) + (rest == null ? "" : rest);
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
