/*
 * Checks PreferenceStore against the activity's default shared preferences. Empty storage yields
 * the fixed defaults, values written under Width, Crop and StrokeWidth are read back, and a stroke
 * width that does not parse falls back to 5. Store and preferences come from one activity, so
 * edits made through the raw preferences are seen by the store.
 */
package biz.talronix.signature.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import biz.talronix.signature.share.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

	private PreferenceStore store;
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		store = new PreferenceStore(activity);
		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Test
	public void emptyPreferencesGiveTheDefaults() {
		assertEquals("#FFFFFF", store.getBackgroundColor());
		assertEquals("", store.getBackgroundImage());
		assertTrue(store.isCropping());
		assertEquals("30mm", store.getHeight());
		assertTrue(store.isWarningShown());
		assertEquals("#000000", store.getStrokeColor());
		assertEquals(5, store.getStrokeWidth());
		assertEquals("Signature", store.getTitle());
		assertEquals("80mm", store.getWidth());
	}

	@Test
	public void storedValuesWinAndABadStrokeWidthFallsBack() {
		// commit writes synchronously, so the reads just below see the new values.
		preferences.edit().putString("Width", "2in").putBoolean("Crop", false)
				.putString("StrokeWidth", "8").commit();
		assertEquals("2in", store.getWidth());
		assertFalse(store.isCropping());
		assertEquals(8, store.getStrokeWidth());

		// "thick" is not a number, so the width reverts to the default instead of throwing.
		preferences.edit().putString("StrokeWidth", "thick").commit();
		assertEquals(5, store.getStrokeWidth());
	}

	@Test
	public void warningCanBeTurnedOff() {
		// Round-trips through the store's own setter rather than the raw preferences.
		store.setWarningShown(false);
		assertFalse(store.isWarningShown());
	}
}
