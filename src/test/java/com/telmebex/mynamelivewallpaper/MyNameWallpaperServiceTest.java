/*
 * Draws wallpaper frames into a 320x470 bitmap and checks its pixels against stored preferences.
 * setUp stores the marquee effect before every test. Each engine comes from a newly built service
 * and is made visible before drawing. count compares exact ARGB values, so anti-aliased edge
 * pixels are not counted.
 */
package com.telmebex.mynamelivewallpaper;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.telmebex.helper.MySharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyNameWallpaperServiceTest {

    private Application app;
    private final Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MySharedPreference.setValue(app, R.string.animation_selected_key, app.getString(R.string.marquee));
    }

    /**
     * A new service per call, so preferences stored before the call are the ones read when the
     * engine is built.
     */
    private MyNameWallpaperService.NameEngine visibleEngine() {
        MyNameWallpaperService service = Robolectric.buildService(MyNameWallpaperService.class).create().get();
        MyNameWallpaperService.NameEngine engine = (MyNameWallpaperService.NameEngine) service.onCreateEngine();
        engine.onVisibilityChanged(true);
        return engine;
    }

    private int count(int color) {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            n += pixel == color ? 1 : 0;
        }
        return n;
    }

    @Test
    public void drawsNamesInTheTextColorOverTheBackgroundAndReloadsOnChange() {
        MySharedPreference.setValue(app, R.string.backgroundColorKey, "#485760");
        MySharedPreference.setValue(app, R.string.fontColorKey,
                "{\"colorlist\":[{\"colorValue\":\"0\",\"isSelected\":false},{\"colorValue\":\"#e55051\",\"isSelected\":true}]}");
        MyNameWallpaperService.NameEngine engine = visibleEngine();
        engine.drawWallpaper(new Canvas(frame));
        // The top-right pixel, (319, 0), is expected to show the background and no part of a name.
        assertEquals(Color.parseColor("#485760"), frame.getPixel(319, 0));
        // More than 100 exact matches show that the selected list entry, and not the unselected
        // one, colours the text.
        assertTrue(count(Color.parseColor("#e55051")) > 100);

        // The same engine draws again after the change and is expected to pick up the new colour
        // without being rebuilt.
        MySharedPreference.setValue(app, R.string.backgroundColorKey, "#6799d0");
        engine.drawWallpaper(new Canvas(frame));
        assertEquals(Color.parseColor("#6799d0"), frame.getPixel(319, 0));
    }

    @Test
    public void imageBackgroundCoversTheFrame() throws IOException {
        File image = new File(app.getCacheDir(), "background.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A zero-filled pixel array stored as RGB_565, which keeps no alpha, gives an
            // all-black 90x160 image.
            Bitmap.createBitmap(new int[90 * 160], 90, 160, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MySharedPreference.setValue(app, R.string.is_Backround_Color, "false");
        MySharedPreference.setValue(app, R.string.backgroundImageKey, image.getPath());
        // With no names drawn, the background alone decides every pixel.
        MySharedPreference.setValue(app, R.string.nameCountKey, "0");
        visibleEngine().drawWallpaper(new Canvas(frame));
        // Every pixel is black, so the scaled image covers the whole frame.
        assertEquals(frame.getWidth() * frame.getHeight(), count(Color.BLACK));

        // An image that no longer decodes leaves a plain black frame.
        frame.eraseColor(Color.WHITE);
        assertTrue(image.delete());
        // A new engine loads the image path again, now pointing at a deleted file.
        visibleEngine().drawWallpaper(new Canvas(frame));
        // After a white erase, the frame is still entirely black, so the frame is painted over
        // even when the image fails to decode.
        assertEquals(frame.getWidth() * frame.getHeight(), count(Color.BLACK));
    }
}
