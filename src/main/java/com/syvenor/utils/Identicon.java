/*
 * Draws a 100×100 PNG avatar from an integer: decimal digits derived from the id decide which
 * 20-pixel cells are filled in one random color on a light gray background. The same image is
 * offered as raw bytes, as Base64, or decoded back into a Bitmap. Each call creates a new Random
 * for the fill color, so the same id gives the same pattern but not the same color.
 */
package com.syvenor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Random;

public abstract class Identicon {

    public static byte[] createIdenticonBytes(int id) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(240, 240, 240));
        canvas.drawRect(0.0f, 0.0f, 100.0f, 100.0f, paint);
        paint.setColor(randomColorInRange(80, 200));
        char[] hashChars = hashToChars(id);
        int index = hashChars.length;
        int column = 0;
        // Columns 0, 1 and 2 run, since ceil of 2.5 is 3. Each column reads five digits from the
        // end of hashChars, 15 in all, and fills a cell when the digit is 0 to 4.
        while (true) {
            double columnValue = column;
            if (columnValue < Math.ceil(2.5d)) {
                int row = 0;
                while (row < 5) {
                    index--;
                    if (hashChars[index] < '5') {
                        int columnOffset = column * 20;
                        float offset = columnOffset;
                        // Column 0 is centered at x 50, so its cell spans 40 to 60. Column 1 spans
                        // 60 to 80, and its mirror starts at 50 − 20 − 10 = 20, so it spans 20 to
                        // 40.
                        float centerX = offset + 50.0f;
                        float centerY = (row * 20) + 10;
                        float left = centerX - (20 / 2.0f);
                        float top = centerY - (20 / 2.0f);
                        float bottom = top + 20.0f;
                        canvas.drawRect(left, top, left + 20.0f, bottom, paint);
                        // the first two columns are also drawn mirrored
                        if (columnValue < Math.floor(2.5d)) {
                            float mirroredLeft = (50 - offset) - (20 / 2.0f);
                            canvas.drawRect(mirroredLeft, top, mirroredLeft + 20.0f, bottom, paint);
                        }
                    }
                    row++;
                }
                column++;
            } else {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                return byteArrayOutputStream.toByteArray();
            }
        }
    }

    public static String createIdenticonBase64(int id) {
        return Base64.encodeToString(createIdenticonBytes(id), 0);
    }

    public static char[] hashToChars(int id) {
        return new BigInteger(id + "identicon" + id, 36).xor(new BigInteger((id + "").getBytes())).toString(10).toCharArray();
    }

    public static Bitmap createIdenticonBitmap(int id) {
        try {
            // encodeToString with flag 0 inserts line breaks, which are stripped before decoding.
            byte[] decode = Base64.decode(createIdenticonBase64(id).replace("\n", ""), 0);
            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Values above 255 are clamped to 255; each channel is min plus a random offset below max −
     * min.
     */
    public static int randomColorInRange(int min, int max) {
        Random random = new Random();
        if (min > 255) {
            min = 255;
        }
        if (max > 255) {
            max = 255;
        }
        int range = max - min;
        return Color.rgb(random.nextInt(Math.abs(range)) + min, random.nextInt(Math.abs(range)) + min, min + random.nextInt(Math.abs(range)));
    }
}
