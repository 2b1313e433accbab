/*
 * A File that prints as its bare name rather than its full path.
 */
package biz.talronix.signature.share.util;

import java.io.File;

public class DisplayFile extends File {

	public DisplayFile(File file) {
		super(file.getAbsolutePath());
	}

	public String toString() {
		return getName();
	}

}
