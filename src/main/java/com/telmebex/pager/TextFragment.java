/*
 * Lets the user set name count, font size, font style and text colour mode, and prune a saved list
 * of text colours, all kept as strings in MySharedPreference. On view creation the three labels
 * and the colour-mode radio group are filled from stored values, and the colour grid is filled by
 * parsing the Gson JSON under fontColorKey into a ColorJsonSet. Each setting row opens a
 * single-choice dialog that pre-selects the stored value and, on a tap, saves it, updates its
 * label and dismisses through the shared dialog field.
 */
package com.telmebex.pager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telmebex.adpater.TextColorListAdapter;
import com.telmebex.helper.ColorDataSet;
import com.telmebex.helper.ColorJsonSet;
import com.telmebex.helper.MySharedPreference;
import com.telmebex.mynamelivewallpaper.R;
import com.telmebex.view.CustomTextView;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Fragment for text
 */
public class TextFragment extends Fragment {

    RecyclerView recyclerview;
    /**
     * Each dialog's click handler updates its own label, so the screen shows the new value without
     * reloading preferences.
     */
    CustomTextView tvNameCount, tvFontSize, tvFontStyle;
    /**
     * Shown only while random text colour is chosen; resetTextColor and the radio listener keep
     * its visibility in step with is_Text_Color_Random.
     */
    LinearLayout ll_txtcolor_enable;
    TextColorListAdapter adapater;
    /**
     * Holds the most recently shown choice dialog; the three open*Dialog methods share it, and
     * their item listeners read it at click time, after adb.show() has assigned it.
     */
    Dialog dialog;
    RadioButton rbTextColor, rbRandomColor;

    public TextFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_text, container, false);


        tvNameCount = v.findViewById(R.id.tv_name_count);
        tvFontSize = v.findViewById(R.id.tv_font_size);
        tvFontStyle = v.findViewById(R.id.tv_font_style);
        ll_txtcolor_enable = v.findViewById(R.id.ll_txtcolor_enable);
        // Builds the grid and its adapter before the click handlers are wired, so the remove
        // handler finds adapater already set.
        setupRecyclerFeed(v);
        resetText();
        v.findViewById(R.id.rl_name_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNameCountDialog(MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.nameCountKey));
            }
        });
        v.findViewById(R.id.rl_font_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFontSizeDialog(MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.fontSizeKey));
            }
        });
        v.findViewById(R.id.rl_font_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFontStyleDialog(MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.fontTypeKey));
            }
        });


        /**
         * For removing color from list
         * removing only selected added color from list
         * creating and removing ColorDataSet object for list from ColorJsonSet object
         */
        v.findViewById(R.id.ivbtn_removecolor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapater != null) {
                    Gson gson = new Gson();
                    // The pruned list comes from freshly parsed stored JSON, not from the
                    // adapter's contents, and the result is then handed to the adapter.
                    String jsonText = MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.fontColorKey);
                    ColorJsonSet colordata = gson.fromJson(jsonText, ColorJsonSet.class);
                    // removeUnusedColor changes colordata.colorlist in place and returns that same
                    // list, so data and colordata.colorlist are one object.
                    ArrayList<ColorDataSet> data = removeUnusedColor(colordata.colorlist);
                    adapater.addAll(data);
                    // A fresh ColorJsonSet wraps the pruned entries before serialising, so the
                    // JSON written back holds only the kept colours.
                    ColorJsonSet target = new ColorJsonSet();
                    target.colorlist = new ArrayList<>();
                    target.colorlist.addAll(data);
                    String jsonText1 = gson.toJson(target);
                    MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.fontColorKey, jsonText1);
                }
            }
        });

        RadioGroup rgTextColor = v.findViewById(R.id.rg_text);


        rbTextColor = v.findViewById(R.id.rb_bgtextcolor);
        rbRandomColor = v.findViewById(R.id.rb_randomtextcolor);
        // Restores the saved mode before the listener below is attached, so this initial
        // setChecked does not write back to the preferences.
        resetTextColor();

        rgTextColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_bgtextcolor:
                        // Fixed colour writes "false" and hides the colour panel; the random case
                        // below writes "true" and shows it.
                        MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.is_Text_Color_Random, "false");
                        ll_txtcolor_enable.setVisibility(View.GONE);
                        break;
                    case R.id.rb_randomtextcolor:
                        ll_txtcolor_enable.setVisibility(View.VISIBLE);
                        MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.is_Text_Color_Random, "true");
                        break;
                }
            }
        });

        return v;
    }

    /**
     * for resetting sharedpreference all text values in text fragment screen
     */
    private void resetText() {
        // Concatenating with "" turns a null value into the text null instead of throwing; a
        // stored "14" simply shows as 14.
        tvNameCount.setText("" + MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.nameCountKey));
        tvFontSize.setText("" + MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.fontSizeKey));
        tvFontStyle.setText("" + MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.fontTypeKey));
    }

    /**
     * this is used for checking sharedpreference is save or not
     */
    void resetTextColor() {
        // Only the exact string "true" selects random colour; "false" or any other non-null text
        // selects the fixed-colour button and hides the panel.
        if (MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.is_Text_Color_Random).equals("true")) {
            rbRandomColor.setChecked(true);
            ll_txtcolor_enable.setVisibility(View.VISIBLE);
        } else {
            rbTextColor.setChecked(true);
            ll_txtcolor_enable.setVisibility(View.GONE);
        }
    }


    /**
     * Name Count selection items
     * @param itemcatalog
     */
    void openNameCountDialog(String itemcatalog) {

        final CharSequence[] items_catalog = {"1", "2", "5", "7", "10", "15", "20", "30"};
        // Falls back to the first entry when the stored value matches no item; a null itemcatalog
        // makes every equals false, leaving position 0, the entry "1".
        int selectPosition = 0;

        for (int i = 0; i < items_catalog.length; i++) {
            if (items_catalog[i].equals(itemcatalog)) {
                selectPosition = i;
                break;
            }

        }

        // setSingleChoiceItems shows the items as a radio list with selectPosition pre-checked.
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogTheme);

        adb.setSingleChoiceItems(items_catalog, selectPosition, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Saves the tapped item's own text, so which 3 stores "7", and reopening the
                // dialog finds that same entry again.
                MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.nameCountKey, "" + String.valueOf(items_catalog[which]));
                tvNameCount.setText("" + String.valueOf(items_catalog[which]));
                dialog.dismiss();

            }
        });

        adb.setTitle("Name Count:");
        dialog = adb.show();
    }

    /**
     * font size selections items
     * @param itemcatalog currently saved font size
     */
    void openFontSizeDialog(String itemcatalog) {

        // Thirty-two sizes from 12 to 150; a stored size missing from this list, such as 13, opens
        // the dialog with 12 selected.
        final CharSequence[] items_catalog = {"12", "14", "18", "22", "26", "30", "34", "38", "42", "46", "50", "54", "58", "62", "66", "70",
                "76", "80", "84", "90", "96", "100", "104", "110", "116", "120", "124", "130", "136", "140", "144", "150"};
        int selectPosition = 0;

        for (int i = 0; i < items_catalog.length; i++) {
            if (items_catalog[i].equals(itemcatalog)) {
                selectPosition = i;
                break;
            }

        }

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogTheme);

        adb.setSingleChoiceItems(items_catalog, selectPosition, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.fontSizeKey, "" + String.valueOf(items_catalog[which]));
                tvFontSize.setText("" + String.valueOf(items_catalog[which]));
                dialog.dismiss();

            }
        });

        adb.setTitle("Font Size:");
        dialog = adb.show();
    }

    /**
     * font style selection items
     * @param itemcatalog currently saved font style
     */
    void openFontStyleDialog(String itemcatalog) {

        // Style names are saved as their display text, so the match below depends on these exact
        // strings; "Font Three" pre-selects position 2.
        final CharSequence[] items_catalog = {"Font One", "Font Two", "Font Three", "Font Four", "Font Five", "Font Six", "Font Seven"};
        int selectPosition = 0;
        for (int i = 0; i < items_catalog.length; i++) {
            if (items_catalog[i].equals(itemcatalog)) {
                selectPosition = i;
                break;
            }

        }
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogTheme);

        adb.setSingleChoiceItems(items_catalog, selectPosition, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.fontTypeKey, "" + String.valueOf(items_catalog[which]));
                tvFontStyle.setText("" + String.valueOf(items_catalog[which]));
                dialog.dismiss();
            }
        });

        adb.setTitle("Font Style :");
        dialog = adb.show();
    }

    /**
     * Setting up grid recyclerview for showing colors
     *
     * @param view
     */
    private void setupRecyclerFeed(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        // Six colour cells per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 6);
        recyclerview.setLayoutManager(manager);
        // Each cell gets 8 px on every side, so neighbouring cells end up 16 px apart and outer
        // cells 8 px from the edge.
        recyclerview.addItemDecoration(new SpacesItemDecoration(8));
        adapater = new TextColorListAdapter(getActivity());
        recyclerview.setAdapter(adapater);


        Gson gson = new Gson();
        String jsonText = MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.fontColorKey);
        // The colour list lives only as Gson JSON under fontColorKey; the remove handler rewrites
        // the same key, so both rely on the ColorJsonSet shape with its colorlist field.
        ColorJsonSet colordata = gson.fromJson(jsonText, ColorJsonSet.class);
        adapater.addAll(colordata.colorlist);
    }

    /**
     * recyclerview space decoration class
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Offset in pixels applied to all four sides of every item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * Method for removing colors from array by its selected colors
     * here we removes colors which are add by user are from list
     * @param data
     * @return
     */
    private ArrayList<ColorDataSet> removeUnusedColor(ArrayList<ColorDataSet> data) {

        // The bound is re-read on each pass because the list shrinks during the scan.
        for (int i = 0; i < data.size(); i++) {
            /**
             * condition here is that check index is greater then 3 because
             * first 4 default color which is not selected
             * so we doesn't remove them
             */
            if (i > 3) {
                /*
                checking is the selected color is selected or not by user
                * if is is selected so we do not remove them
                 */
                if (!data.get(i).isSelected) {
                    // Only unselected entries past index 3 are removed; later removals never shift
                    // anything into indices 0 to 3, so the first four are kept whatever their
                    // isSelected flag.
                    data.remove(i);
                    // After each removal the scan restarts on the same list; with six entries
                    // where 4 and 5 are unselected, removing 4 shifts 5 into index 4, the
                    // recursive pass removes it, and four entries remain.
                    removeUnusedColor(data);
                }
            }
        }
        // Returns the argument list itself, now holding the first four entries plus every selected
        // entry after them.
        return data;
    }


}
