/*
 * Checks that MySharedPreference returns a fixed default for each key when nothing has been
 * stored. It also checks that setValue and getValue round-trip each of the eleven storage keys
 * through an entry of its own in the preference file named by SHARED_PREFERENCE_KEY, and that a
 * resource that is not a key is ignored.
 */
package com.telmebex.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.telmebex.mynamelivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MySharedPreferenceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The last assertion below expects the file to hold exactly this many entries, so any newly
     * stored key has to be added here as well.
     */
    private static final int[] KEYS = {R.string.first_name, R.string.second_name, R.string.animation_selected_key,
            R.string.nameCountKey, R.string.fontSizeKey, R.string.fontTypeKey, R.string.fontColorKey,
            R.string.backgroundColorKey, R.string.backgroundImageKey, R.string.is_Backround_Color,
            R.string.is_Text_Color_Random};

    @Test
    public void defaults() {
        assertEquals(context.getString(R.string.default_name), MySharedPreference.getValue(context, R.string.first_name));
        assertEquals(context.getString(R.string.default_name), MySharedPreference.getValue(context, R.string.second_name));
        assertEquals(context.getString(R.string.spin), MySharedPreference.getValue(context, R.string.animation_selected_key));
        assertEquals("5", MySharedPreference.getValue(context, R.string.nameCountKey));
        assertEquals("34", MySharedPreference.getValue(context, R.string.fontSizeKey));
        assertEquals("Font One", MySharedPreference.getValue(context, R.string.fontTypeKey));
        assertEquals("#2b2828", MySharedPreference.getValue(context, R.string.backgroundColorKey));
        assertEquals("true", MySharedPreference.getValue(context, R.string.is_Backround_Color));
        assertEquals("false", MySharedPreference.getValue(context, R.string.is_Text_Color_Random));
        // The background image has no default, so null comes back.
        assertNull(MySharedPreference.getValue(context, R.string.backgroundImageKey));
        // The default font colour is a JSON list of four entries; the second, #ffffff, is the
        // selected one.
        List<ColorDataSet> colors = new Gson().fromJson(
                MySharedPreference.getValue(context, R.string.fontColorKey), ColorJsonSet.class).colorlist;
        assertEquals(4, colors.size());
        assertEquals("#ffffff", colors.get(1).colorValue);
        assertTrue(colors.get(1).isSelected);
    }

    @Test
    public void eachKeyIsStoredUnderItsOwnNameAndOthersAreIgnored() {
        for (int i = 0; i < KEYS.length; i++) {
            // Every key gets a different value, "value 0" to "value 10", so two keys sharing one
            // entry would fail the reads below.
            MySharedPreference.setValue(context, KEYS[i], "value " + i);
        }
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals("value " + i, MySharedPreference.getValue(context, KEYS[i]));
        }
        // default_name is not a storage key, so the write is dropped and the read gives null.
        MySharedPreference.setValue(context, R.string.default_name, "ignored");
        assertNull(MySharedPreference.getValue(context, R.string.default_name));
        // The entry count matching KEYS.length shows that the ignored write added nothing to the
        // file.
        assertEquals(KEYS.length, context.getSharedPreferences(MySharedPreference.SHARED_PREFERENCE_KEY, 0).getAll().size());
    }
}
