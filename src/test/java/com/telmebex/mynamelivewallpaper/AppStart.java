/*
 * Starts the name screen, the settings screen and the wallpaper service under Robolectric with
 * native graphics. It lays each screen out at full display size, draws it into a bitmap and saves
 * it as a PNG. Each of the three settings pages is drawn after switching the pager to it. The
 * wallpaper is saved after 25 frames have been drawn into one bitmap.
 */
package com.telmebex.mynamelivewallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android would, with Robolectric as its host, and writes what each screen and the
 * wallpaper show to target/start/*.png. Only the README's start command runs it; it is no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        // FileOutputStream does not create missing folders, so the folder must exist before the
        // first save.
        new File("target/start").mkdirs();
        Activity names = Robolectric.buildActivity(NameActivity.class).setup().get();
        save(draw(names.getWindow().getDecorView()), "name-screen");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewPager pager = settings.findViewById(R.id.viewpager);
        String[] pages = {"settings-text", "settings-background", "settings-effects"};
        for (int i = 0; i < pages.length; i++) {
            // Without smooth scrolling the page switches at once, before the decor view is drawn.
            pager.setCurrentItem(i, false);
            save(draw(settings.getWindow().getDecorView()), pages[i]);
        }

        MyNameWallpaperService service = Robolectric.buildService(MyNameWallpaperService.class).create().get();
        MyNameWallpaperService.NameEngine engine = (MyNameWallpaperService.NameEngine) service.onCreateEngine();
        // The engine is made visible before drawing, the same way the wallpaper tests do.
        engine.onVisibilityChanged(true);
        DisplayMetrics metrics = service.getResources().getDisplayMetrics();
        Bitmap frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // All 25 frames draw onto the same bitmap, so the saved image shows the state after 25
        // animation steps.
        for (int i = 0; i < 25; i++) {
            engine.drawWallpaper(canvas);
        }
        save(frame, "wallpaper");
    }

    private static Bitmap draw(View view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // EXACTLY specs make the decor view fill the whole display, whatever size the window would
        // otherwise take.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void save(Bitmap bitmap, String name) throws IOException {
        // An existing file of the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream("target/start/" + name + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
