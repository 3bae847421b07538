/*
 * Reads and writes string settings in one private SharedPreferences file, with each key given as a
 * string resource id. setValue turns the id into its key string, writes only keys it recognises,
 * and commits synchronously. getValue switches on the id and supplies a default for that key when
 * nothing is stored. The fontColorKey default is a JSON ColorJsonSet that both the text color
 * adapter and MyPoint parse.
 */
package com.telmebex.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmebex.mynamelivewallpaper.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MySharedPreference {

	public static String SHARED_PREFERENCE_KEY = "sharedPreferenceKey";

	/**
	 * Reassigned on every call, so it only holds the instance fetched last.
	 */
	private static SharedPreferences preferences;

	public static void setValue(Context context, int key, String value) {

		preferences = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
		// Keys are the resource strings' text, so changing one of those strings orphans values
		// stored under the old text.
		String keyString = context.getString(key);
		SharedPreferences.Editor editor = preferences.edit();

		// Each branch writes the key it matched; an id not in the chain leaves the editor empty
		// and commit writes nothing.
		if(keyString.equals(context.getString(R.string.first_name))){
			editor.putString(context.getString(R.string.first_name),value);
		}
		else if (keyString.equals(context.getString(R.string.second_name))){
			editor.putString(context.getString(R.string.second_name),value);
		}
		else if(keyString.equals(context.getString(R.string.animation_selected_key))){
			editor.putString(context.getString(R.string.animation_selected_key), value);
		}
		else if (keyString.equals(context.getString(R.string.nameCountKey))){
			editor.putString(context.getString(R.string.nameCountKey), value);
		}
		else if (keyString.equals(context.getString(R.string.fontSizeKey))){
			editor.putString(context.getString(R.string.fontSizeKey), value);
		}
		else if (keyString.equals(context.getString(R.string.fontTypeKey))){
			editor.putString(context.getString(R.string.fontTypeKey), value);
		}
		else if (keyString.equals(context.getString(R.string.fontColorKey))){
			editor.putString(context.getString(R.string.fontColorKey), value);
		}
		else if (keyString.equals(context.getString(R.string.backgroundColorKey))){
			editor.putString(context.getString(R.string.backgroundColorKey), value);
		}
		else if (keyString.equals(context.getString(R.string.backgroundImageKey))){
			editor.putString(context.getString(R.string.backgroundImageKey), value);
		}
		else if (keyString.equals(context.getString(R.string.is_Backround_Color))){
			editor.putString(context.getString(R.string.is_Backround_Color), value);
		}
		else if (keyString.equals(context.getString(R.string.is_Text_Color_Random))){
			editor.putString(context.getString(R.string.is_Text_Color_Random), value);
		}
		// commit blocks until the write finishes and returns a success flag, which is not checked
		// here.
		editor.commit();

	}

	public static String getValue(Context context, int key) {
		String values=null;
		preferences = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
		// Switches on the raw resource id rather than the key string; an id with no case returns
		// null.
		switch (key){

			case R.string.first_name:
				values = preferences.getString(context.getString(R.string.first_name), context.getString(R.string.default_name));

				break;
			case R.string.second_name:
				values = preferences.getString(context.getString(R.string.second_name), context.getString(R.string.default_name));

				break;
			case R.string.animation_selected_key:
				values = preferences.getString(context.getString(R.string.animation_selected_key), context.getString(R.string.spin));

				break;

			case R.string.nameCountKey:
				// Numbers are stored as strings, such as "5" here and "34" for the font size, and
				// callers must parse them.
				values = preferences.getString(context.getString(R.string.nameCountKey), "5");

				break;

			case R.string.fontSizeKey:
				values = preferences.getString(context.getString(R.string.fontSizeKey), "34");

				break;

			case R.string.fontTypeKey:
				values = preferences.getString(context.getString(R.string.fontTypeKey), "Font One");

				break;

			case R.string.backgroundColorKey:
				values = preferences.getString(context.getString(R.string.backgroundColorKey), "#2b2828");

				break;


			case R.string.is_Backround_Color:
				// Background color mode is on by default and random text color is off, so MyPoint
				// uses the stored color list unless the user changes it.
				values = preferences.getString(context.getString(R.string.is_Backround_Color), "true");

				break;
			case R.string.is_Text_Color_Random:
				values = preferences.getString(context.getString(R.string.is_Text_Color_Random), "false");

				break;


			case R.string.backgroundImageKey:
				// There is no default image, so this returns null when nothing is stored.
				values = preferences.getString(context.getString(R.string.backgroundImageKey), null);

				break;



			case R.string.fontColorKey:
				// default text color list, serialized as JSON
				Gson gson = new Gson();
				// Index 0 holds the entry the text color adapter shows as the picker button; white
				// at index 1 is the only selected entry.
				List<ColorDataSet> lst = new ArrayList<>();
				lst.add(new ColorDataSet("0", false));
				lst.add(new ColorDataSet("#ffffff", true));
				lst.add(new ColorDataSet("#d4bffc", false));
				lst.add(new ColorDataSet("#e55051", false));

				ColorJsonSet colordata = new ColorJsonSet();
				colordata.colorlist = new ArrayList<>();
				colordata.colorlist.addAll(lst);
				// The default JSON is built on every call, even when a stored value exists.
				String serializedTextForPut = gson.toJson(colordata);

				values = preferences.getString(context.getString(R.string.fontColorKey), serializedTextForPut);

				break;
		}
		return values;
	}

}
