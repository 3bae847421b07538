/*
 * Robolectric tests for MyPoint, with native graphics so that drawing really takes place. One test
 * checks how the effect stored in preferences maps to each point's animation when the wallpaper
 * service builds its engine. The others draw a single frame of one animation onto a 320x470
 * canvas, with a 60x20 name bitmap, and read the point's public fields afterwards.
 */
package com.telmebex.helper;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.gson.Gson;
import com.telmebex.mynamelivewallpaper.MyNameWallpaperService;
import com.telmebex.mynamelivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPointTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    private final Bitmap name = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);

    /**
     * Builds a point named "Ann" at (10, 10) with the given animation, zoom direction, scale and
     * angle.
     */
    private MyPoint point(int animation, boolean zoomingIn, float scale, float degree) {
        return new MyPoint("Ann", app, 10, 10, animation, zoomingIn, scale, degree, 20);
    }

    /** The points that the wallpaper builds for the first name with this effect stored. */
    @SuppressWarnings("unchecked")
    private List<MyPoint> pointsFor(int effect) throws ReflectiveOperationException {
        // The effect must be stored before the service is built, because the engine reads it when
        // onCreateEngine runs.
        MySharedPreference.setValue(app, R.string.animation_selected_key, app.getString(effect));
        MyNameWallpaperService service = Robolectric.buildService(MyNameWallpaperService.class).create().get();
        service.onCreateEngine();
        // The list is a private field, so it is read through reflection.
        Field points = MyNameWallpaperService.class.getDeclaredField("myPointsFirstName");
        points.setAccessible(true);
        return (List<MyPoint>) points.get(service);
    }

    @Test
    public void effectsMapToAnimationsAndOnlyZoomTurnsZoomOn() throws ReflectiveOperationException {
        // Each row pairs an effect's string resource with the animation constant it should
        // produce.
        int[][] expected = {{R.string.spin, MyPoint.ANIMATION_ROTATION}, {R.string.zoominout, MyPoint.ANIMATION_ZOOM},
                {R.string.marquee, MyPoint.ANIMATION_TRANSLATE}};
        for (int[] effect : expected) {
            for (MyPoint point : pointsFor(effect[0])) {
                assertEquals(effect[1], point.currentAnimation);
                // Only the zoom effect should start its points zooming in.
                assertEquals(effect[1] == MyPoint.ANIMATION_ZOOM, point.isZoomingIn);
            }
        }
        // Raising the name count to 30 gives the shuffle many random draws, and each one must land
        // in the rotation-to-translate range.
        MySharedPreference.setValue(app, R.string.nameCountKey, "30");
        for (MyPoint point : pointsFor(R.string.shuffle)) {
            assertTrue(point.currentAnimation >= MyPoint.ANIMATION_ROTATION && point.currentAnimation <= MyPoint.ANIMATION_TRANSLATE);
            assertFalse(point.isZoomingIn);
        }
    }

    @Test
    public void rotationWrapsPast360() {
        // One frame taken from 360 degrees is expected to leave the angle at exactly 0.
        MyPoint point = point(MyPoint.ANIMATION_ROTATION, false, 1f, 360);
        point.drawFrame(canvas, name);
        assertEquals(0f, point.degree, 0f);
    }

    @Test
    public void scaleSwingsBetweenPointThreeAndOnePointFive() {
        // At the top scale of 1.5, the first frame only reverses the direction; after the second
        // frame the scale is expected to still be 1.5, within 0.001.
        MyPoint growing = point(MyPoint.ANIMATION_ZOOM, true, 1.5f, 0);
        growing.drawFrame(canvas, name);
        assertFalse(growing.isZoomingIn);
        growing.drawFrame(canvas, name);
        assertEquals(1.5f, growing.scaleFactor, 0.001f);

        // At the bottom scale of 0.3, a single frame reverses the direction to zooming in.
        MyPoint shrinking = point(MyPoint.ANIMATION_ZOOM, false, 0.3f, 0);
        shrinking.drawFrame(canvas, name);
        assertTrue(shrinking.isZoomingIn);
    }

    @Test
    public void nameThatPassesTheRightEdgeComesBackFromTheLeft() {
        MyPoint point = point(MyPoint.ANIMATION_TRANSLATE, false, 1f, 0);
        // 321 is one pixel past the right edge of the 320 px canvas.
        point.x = 321;
        point.drawFrame(canvas, name);
        // The point is expected to restart a full name width off the left edge, at -60, and then
        // move one step: -60 + CHANGE_IN_TRANSLATE.
        assertEquals(-name.getWidth() + point.CHANGE_IN_TRANSLATE, point.x);
    }

    @Test
    public void noSelectedTextColorResetsTheListAndDrawsWhite() {
        // A stored list in which no entry is selected.
        MySharedPreference.setValue(app, R.string.fontColorKey,
                "{\"colorlist\":[{\"colorValue\":\"0\",\"isSelected\":false},{\"colorValue\":\"#e55051\",\"isSelected\":false}]}");
        MyPoint point = point(MyPoint.ANIMATION_TRANSLATE, false, 1f, 0);
        // With no selected entry, the point paints in white.
        assertEquals(Color.WHITE, point.paint.getColor());
        List<ColorDataSet> colors = new Gson().fromJson(
                MySharedPreference.getValue(app, R.string.fontColorKey), ColorJsonSet.class).colorlist;
        // The stored list is expected to be replaced by the four default entries, with index 1
        // selected again.
        assertEquals(4, colors.size());
        assertTrue(colors.get(1).isSelected);
    }
}
