/*
 * Renders a live wallpaper of many moving name images over a solid color or a scaled picture,
 * redrawn about every 40 ms while visible. Each NameEngine's constructor reads the screen size and
 * calls setLiveWallpaperData, which builds the background paint or bitmap, renders the first and
 * second names into text bitmaps, and fills two lists with randomly placed MyPoint objects. That
 * state lives in the outer service's fields, so every engine writes the same bitmaps and lists.
 * drawFrame locks the surface, paints the background, has each point draw its name bitmap, and
 * reposts itself; a preference change rebuilds all data and schedules a redraw.
 */
package com.telmebex.mynamelivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.telmebex.helper.MyPoint;
import com.telmebex.helper.MySharedPreference;

import java.util.Random;
import java.util.Vector;

public class MyNameWallpaperService extends WallpaperService {

    /**
     * Stored flag kept as text: only the exact string "true" selects the solid color, and any
     * other value selects the image path.
     */
    private String isBackgroundColor;
    private Paint mPaint;
    private int currentAnimation;
    private boolean isZoom;
    private int nameCount;
    private float textSize;
    /**
     * Built lazily on the first image draw and set back to null whenever a new image is decoded,
     * so the next frame rebuilds it for the new bitmap size.
     */
    private Matrix matrix;
    private Bitmap backgroundBitmap;
    private Random random;
    /**
     * Read once in the engine constructor; together with screenWidth it bounds the random start
     * positions of the points.
     */
    private int screenHeigth;
    private int screenWidth;
    /**
     * Holds nameCount points per name; drawWallpaper walks both lists on every frame, and
     * setLiveWallpaperData clears and refills them.
     */
    private Vector<MyPoint> myPointsFirstName;
    private Vector<MyPoint> myPointsSecondName;
    private Bitmap bitmapNameFirst;
    private Bitmap bitmapNameSecond;
    /**
     * Bound to the looper of the thread that constructs the service; frames are posted and removed
     * only through this handler, which also serves as the lock in onSharedPreferenceChanged.
     */
    private final Handler mHandler = new Handler();


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public Engine onCreateEngine() {
        return new NameEngine();
    }


    /**
     * Registers as a preference listener so that changed settings redraw the wallpaper without a
     * restart.
     */
    class NameEngine extends Engine
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Set by the visibility callback and cleared when the surface is destroyed; drawFrame
         * reposts itself only while this is true.
         */
        private boolean mVisible;

        private final Runnable mDrawFrame = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        /**
         * Runs setLiveWallpaperData before any surface exists, so the first drawFrame already has
         * bitmaps and points; onDestroy removes the listener registered here.
         */
        NameEngine() {
            random = new Random();
            myPointsFirstName = new Vector<>();
            myPointsSecondName = new Vector<>();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            screenHeigth = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            SharedPreferences prefs = MyNameWallpaperService.this.getApplicationContext()
                    .getSharedPreferences(MySharedPreference.SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
            prefs.registerOnSharedPreferenceChangeListener(this);
            setLiveWallpaperData();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The same instance registered in the constructor must be unregistered; the pending
            // frame is also removed so that no draw runs after the engine is gone.
            MyNameWallpaperService.this.getApplicationContext()
                    .getSharedPreferences(MySharedPreference.SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE)
                    .unregisterOnSharedPreferenceChangeListener(this);
            mHandler.removeCallbacks(mDrawFrame);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            // Drawing at once restarts the loop because drawFrame reposts itself; hiding removes
            // the pending post, which stops the loop.
            if (visible) {
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawFrame);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Redraws at once so the resized surface is not left blank until the next posted
            // frame.
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // The surface is gone, so clearing mVisible keeps drawFrame from reposting.
            mVisible = false;
            mHandler.removeCallbacks(mDrawFrame);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            // Each home-screen scroll step adds a draw outside the 40 ms loop.
            drawFrame();
        }


        /**
         * lockCanvas may return null; then nothing is drawn, but the reschedule below still runs.
         */
        void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {
                    drawWallpaper(c);
                }
            } finally {
                // Unlocking in finally releases the surface even if drawing throws.
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }
            // Removing before posting keeps at most one frame pending, so calls from several
            // callbacks do not stack into a faster loop; 40 ms gives about 25 frames per second.
            mHandler.removeCallbacks(mDrawFrame);
            if (mVisible) {
                mHandler.postDelayed(mDrawFrame, 40);
            }
        }

        void drawWallpaper(Canvas c) {
            if (c != null) {
                // An image that did not decode leaves the plain paint.
                if (isBackgroundColor.equals("true") || backgroundBitmap == null)
                    c.drawPaint(mPaint);
                else {
                    // The scale is the larger of the two ratios, so the image covers the whole
                    // canvas and the overflow is cropped. For example, a 1080x1920 canvas and a
                    // 1000x1000 bitmap give ratios 1.08 and 1.92, so the scale is 1.92. The offset
                    // is (40, 460), and scaling about 540, 960, the canvas center, keeps the image
                    // centered.
                    if (matrix == null) {
                        matrix = new Matrix();
                        float scaleFactor;
                        if ((float) c.getWidth() / (float) backgroundBitmap.getWidth() > (float) c.getHeight() / (float) backgroundBitmap.getHeight())
                            scaleFactor = (float) c.getWidth() / (float) backgroundBitmap.getWidth();
                        else
                            scaleFactor = (float) c.getHeight() / (float) backgroundBitmap.getHeight();
                        // The shift halves each difference and rounds toward negative infinity
                        // when the bitmap is larger than the canvas, for example -21 >> 1 is -11.
                        PointF upperLeftPosition = new PointF((c.getWidth() - backgroundBitmap.getWidth()) >> 1, (c.getHeight() - backgroundBitmap.getHeight()) >> 1);
                        matrix.setTranslate(upperLeftPosition.x, upperLeftPosition.y);
                        matrix.postScale(scaleFactor, scaleFactor, upperLeftPosition.x + (backgroundBitmap.getWidth() >> 1), upperLeftPosition.y + (backgroundBitmap.getHeight() >> 1));
                        Log.d("DEBUG", "Scale factor : " + scaleFactor);
                        Log.d("DEBUG", "Width: " + c.getWidth() + "  Height: " + c.getHeight());
                    }
                    c.drawBitmap(backgroundBitmap, matrix, null);
                }
                // First-name points are drawn before second-name points, so second-name images
                // paint over first-name images where they overlap.
                for (MyPoint myPoint : myPointsFirstName) {
                    myPoint.drawFrame(c, bitmapNameFirst);
                }
                for (MyPoint myPoint : myPointsSecondName) {
                    myPoint.drawFrame(c, bitmapNameSecond);
                }
            }
        }

        /**
         * The pending frame is removed before the rebuild and one is posted 10 ms later whether or
         * not the wallpaper is visible; that frame reposts only if mVisible holds.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            mHandler.removeCallbacks(mDrawFrame);
            synchronized (mHandler) {
                setLiveWallpaperData();
            }
            mHandler.postDelayed(mDrawFrame, 10);
        }
    }

    /**
     * Reads every setting and replaces the shared paint, bitmaps and point lists. Integer.parseInt
     * throws NumberFormatException on non-numeric count or size text, and Color.parseColor throws
     * IllegalArgumentException on an unknown color string.
     */
    private void setLiveWallpaperData() {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        // In color mode backgroundBitmap keeps its previous value, which drawWallpaper ignores
        // because it checks the flag first.
        isBackgroundColor = MySharedPreference.getValue(getApplicationContext(), R.string.is_Backround_Color);
        Log.d("  ", "------ isBgColor" + isBackgroundColor);
        if (isBackgroundColor.equals("true")) {
            String bg = MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey);
            mPaint.setColor(Color.parseColor(bg));
        } else {
            String bgImage = MySharedPreference.getValue(getApplicationContext(), R.string.backgroundImageKey);
            backgroundBitmap = BitmapFactory.decodeFile(bgImage);
            // Forces the next image frame to rebuild the matrix for this bitmap's size.
            matrix = null;
        }
        String nameFirst = MySharedPreference.getValue(getApplicationContext(), R.string.first_name);
        String nameSecond = MySharedPreference.getValue(getApplicationContext(), R.string.second_name);
        nameCount = Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.nameCountKey));
        textSize = Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.fontSizeKey));
        // Converts the stored size to pixels; for example, 40 with a scaledDensity of 3.0 gives
        // 120 px, used both as the text size and as the bitmap height.
        textSize = textSize * getApplicationContext().getResources().getDisplayMetrics().scaledDensity;

        Paint mTextPaint = new Paint();
        mTextPaint.setColor(Color.RED);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setTextSize(textSize);
        // The font asset name is lower-cased with spaces turned into underscores and ".ttf" added,
        // so "Open Sans" would load "open_sans.ttf".
        String fontName = MySharedPreference.getValue(getApplicationContext(), R.string.fontTypeKey).replace(" ", "_").toLowerCase();
        Typeface typeFace = Typeface.createFromAsset(getAssets(), fontName + ".ttf");
        mTextPaint.setTypeface(typeFace);

        // The bitmap width is the sum of the per-character advances, truncated to int; the name
        // must not be empty, because a zero width is rejected by createBitmap.
        float specialWidth = 0;
        float[] widths = new float[nameFirst.length()];
        mTextPaint.getTextWidths(nameFirst, widths);
        for (float s : widths)
            specialWidth += s;

        bitmapNameFirst = Bitmap.createBitmap((int) (specialWidth), (int) textSize, Bitmap.Config.ARGB_8888);
        Canvas myCanvas =new Canvas();
        myCanvas.setBitmap(bitmapNameFirst);
        // Placing the baseline at textSize minus descent puts descenders on the bottom row; for
        // example, 120 px text with a descent of 25 draws at y 95.
        myCanvas.drawText(nameFirst, 0, textSize - mTextPaint.descent(), mTextPaint);

        specialWidth = 0;
        widths = new float[nameSecond.length()];
        mTextPaint.getTextWidths(nameSecond, widths);
        for (float s : widths)
            specialWidth += s;

        bitmapNameSecond = Bitmap.createBitmap((int) (specialWidth), (int) textSize, Bitmap.Config.ARGB_8888);
        myCanvas =new Canvas();
        myCanvas.setBitmap(bitmapNameSecond);
        myCanvas.drawText(nameSecond, 0, textSize - mTextPaint.descent(), mTextPaint);

        String animation = MySharedPreference.getValue(getApplicationContext(), R.string.animation_selected_key);
        // Rotation stays in effect when the stored value matches none of the list entries.
        currentAnimation = MyPoint.ANIMATION_ROTATION;
        // setCurrentAnimation also resets isZoom, which stays true only for the zoom entry.
        setCurrentAnimation(animation);
        // Both lists are rebuilt from scratch, so a changed count takes effect and every point
        // gets a new random placement.
        myPointsFirstName.clear();
        for (int count = 0; count < nameCount; count++) {
            myPointsFirstName.add(getRandomPoint(nameFirst));
        }
        myPointsSecondName.clear();
        for (int count = 0; count < nameCount; count++) {
            myPointsSecondName.add(getRandomPoint(nameSecond));
        }
    }

    /**
     * Matches the stored value against the first four entries of the animationList resource, in
     * order: rotation, zoom, translate, shuffle.
     */
    private void setCurrentAnimation(String animation) {
        String[] ar = MyNameWallpaperService.this.getResources().getStringArray(R.array.animationList);
        isZoom = false;
        if (animation.equals(ar[0])) {
            currentAnimation = MyPoint.ANIMATION_ROTATION;
        } else if (animation.equals(ar[1])) {
            currentAnimation = MyPoint.ANIMATION_ZOOM;
            isZoom = true;

        } else if (animation.equals(ar[2])) {
            currentAnimation = MyPoint.ANIMATION_TRANSLATE;
        } else if (animation.equals(ar[3])) {
            currentAnimation = MyPoint.ANIMATION_SHUFFLE;
        }
    }


    /**
     * x is drawn from [0, screenWidth/2) and y from [0, screenHeigth), with a float in [0, 1.5)
     * and an angle in [0, 360). For example, a 1080-wide screen gives x from 0 to 539. Shuffle
     * points keep isZoom false.
     */
    private MyPoint getRandomPoint(String name) {
        // Shuffle gives each point one of the animations 1 to 3 at random
        if (currentAnimation == MyPoint.ANIMATION_SHUFFLE) {
            return new MyPoint(name, getApplicationContext(), random.nextInt(screenWidth >> 1), random.nextInt(screenHeigth),
                    random.nextInt(3) + 1, isZoom, 1.5f * random.nextFloat(), random.nextInt(360), (int) textSize);
        } else
            return new MyPoint(name, getApplicationContext(), random.nextInt(screenWidth >> 1), random.nextInt(screenHeigth),
                    currentAnimation, isZoom, 1.5f * random.nextFloat(), random.nextInt(360), (int) textSize);

    }
}
