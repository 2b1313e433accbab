package biz.talronix.signature.share.folders;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the entries of a folder that are not hidden, so files such as .nomedia are not listed.
 */
public class FolderListFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return !file.isHidden();
	}
}
