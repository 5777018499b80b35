/*
 * Holds fixed lookup tables of integer ids, plus constants that name positions inside those
 * tables; there are no methods, so callers do all the work by reading these fields. Each ATTRS_n
 * array is one table, and each ATTRS_n_INDEX_k constant is the plain int k, so
 * ATTRS_n[ATTRS_n_INDEX_k] reads back one id of table n. ATTRS_1 to ATTRS_4 are built in their own
 * declarations and the later arrays in the static block, all during class initialization; being
 * final, no field is reassigned afterwards. A position constant applies only to its own table,
 * because one id often sits at different positions in different tables.
 */
package app.res;

/**
 * Tables of styled attribute ids ({@code ATTRS_n}) and, for each table, the position of an
 * attribute inside it ({@code ATTRS_n_INDEX_k}).
 */
public final class ResourceIds {
   /**
    * Built inline, so this array exists as soon as class initialization reaches this declaration,
    * before the static block runs. Its 29 ids are in ascending order, which makes positions 0 to
    * 28 valid. Id 2130903489 sits at position 12 here, at position 9 of ATTRS_74 and at position 3
    * of ATTRS_11, which is why every position constant carries the number of the table it belongs
    * to.
    */
   public static final int[] ATTRS_1 = new int[]{2130903131, 2130903138, 2130903139, 2130903358, 2130903359, 2130903360, 2130903361, 2130903362,
         2130903363, 2130903434, 2130903457, 2130903458, 2130903489, 2130903613, 2130903621, 2130903627,
         2130903628, 2130903632, 2130903651, 2130903674, 2130903803, 2130904002, 2130904073, 2130904081,
         2130904082, 2130904289, 2130904293, 2130904425, 2130904439};
   /**
    * Like every ATTRS_n_INDEX_k field, this is a static final int set from a constant expression,
    * so Java treats it as a constant variable. A class that uses it gets the value 0 copied in
    * when that class is compiled, and reading it never starts initialization of this class. A
    * changed value here reaches a caller only after the caller is recompiled. Traced: ATTRS_129[0]
    * is 2130904303.
    */
   public static final int ATTRS_129_INDEX_0 = 0;
   /**
    * ATTRS_21 holds 9 ids, so 8 is its last valid position and ATTRS_21[8] is 2130904462; any
    * value of 9 or more would throw ArrayIndexOutOfBoundsException at the read. Constants for one
    * table are scattered among those of other tables, so find them by their ATTRS_21_INDEX_ prefix
    * rather than by their place in the file.
    */
   public static final int ATTRS_21_INDEX_8 = 8;
   /**
    * Worked lookup: ATTRS_29 has 9 ids on its first row and 8 on each later row, so position 20 is
    * the fourth id of the third row, 2130903256. If an id is inserted into ATTRS_29 before
    * position 20, or removed from it, this constant and every later ATTRS_29_INDEX_ constant must
    * shift by one to keep naming the same id.
    */
   public static final int ATTRS_29_INDEX_20 = 20;
   /**
    * ATTRS_50 has one element, 2130903152, so 0 is its only valid position. The same id is also at
    * position 0 of ATTRS_48, named by ATTRS_48_INDEX_0. The two constants agree only because both
    * tables start with that id, not because one can stand in for the other.
    */
   public static final int ATTRS_50_INDEX_0 = 0;
   /**
    * ATTRS_74[12] is 2130903635. Positions 9 to 12 of ATTRS_74 hold 2130903489, 2130903632,
    * 2130903634 and 2130903635, so neighbouring ids in a table can be far apart. A position
    * therefore cannot be worked out by subtracting the table's first id.
    */
   public static final int ATTRS_74_INDEX_12 = 12;
   /**
    * ATTRS_83 is {2130904150, 2130904158}, so this constant reads 2130904158. The same pair
    * appears side by side in larger tables, for example at positions 60 and 61 of ATTRS_132. There
    * the ATTRS_83 constants do not apply.
    */
   public static final int ATTRS_83_INDEX_1 = 1;
   /**
    * ATTRS_115 has 10 ids, and each of positions 0 to 9 has an ATTRS_115_INDEX_ constant in this
    * class. ATTRS_115[6] is 2130903383, which follows 2130903382 at position 5.
    */
   public static final int ATTRS_115_INDEX_6 = 6;
   /**
    * ATTRS_129[19] is 2130904322. The ids of ATTRS_129 rise by one per step only up to position 21
    * (2130904324); position 22 jumps to 2130904326. So the id for a given position cannot be
    * computed from the first id plus the index.
    */
   public static final int ATTRS_129_INDEX_19 = 19;
   /**
    * Traced through ATTRS_132: the first row fills positions 0 to 8, and each later row adds 8.
    * Position 27 is therefore the fourth id of the fourth row, 2130903498.
    */
   public static final int ATTRS_132_INDEX_27 = 27;
   /**
    * Single-element table, so only position 0 is valid. Its id 16842931 also opens ATTRS_43,
    * ATTRS_68 and ATTRS_101, and is the same int value in each.
    */
   public static final int[] ATTRS_2 = new int[]{16842931};
   /**
    * ATTRS_29[21] is 2130903261, the id right after 2130903256 at position 20. The ids skip from
    * 2130903256 to 2130903261, so the gap in ids says nothing about the gap in positions.
    */
   public static final int ATTRS_29_INDEX_21 = 21;
   public static final int ATTRS_74_INDEX_13 = 13;
   public static final int ATTRS_115_INDEX_7 = 7;
   /**
    * ATTRS_129[20] is 2130904323. Together with ATTRS_129_INDEX_19 above, this shows that adjacent
    * constants of one table name adjacent elements.
    */
   public static final int ATTRS_129_INDEX_20 = 20;
   public static final int ATTRS_132_INDEX_28 = 28;
   /**
    * Single-element table holding 16843071. The same id is at position 0 of ATTRS_27, position 3
    * of ATTRS_132 and position 4 of ATTRS_135, so a caller looking it up in those tables needs
    * their own positions.
    */
   public static final int[] ATTRS_3 = new int[]{16843071};
   public static final int ATTRS_29_INDEX_22 = 22;
   public static final int ATTRS_74_INDEX_14 = 14;
   public static final int ATTRS_115_INDEX_8 = 8;
   public static final int ATTRS_129_INDEX_21 = 21;
   public static final int ATTRS_132_INDEX_29 = 29;
   /**
    * Zero-length table: a loop over it runs no times, and reading any index from it throws
    * ArrayIndexOutOfBoundsException. No ATTRS_4_INDEX_ constant is declared in this class.
    */
   public static final int[] ATTRS_4 = new int[0];
   public static final int ATTRS_29_INDEX_23 = 23;
   public static final int ATTRS_74_INDEX_15 = 15;
   /**
    * ATTRS_85[0] is 16843958. ATTRS_85 and ATTRS_86 both have 3 ids and share the ids at positions
    * 1 and 2; they differ only at position 0, where ATTRS_86 holds 16842804.
    */
   public static final int ATTRS_85_INDEX_0 = 0;
   public static final int ATTRS_115_INDEX_9 = 9;
   public static final int ATTRS_129_INDEX_22 = 22;
   public static final int ATTRS_132_INDEX_30 = 30;
   /**
    * Blank final: it has no value here and gets its only value in the static block. The language
    * requires exactly one definite assignment before that block completes; a second assignment, or
    * none, fails to compile.
    */
   public static final int[] ATTRS_5;
   /**
    * ATTRS_24 has 24 ids, so its positions run from 0 to 23. Position 0 holds 16843039, the same
    * id that opens ATTRS_117 and ATTRS_120.
    */
   public static final int ATTRS_24_INDEX_0 = 0;
   public static final int ATTRS_29_INDEX_24 = 24;
   public static final int ATTRS_74_INDEX_16 = 16;
   public static final int ATTRS_85_INDEX_1 = 1;
   public static final int ATTRS_129_INDEX_23 = 23;
   public static final int ATTRS_132_INDEX_31 = 31;
   /**
    * Assigned in the static block as {2130903518, 2130903658}; it has two ids and no position
    * constants in this class.
    */
   public static final int[] ATTRS_6;
   public static final int ATTRS_24_INDEX_1 = 1;
   public static final int ATTRS_29_INDEX_25 = 25;
   public static final int ATTRS_54_INDEX_0 = 0;
   public static final int ATTRS_74_INDEX_19 = 19;
   /**
    * ATTRS_85[2] and ATTRS_86[2] (named by ATTRS_86_INDEX_2) both hold 2130903784. In ATTRS_18 the
    * same id sits at position 19, so that table needs its own index.
    */
   public static final int ATTRS_85_INDEX_2 = 2;
   public static final int ATTRS_129_INDEX_24 = 24;
   public static final int ATTRS_132_INDEX_32 = 32;
   public static final int[] ATTRS_7;
   public static final int ATTRS_24_INDEX_2 = 2;
   public static final int ATTRS_29_INDEX_26 = 26;
   public static final int ATTRS_54_INDEX_1 = 1;
   public static final int ATTRS_74_INDEX_20 = 20;
   /**
    * ATTRS_117 has 8 ids: 16843039, 16843040, 16843840, 2130903140, 2130903154, 2130903375,
    * 2130904150, 2130904158. Position 2 is therefore 16843840, and ATTRS_117_INDEX_6 further on
    * names 2130904150.
    */
   public static final int ATTRS_117_INDEX_2 = 2;
   public static final int ATTRS_129_INDEX_25 = 25;
   public static final int ATTRS_132_INDEX_33 = 33;
   /**
    * Holds the same six ids in the same order as ATTRS_123, but each is built by its own array
    * creation expression. So ATTRS_8 == ATTRS_123 is false while java.util.Arrays.equals on them
    * is true. A change to one table's contents does not carry over to the other.
    */
   public static final int[] ATTRS_8;
   public static final int ATTRS_24_INDEX_3 = 3;
   public static final int ATTRS_29_INDEX_27 = 27;
   public static final int ATTRS_54_INDEX_2 = 2;
   public static final int ATTRS_74_INDEX_21 = 21;
   /**
    * ATTRS_86[0] is 16842804, the one position where ATTRS_86 differs from ATTRS_85.
    */
   public static final int ATTRS_86_INDEX_0 = 0;
   public static final int ATTRS_117_INDEX_3 = 3;
   public static final int ATTRS_129_INDEX_26 = 26;
   public static final int ATTRS_132_INDEX_34 = 34;
   /**
    * Assigned {16842960, 16843161}. The second id is also the first of ATTRS_10 and the only
    * element of ATTRS_124.
    */
   public static final int[] ATTRS_9;
   public static final int ATTRS_24_INDEX_4 = 4;
   public static final int ATTRS_29_INDEX_28 = 28;
   public static final int ATTRS_86_INDEX_1 = 1;
   public static final int ATTRS_117_INDEX_4 = 4;
   public static final int ATTRS_132_INDEX_35 = 35;
   public static final int[] ATTRS_10;
   public static final int ATTRS_24_INDEX_5 = 5;
   public static final int ATTRS_29_INDEX_29 = 29;
   /**
    * ATTRS_75 is {16842766, 2130903235, 2130904146, 2130904208}, and each of its 4 positions has a
    * constant; position 0 is 16842766.
    */
   public static final int ATTRS_75_INDEX_0 = 0;
   public static final int ATTRS_86_INDEX_2 = 2;
   public static final int ATTRS_117_INDEX_5 = 5;
   /**
    * ATTRS_130 has 16 ids; position 0 holds 16842901.
    */
   public static final int ATTRS_130_INDEX_0 = 0;
   public static final int ATTRS_132_INDEX_36 = 36;
   /**
    * ATTRS_11 gets 9 ids in the static block. The ATTRS_11_INDEX_0 to ATTRS_11_INDEX_8 constants
    * that follow name each position, so a caller can read any of its ids by name.
    */
   public static final int[] ATTRS_11;
   public static final int ATTRS_24_INDEX_6 = 6;
   public static final int ATTRS_29_INDEX_30 = 30;
   public static final int ATTRS_75_INDEX_1 = 1;
   public static final int ATTRS_117_INDEX_6 = 6;
   public static final int ATTRS_130_INDEX_1 = 1;
   public static final int ATTRS_132_INDEX_37 = 37;
   /**
    * ATTRS_11[0] is 16842964. The same id is position 0 of ATTRS_74 and ATTRS_140 but position 1
    * of ATTRS_101, so this constant is not a general position for that id.
    */
   public static final int ATTRS_11_INDEX_0 = 0;
   public static final int ATTRS_24_INDEX_7 = 7;
   public static final int ATTRS_29_INDEX_31 = 31;
   public static final int ATTRS_75_INDEX_2 = 2;
   public static final int ATTRS_130_INDEX_2 = 2;
   public static final int ATTRS_132_INDEX_38 = 38;
   public static final int ATTRS_11_INDEX_1 = 1;
   public static final int ATTRS_24_INDEX_8 = 8;
   public static final int ATTRS_29_INDEX_32 = 32;
   public static final int ATTRS_75_INDEX_3 = 3;
   /**
    * ATTRS_88 is {2130903804, 2130903806, 2130904001, 2130904290, 2130904426}; the constants
    * ATTRS_88_INDEX_0 to ATTRS_88_INDEX_4 cover all five, and 0 reads 2130903804.
    */
   public static final int ATTRS_88_INDEX_0 = 0;
   public static final int ATTRS_130_INDEX_3 = 3;
   public static final int ATTRS_132_INDEX_39 = 39;
   public static final int ATTRS_11_INDEX_2 = 2;
   public static final int ATTRS_24_INDEX_9 = 9;
   public static final int ATTRS_29_INDEX_33 = 33;
   public static final int ATTRS_88_INDEX_1 = 1;
   public static final int ATTRS_130_INDEX_4 = 4;
   public static final int ATTRS_132_INDEX_40 = 40;
   public static final int ATTRS_11_INDEX_3 = 3;
   public static final int ATTRS_24_INDEX_10 = 10;
   public static final int ATTRS_29_INDEX_34 = 34;
   /**
    * ATTRS_76 has 10 ids starting with 16843277; position 1 holds 2130903440.
    */
   public static final int ATTRS_76_INDEX_1 = 1;
   public static final int ATTRS_88_INDEX_2 = 2;
   /**
    * ATTRS_120 has 10 ids, and its constants run from 0 to 9. Position 0 is 16843039, while
    * ATTRS_120_INDEX_9 reads the last id, 2130904158.
    */
   public static final int ATTRS_120_INDEX_0 = 0;
   public static final int ATTRS_130_INDEX_5 = 5;
   public static final int ATTRS_132_INDEX_41 = 41;
   public static final int ATTRS_11_INDEX_4 = 4;
   public static final int ATTRS_24_INDEX_11 = 11;
   public static final int ATTRS_29_INDEX_35 = 35;
   public static final int ATTRS_76_INDEX_2 = 2;
   public static final int ATTRS_88_INDEX_3 = 3;
   public static final int ATTRS_120_INDEX_1 = 1;
   public static final int ATTRS_130_INDEX_6 = 6;
   public static final int ATTRS_132_INDEX_42 = 42;
   public static final int ATTRS_11_INDEX_5 = 5;
   public static final int ATTRS_24_INDEX_12 = 12;
   public static final int ATTRS_29_INDEX_36 = 36;
   public static final int ATTRS_76_INDEX_3 = 3;
   public static final int ATTRS_88_INDEX_4 = 4;
   public static final int ATTRS_120_INDEX_2 = 2;
   public static final int ATTRS_130_INDEX_7 = 7;
   public static final int ATTRS_132_INDEX_43 = 43;
   public static final int ATTRS_11_INDEX_6 = 6;
   public static final int ATTRS_24_INDEX_13 = 13;
   public static final int ATTRS_29_INDEX_37 = 37;
   public static final int ATTRS_76_INDEX_4 = 4;
   public static final int ATTRS_120_INDEX_3 = 3;
   public static final int ATTRS_130_INDEX_8 = 8;
   public static final int ATTRS_132_INDEX_44 = 44;
   public static final int ATTRS_11_INDEX_7 = 7;
   public static final int ATTRS_24_INDEX_14 = 14;
   public static final int ATTRS_29_INDEX_39 = 39;
   public static final int ATTRS_76_INDEX_6 = 6;
   public static final int ATTRS_120_INDEX_4 = 4;
   public static final int ATTRS_130_INDEX_9 = 9;
   public static final int ATTRS_132_INDEX_45 = 45;
   public static final int ATTRS_11_INDEX_8 = 8;
   public static final int ATTRS_24_INDEX_15 = 15;
   public static final int ATTRS_29_INDEX_40 = 40;
   public static final int ATTRS_76_INDEX_7 = 7;
   public static final int ATTRS_120_INDEX_5 = 5;
   public static final int ATTRS_130_INDEX_10 = 10;
   public static final int ATTRS_132_INDEX_46 = 46;
   public static final int ATTRS_24_INDEX_16 = 16;
   public static final int ATTRS_29_INDEX_41 = 41;
   public static final int ATTRS_76_INDEX_8 = 8;
   public static final int ATTRS_120_INDEX_6 = 6;
   /**
    * Traced through ATTRS_130: line one holds positions 0 to 8, and the second line continues
    * 16843108, 16843692, 16844165, 2130903589. So position 12 is 2130903589, which sits at
    * position 16 of ATTRS_18.
    */
   public static final int ATTRS_130_INDEX_12 = 12;
   public static final int ATTRS_132_INDEX_47 = 47;
   /**
    * Assigned the four ids 2130904241, 2130904242, 2130904246 and 2130904247 in the static block;
    * this class declares no position constants for it.
    */
   public static final int[] ATTRS_12;
   public static final int ATTRS_24_INDEX_17 = 17;
   public static final int ATTRS_76_INDEX_9 = 9;
   public static final int ATTRS_120_INDEX_7 = 7;
   /**
    * ATTRS_130[14] is 2130904337, two places after 2130903589 at position 12. The same id is at
    * position 20 of ATTRS_18.
    */
   public static final int ATTRS_130_INDEX_14 = 14;
   public static final int ATTRS_132_INDEX_48 = 48;
   /**
    * Gets 3 ids in the static block; ATTRS_13_INDEX_0 to ATTRS_13_INDEX_2 on the following lines
    * name each of them.
    */
   public static final int[] ATTRS_13;
   public static final int ATTRS_13_INDEX_0 = 0;
   public static final int ATTRS_24_INDEX_18 = 18;
   public static final int ATTRS_120_INDEX_8 = 8;
   public static final int ATTRS_132_INDEX_49 = 49;
   public static final int ATTRS_13_INDEX_1 = 1;
   public static final int ATTRS_24_INDEX_19 = 19;
   public static final int ATTRS_31_INDEX_0 = 0;
   public static final int ATTRS_69_INDEX_0 = 0;
   public static final int ATTRS_77_INDEX_0 = 0;
   public static final int ATTRS_120_INDEX_9 = 9;
   /**
    * ATTRS_131 has one element, so 0 is its only valid position and it reads 2130904387.
    */
   public static final int ATTRS_131_INDEX_0 = 0;
   public static final int ATTRS_132_INDEX_50 = 50;
   public static final int ATTRS_13_INDEX_2 = 2;
   public static final int ATTRS_24_INDEX_20 = 20;
   public static final int ATTRS_31_INDEX_1 = 1;
   public static final int ATTRS_69_INDEX_1 = 1;
   public static final int ATTRS_77_INDEX_1 = 1;
   public static final int ATTRS_132_INDEX_51 = 51;
   /**
    * Assigned a zero-length array in the static block, so like ATTRS_4 any indexed read throws and
    * iteration does nothing. The two empty tables are still distinct array objects.
    */
   public static final int[] ATTRS_14;
   public static final int ATTRS_24_INDEX_21 = 21;
   public static final int ATTRS_31_INDEX_2 = 2;
   public static final int ATTRS_77_INDEX_2 = 2;
   /**
    * ATTRS_132[0] is 16842766. That id also opens ATTRS_49, ATTRS_75, ATTRS_89 and ATTRS_118, but
    * is at position 1 of ATTRS_90.
    */
   public static final int ATTRS_132_INDEX_0 = 0;
   public static final int ATTRS_132_INDEX_52 = 52;
   public static final int ATTRS_24_INDEX_23 = 23;
   public static final int ATTRS_77_INDEX_3 = 3;
   public static final int ATTRS_132_INDEX_1 = 1;
   public static final int ATTRS_132_INDEX_53 = 53;
   public static final int ATTRS_32_INDEX_0 = 0;
   public static final int ATTRS_71_INDEX_0 = 0;
   public static final int ATTRS_77_INDEX_4 = 4;
   public static final int ATTRS_132_INDEX_2 = 2;
   public static final int ATTRS_132_INDEX_54 = 54;
   public static final int ATTRS_32_INDEX_1 = 1;
   public static final int ATTRS_71_INDEX_1 = 1;
   public static final int ATTRS_77_INDEX_5 = 5;
   public static final int ATTRS_132_INDEX_3 = 3;
   public static final int ATTRS_132_INDEX_55 = 55;
   public static final int ATTRS_71_INDEX_2 = 2;
   public static final int ATTRS_77_INDEX_6 = 6;
   public static final int ATTRS_132_INDEX_4 = 4;
   public static final int ATTRS_132_INDEX_56 = 56;
   public static final int ATTRS_33_INDEX_0 = 0;
   public static final int ATTRS_71_INDEX_3 = 3;
   public static final int ATTRS_77_INDEX_7 = 7;
   public static final int ATTRS_132_INDEX_5 = 5;
   public static final int ATTRS_132_INDEX_57 = 57;
   /**
    * ATTRS_33 is {2130903282, 2130903859, 2130904147}, so position 1 reads 2130903859. The same id
    * is the only element of ATTRS_107, where ATTRS_107_INDEX_0 names position 0 instead.
    */
   public static final int ATTRS_33_INDEX_1 = 1;
   public static final int ATTRS_77_INDEX_8 = 8;
   public static final int ATTRS_132_INDEX_6 = 6;
   public static final int ATTRS_132_INDEX_58 = 58;
   /**
    * ATTRS_20 has 12 ids. Every position 0 to 11 has a constant here; 0 reads 2130903132 and 11
    * reads 2130904499.
    */
   public static final int ATTRS_20_INDEX_0 = 0;
   public static final int ATTRS_29_INDEX_0 = 0;
   public static final int ATTRS_33_INDEX_2 = 2;
   public static final int ATTRS_77_INDEX_9 = 9;
   public static final int ATTRS_132_INDEX_7 = 7;
   public static final int ATTRS_132_INDEX_59 = 59;
   public static final int ATTRS_20_INDEX_1 = 1;
   public static final int ATTRS_29_INDEX_1 = 1;
   public static final int ATTRS_73_INDEX_0 = 0;
   public static final int ATTRS_132_INDEX_8 = 8;
   /**
    * Continuing the count through ATTRS_132, row eight covers positions 57 to 64. Position 62 is
    * its sixth id, 2130904233.
    */
   public static final int ATTRS_132_INDEX_62 = 62;
   public static final int ATTRS_20_INDEX_2 = 2;
   public static final int ATTRS_29_INDEX_2 = 2;
   public static final int ATTRS_73_INDEX_1 = 1;
   public static final int ATTRS_129_INDEX_1 = 1;
   public static final int ATTRS_132_INDEX_9 = 9;
   public static final int ATTRS_132_INDEX_63 = 63;
   public static final int ATTRS_20_INDEX_3 = 3;
   public static final int ATTRS_29_INDEX_3 = 3;
   public static final int ATTRS_73_INDEX_2 = 2;
   /**
    * ATTRS_79 has 11 ids; position 0 is 16843015, which also opens ATTRS_37.
    */
   public static final int ATTRS_79_INDEX_0 = 0;
   public static final int ATTRS_129_INDEX_2 = 2;
   public static final int ATTRS_132_INDEX_10 = 10;
   public static final int ATTRS_132_INDEX_64 = 64;
   public static final int ATTRS_20_INDEX_4 = 4;
   public static final int ATTRS_29_INDEX_4 = 4;
   public static final int ATTRS_73_INDEX_3 = 3;
   public static final int ATTRS_79_INDEX_1 = 1;
   /**
    * Single-element table, so this reads 2130903859; compare ATTRS_33_INDEX_1, which reads the
    * same id from a different table.
    */
   public static final int ATTRS_107_INDEX_0 = 0;
   public static final int ATTRS_129_INDEX_3 = 3;
   public static final int ATTRS_132_INDEX_11 = 11;
   public static final int ATTRS_132_INDEX_65 = 65;
   public static final int ATTRS_20_INDEX_5 = 5;
   public static final int ATTRS_29_INDEX_5 = 5;
   public static final int ATTRS_73_INDEX_4 = 4;
   public static final int ATTRS_79_INDEX_2 = 2;
   public static final int ATTRS_129_INDEX_4 = 4;
   public static final int ATTRS_132_INDEX_12 = 12;
   public static final int ATTRS_132_INDEX_66 = 66;
   public static final int ATTRS_20_INDEX_6 = 6;
   public static final int ATTRS_29_INDEX_6 = 6;
   public static final int ATTRS_73_INDEX_5 = 5;
   public static final int ATTRS_79_INDEX_3 = 3;
   public static final int ATTRS_129_INDEX_5 = 5;
   public static final int ATTRS_132_INDEX_13 = 13;
   public static final int ATTRS_132_INDEX_67 = 67;
   public static final int ATTRS_20_INDEX_7 = 7;
   public static final int ATTRS_29_INDEX_7 = 7;
   public static final int ATTRS_79_INDEX_4 = 4;
   public static final int ATTRS_129_INDEX_6 = 6;
   public static final int ATTRS_132_INDEX_14 = 14;
   public static final int ATTRS_132_INDEX_68 = 68;
   public static final int ATTRS_20_INDEX_8 = 8;
   public static final int ATTRS_29_INDEX_8 = 8;
   public static final int ATTRS_74_INDEX_0 = 0;
   public static final int ATTRS_79_INDEX_6 = 6;
   public static final int ATTRS_129_INDEX_7 = 7;
   public static final int ATTRS_132_INDEX_15 = 15;
   public static final int ATTRS_132_INDEX_69 = 69;
   public static final int ATTRS_20_INDEX_9 = 9;
   public static final int ATTRS_29_INDEX_9 = 9;
   public static final int ATTRS_74_INDEX_1 = 1;
   public static final int ATTRS_79_INDEX_7 = 7;
   public static final int ATTRS_129_INDEX_8 = 8;
   public static final int ATTRS_132_INDEX_16 = 16;
   public static final int ATTRS_132_INDEX_70 = 70;
   public static final int ATTRS_20_INDEX_10 = 10;
   public static final int ATTRS_29_INDEX_10 = 10;
   public static final int ATTRS_74_INDEX_2 = 2;
   public static final int ATTRS_79_INDEX_8 = 8;
   /**
    * ATTRS_112 has one element, 2130903159, so only position 0 is valid.
    */
   public static final int ATTRS_112_INDEX_0 = 0;
   public static final int ATTRS_129_INDEX_9 = 9;
   public static final int ATTRS_132_INDEX_17 = 17;
   public static final int ATTRS_132_INDEX_71 = 71;
   public static final int ATTRS_20_INDEX_11 = 11;
   public static final int ATTRS_29_INDEX_11 = 11;
   public static final int ATTRS_74_INDEX_3 = 3;
   public static final int ATTRS_79_INDEX_9 = 9;
   public static final int ATTRS_129_INDEX_10 = 10;
   public static final int ATTRS_132_INDEX_18 = 18;
   public static final int ATTRS_29_INDEX_12 = 12;
   public static final int ATTRS_74_INDEX_4 = 4;
   public static final int ATTRS_79_INDEX_10 = 10;
   public static final int ATTRS_129_INDEX_11 = 11;
   public static final int ATTRS_132_INDEX_19 = 19;
   /**
    * ATTRS_133 is {16842804, 2130903503, 2130903504}, and 0 reads 16842804. That id also opens
    * ATTRS_17, ATTRS_18, ATTRS_29, ATTRS_86, ATTRS_113, ATTRS_114 and ATTRS_135.
    */
   public static final int ATTRS_133_INDEX_0 = 0;
   public static final int ATTRS_21_INDEX_1 = 1;
   public static final int ATTRS_29_INDEX_13 = 13;
   public static final int ATTRS_74_INDEX_5 = 5;
   public static final int ATTRS_129_INDEX_12 = 12;
   public static final int ATTRS_132_INDEX_20 = 20;
   public static final int ATTRS_133_INDEX_1 = 1;
   public static final int ATTRS_21_INDEX_2 = 2;
   public static final int ATTRS_29_INDEX_14 = 14;
   public static final int ATTRS_74_INDEX_6 = 6;
   public static final int ATTRS_115_INDEX_0 = 0;
   public static final int ATTRS_129_INDEX_13 = 13;
   public static final int ATTRS_132_INDEX_21 = 21;
   public static final int ATTRS_133_INDEX_2 = 2;
   public static final int ATTRS_21_INDEX_3 = 3;
   public static final int ATTRS_29_INDEX_15 = 15;
   public static final int ATTRS_74_INDEX_7 = 7;
   public static final int ATTRS_115_INDEX_1 = 1;
   public static final int ATTRS_129_INDEX_14 = 14;
   public static final int ATTRS_132_INDEX_22 = 22;
   public static final int ATTRS_21_INDEX_4 = 4;
   public static final int ATTRS_29_INDEX_16 = 16;
   public static final int ATTRS_48_INDEX_0 = 0;
   public static final int ATTRS_74_INDEX_8 = 8;
   /**
    * ATTRS_82 is {2130903202, 2130904495}, so this reads 2130903202. In ATTRS_79 the same id sits
    * at position 5.
    */
   public static final int ATTRS_82_INDEX_0 = 0;
   public static final int ATTRS_115_INDEX_2 = 2;
   public static final int ATTRS_129_INDEX_15 = 15;
   public static final int ATTRS_132_INDEX_23 = 23;
   public static final int ATTRS_21_INDEX_5 = 5;
   public static final int ATTRS_29_INDEX_17 = 17;
   public static final int ATTRS_48_INDEX_1 = 1;
   public static final int ATTRS_74_INDEX_9 = 9;
   /**
    * ATTRS_82[1] is 2130904495. ATTRS_79 holds that id at position 10, named by ATTRS_79_INDEX_10,
    * which shows how the same id needs a different constant in each table.
    */
   public static final int ATTRS_82_INDEX_1 = 1;
   public static final int ATTRS_115_INDEX_3 = 3;
   public static final int ATTRS_129_INDEX_16 = 16;
   public static final int ATTRS_132_INDEX_24 = 24;
   public static final int ATTRS_21_INDEX_6 = 6;
   public static final int ATTRS_29_INDEX_18 = 18;
   public static final int ATTRS_74_INDEX_10 = 10;
   public static final int ATTRS_115_INDEX_4 = 4;
   public static final int ATTRS_129_INDEX_17 = 17;
   public static final int ATTRS_132_INDEX_25 = 25;
   public static final int ATTRS_21_INDEX_7 = 7;
   public static final int ATTRS_29_INDEX_19 = 19;
   public static final int ATTRS_74_INDEX_11 = 11;
   /**
    * ATTRS_83[0] is 2130904150; ATTRS_83_INDEX_1 names the other element.
    */
   public static final int ATTRS_83_INDEX_0 = 0;
   public static final int ATTRS_115_INDEX_5 = 5;
   public static final int ATTRS_129_INDEX_18 = 18;
   /**
    * ATTRS_132[26] is 2130903497, just before 2130903498 at position 27.
    */
   public static final int ATTRS_132_INDEX_26 = 26;
   /**
    * ATTRS_15 through ATTRS_142 are blank finals, each assigned exactly once in the static block
    * below. A new table needs both a declaration here and an assignment there, or the class does
    * not compile.
    */
   public static final int[] ATTRS_15;
   public static final int[] ATTRS_16;
   public static final int[] ATTRS_17;
   public static final int[] ATTRS_18;
   public static final int[] ATTRS_19;
   public static final int[] ATTRS_20;
   public static final int[] ATTRS_21;
   public static final int[] ATTRS_22;
   public static final int[] ATTRS_23;
   public static final int[] ATTRS_24;
   public static final int[] ATTRS_25;
   public static final int[] ATTRS_26;
   public static final int[] ATTRS_27;
   public static final int[] ATTRS_28;
   public static final int[] ATTRS_29;
   public static final int[] ATTRS_30;
   public static final int[] ATTRS_31;
   public static final int[] ATTRS_32;
   public static final int[] ATTRS_33;
   public static final int[] ATTRS_34;
   public static final int[] ATTRS_35;
   public static final int[] ATTRS_36;
   public static final int[] ATTRS_37;
   public static final int[] ATTRS_38;
   public static final int[] ATTRS_39;
   public static final int[] ATTRS_40;
   public static final int[] ATTRS_41;
   public static final int[] ATTRS_42;
   public static final int[] ATTRS_43;
   public static final int[] ATTRS_44;
   public static final int[] ATTRS_45;
   public static final int[] ATTRS_46;
   public static final int[] ATTRS_47;
   public static final int[] ATTRS_48;
   public static final int[] ATTRS_49;
   public static final int[] ATTRS_50;
   public static final int[] ATTRS_51;
   public static final int[] ATTRS_52;
   public static final int[] ATTRS_53;
   public static final int[] ATTRS_54;
   public static final int[] ATTRS_55;
   public static final int[] ATTRS_56;
   public static final int[] ATTRS_57;
   public static final int[] ATTRS_58;
   public static final int[] ATTRS_59;
   public static final int[] ATTRS_60;
   public static final int[] ATTRS_61;
   public static final int[] ATTRS_62;
   public static final int[] ATTRS_63;
   public static final int[] ATTRS_64;
   public static final int[] ATTRS_65;
   public static final int[] ATTRS_66;
   public static final int[] ATTRS_67;
   public static final int[] ATTRS_68;
   public static final int[] ATTRS_69;
   public static final int[] ATTRS_70;
   public static final int[] ATTRS_71;
   public static final int[] ATTRS_72;
   public static final int[] ATTRS_73;
   public static final int[] ATTRS_74;
   public static final int[] ATTRS_75;
   public static final int[] ATTRS_76;
   public static final int[] ATTRS_77;
   public static final int[] ATTRS_78;
   public static final int[] ATTRS_79;
   public static final int[] ATTRS_80;
   public static final int[] ATTRS_81;
   public static final int[] ATTRS_82;
   public static final int[] ATTRS_83;
   public static final int[] ATTRS_84;
   public static final int[] ATTRS_85;
   public static final int[] ATTRS_86;
   public static final int[] ATTRS_87;
   public static final int[] ATTRS_88;
   public static final int[] ATTRS_89;
   public static final int[] ATTRS_90;
   public static final int[] ATTRS_91;
   public static final int[] ATTRS_92;
   public static final int[] ATTRS_93;
   public static final int[] ATTRS_94;
   public static final int[] ATTRS_95;
   public static final int[] ATTRS_96;
   public static final int[] ATTRS_97;
   public static final int[] ATTRS_98;
   public static final int[] ATTRS_99;
   public static final int[] ATTRS_100;
   public static final int[] ATTRS_101;
   public static final int[] ATTRS_102;
   public static final int[] ATTRS_103;
   public static final int[] ATTRS_104;
   public static final int[] ATTRS_105;
   public static final int[] ATTRS_106;
   public static final int[] ATTRS_107;
   public static final int[] ATTRS_108;
   public static final int[] ATTRS_109;
   public static final int[] ATTRS_110;
   public static final int[] ATTRS_111;
   public static final int[] ATTRS_112;
   public static final int[] ATTRS_113;
   public static final int[] ATTRS_114;
   public static final int[] ATTRS_115;
   public static final int[] ATTRS_116;
   public static final int[] ATTRS_117;
   public static final int[] ATTRS_118;
   public static final int[] ATTRS_119;
   public static final int[] ATTRS_120;
   public static final int[] ATTRS_121;
   public static final int[] ATTRS_122;
   public static final int[] ATTRS_123;
   public static final int[] ATTRS_124;
   public static final int[] ATTRS_125;
   public static final int[] ATTRS_126;
   public static final int[] ATTRS_127;
   public static final int[] ATTRS_128;
   public static final int[] ATTRS_129;
   public static final int[] ATTRS_130;
   public static final int[] ATTRS_131;
   public static final int[] ATTRS_132;
   public static final int[] ATTRS_133;
   public static final int[] ATTRS_134;
   public static final int[] ATTRS_135;
   public static final int[] ATTRS_136;
   public static final int[] ATTRS_137;
   public static final int[] ATTRS_138;
   public static final int[] ATTRS_139;
   public static final int[] ATTRS_140;
   public static final int[] ATTRS_141;
   public static final int[] ATTRS_142;

   static {
      // Runs once, during initialization of this class, after the field initializers above,
      // because static initializers run in textual order. The first read of any ATTRS_n array
      // starts it; reading only ATTRS_n_INDEX_k constants does not. Each assignment creates a new
      // array, so tables with equal contents still refer to separate objects.
      ATTRS_5 = new int[]{2130903131, 2130903138, 2130903292, 2130903613, 2130904293, 2130904439};
      ATTRS_6 = new int[]{2130903518, 2130903658};
      ATTRS_7 = new int[]{16842994, 2130903195, 2130903198, 2130903791, 2130903792, 2130903997, 2130904198, 2130904206};
      ATTRS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
      ATTRS_9 = new int[]{16842960, 16843161};
      ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
      ATTRS_11 = new int[]{16842964, 16843919, 16844096, 2130903489, 2130903519, 2130903780, 2130903781, 2130903782,
            2130904250};
      // Four ids in ascending order. Positions 0 to 3 are valid, and there are no named constants
      // for them.
      ATTRS_12 = new int[]{2130904241, 2130904242, 2130904246, 2130904247};
      ATTRS_13 = new int[]{2130903776, 2130903777, 2130903778};
      // Same zero-length table shape as ATTRS_4, created here rather than in its declaration.
      ATTRS_14 = new int[0];
      ATTRS_15 = new int[]{16843033, 2130904229, 2130904422, 2130904423};
      ATTRS_16 = new int[]{16843074, 2130904418, 2130904419, 2130904420};
      ATTRS_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
      // ATTRS_18 has 22 ids: 8 on the first line, 8 on the next and 6 on the last. Position 19 is
      // therefore 2130903784, the fourth id of the last line.
      ATTRS_18 = new int[]{16842804, 2130903124, 2130903125, 2130903126, 2130903127, 2130903128, 2130903470, 2130903471,
            2130903472, 2130903473, 2130903475, 2130903476, 2130903477, 2130903478, 2130903493, 2130903553,
            2130903589, 2130903599, 2130903700, 2130903784, 2130904337, 2130904392};
      // Positions run across wrapped lines: the 8 ids on this first line fill positions 0 to 7,
      // and each continuation line adds 8 more. So 2130903054, at the start of the next line, is
      // position 8. Keep this count in mind when adding a position constant for a long table.
      ATTRS_19 = new int[]{16842839, 16842926, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053,
            2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903062,
            2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
            2130903071, 2130903072, 2130903073, 2130903074, 2130903075, 2130903076, 2130903077, 2130903078,
            2130903079, 2130903080, 2130903085, 2130903095, 2130903096, 2130903097, 2130903098, 2130903122,
            2130903168, 2130903187, 2130903188, 2130903189, 2130903190, 2130903191, 2130903200, 2130903201,
            2130903234, 2130903245, 2130903305, 2130903306, 2130903307, 2130903309, 2130903310, 2130903311,
            2130903312, 2130903331, 2130903333, 2130903344, 2130903373, 2130903454, 2130903455, 2130903456,
            2130903460, 2130903465, 2130903482, 2130903483, 2130903486, 2130903487, 2130903488, 2130903627,
            2130903645, 2130903787, 2130903788, 2130903789, 2130903790, 2130903793, 2130903794, 2130903795,
            2130903796, 2130903797, 2130903798, 2130903799, 2130903800, 2130903801, 2130904034, 2130904035,
            2130904036, 2130904072, 2130904074, 2130904089, 2130904091, 2130904092, 2130904093, 2130904132,
            2130904135, 2130904136, 2130904137, 2130904217, 2130904218, 2130904301, 2130904360, 2130904362,
            2130904363, 2130904364, 2130904366, 2130904367, 2130904368, 2130904369, 2130904380, 2130904381,
            2130904442, 2130904443, 2130904445, 2130904446, 2130904500, 2130904515, 2130904516, 2130904517,
            2130904518, 2130904519, 2130904520, 2130904521, 2130904522, 2130904523, 2130904524};
      ATTRS_20 = new int[]{2130903132, 2130903142, 2130903143, 2130903145, 2130903146, 2130903147, 2130903629, 2130903630,
            2130903879, 2130904009, 2130904498, 2130904499};
      ATTRS_21 = new int[]{16843065, 2130903618, 2130903652, 2130903941, 2130904191, 2130904193, 2130904454, 2130904457,
            2130904462};
      ATTRS_22 = new int[]{2130903087, 2130903140, 2130903489, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541,
            2130903542, 2130903543, 2130903622, 2130903905, 2130904001, 2130904021, 2130904023, 2130904024,
            2130904103};
      ATTRS_23 = new int[]{16843072, 2130903348, 2130903668};
      ATTRS_24 = new int[]{16843039, 16843040, 16843840, 2130903140, 2130903154, 2130903155, 2130903156, 2130903157,
            2130903158, 2130903160, 2130903161, 2130903162, 2130903163, 2130903606, 2130903828, 2130903829,
            2130903830, 2130904021, 2130904023, 2130904024, 2130904027, 2130904150, 2130904158, 2130904190};
      ATTRS_25 = new int[]{2130903103};
      ATTRS_26 = new int[]{2130904088, 2130904189};
      ATTRS_27 = new int[]{16843071, 16843072, 2130903211, 2130903212, 2130903213, 2130903215, 2130903216, 2130903217,
            2130903364, 2130903365, 2130903367, 2130903368, 2130903370};
      ATTRS_28 = new int[]{16843016, 2130903231, 2130903232, 2130903233};
      // ATTRS_29 has 42 ids, with 9 on this first line, 8 on each of the next four and 1 on the
      // last. Valid positions therefore run from 0 to 41, and ATTRS_29_INDEX_41 reads the final
      // id, 2130904397.
      ATTRS_29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903237, 2130903238,
            2130903242, 2130903243, 2130903246, 2130903247, 2130903248, 2130903250, 2130903251, 2130903252,
            2130903253, 2130903254, 2130903255, 2130903256, 2130903261, 2130903262, 2130903263, 2130903265,
            2130903285, 2130903286, 2130903287, 2130903288, 2130903289, 2130903290, 2130903291, 2130903505,
            2130903619, 2130903633, 2130903637, 2130904106, 2130904150, 2130904158, 2130904195, 2130904382,
            2130904397};
      ATTRS_30 = new int[]{2130903236, 2130903257, 2130903258, 2130903259, 2130904146, 2130904207, 2130904208};
      ATTRS_31 = new int[]{2130903653, 2130903655, 2130903656};
      ATTRS_32 = new int[]{2130903281, 2130903284};
      ATTRS_33 = new int[]{2130903282, 2130903859, 2130904147};
      ATTRS_34 = new int[]{2130903296, 2130903297, 2130903298, 2130903371, 2130903521, 2130903522, 2130903523, 2130903524,
            2130903525, 2130903526, 2130903527, 2130903528, 2130903536, 2130903601, 2130903882, 2130904126,
            2130904128, 2130904251, 2130904425, 2130904427, 2130904428, 2130904435, 2130904438, 2130904441};
      ATTRS_35 = new int[]{2130903714, 2130903715};
      ATTRS_36 = new int[]{16843173, 16843551, 16844359, 2130903104, 2130903696};
      ATTRS_37 = new int[]{16843015, 2130903192, 2130903202, 2130903203};
      ATTRS_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903109, 2130903112,
            2130903149, 2130903150, 2130903151, 2130903230, 2130903353, 2130903354, 2130903469, 2130903569,
            2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577,
            2130903578, 2130903579, 2130903580, 2130903581, 2130903583, 2130903584, 2130903585, 2130903586,
            2130903587, 2130903609, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721,
            2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729,
            2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737,
            2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745,
            2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753,
            2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761,
            2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903769, 2130903770,
            2130903771, 2130903774, 2130903779, 2130903991, 2130903992, 2130904042, 2130904059, 2130904065,
            2130904083, 2130904084, 2130904085, 2130904465, 2130904467, 2130904469, 2130904506};
      ATTRS_39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903149, 2130903150, 2130903151,
            2130903230, 2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903350, 2130903353,
            2130903354, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575,
            2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903583, 2130903584,
            2130903585, 2130903586, 2130903587, 2130903609, 2130903708, 2130903716, 2130903717, 2130903718,
            2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726,
            2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734,
            2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742,
            2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750,
            2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903758,
            2130903759, 2130903760, 2130903761, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767,
            2130903768, 2130903769, 2130903770, 2130903771, 2130903774, 2130903775, 2130903779};
      ATTRS_40 = new int[]{2130903356, 2130904064};
      ATTRS_41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130903109, 2130903112, 2130903149, 2130903150, 2130903151, 2130903230, 2130903349, 2130903353,
            2130903354, 2130903452, 2130903469, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573,
            2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581,
            2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903609, 2130903716, 2130903717,
            2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725,
            2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733,
            2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742,
            2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750,
            2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903758, 2130903759,
            2130903760, 2130903761, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768,
            2130903769, 2130903770, 2130903771, 2130903774, 2130903779, 2130903991, 2130903992, 2130904042,
            2130904059, 2130904065, 2130904085, 2130904467, 2130904469};
      ATTRS_42 = new int[]{2130903695, 2130904249};
      ATTRS_43 = new int[]{16842931, 2130903711, 2130903712, 2130903713, 2130903762, 2130903772, 2130903773};
      ATTRS_44 = new int[]{2130903120, 2130903428, 2130903429, 2130903430, 2130903431, 2130903432, 2130903433, 2130903435,
            2130903436, 2130903437, 2130903938};
      ATTRS_45 = new int[]{2130903118, 2130903119, 2130903148, 2130903304, 2130903474, 2130903605, 2130904216, 2130904403};
      ATTRS_46 = new int[]{2130903489};
      ATTRS_47 = new int[]{2130903295, 2130903489, 2130903529, 2130903530, 2130903619, 2130904195, 2130904199};
      // Two ids, 2130903152 and 2130903153, named by ATTRS_48_INDEX_0 and ATTRS_48_INDEX_1.
      ATTRS_48 = new int[]{2130903152, 2130903153};
      ATTRS_49 = new int[]{16842766, 2130903140, 2130903141, 2130903167, 2130903489, 2130903505, 2130903544, 2130903545,
            2130903619, 2130903631, 2130903881, 2130904079, 2130904106, 2130904150, 2130904158, 2130904195,
            2130904493};
      // Holds only 2130903152, which is also the first id of ATTRS_48.
      ATTRS_50 = new int[]{2130903152};
      ATTRS_51 = new int[]{2130903685, 2130903785};
      ATTRS_52 = new int[]{2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597};
      ATTRS_53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903588, 2130903598, 2130903599, 2130903600,
            2130904474};
      ATTRS_54 = new int[]{16843017, 16843264, 2130903603};
      ATTRS_55 = new int[]{16842755, 16842960, 16842961};
      ATTRS_56 = new int[]{16842755, 16842961};
      ATTRS_57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
      ATTRS_58 = new int[]{16843173, 16844052};
      ATTRS_59 = new int[]{2130903106, 2130903164, 2130903186, 2130903372, 2130903425, 2130903646, 2130903647, 2130903648,
            2130903649, 2130904019, 2130904120, 2130904121, 2130904123, 2130904508};
      ATTRS_60 = new int[]{2130903828, 2130903829, 2130903830, 2130904021, 2130904023, 2130904024, 2130904027};
      ATTRS_61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903427, 2130903604, 2130903991, 2130903993, 2130904465, 2130904467,
            2130904469};
      ATTRS_62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903427, 2130903604, 2130903991, 2130903993, 2130904467, 2130904469, 2130904510,
            2130904511, 2130904512, 2130904513, 2130904514};
      ATTRS_63 = new int[]{2130903427, 2130903469, 2130903604, 2130903693, 2130903993, 2130904042, 2130904044, 2130904045,
            2130904046, 2130904047, 2130904209, 2130904467};
      ATTRS_64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903427, 2130903604, 2130903991, 2130903993, 2130904467, 2130904469, 2130904509,
            2130904510, 2130904511, 2130904512, 2130904513};
      ATTRS_65 = new int[]{2130903604, 2130903993, 2130903994, 2130903995, 2130904011, 2130904013, 2130904014, 2130904471,
            2130904472, 2130904473, 2130904502, 2130904503, 2130904504};
      ATTRS_66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130903149, 2130903150, 2130903151, 2130903230, 2130903353, 2130903354, 2130903609, 2130903716,
            2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724,
            2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732,
            2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740,
            2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748,
            2130903749, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757,
            2130903758, 2130903759, 2130903760, 2130903761, 2130903763, 2130903764, 2130903765, 2130903766,
            2130903767, 2130903768, 2130903769, 2130903770, 2130903771, 2130903774, 2130903779, 2130903880,
            2130903884, 2130903940, 2130903944};
      ATTRS_67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903458, 2130903463, 2130903903, 2130904194};
      ATTRS_68 = new int[]{16842931, 16842996, 16842997, 16843137};
      ATTRS_69 = new int[]{2130903650, 2130903654};
      ATTRS_70 = new int[]{16843436, 16843437};
      ATTRS_71 = new int[]{2130903133, 2130903134, 2130903135, 2130903136};
      ATTRS_72 = new int[]{2130903831, 2130903832, 2130903833, 2130903834, 2130903835, 2130903836};
      ATTRS_73 = new int[]{16843296, 16843916, 2130904202, 2130904203, 2130904204, 2130904205};
      // ATTRS_74 has 22 ids: 9, then 8, then 5 across its lines. Its last valid position, 21,
      // holds 2130904440, and 2130903489 is at position 9.
      ATTRS_74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903140, 2130903141, 2130903381,
            2130903489, 2130903632, 2130903634, 2130903635, 2130903636, 2130903638, 2130903639, 2130904106,
            2130904150, 2130904158, 2130904281, 2130904282, 2130904440};
      ATTRS_75 = new int[]{16842766, 2130903235, 2130904146, 2130904208};
      ATTRS_76 = new int[]{16843277, 2130903440, 2130903441, 2130903442, 2130903443, 2130904007, 2130904090, 2130904525,
            2130904526, 2130904527};
      ATTRS_77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903666, 2130903678, 2130903679, 2130903686,
            2130903687, 2130903691};
      ATTRS_78 = new int[]{16843237, 2130903214, 2130903237, 2130903239, 2130903240, 2130903241, 2130903242, 2130904106,
            2130904150, 2130904158, 2130904243, 2130904281, 2130904282};
      // ATTRS_79 has 11 ids: 8 on this line and 3 on the next. Position 5 holds 2130903202 and
      // position 10 holds 2130904495.
      ATTRS_79 = new int[]{16843015, 2130903192, 2130903194, 2130903196, 2130903197, 2130903202, 2130903229, 2130903244,
            2130903507, 2130903514, 2130904495};
      ATTRS_80 = new int[]{2130904244, 2130904245};
      ATTRS_81 = new int[]{2130903459, 2130903461, 2130903462, 2130903464, 2130903701};
      // Both ids also appear in ATTRS_79, at positions 5 and 10, but here they are at 0 and 1.
      ATTRS_82 = new int[]{2130903202, 2130904495};
      ATTRS_83 = new int[]{2130904150, 2130904158};
      ATTRS_84 = new int[]{2130904406, 2130904407, 2130904408, 2130904458, 2130904459, 2130904460};
      // ATTRS_85 and ATTRS_86 have the same length and share their last two ids. A position
      // constant from one table still reads a valid index in the other, but only positions 1 and 2
      // read the same id.
      ATTRS_85 = new int[]{16843958, 16844159, 2130903784};
      ATTRS_86 = new int[]{16842804, 16844159, 2130903784};
      ATTRS_87 = new int[]{2130903283, 2130903694};
      ATTRS_88 = new int[]{2130903804, 2130903806, 2130904001, 2130904290, 2130904426};
      ATTRS_89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
      ATTRS_90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903061, 2130903081, 2130903083, 2130903105, 2130903357,
            2130903638, 2130903639, 2130904010, 2130904192, 2130904448};
      ATTRS_91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904078, 2130904283};
      ATTRS_92 = new int[]{2130903945, 2130903946, 2130903947, 2130903948, 2130903949, 2130903950};
      ATTRS_93 = new int[]{2130903109, 2130903112, 2130903469, 2130903990, 2130903992, 2130904042, 2130904083, 2130904084,
            2130904085, 2130904467};
      ATTRS_94 = new int[]{2130904012, 2130904015};
      ATTRS_95 = new int[]{2130903115, 2130903426, 2130903708, 2130903951, 2130903991, 2130904196};
      ATTRS_96 = new int[]{2130903444, 2130903709};
      ATTRS_97 = new int[]{2130904334, 2130904335, 2130904336};
      ATTRS_98 = new int[]{16843093, 16843097, 16843173, 2130903827, 2130904150};
      ATTRS_99 = new int[]{2130903140, 2130903489, 2130903664, 2130903665, 2130903670, 2130903671, 2130903675, 2130903676,
            2130903677, 2130903689, 2130903690, 2130903691, 2130903699, 2130903904};
      ATTRS_100 = new int[]{2130903612, 2130903673, 2130903906, 2130904021, 2130904027};
      ATTRS_101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130903170, 2130903461, 2130903462, 2130903480,
            2130903489, 2130903612, 2130903665, 2130903667, 2130903669, 2130903670, 2130903671, 2130903672,
            2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684,
            2130903688, 2130903691, 2130903692, 2130903904, 2130904150, 2130904158, 2130904284, 2130904285,
            2130904286, 2130904287, 2130904449};
      ATTRS_102 = new int[]{2130903280, 2130904332};
      ATTRS_103 = new int[]{2130903121, 2130903466, 2130903467, 2130903468, 2130903783, 2130903876, 2130903883, 2130903996,
            2130904005, 2130904017, 2130904119, 2130904224, 2130904225, 2130904226, 2130904227, 2130904228,
            2130904450, 2130904451, 2130904452};
      ATTRS_104 = new int[]{16843126, 16843465, 2130904018};
      ATTRS_105 = new int[]{2130904240};
      ATTRS_106 = new int[]{16842972, 16843551, 2130903750, 2130903991, 2130904506};
      ATTRS_107 = new int[]{2130903859};
      ATTRS_108 = new int[]{2130903942, 2130904497};
      ATTRS_109 = new int[]{2130904020, 2130904026};
      ATTRS_110 = new int[]{16842948, 16842987, 16842993, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550,
            2130903710, 2130904105, 2130904215, 2130904230};
      ATTRS_111 = new int[]{2130903659};
      ATTRS_112 = new int[]{2130903159};
      ATTRS_113 = new int[]{16842804, 16843087, 16843088, 2130903445, 2130903448, 2130903489, 2130903602, 2130903620,
            2130904001, 2130904281, 2130904282, 2130904424};
      ATTRS_114 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903110, 2130903111,
            2130903123, 2130903285, 2130903347, 2130903447, 2130903607, 2130903612, 2130903620, 2130903640,
            2130903707, 2130904086, 2130904087, 2130904129, 2130904130, 2130904131, 2130904288, 2130904297,
            2130904494, 2130904507};
      ATTRS_115 = new int[]{2130903376, 2130903377, 2130903378, 2130903379, 2130903380, 2130903382, 2130903383, 2130903384,
            2130903385, 2130903386};
      ATTRS_116 = new int[]{2130903364, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130904150,
            2130904158, 2130904281, 2130904282};
      ATTRS_117 = new int[]{16843039, 16843040, 16843840, 2130903140, 2130903154, 2130903375, 2130904150, 2130904158};
      ATTRS_118 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903610, 2130903611, 2130903697, 2130903698,
            2130903943, 2130904404, 2130904405, 2130904409, 2130904410, 2130904411, 2130904415, 2130904416,
            2130904417, 2130904421, 2130904454, 2130904455, 2130904456, 2130904461};
      ATTRS_119 = new int[]{2130904211, 2130904212, 2130904213};
      ATTRS_120 = new int[]{16843039, 2130903082, 2130903113, 2130903137, 2130903140, 2130903141, 2130903489, 2130903877,
            2130904150, 2130904158};
      ATTRS_121 = new int[]{16842930, 16843126, 16843131, 16843362, 2130904073};
      ATTRS_122 = new int[]{16842960, 2130903355};
      // Same ids and order as ATTRS_8, but a separate array object.
      ATTRS_123 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
      ATTRS_124 = new int[]{16843161};
      ATTRS_125 = new int[]{2130903449};
      ATTRS_126 = new int[]{16843044, 16843045, 16843074, 2130904197, 2130904223, 2130904299, 2130904300, 2130904302,
            2130904412, 2130904413, 2130904414, 2130904453, 2130904463, 2130904464};
      ATTRS_127 = new int[]{2130904495};
      ATTRS_128 = new int[]{16842754, 16842994, 16843087};
      // ATTRS_129 has 27 ids, with 8 on each of the first three lines and 3 on the last. Valid
      // positions run from 0 to 26, and position 26 is 2130904331.
      ATTRS_129 = new int[]{2130904303, 2130904304, 2130904305, 2130904306, 2130904307, 2130904308, 2130904309, 2130904310,
            2130904311, 2130904312, 2130904313, 2130904314, 2130904315, 2130904316, 2130904317, 2130904318,
            2130904319, 2130904320, 2130904321, 2130904322, 2130904323, 2130904324, 2130904326, 2130904327,
            2130904329, 2130904330, 2130904331};
      // ATTRS_130 has 16 ids: 9 here and 7 on the next line. Its constants name positions 0 to 10,
      // 12 and 14.
      ATTRS_130 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903589, 2130903599, 2130904337, 2130904392};
      ATTRS_131 = new int[]{2130904387};
      // ATTRS_132 has 72 ids, with 9 on this line, 8 on each of the next seven and 7 on the last.
      // Valid positions therefore run from 0 to 71. ATTRS_132_INDEX_71 reads 2130904296, and
      // ATTRS_132_INDEX_0 reads 16842766.
      ATTRS_132 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903175, 2130903176,
            2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182, 2130903183, 2130903184,
            2130903185, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391, 2130903392, 2130903495,
            2130903496, 2130903497, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502, 2130903508,
            2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903515, 2130903516, 2130903520,
            2130903614, 2130903615, 2130903616, 2130903617, 2130903623, 2130903624, 2130903625, 2130903626,
            2130904037, 2130904038, 2130904039, 2130904040, 2130904041, 2130904061, 2130904062, 2130904063,
            2130904075, 2130904076, 2130904077, 2130904150, 2130904158, 2130904233, 2130904234, 2130904235,
            2130904236, 2130904237, 2130904238, 2130904239, 2130904294, 2130904295, 2130904296};
      ATTRS_133 = new int[]{16842804, 2130903503, 2130903504};
      ATTRS_134 = new int[]{16842927, 16843072, 2130903193, 2130903293, 2130903294, 2130903358, 2130903359, 2130903360,
            2130903361, 2130903362, 2130903363, 2130903803, 2130903805, 2130903878, 2130903904, 2130903999,
            2130904000, 2130904073, 2130904289, 2130904291, 2130904292, 2130904425, 2130904429, 2130904430,
            2130904431, 2130904432, 2130904433, 2130904434, 2130904436, 2130904437};
      ATTRS_135 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903140};
      ATTRS_136 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130904465};
      ATTRS_137 = new int[]{16842960, 2130903129, 2130903351, 2130903352, 2130903484, 2130903709, 2130903988, 2130904042,
            2130904231, 2130904466, 2130904468};
      ATTRS_138 = new int[]{2130903355, 2130904099, 2130904100, 2130904101, 2130904102};
      ATTRS_139 = new int[]{16842752, 16842970, 2130904022, 2130904025, 2130904402};
      ATTRS_140 = new int[]{16842964, 2130903140, 2130903141};
      ATTRS_141 = new int[]{16842948};
      // This is the last assignment of the static block. When the block completes, class
      // initialization ends, and Java guarantees that any thread reading these fields afterwards
      // sees all of the arrays built above.
      ATTRS_142 = new int[]{16842960, 16842994, 16842995};
   }
}
