/*
 * Fills an int array row by row from the matrix, then copies it into a new ARGB_8888 bitmap of the
 * same size in one setPixels call.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.common.BitMatrix;

/**
 * Draws a barcode's bit matrix as a bitmap: one pixel per matrix cell, black where it is set.
 */
public class BitmapRenderer {
    public Bitmap render(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: in a matrix 3 wide, cell x=1, y=2 lands at 2 * 3 + 1 = 7.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride is the width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
