/*
 * Shows four text animations as radio buttons and keeps the choice in MySharedPreference under
 * animation_selected_key. Each button stores the text of its string resource, and when the view is
 * built the stored text is compared against those same four strings to re-check the matching
 * button, so the saved value and the shown choice stay in step.
 */
package com.telmebex.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telmebex.helper.MySharedPreference;
import com.telmebex.mynamelivewallpaper.R;

/**
 * Fragment for effects
 */
public class EffectsFragment extends Fragment {


    public EffectsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_effects, container, false);
        RadioGroup radioGroup = v.findViewById(R.id.rg_effect);
        // The listener is attached before the saved choice is restored below, so restoring it
        // fires this listener and writes the same value back, leaving the stored setting
        // unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Customized code for 1st RadioButton
                    case R.id.rb_spin:
                        // The value saved is the resource text rather than the button id, which is
                        // what the comparisons below match against.
                        MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.animation_selected_key, getResources().getString(R.string.spin));
                        break;
                    case R.id.rb_marquee:
                        MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.animation_selected_key, getResources().getString(R.string.marquee));
                        break;
                    case R.id.rb_zoominout:
                        MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.animation_selected_key, getResources().getString(R.string.zoominout));
                        break;
                    case R.id.rb_shuffleall:
                        MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.animation_selected_key, getResources().getString(R.string.shuffle));
                        break;
                }
            }
        });
        // Only an exact match with one of the four resource strings checks a button; any other
        // non-null stored text leaves all four unchecked.
        String effect = MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.animation_selected_key);
        if (effect.equals(getResources().getString(R.string.spin))) {
            ((RadioButton) v.findViewById(R.id.rb_spin)).setChecked(true);
        } else if (effect.equals(getResources().getString(R.string.marquee))) {
            ((RadioButton) v.findViewById(R.id.rb_marquee)).setChecked(true);
        } else if (effect.equals(getResources().getString(R.string.zoominout))) {
            ((RadioButton) v.findViewById(R.id.rb_zoominout)).setChecked(true);
        } else if (effect.equals(getResources().getString(R.string.shuffle))) {
            ((RadioButton) v.findViewById(R.id.rb_shuffleall)).setChecked(true);
        }
        return v;
    }
}
