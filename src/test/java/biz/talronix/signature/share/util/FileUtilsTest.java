/*
 * Checks the FileUtils string helpers. joinPath puts exactly one separator between folder and
 * name, even for the root. stripExtension cuts from the last dot, passes null through and leaves
 * dotless names unchanged.
 */
package biz.talronix.signature.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.File;

public class FileUtilsTest {

	@Test
	public void joinPathAddsOneSeparator() {
		assertEquals("/Signature", FileUtils.joinPath(new File("/"), "Signature"));
		assertEquals("/sdcard/Signature", FileUtils.joinPath(new File("/sdcard"), "Signature"));
	}

	@Test
	public void stripExtensionCutsAtTheLastDot() {
		assertNull(FileUtils.stripExtension(null));
		assertEquals("name", FileUtils.stripExtension("name"));
		assertEquals("a.tar", FileUtils.stripExtension("a.tar.gz"));
		// A leading dot is also the last dot, so a dotfile strips to an empty string.
		assertEquals("", FileUtils.stripExtension(".rc"));
	}
}
