/*
 * Draws one name bitmap on a canvas each frame and moves it by rotating it, zooming it in and out,
 * or sliding it right. The constructor fixes the paint color once, either a random RGB value or a
 * random pick among the selected entries of the stored ColorJsonSet. It also measures the text to
 * find the center used as the rotation and scale pivot. Position, angle, scale and zoom direction
 * live in the instance and change on every drawFrame call. The center comes from the text and font
 * size, not from the bitmap passed in.
 */
package com.telmebex.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.telmebex.mynamelivewallpaper.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyPoint {

    public static final int ANIMATION_ROTATION = 1;
    public static final int ANIMATION_ZOOM = 2;
    public static final int ANIMATION_TRANSLATE = 3;
    public static final int ANIMATION_SHUFFLE = 4;

    public static final int CHANGE_IN_DEGREE = 1;
    public static final float CHANGE_IN_SCALE = .01f;
    /**
     * A single generator shared by all instances.
     */
    private static Random random = new Random();
    int x, y;
    /**
     * Drawn once per instance, so each name slides at its own speed of 1 to 3 pixels per frame.
     */
    int CHANGE_IN_TRANSLATE = random.nextInt(3) + 1;
    String text = "Set Name";
    boolean isZoomingIn = true;
    int currentAnimation = ANIMATION_TRANSLATE;
    Paint paint;
    float degree = 0;
    float scaleFactor = 1.0f;
    Matrix matrix = new Matrix();
    Point pointCenterOfBitmap = new Point();
    ArrayList<ColorDataSet> randomList;

    private Context context;

    public MyPoint(String name, Context context, int x, int y, int currentAnimation,
                   boolean isZoomingIn, float scaleFactor, float degree, int fontsize) {

        this.text = name;
        this.context = context;
        int textcolor = 0;

        // nextInt(255) yields 0 to 254 for each channel.
        if(MySharedPreference.getValue(context,R.string.is_Text_Color_Random).equals("true")) {
            textcolor = Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
        }else{

            Gson gson = new Gson();
            String serializedText = MySharedPreference.getValue(context.getApplicationContext(), R.string.fontColorKey);

            // Relies on the stored JSON, or the default built by getValue, having a colorlist
            // field.
            ColorJsonSet colordata = gson.fromJson(serializedText,ColorJsonSet.class);
            textcolor = getRandomSelectedColor(colordata.colorlist);

        }


        paint = new Paint();
        paint.setColor(textcolor);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(fontsize);
        // SRC_ATOP tints the bitmap's opaque pixels with the text color, so the drawn name takes
        // this color whatever the bitmap's own colors.
        paint.setColorFilter(new PorterDuffColorFilter(textcolor, PorterDuff.Mode.SRC_ATOP));

        // Summing the per-character widths gives the text width. With a width of 120 and a font
        // size of 34, the center becomes (60, 17) after the halving shifts.
        float[] textWidth = new float[name.length()];
        paint.getTextWidths(name, textWidth);
        float strLen = 0;
        for (float temp : textWidth) {
            strLen += temp;
        }
        pointCenterOfBitmap = new Point((int) strLen, fontsize);

        pointCenterOfBitmap.x = pointCenterOfBitmap.x >> 1;
        pointCenterOfBitmap.y = pointCenterOfBitmap.y >> 1;

        this.x = x;
        this.y = y;
        this.currentAnimation = currentAnimation;
        this.isZoomingIn = isZoomingIn;
        this.degree = degree;
        this.scaleFactor = scaleFactor;
    }

    private void drawRotation(Canvas c, Bitmap bitmap) {
        matrix.setTranslate(x, y);
        // Moves the bitmap to its top-left corner x, y first, then rotates around its center in
        // canvas coordinates.
        matrix.postRotate(degree, x + pointCenterOfBitmap.x, y + pointCenterOfBitmap.y);
        c.drawBitmap(bitmap, matrix, paint);
        degree += CHANGE_IN_DEGREE;

        // The angle climbs by 1 each frame and returns to 0 after passing 360.
        if (degree > 360) {
            degree = 0;
        }
    }

    private void drawScale(Canvas c, Bitmap bitmap) {
        matrix.setTranslate(x, y);
        matrix.postScale(scaleFactor, scaleFactor, x + pointCenterOfBitmap.x, y + pointCenterOfBitmap.y);
        c.drawBitmap(bitmap, matrix, paint);

        // The scale changes by 0.01 per frame and reverses once it passes 1.5 or drops below 0.3.
        // Starting at 1.0, it takes about 51 frames to turn.
        if (isZoomingIn) {
            scaleFactor += CHANGE_IN_SCALE;
            if (scaleFactor > 1.5) {
                isZoomingIn = false;
            }
        } else {
            scaleFactor -= CHANGE_IN_SCALE;
            if (scaleFactor < .3) {
                isZoomingIn = true;
            }
        }

    }

    private void drawTranslation(Canvas c, Bitmap bitmap) {
        c.drawBitmap(bitmap, x, y, paint);
        // Once x passes the canvas width, the bitmap restarts fully off the left edge, at minus
        // its own width.
        if (x > c.getWidth()) {
            x = -bitmap.getWidth();
        }
        x += CHANGE_IN_TRANSLATE;
    }

    public void drawFrame(Canvas c, Bitmap bitmap) {

        // Any other value, ANIMATION_SHUFFLE included, matches no case and draws nothing.
        switch (currentAnimation) {
            case ANIMATION_ROTATION:
                drawRotation(c, bitmap);
                break;
            case ANIMATION_ZOOM:
                drawScale(c, bitmap);
                break;
            case ANIMATION_TRANSLATE:
                drawTranslation(c, bitmap);
                break;
        }
    }


    // picks a random selected color; resets the stored list to the defaults if none is selected
    private int getRandomSelectedColor(ArrayList<ColorDataSet> list) {
        // Rebuilt on each call; only selected entries are candidates.
        randomList = new ArrayList<>();
        for (int i=0; i<list.size(); i++){
            if(list.get(i).isSelected){
                randomList.add(list.get(i));
            }
        }

       int color;
        // With no selected entry, the default list (white selected) is written back to preferences
        // and white is returned, so the next instance finds a selection.
        if(randomList.size()<=0) {

            Gson gson = new Gson();
            List<ColorDataSet> lst = new ArrayList<>();
            lst.add(new ColorDataSet("0", false));
            lst.add(new ColorDataSet("#ffffff", true));
            lst.add(new ColorDataSet("#d4bffc", false));
            lst.add(new ColorDataSet("#e55051", false));

            ColorJsonSet colordata = new ColorJsonSet();
            colordata.colorlist = new ArrayList<>();
            colordata.colorlist.addAll(lst);
            String serializedText = gson.toJson(colordata);

            MySharedPreference.setValue(context.getApplicationContext(), R.string.fontColorKey, serializedText);

            color = Color.parseColor("#ffffff");
            
        }else {
            // A uniform pick among the selected entries; with one selected entry the result is
            // always that color.
            int randomPosition = random.nextInt(randomList.size());
            color = Color.parseColor(randomList.get(randomPosition).colorValue);
        }
        return color;
    }
}
