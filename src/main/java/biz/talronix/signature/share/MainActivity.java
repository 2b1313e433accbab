/*
 * Shows the entries of the app-named folder on external storage in a plain list once storage
 * access is reported. The permission base class reports the outcome through onStorageAccessResult.
 * A grant starts a FolderListTask on the joined path, and the task hands the files it found back
 * to onFilesListed, which fills the list. A refusal only shows a toast.
 */
package biz.talronix.signature.share;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import biz.talronix.signature.share.folders.FolderListTask;
import biz.talronix.signature.share.util.DisplayFile;
import biz.talronix.signature.share.util.FileUtils;
import biz.talronix.signature.share.util.StoragePermissionActivity;

/**
 * Lists the app's folder on the external storage once write access is granted.
 */
public class MainActivity extends StoragePermissionActivity
		implements FolderListTask.FolderListCallback {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// May report the storage access at once, before the content view is set.
		super.onCreate(savedInstanceState);

		listView = new ListView(this);
		setContentView(listView);
	}

	@Override
	protected void onStorageAccessResult(boolean allowed) {
		if (allowed) {
			new FolderListTask(this).execute(FileUtils.joinPath(
					Environment.getExternalStorageDirectory(), getString(R.string.app_name)));
		} else {
			Toast.makeText(this, R.string.WriteExternalStorage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFilesListed(File[] files) {
		List<DisplayFile> entries = new ArrayList<DisplayFile>();
		// A null array still gets an empty adapter, so the list ends up set but empty rather than
		// left without an adapter.
		if (files != null) {
			for (File file : files) {
				entries.add(new DisplayFile(file));
			}
		}

		listView.setAdapter(new ArrayAdapter<DisplayFile>(
				this, android.R.layout.simple_list_item_1, entries));
	}
}
