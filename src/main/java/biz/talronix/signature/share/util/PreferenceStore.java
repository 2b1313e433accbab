/*
 * Reads the app's settings from the activity's default shared preferences, looking up each key and
 * its fallback value from string resources on every call. Most values come back as the stored
 * strings, the two flags and the stroke width are converted, and only the warning flag can be
 * written back.
 */
package biz.talronix.signature.share.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import biz.talronix.signature.share.R;

public class PreferenceStore {

	private final Activity activity;
	private final SharedPreferences preferences;

	public PreferenceStore(Activity activity) {
		this.activity = activity;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	public String getBackgroundColor() {
		String key = activity.getString(R.string.key_BackgroundColor);
		String defValue = activity.getString(R.string.default_value_BackgroundColor);

		return preferences.getString(key, defValue);
	}

	public String getBackgroundImage() {
		String key = activity.getString(R.string.key_BackgroundImage);
		String defValue = activity.getString(R.string.default_value_BackgroundImage);

		return preferences.getString(key, defValue);
	}

	public boolean isCropping() {
		String key = activity.getString(R.string.key_Crop);
		String defValue = activity.getString(R.string.default_value_Crop);

		// The default comes from a string resource, so it is parsed; any text other than "true" in
		// any letter case yields false.
		return preferences.getBoolean(key, Boolean.parseBoolean(defValue));
	}

	public String getHeight() {
		String key = activity.getString(R.string.key_Height);
		String defValue = activity.getString(R.string.default_value_Height);

		return preferences.getString(key, defValue);
	}

	public boolean isWarningShown() {
		String key = activity.getString(R.string.key_ShowWarning);
		String defValue = activity.getString(R.string.default_value_ShowWarning);

		return preferences.getBoolean(key, Boolean.parseBoolean(defValue));
	}

	public String getStrokeColor() {
		String key = activity.getString(R.string.key_StrokeColor);
		String defValue = activity.getString(R.string.default_value_StrokeColor);

		return preferences.getString(key, defValue);
	}

	public int getStrokeWidth() {
		String key = activity.getString(R.string.key_StrokeWidth);
		String defValue = activity.getString(R.string.default_value_StrokeWidth);

		// The width is stored as text; a value that is not a whole number, such as "2.5", falls
		// back to the parsed default.
		String value = preferences.getString(key, defValue);
		if (value != null) {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException exception) {
				// return default value
			}
		}

		return Integer.parseInt(defValue);
	}

	public String getTitle() {
		String key = activity.getString(R.string.key_Title);
		String defValue = activity.getString(R.string.default_value_Title);

		return preferences.getString(key, defValue);
	}

	public String getWidth() {
		String key = activity.getString(R.string.key_Width);
		String defValue = activity.getString(R.string.default_value_Width);

		return preferences.getString(key, defValue);
	}

	public void setWarningShown(boolean shown) {
		String key = activity.getString(R.string.key_ShowWarning);

		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a read right after this already sees the new flag.
		preferences.edit().putBoolean(key, shown).apply();
	}
}
