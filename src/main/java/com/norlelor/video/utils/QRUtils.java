/*
 * Turns a string into a QR symbol and paints it into a bitmap. createQRImage hands the text's
 * UTF-8 bytes to encode, which picks the smallest version whose data capacity holds the byte-mode
 * header and the data. It builds the data codewords with padding, appends Reed-Solomon error
 * correction to each block and interleaves the blocks. It then draws the fixed patterns, which
 * mark their modules in a parallel function matrix, places the codeword bits in the remaining
 * modules, applies the mask and writes the format bits. The per-version tables are indexed by
 * version, and index 0 is unused.
 */
package com.norlelor.video.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws text as a QR code (byte mode, error correction level L, versions 1 to 13, mask 0) on a
 * white bitmap of the asked size, with a two-module quiet zone.
 */
public class QRUtils {
    /**
     * These tables are indexed by version 1 to 13 and give the symbol's total codewords, the error
     * correction codewords per block and the block count. Data capacity is total minus blocks
     * times ECC, so version 1 gives 26 - 1*7 = 19 bytes.
     */
    private static final int[] TOTAL_CODEWORDS = {0, 26, 44, 70, 100, 134, 172, 196, 242, 292, 346, 404, 466, 532};
    private static final int[] ECC_PER_BLOCK = {0, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18, 20, 24, 26};
    private static final int[] NUM_BLOCKS = {0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 4, 4, 4};
    /**
     * Alignment pattern centre coordinates per version. Each pair of values from one list places a
     * pattern, except the three pairs that fall on finder corners. Version 1 has none.
     */
    private static final int[][] ALIGNMENT = {{}, {}, {6, 18}, {6, 22}, {6, 26}, {6, 30}, {6, 34}, {6, 22, 38},
            {6, 24, 42}, {6, 26, 46}, {6, 28, 50}, {6, 30, 54}, {6, 32, 58}, {6, 34, 62}};
    private static final int MAX_VERSION = 13;

    /** Returns null when the text is empty or too long for version 13. */
    public static Bitmap createQRImage(String content, int width, int height) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        // Encoding works on UTF-8 bytes, so the length limit counts bytes, not characters.
        boolean[][] modules = encode(content.getBytes(StandardCharsets.UTF_8));
        if (modules == null) {
            return null;
        }
        int size = modules.length;
        // Two light modules of quiet zone on each side, so a 21-module code spans 25 units.
        int total = size + 4;
        // A whole-pixel scale keeps modules square, so a 200x200 bitmap with 25 units gives scale
        // 8. When the bitmap is smaller than the unit count, scale stays 1 and the offsets below
        // go negative, so the code is centred and its borders fall outside the bitmap.
        int scale = Math.max(1, Math.min(width, height) / total);
        // Centres the scaled symbol and steps past the quiet zone; in the 200x200 example the
        // first module starts at pixel 16.
        int offsetX = (width - scale * total) / 2 + 2 * scale;
        int offsetY = (height - scale * total) / 2 + 2 * scale;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = (x - offsetX) / scale;
                int my = (y - offsetY) / scale;
                // The x and y lower bounds are needed because integer division rounds toward zero,
                // so pixels just left of or above the symbol would otherwise map to module 0.
                boolean dark = x >= offsetX && y >= offsetY && mx < size && my < size && modules[my][mx];
                pixels[y * width + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** The module matrix ([row][column], true = dark), or null when the data does not fit. */
    static boolean[][] encode(byte[] data) {
        // Tries each version for one that holds the 4-bit mode, the count field and the data.
        // Version 1 holds 4 + 8 + 8n <= 152 bits, so it takes up to 17 bytes.
        int version = 1;
        for (; version <= MAX_VERSION; version++) {
            // The byte-mode count field is 8 bits up to version 9 and 16 bits from version 10.
            int countBits = version < 10 ? 8 : 16;
            int capacityBits = dataCodewords(version) * 8;
            if (4 + countBits + data.length * 8 <= capacityBits) {
                break;
            }
        }
        if (version > MAX_VERSION) {
            return null;
        }
        byte[] codewords = addEccAndInterleave(dataBytes(data, version), version);
        // Each version adds 4 modules per side, so version 1 is 21 modules across and version 13
        // is 69.
        int size = version * 4 + 17;
        boolean[][] modules = new boolean[size][size];
        // function marks the modules owned by fixed patterns, so codeword placement and masking
        // skip them; it must be filled before drawCodewords runs.
        boolean[][] function = new boolean[size][size];
        drawFunctionPatterns(modules, function, version);
        drawCodewords(modules, function, codewords);
        // Mask 0 flips each data module where row plus column is even; the format bits written
        // next carry the same mask number.
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (!function[y][x] && (x + y) % 2 == 0) {
                    modules[y][x] = !modules[y][x];
                }
            }
        }
        drawFormatBits(modules, function, 0);
        return modules;
    }

    private static int dataCodewords(int version) {
        return TOTAL_CODEWORDS[version] - NUM_BLOCKS[version] * ECC_PER_BLOCK[version];
    }

    /**
     * Builds the data codewords bit by bit: mode 0100, the byte count, the data bytes MSB first,
     * up to four zero terminator bits, zeros to a byte boundary, then alternating pad bytes. For 3
     * bytes in version 1 that is 4+8+24 = 36 bits, and 4 terminator bits make 40. Then 14 pad
     * bytes fill the 19 codewords.
     */
    private static byte[] dataBytes(byte[] data, int version) {
        List<Boolean> bits = new ArrayList<>();
        appendBits(bits, 0x4, 4);
        appendBits(bits, data.length, version < 10 ? 8 : 16);
        for (byte b : data) {
            appendBits(bits, b & 0xff, 8);
        }
        int capacityBits = dataCodewords(version) * 8;
        // The terminator is shortened when fewer than four bits remain, and encode has already
        // checked that the data fits.
        appendBits(bits, 0, Math.min(4, capacityBits - bits.size()));
        appendBits(bits, 0, (8 - bits.size() % 8) % 8);
        // XOR with 0xEC ^ 0x11 toggles pad between 0xEC and 0x11 on each round.
        for (int pad = 0xEC; bits.size() < capacityBits; pad ^= 0xEC ^ 0x11) {
            appendBits(bits, pad, 8);
        }
        // The list length is now a multiple of 8 and equals the capacity; bits are packed MSB
        // first.
        byte[] result = new byte[bits.size() / 8];
        for (int i = 0; i < bits.size(); i++) {
            if (bits.get(i)) {
                result[i >>> 3] |= 1 << (7 - (i & 7));
            }
        }
        return result;
    }

    /**
     * Appends the low length bits of value, most significant bit first.
     */
    private static void appendBits(List<Boolean> bits, int value, int length) {
        for (int i = length - 1; i >= 0; i--) {
            bits.add(((value >>> i) & 1) != 0);
        }
    }

    /**
     * Splits the data codewords into blocks, adds each block's ECC and interleaves them column by
     * column. Every block has shortBlockLen + 1 slots, so long blocks with one extra data byte
     * fit, and short blocks leave the slot at index datLen empty. Version 10 splits 346 raw
     * codewords over 4 blocks: 2 short blocks of 68 data bytes and 2 long ones of 69, each with 18
     * ECC bytes.
     */
    private static byte[] addEccAndInterleave(byte[] data, int version) {
        int numBlocks = NUM_BLOCKS[version];
        int eccLen = ECC_PER_BLOCK[version];
        int raw = TOTAL_CODEWORDS[version];
        int numShortBlocks = numBlocks - raw % numBlocks;
        int shortBlockLen = raw / numBlocks;
        byte[] divisor = reedSolomonDivisor(eccLen);
        byte[][] blocks = new byte[numBlocks][];
        for (int i = 0, k = 0; i < numBlocks; i++) {
            int datLen = shortBlockLen - eccLen + (i < numShortBlocks ? 0 : 1);
            byte[] dat = new byte[datLen];
            System.arraycopy(data, k, dat, 0, datLen);
            k += datLen;
            byte[] ecc = reedSolomonRemainder(dat, divisor);
            byte[] block = new byte[shortBlockLen + 1];
            System.arraycopy(dat, 0, block, 0, datLen);
            System.arraycopy(ecc, 0, block, block.length - eccLen, eccLen);
            blocks[i] = block;
        }
        byte[] result = new byte[raw];
        int index = 0;
        for (int i = 0; i < blocks[0].length; i++) {
            for (int j = 0; j < numBlocks; j++) {
                // Skips the empty slot of short blocks, so all blocks' data bytes come first, then
                // the ECC bytes, for exactly raw codewords in total.
                if (i != shortBlockLen - eccLen || j >= numShortBlocks) {
                    result[index++] = blocks[j][i];
                }
            }
        }
        return result;
    }

    /**
     * Builds the generator polynomial of the given degree as the product of (x - r) for r = 1, 2,
     * 4, ..., powers of 2 in the field. Coefficients run from highest degree down, without the
     * leading 1, and each round multiplies in one factor in place.
     */
    private static byte[] reedSolomonDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) multiply(result[j] & 0xff, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = multiply(root, 0x02);
        }
        return result;
    }

    /**
     * Finds the polynomial division remainder with a shift register. Each data byte XOR the
     * leading remainder term gives the factor, the remainder shifts left by one and the divisor
     * times the factor is XORed in. The remainder length equals the divisor degree, which is the
     * ECC length.
     */
    private static byte[] reedSolomonRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xff;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) multiply(divisor[i] & 0xff, factor);
            }
        }
        return result;
    }

    /**
     * Multiplies in GF(2^8) by shift and add, reducing by 0x11D whenever bit 8 is set;
     * multiply(0x80, 2) = 0x100 ^ 0x11D = 0x1D.
     */
    private static int multiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z & 0xff;
    }

    /**
     * Every fixed-pattern module goes through here, so it is also marked in function.
     */
    private static void set(boolean[][] modules, boolean[][] function, int x, int y, boolean dark) {
        modules[y][x] = dark;
        function[y][x] = true;
    }

    private static void drawFunctionPatterns(boolean[][] modules, boolean[][] function, int version) {
        int size = modules.length;
        // Timing patterns sit on row and column 6, dark on even indices; the finders drawn
        // afterwards overwrite their ends.
        for (int i = 0; i < size; i++) {
            set(modules, function, 6, i, i % 2 == 0);
            set(modules, function, i, 6, i % 2 == 0);
        }
        // Finders are centred 3 modules in from the top-left, top-right and bottom-left corners.
        drawFinder(modules, function, 3, 3);
        drawFinder(modules, function, size - 4, 3);
        drawFinder(modules, function, 3, size - 4);
        int[] positions = ALIGNMENT[version];
        int n = positions.length;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // These three pairs coincide with finder corners and get no pattern.
                if ((i == 0 && j == 0) || (i == 0 && j == n - 1) || (i == n - 1 && j == 0)) {
                    continue;
                }
                // A 5x5 pattern with a dark centre, a light ring at distance 1 and a dark outer
                // ring; positions[i] is the column and positions[j] the row.
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        set(modules, function, positions[i] + dx, positions[j] + dy,
                                Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                    }
                }
            }
        }
        // Writing the format bits here reserves their modules as function before codewords are
        // placed; encode writes them again after masking.
        drawFormatBits(modules, function, 0);
        // From version 7 on, 18 version bits fill two 6x3 blocks: 6 for the version and 12 of
        // remainder from the loop. One block is columns size-11 to size-9 of rows 0 to 5, and the
        // other is its transposed copy.
        if (version >= 7) {
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            long bits = ((long) version << 12) | rem;
            for (int i = 0; i < 18; i++) {
                boolean bit = ((bits >>> i) & 1) != 0;
                int a = size - 11 + i % 3;
                int b = i / 3;
                set(modules, function, a, b, bit);
                set(modules, function, b, a, bit);
            }
        }
    }

    /**
     * Draws a 9x9 area that is dark at Chebyshev distances 0, 1 and 3 from the centre and light at
     * 2 and 4, the outer light ring being the separator. Cells that fall off the symbol are
     * skipped.
     */
    private static void drawFinder(boolean[][] modules, boolean[][] function, int cx, int cy) {
        int size = modules.length;
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int dist = Math.max(Math.abs(dx), Math.abs(dy));
                int x = cx + dx;
                int y = cy + dy;
                if (x >= 0 && x < size && y >= 0 && y < size) {
                    set(modules, function, x, y, dist != 2 && dist != 4);
                }
            }
        }
    }

    /** Format bits of level L with the given mask, both copies, and the dark module. */
    private static void drawFormatBits(boolean[][] modules, boolean[][] function, int mask) {
        // Five data bits (level, then mask) plus 10 remainder bits from the loop, then XORed with
        // a fixed mask; mask 0 gives data 8.
        int data = (1 << 3) | mask;
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = ((data << 10) | rem) ^ 0x5412;
        int size = modules.length;
        // First copy, around the top-left finder: bits 0-5 go down column 8, bit 6 skips the
        // timing row to row 7, bits 7-8 sit at the corner, and bits 9-14 run leftward along row 8,
        // skipping column 6.
        for (int i = 0; i <= 5; i++) {
            set(modules, function, 8, i, bit(bits, i));
        }
        set(modules, function, 8, 7, bit(bits, 6));
        set(modules, function, 8, 8, bit(bits, 7));
        set(modules, function, 7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            set(modules, function, 14 - i, 8, bit(bits, i));
        }
        // Second copy: bits 0-7 run along row 8 from the right edge and bits 8-14 go down column 8
        // in the bottom rows; the last set is the always-dark module beside the bottom-left
        // finder.
        for (int i = 0; i < 8; i++) {
            set(modules, function, size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(modules, function, 8, size - 15 + i, bit(bits, i));
        }
        set(modules, function, 8, size - 8, true);
    }

    private static boolean bit(int value, int i) {
        return ((value >>> i) & 1) != 0;
    }

    /**
     * Places bits MSB first in a zigzag over two-column strips from the right edge, alternating
     * upward and downward. Column 6 is the timing column, so the strip at 6 moves to 5 and the
     * later strips shift left by one. For size 21 the first strip, at 20, runs upward, and modules
     * left after the last bit stay light.
     */
    private static void drawCodewords(boolean[][] modules, boolean[][] function, byte[] data) {
        int size = modules.length;
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    // Function modules are skipped without using up a bit.
                    if (!function[y][x] && i < data.length * 8) {
                        modules[y][x] = ((data[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                        i++;
                    }
                }
            }
        }
    }
}
