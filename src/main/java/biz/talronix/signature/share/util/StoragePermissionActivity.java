/*
 * Base activity that checks the app may write to external storage before a subclass continues,
 * reporting the outcome through onStorageAccessResult. On creation it either reports success at
 * once or asks the user, first showing an explanation dialog when the platform says one is due;
 * the user's answer comes back through onRequestPermissionsResult.
 */
package biz.talronix.signature.share.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import biz.talronix.signature.share.R;

public abstract class StoragePermissionActivity extends AppCompatActivity {

	protected abstract void onStorageAccessResult(boolean allowed);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This runs on every creation, including after a configuration change, so the check and
		// any prompt repeat then.
		if (shouldRequestStoragePermission()) {
			if (shouldShowPermissionRationale()) {
				showPermissionRationale();
			} else {
				requestStoragePermission();
			}
		} else {
			onStorageAccessResult(true);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {

		switch (requestCode) {
			// Request code 1 is the one requestStoragePermission sends; an empty result array, as
			// for an interrupted request, counts as denied.
			case 1: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					onStorageAccessResult(true);
				} else {
					onStorageAccessResult(false);
				}
				break;
			}

			default:
				break;
		}
	}

	private void showPermissionRationale() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(android.R.string.dialog_alert_title);
		builder.setMessage(R.string.WriteExternalStorage);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestStoragePermission();
			}
		});
		builder.create().show();
	}

	private boolean shouldShowPermissionRationale() {
		return ActivityCompat.shouldShowRequestPermissionRationale(
				this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private void requestStoragePermission() {
		ActivityCompat.requestPermissions(
				this,
				new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				},
				1);
	}

	// true when the write permission still has to be requested
	private boolean shouldRequestStoragePermission() {
		// Before Android 6.0 storage permissions are granted at install time, so no request is
		// needed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}

		return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED;
	}
}
