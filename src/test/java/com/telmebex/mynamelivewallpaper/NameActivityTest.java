/*
 * Tests NameActivity: its first-name field starts with the default name, and the next button
 * stores both typed names, storing "New User" for an empty one, then finishes the activity. The
 * back button also finishes it.
 */
package com.telmebex.mynamelivewallpaper;

import android.widget.EditText;

import com.telmebex.helper.MySharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NameActivityTest {

    @Test
    public void nextStoresTypedNamesAndNewUserForAnEmptyField() {
        NameActivity activity = Robolectric.buildActivity(NameActivity.class).setup().get();
        EditText first = activity.findViewById(R.id.ed_first_name);
        // The field is filled in from the stored first name, which by default is the default name.
        assertEquals(activity.getString(R.string.default_name), first.getText().toString());

        first.setText("Ann");
        ((EditText) activity.findViewById(R.id.ed_second_name)).setText("");
        activity.findViewById(R.id.ivbtn_next).performClick();

        assertEquals("Ann", MySharedPreference.getValue(activity, R.string.first_name));
        // An empty field is stored as "New User" rather than as an empty string.
        assertEquals("New User", MySharedPreference.getValue(activity, R.string.second_name));
        // Finishing the activity is part of what the next button does.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        NameActivity activity = Robolectric.buildActivity(NameActivity.class).setup().get();
        activity.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
