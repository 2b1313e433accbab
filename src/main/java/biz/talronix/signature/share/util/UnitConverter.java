/*
 * Turns size strings such as "12.5mm" or "48dp" into whole pixel counts using the metrics of the
 * activity's default display, and reports the display's longer side in pixels. Every parsing
 * failure throws a plain Exception without a message.
 */
package biz.talronix.signature.share.util;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnitConverter {

	/**
	 * Suffix lookup is exact and case sensitive; the empty suffix makes a bare number mean pixels.
	 */
	private static final UnitEntry[] units = new UnitEntry[] {
			new UnitEntry("", TypedValue.COMPLEX_UNIT_PX),
			new UnitEntry("px", TypedValue.COMPLEX_UNIT_PX),
			new UnitEntry("dip", TypedValue.COMPLEX_UNIT_DIP),
			new UnitEntry("dp", TypedValue.COMPLEX_UNIT_DIP),
			new UnitEntry("sp", TypedValue.COMPLEX_UNIT_SP),
			new UnitEntry("pt", TypedValue.COMPLEX_UNIT_PT),
			new UnitEntry("in", TypedValue.COMPLEX_UNIT_IN),
			new UnitEntry("mm", TypedValue.COMPLEX_UNIT_MM)};

	private final Activity activity;

	public UnitConverter(Activity activity) {
		this.activity = activity;
	}

	public int getLargerDisplaySide() {
		Point size = new Point();

		activity.getWindowManager().getDefaultDisplay().getSize(size);

		return Math.max(size.x, size.y);
	}

	public int toPixels(String value) throws Exception {
		value = value.trim();

		final int length = value.length();
		if (length <= 0) {
			throw new Exception();
		}

		final char[] characters = value.toCharArray();
		for(int i = 0; i < length; i++) {
			if (characters[i] > 255) {
				throw new Exception();
			}
		}

		if (characters[0] < '0' && characters[0] > '9' && characters[0] != '.') {
			throw new Exception();
		}

		// A number needs digits before any dot and after it, so "0.5in" matches but ".5in" does
		// not; the rest becomes the unit and is trimmed in findUnit, so "10 dp" is accepted.
		Pattern pattern = Pattern.compile("(-?[0-9]+(?:\\.[0-9]+)?)(.*)");
		Matcher m = pattern.matcher(value);
		if (m.matches()) {
			String num = m.group(1);
			String unit = m.group(2);

			float result;
			try {
				result = Float.parseFloat(num);
			} catch (NumberFormatException e) {
				throw new Exception();
			}

			UnitEntry unitEntry = findUnit(unit);
			if (unitEntry == null) {
				throw new Exception();
			}

			DisplayMetrics metrics = getDisplayMetrics();
			float scale = 1.0f;
			// Points are 1/72 inch and millimetres 1/25.4 inch, both based on the horizontal dpi;
			// dip and sp both scale by density.
			switch (unitEntry.type) {
				case TypedValue.COMPLEX_UNIT_PX:
					break;
				case TypedValue.COMPLEX_UNIT_DIP:
				case TypedValue.COMPLEX_UNIT_SP:
					scale = metrics.density;
					break;
				case TypedValue.COMPLEX_UNIT_PT:
					scale = metrics.xdpi * (1.0f/72);
					break;
				case TypedValue.COMPLEX_UNIT_IN:
					scale = metrics.xdpi;
					break;
				case TypedValue.COMPLEX_UNIT_MM:
					scale = metrics.xdpi * (1.0f/25.4f);
					break;
			}
			result *= scale;

			// Adding 0.5 before truncation rounds to nearest: "12pt" at 160 xdpi gives 12 × 160 /
			// 72 ≈ 26.67, returned as 27.
			return (int) (result + 0.5);

		} else {
			throw new Exception();
		}
	}

	private UnitEntry findUnit(String unit) {
		if (unit == null) {
			return units[0];
		}

		unit = unit.trim();

		for (UnitEntry e : units) {
			if (e.suffix.equals(unit)) {
				return e;
			}
		}

		return null;
	}

	private DisplayMetrics getDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	private static final class UnitEntry {
		final String suffix;
		final int type;

		UnitEntry(String suffix, int type) {
			this.suffix = suffix;
			this.type = type;
		}
	}
}
