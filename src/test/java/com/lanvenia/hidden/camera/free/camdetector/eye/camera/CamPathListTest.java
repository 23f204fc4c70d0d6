/*
 * Robolectric tests drive a folder-picking activity over emulated external storage. setUp seeds a
 * DCIM/Camera folder and a note.txt file, then builds the activity. Helpers read the list
 * adapter's names, click rows by name, and read the folder label and the stored "Path" preference.
 * Each test taps rows or presses back, save or create, then checks the listing, the latest toast,
 * the saved path and whether the screen is finishing.
 */
package com.lanvenia.hidden.camera.free.camdetector.eye.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CamPathListTest {
	private File root;
	private CamPathList activity;

	@Before
	public void setUp() throws Exception {
		root = Environment.getExternalStorageDirectory();
		// mkdirs also creates Camera, so the root holds exactly DCIM and note.txt, the two entries
		// startListsTheStorageRoot counts.
		new File(root, "DCIM/Camera").mkdirs();
		new File(root, "note.txt").createNewFile();
		// setup() runs the create, start and resume steps, so the list is filled before any helper
		// reads it.
		activity = Robolectric.buildActivity(CamPathList.class).setup().get();
	}

	/**
	 * Each item is cast to String, so this only works while the adapter holds plain names; adapter
	 * order is kept.
	 */
	private List<String> listed() {
		ListAdapter adapter = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			names.add((String) adapter.getItem(i));
		return names;
	}

	private void tap(String name) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// indexOf gives -1 for a name that is not listed, so tests only tap names they have just
		// seen.
		shadowOf(list).performItemClick(listed().indexOf(name));
	}

	private String folder() {
		return ((TextView) activity.findViewById(R.id.tv_folder)).getText().toString();
	}

	/**
	 * Returns null until something is saved, which the cancel and empty-name tests rely on.
	 */
	private String saved() {
		return PreferenceManager.getDefaultSharedPreferences(activity).getString("Path", null);
	}

	/**
	 * After going back, the toast shows the full root path while the label shows only its last
	 * segment.
	 */
	private void assertAtRoot() {
		assertEquals(root.getPath(), ShadowToast.getTextOfLatestToast());
		assertEquals(root.getName(), folder());
		assertTrue(listed().contains("DCIM"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void startListsTheStorageRoot() {
		assertEquals(2, listed().size());
		assertTrue(listed().containsAll(Arrays.asList("DCIM", "note.txt")));
		assertEquals(root.getName(), folder());
	}

	@Test
	public void unreadableStorageListsNothingAtStartOrOnBack() {
		// The first screen is kept so its back button can still be pressed after the storage
		// moves, while a second screen is opened at DCIM.
		CamPathList viaButton = activity;
		tap("DCIM");
		activity = Robolectric.buildActivity(CamPathList.class).setup().get();
		tap("DCIM");
		// Renaming the root makes the storage path vanish; this must succeed, because the later
		// checks expect empty listings from both back routes and from a fresh start, while the
		// label still shows the root's name.
		assertTrue(root.renameTo(new File(root.getParentFile(), "ejected")));
		viaButton.findViewById(R.id.btnback).performClick();
		activity.onBackPressed();
		assertEquals(0, listed().size());
		assertEquals(root.getName(), folder());
		assertFalse(viaButton.isFinishing());
		activity = Robolectric.buildActivity(CamPathList.class).setup().get();
		assertEquals(0, listed().size());
		assertEquals(root.getName(), folder());
	}

	@Test
	public void tappingAFolderOpensIt() {
		tap("DCIM");
		assertEquals(Arrays.asList("Camera"), listed());
		assertEquals("DCIM", ShadowToast.getTextOfLatestToast());
		assertEquals("DCIM", folder());
	}

	@Test
	public void tapsOnAFileOrInsideAFolderWithEntriesDoNothing() {
		tap("note.txt");
		assertEquals(2, listed().size());
		assertEquals(root.getName(), folder());
		tap("DCIM");
		// Camera is tapped while inside DCIM, and the screen is expected to stay on DCIM with the
		// same listing.
		tap("Camera");
		assertEquals("DCIM", folder());
		assertEquals(Arrays.asList("Camera"), listed());
	}

	@Test
	public void backButtonAndBackKeyReturnToTheRoot() {
		tap("DCIM");
		activity.findViewById(R.id.btnback).performClick();
		assertAtRoot();
		tap("DCIM");
		tap("Camera");
		// Down and up are both sent, so a handler acting on either action sees a full press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertAtRoot();
		activity.findViewById(R.id.btnsave).performClick();
		// Saving after the return stores the root, so the saved path follows backward navigation
		// too.
		assertEquals(root.getPath(), saved());
	}

	@Test
	public void backAtTheRootClosesTheScreen() {
		activity.findViewById(R.id.btnback).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveStoresTheFolderOnScreen() {
		tap("DCIM");
		activity.findViewById(R.id.btnsave).performClick();
		assertEquals(new File(root, "DCIM").getPath(), saved());
		assertEquals("Path saved is DCIM", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	private void press(Button button) {
		button.performClick();
		// Idling runs queued main-thread work, such as a dialog closing or reopening, before
		// anything is asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog openDialog() {
		activity.findViewById(R.id.btncreate).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void okStoresTheNamedPathAndEmptyNameAsksAgain() {
		AlertDialog dialog = openDialog();
		press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("field must be filled!", ShadowToast.getTextOfLatestToast());
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, again);
		assertTrue(again.isShowing());
		assertNull(saved());
		((EditText) again.findViewById(R.id.ed_folder)).setText("Spy");
		press(again.getButton(DialogInterface.BUTTON_POSITIVE));
		// The dialog path ends in "/Spy/" with a trailing slash, unlike the save button's
		// File.getPath value.
		assertEquals(root.getPath() + "/Spy/", saved());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelClosesTheDialogAndStoresNothing() {
		AlertDialog dialog = openDialog();
		press(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(dialog.isShowing());
		assertNull(saved());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void optionsMenuIsInflated() {
		// PopupMenu only supplies an empty Menu; the test expects true and no items added.
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.tv_folder)).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(0, menu.size());
	}
}
