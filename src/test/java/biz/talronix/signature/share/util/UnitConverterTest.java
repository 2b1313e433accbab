/*
 * Checks UnitConverter on an hdpi screen, where density and text scale are 1.5 and xdpi is 240.
 * Worked cases: 10dp is 10 × 1.5 = 15. 72pt is one inch, so 240. 1.5in is 360. 1mm is 240 / 25.4 ≈
 * 9.45, which rounds to 9.
 */
package biz.talronix.signature.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import biz.talronix.signature.share.MainActivity;

/**
 * UnitConverter on MainActivity at density 1.5 (hdpi), whose xdpi is 240.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-hdpi")
public class UnitConverterTest {

	private UnitConverter converter;

	@Before
	public void setUp() {
		converter = new UnitConverter(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	@Test
	public void toPixelsScalesEachUnitAndRounds() throws Exception {
		// A bare number is taken as pixels, and surrounding spaces are ignored.
		assertEquals(12, converter.toPixels(" 12 "));
		assertEquals(12, converter.toPixels("12px"));
		assertEquals(15, converter.toPixels("10dp"));
		assertEquals(15, converter.toPixels("10dip"));
		assertEquals(15, converter.toPixels("10sp"));
		assertEquals(240, converter.toPixels("72pt"));
		assertEquals(360, converter.toPixels("1.5in"));
		assertEquals(9, converter.toPixels("1mm"));
		assertEquals(1, converter.toPixels("1.4px"));
		assertEquals(2, converter.toPixels("1.5px"));
		// 1.5 gives 2 but -3.5 gives -3, so halves round toward positive infinity, not away from
		// zero.
		assertEquals(-3, converter.toPixels("-3.5px"));
	}

	@Test
	public void toPixelsThrowsOnBadInput() {
		// An empty string, an unknown unit, a number with no leading digit and a non-ASCII
		// character after the digits must all throw.
		for (String value : new String[] {"", "12em", ".5", "1\u0100"}) {
			try {
				converter.toPixels(value);
				fail(value);
			} catch (Exception expected) {
				// thrown as it should be
			}
		}
	}

	@Test
	public void largerDisplaySideIsTheLongerOne() {
		// 320 × 470 dp at density 1.5 gives sides of 480 and 705 pixels, and the larger is 705.
		assertEquals(705, converter.getLargerDisplaySide());
	}
}
