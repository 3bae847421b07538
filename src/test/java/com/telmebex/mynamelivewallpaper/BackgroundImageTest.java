/*
 * Tests the gallery option of the background page. Checking the gallery radio asks for storage
 * permission if it is not yet held, then starts a pick activity. The picked file's path is stored
 * and colour mode is turned off. A crop activity from the image cropper library is then started,
 * and its output file replaces the stored path and is shown in the page. Robolectric's shadows
 * answer each started activity in place of the system. Each test gets a fresh SettingActivity with
 * the background page shown.
 */
package com.telmebex.mynamelivewallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.telmebex.helper.MySharedPreference;
import com.telmebex.pager.BackgroundFragment;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundImageTest {

    private SettingActivity activity;
    private View background;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Uses the shared helper, which shows the page and returns its fragment's view.
        background = SettingActivityTest.page(activity, 1, BackgroundFragment.class);
    }

    private void answerPermission(int result) {
        // Checks that a request was made and that its first permission is external storage read.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric starts the system's permission screen for the request; this answers in its place.
        shadowOf(activity).getNextStartedActivityForResult();
        // Delivers the given grant result for that request, as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void pickedImageIsStoredThenCroppedToNineBySixteenAndShown() throws IOException {
        // The gallery holds a 180x400 image, as MediaStore's provider (Robolectric's) keeps it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "picked.png");
        // Inserting through the content resolver yields a content Uri backed by Robolectric's
        // MediaStore provider.
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(picked)) {
            Bitmap.createBitmap(180, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ((RadioButton) background.findViewById(R.id.rb_gallery)).setChecked(true);
        // Permission is granted only after the radio was checked, so a request is pending and
        // answerPermission can find it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The started intent wraps the ACTION_PICK intent in its EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        String source = MySharedPreference.getValue(activity, R.string.backgroundImageKey);
        // The first stored path decodes at the full 400 px height, so the uncropped image is
        // stored before any crop happens.
        assertEquals(400, BitmapFactory.decodeFile(source).getHeight());
        // Picking an image switches the background out of colour mode.
        assertEquals("false", MySharedPreference.getValue(activity, R.string.is_Backround_Color));

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The cropper is run with the exact intent the page started, and its result code and
        // intent are handed back to the activity.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        String cropped = MySharedPreference.getValue(activity, R.string.backgroundImageKey);
        // The crop result is a different file, and its path replaces the first one.
        assertNotEquals(source, cropped);
        Bitmap image = BitmapFactory.decodeFile(cropped);
        assertEquals(180, image.getWidth());
        // A 180 px wide image at 9:16 gives 180 * 16 / 9 = 320 px of height.
        assertEquals(320, image.getHeight());
        // The page shows the gallery preview with the cropped image in it.
        assertEquals(View.VISIBLE, background.findViewById(R.id.galleryImage).getVisibility());
        assertNotNull(((ImageView) background.findViewById(R.id.iv_gallery_image)).getDrawable());
    }

    @Test
    public void pickWithNoPathColumnStillGoesToCrop() {
        // A file Uri has no provider behind it, so its query gives no cursor.
        Uri picked = Uri.fromFile(new File(activity.getCacheDir(), "shared.png"));
        // Here permission is held before the radio is checked, so no request is made and the pick
        // starts straight away.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((RadioButton) background.findViewById(R.id.rb_gallery)).setChecked(true);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals("false", MySharedPreference.getValue(activity, R.string.is_Backround_Color));
        // Even without a path column, the crop is started with the picked Uri as its data.
        assertEquals(picked, shadowOf(activity).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void cancelledPickChangesNothing() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((RadioButton) background.findViewById(R.id.rb_gallery)).setChecked(true);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick returns no data at all.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);

        // Colour mode and the empty image path both stay as they were.
        assertEquals("true", MySharedPreference.getValue(activity, R.string.is_Backround_Color));
        assertNull(MySharedPreference.getValue(activity, R.string.backgroundImageKey));
        // Nothing further is launched after a cancel.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void deniedPermissionShowsToast() {
        ((RadioButton) background.findViewById(R.id.rb_gallery)).setChecked(true);
        // A denied request shows this toast and launches no pick.
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
