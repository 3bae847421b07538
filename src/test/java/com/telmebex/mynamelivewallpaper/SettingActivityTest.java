/*
 * Robolectric tests of the settings screen: its tabs, a text-row choice dialog, selection in the
 * text colour grid, adding and removing colours through the picker, the background colour grid and
 * the effect radios. page and tapSwatch are also used by BackgroundImageTest. Both run the main
 * looper until idle, so fragment transactions and adapter refreshes have finished before the
 * caller asserts. textColors parses the stored JSON again on each call, so it always reflects the
 * latest write.
 */
package com.telmebex.mynamelivewallpaper;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telmebex.helper.ColorDataSet;
import com.telmebex.helper.ColorJsonSet;
import com.telmebex.helper.MySharedPreference;
import com.telmebex.pager.BackgroundFragment;
import com.telmebex.pager.EffectsFragment;
import com.telmebex.pager.TextFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Shows the page at this position and returns its view. */
    static View page(SettingActivity activity, int position, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        // Runs pending fragment work, so the page's fragment is attached before it is searched
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the page by its fragment type, not by position, and fails the test if none is
        // attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " is not shown");
    }

    /** Taps the swatch at this position of the page's colour grid. */
    static void tapSwatch(View page, int position) {
        RecyclerView grid = page.findViewById(R.id.recyclerview);
        // The cell at this position must already be laid out; otherwise no holder is found.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the adapter's posted refresh and any dialog it opens finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ColorDataSet> textColors() {
        return new Gson().fromJson(MySharedPreference.getValue(activity, R.string.fontColorKey), ColorJsonSet.class).colorlist;
    }

    @Test
    public void showsThreeTabsAndBackCloses() {
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        // One tab for each adapter page, titled in Text, Background, Effects order.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Text", tabs.getTabAt(0).getText().toString());
        assertEquals("Background", tabs.getTabAt(1).getText().toString());
        assertEquals("Effects", tabs.getTabAt(2).getText().toString());

        activity.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowDialogChoiceIsStoredAndShown() {
        View text = page(activity, 0, TextFragment.class);
        text.findViewById(R.id.rl_font_size).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Clicks the third item of the font size list, which the test expects to be "18".
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        assertEquals("18", MySharedPreference.getValue(activity, R.string.fontSizeKey));
        assertEquals("18", ((TextView) text.findViewById(R.id.tv_font_size)).getText().toString());
        // Choosing an item also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void swatchTapsToggleAndKeepOneSelected() {
        View text = page(activity, 0, TextFragment.class);
        ((RadioButton) text.findViewById(R.id.rb_randomtextcolor)).setChecked(true);
        // Checking the random radio stores the mode and shows the colour section.
        assertEquals("true", MySharedPreference.getValue(activity, R.string.is_Text_Color_Random));
        assertEquals(View.VISIBLE, text.findViewById(R.id.ll_txtcolor_enable).getVisibility());

        tapSwatch(text, 2);
        // Tapping a swatch turns random colour off and selects that swatch.
        assertEquals("false", MySharedPreference.getValue(activity, R.string.is_Text_Color_Random));
        assertTrue(textColors().get(2).isSelected);

        tapSwatch(text, 1);
        tapSwatch(text, 2);
        // Deselecting the last selected colour turns white (index 1) back on.
        assertTrue(textColors().get(1).isSelected);
        assertFalse(textColors().get(2).isSelected);
    }

    @Test
    public void pickedColorIsAddedAndRemoveDropsUnselectedAddedColors() {
        View text = page(activity, 0, TextFragment.class);
        for (int i = 0; i < 2; i++) {
            // Position 0 is the picker cell. Each round opens a ColorPickerDialog and presses OK
            // with its starting colour, adding one entry to the list.
            tapSwatch(text, 0);
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Four default entries plus the two added ones make six; the last added one is expected to
        // be #FFFFFF.
        assertEquals(6, textColors().size());
        assertEquals("#FFFFFF", textColors().get(5).colorValue);
        // The grid's item count follows the stored list.
        assertEquals(6, ((RecyclerView) text.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // Selects the last added colour, at position 5.
        tapSwatch(text, 5);
        // Cells move between holders on a refresh; only the picker cell shows the icon, with no swatch behind it.
        RecyclerView grid = text.findViewById(R.id.recyclerview);
        for (int i = 0; i < 6; i++) {
            ImageView image = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivImage);
            assertEquals(i == 0, image.getDrawable() != null);
            assertEquals(i != 0, image.getBackground() != null);
        }
        text.findViewById(R.id.ivbtn_removecolor).performClick();
        List<ColorDataSet> colors = textColors();
        // The first four always stay, unselected or not; of the added ones only the selected one.
        assertEquals(5, colors.size());
        assertEquals("#d4bffc", colors.get(2).colorValue);
        assertTrue(colors.get(4).isSelected);
    }

    @Test
    public void tappedBackgroundSwatchIsStoredWithColorMode() {
        // Starts in image mode, so the tap has to switch the mode back to colour.
        MySharedPreference.setValue(activity, R.string.is_Backround_Color, "false");
        View background = page(activity, 1, BackgroundFragment.class);
        tapSwatch(background, 3);
        // The fourth swatch of the background grid is expected to store #e8e666.
        assertEquals("#e8e666", MySharedPreference.getValue(activity, R.string.backgroundColorKey));
        assertEquals("true", MySharedPreference.getValue(activity, R.string.is_Backround_Color));
    }

    @Test
    public void checkedEffectIsStored() {
        View effects = page(activity, 2, EffectsFragment.class);
        // Spin is checked at start, matching the stored default effect.
        assertTrue(((RadioButton) effects.findViewById(R.id.rb_spin)).isChecked());
        ((RadioButton) effects.findViewById(R.id.rb_zoominout)).setChecked(true);
        // Checking a radio stores that effect's string at once, with no confirm step.
        assertEquals(activity.getString(R.string.zoominout), MySharedPreference.getValue(activity, R.string.animation_selected_key));
    }
}
