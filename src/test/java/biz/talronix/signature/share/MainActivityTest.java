/*
 * Drives MainActivity under Robolectric from setup to the filled list. It covers four cases: a
 * grant before start, a refusal followed by a grant, a rationale shown first, and a folder path
 * taken by a plain file. Each case starts the activity, waits for the background listing and the
 * main looper, then reads the adapter back through listed. listed returns sorted names, or null
 * when no adapter was set.
 */
package biz.talronix.signature.share;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Starts MainActivity as Android does and follows the permission request to the folder listing.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Must match the folder MainActivity builds from the app name; the first test checks that
	 * starting with the grant leaves it created.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "Signature");

	@Test
	public void grantedBeforeStartCreatesTheFolderThenListsItsVisibleFiles() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);

		// The first start finds no files yet but must still leave the folder behind.
		assertEquals(Collections.emptyList(), listed(start()));
		assertTrue(folder.isDirectory());

		new File(folder, "a.png").createNewFile();
		// .nomedia is hidden, so it is dropped from the expected names while the subfolder b
		// stays.
		new File(folder, ".nomedia").createNewFile();
		new File(folder, "b").mkdir();
		assertEquals(Arrays.asList("a.png", "b"), listed(start()));
	}

	@Test
	public void notGrantedRequestsOnceAndFollowsTheResult() throws Exception {
		folder.mkdirs();
		new File(folder, "a.png").createNewFile();
		MainActivity activity = start();
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
		// While the request is pending no adapter has been set, so listed gives null.
		assertNull(listed(activity));

		activity.onRequestPermissionsResult(1, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED});
		// An empty result array, as when the request is cancelled, also counts as a refusal: two
		// results give two toasts.
		activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[0]);
		waitForListing();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.WriteExternalStorage),
				ShadowToast.getTextOfLatestToast());
		assertNull(listed(activity));

		// A later grant for the same request code lists the folder without restarting the
		// activity.
		activity.onRequestPermissionsResult(1, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED});
		waitForListing();
		assertEquals(Collections.singletonList("a.png"), listed(activity));
	}

	@Test
	public void rationaleComesFirstAndItsOkButtonRequests() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
		MainActivity activity = start();
		// With a rationale due, no request is made until the dialog's OK button is pressed.
		assertNull(shadowOf(activity).getLastRequestedPermission());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.WriteExternalStorage),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work before the request is read back.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void aFolderThatCannotBeCreatedListsNothing() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
		// A plain file at the folder path keeps the folder from being made, yet the list is still
		// set, empty rather than null.
		folder.createNewFile();

		assertEquals(Collections.emptyList(), listed(start()));
	}

	private static MainActivity start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForListing();
		return activity;
	}

	/** Waits for FolderListTask on its serial executor, then delivers its result. */
	private static void waitForListing() throws Exception {
		// AsyncTask's serial executor runs tasks one at a time in order, so once this no-op
		// completes, any listing queued before it has finished. Idling the main looper then runs
		// the posted result.
		FutureTask<Void> after = new FutureTask<Void>(() -> { }, null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The names that the list shows, sorted, or null when nothing was listed. */
	private static List<String> listed(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The ListView set in onCreate is the only child of the content frame.
		ListAdapter adapter = ((ListView) content.getChildAt(0)).getAdapter();
		if (adapter == null) {
			return null;
		}

		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i).toString());
		}
		// Sorting removes any dependence on the order in which the file system returns entries.
		Collections.sort(names);
		return names;
	}
}
