/*
 * Generates a random code from digits, letters or both, draws it onto a bitmap with coloured,
 * skewed glyphs and noise lines, and sets the bitmap on an ImageView. The chained setters change
 * the shared instance, so settings persist into every later use. getCode reflects only the latest
 * into call.
 */
package com.norvetra.rider.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.Random;

/**
 * Draws a random picture code. build() always returns the same instance, so the code of the last
 * picture can be read from a later build().
 */
public final class RxCaptcha {

    public enum TYPE {NUMBER, LETTER, CHARS}

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static RxCaptcha instance;

    private final Random random = new Random();
    private int backColor = Color.rgb(223, 223, 223);
    private int codeLength = 4;
    private int fontSize = 60;
    private int lineNumber = 2;
    private int width = 300;
    private int height = 100;
    private TYPE type = TYPE.NUMBER;
    private String code = "";

    private RxCaptcha() {
    }

    public static synchronized RxCaptcha build() {
        if (instance == null) {
            instance = new RxCaptcha();
        }
        return instance;
    }

    /** A value from 0 to 255 is a grey level, anything else an ARGB colour. */
    public RxCaptcha backColor(int color) {
        // For example, 200 gives grey rgb(200,200,200). Color.RED is a negative int because its
        // alpha byte is set, so it passes through unchanged.
        backColor = color >= 0 && color <= 255 ? Color.rgb(color, color, color) : color;
        return this;
    }

    public RxCaptcha codeLength(int length) {
        codeLength = length;
        return this;
    }

    public RxCaptcha fontSize(int size) {
        fontSize = size;
        return this;
    }

    public RxCaptcha lineNumber(int number) {
        lineNumber = number;
        return this;
    }

    public RxCaptcha size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RxCaptcha type(TYPE type) {
        this.type = type;
        return this;
    }

    /** Makes a new code and shows its picture in imageView. */
    public void into(ImageView imageView) {
        // CHARS draws from the 58-character union. The code is stored before drawing, so getCode
        // matches the picture just shown.
        String chars = type == TYPE.NUMBER ? DIGITS : type == TYPE.LETTER ? LETTERS : DIGITS + LETTERS;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        code = sb.toString();
        // Sizes are clamped to at least 1 because createBitmap rejects zero or negative sizes. The
        // layout below still uses the unclamped values.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Characters are centred in equal slots: with width 300 and 4 characters, step is 60 and
        // the centres fall at 60, 120, 180 and 240.
        float step = (float) width / (codeLength + 1);
        for (int i = 0; i < codeLength; i++) {
            paint.setColor(randomColor());
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            // The baseline sits near the middle with jitter: with height 100 and font 60 it is 80,
            // plus 0 to 19, minus 10, giving 70 to 89.
            float y = (height + fontSize) / 2f + random.nextInt(Math.max(height / 5, 1)) - height / 10f;
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 1), y, paint);
        }
        paint.setStrokeWidth(3);
        for (int i = 0; i < lineNumber; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width + 1), random.nextInt(height + 1), random.nextInt(width + 1), random.nextInt(height + 1), paint);
        }
        imageView.setImageBitmap(bitmap);
    }

    private int randomColor() {
        // Channels stay below 160, so text and lines are darker than the default background of 223
        // grey.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    public String getCode() {
        return code;
    }
}
