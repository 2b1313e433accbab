/*
 * Lists, off the main thread, the entries under the path passed as the first execute argument that
 * FolderListFilter accepts, then hands the array, possibly null, to the callback on the main
 * thread.
 */
package biz.talronix.signature.share.folders;

import android.os.AsyncTask;

import java.io.File;

public class FolderListTask extends AsyncTask<String, Void, File[]> {

	private final FolderListCallback callback;

	public FolderListTask(FolderListCallback callback) {
		this.callback = callback;
	}

	@Override
	protected File[] doInBackground(String... params) {
		return listFilesCreating(new File(params[0]));
	}

	@Override
	protected void onPostExecute(File[] files) {
		callback.onFilesListed(files);
	}

	private File[] listFilesCreating(File directory) {
		File[] files = null;

		try {
			files = directory.listFiles(new FolderListFilter());

			// A null listing means the path is no directory yet; it is created and listed again
			// only when mkdir succeeds.
			if (files == null && createDirectory(directory)) {
				files = listFilesCreating(directory);
			}

		} catch (SecurityException exception) {
			// listing is not permitted, null is returned
		}

		return files;
	}

	private boolean createDirectory(File directory) {
		try {
			return directory.mkdir();
		} catch (SecurityException exception) {
			return false;
		}
	}

	public interface FolderListCallback {
		void onFilesListed(File[] files);
	}
}
