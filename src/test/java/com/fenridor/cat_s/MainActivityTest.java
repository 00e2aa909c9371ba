/*
 * Drives the app through Robolectric as a user would: it launches MainActivity, clicks row buttons
 * and option entries, then checks the copied file, system settings, content-resolver statements,
 * toasts and started intents. launch waits for the loading dialog to close before any test runs.
 * save clicks Set and waits for either a new dialog or a new toast. choose clicks an entry in the
 * newest dialog's list, so it depends on a save having opened the options dialog.
 * SettingDialog.filePath is read as the path of the most recent copy.
 */
package com.fenridor.cat_s;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.miritro.javafile.SettingDialog;

/** The app's jobs, each started from MainActivity's list as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;
	ListView list;
	ProgressDialog loading;

	@Before
	public void launch() {
		// The device's sound decoder: every bundled sound decodes as half a second of audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		activity = Robolectric.setupActivity(MainActivity.class);
		list = activity.findViewById(R.id.main_grid_view);
		// Right after setup, the newest dialog is the loader's progress dialog, and the tests
		// treat its closing as the point when every row is present.
		loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
	}

	/** Runs the main looper until done holds, as the phone's UI thread would. */
	static void waitFor(BooleanSupplier done) {
		// Runs up to 500 rounds with a 10 ms sleep each, about five seconds in all. Idling the
		// main looper lets callbacks posted by background work run on the UI thread.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Fails the test if the condition still does not hold when the rounds run out.
		assertTrue(done.getAsBoolean());
	}

	View row(int position) {
		// Passing null as convertView builds a fresh row every time, with listeners bound to this
		// position.
		return list.getAdapter().getView(position, null, list);
	}

	/** Clicks a row's Set button and waits until the copy is saved or has failed; returns the progress dialog. */
	Dialog save(int position) {
		// Remembers the current toast so that a new one, shown on failure, can be recognised as
		// the end of the save.
		Toast toast = ShadowToast.getLatestToast();
		row(position).findViewById(R.id.btn_setting1).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The save is finished when a newer dialog, the options, replaces the progress dialog, or
		// when a newer toast appears.
		waitFor(() -> ShadowDialog.getLatestDialog() != progress || ShadowToast.getLatestToast() != toast);
		return progress;
	}

	/** Clicks an entry of the "Save As a" dialog. */
	void choose(int position) {
		// The options dialog's list reuses the main_grid_view id.
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
		shadowOf(options).performItemClick(position);
	}

	@Test
	public void launchListsCat1ToCat20AndClosesTheLoadingDialog() {
		assertEquals("Loading...", shadowOf(loading).getMessage().toString());
		assertEquals(20, list.getAdapter().getCount());
		for (int i = 0; i < 20; i++) {
			assertEquals("Cat " + (i + 1), ((TextView) row(i).findViewById(R.id.tv_title)).getText().toString());
		}
		assertFalse(loading.isShowing());
	}

	@Test
	public void playPlaysThatRowsOwnSound() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		row(2).findViewById(R.id.btn_play1).performClick();
		assertEquals(1, players.size());
		// Positions start at zero and resource names at one, so row 2 plays ringtone_3.
		assertEquals(R.raw.ringtone_3, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void setButtonSavesACopyAndOpensTheOptions() throws Exception {
		Dialog progress = save(4);
		File copy = new File(SettingDialog.filePath);
		assertEquals(Environment.getExternalStorageDirectory(), copy.getParentFile());
		assertTrue(copy.getName().matches("tone\\d+\\.mp3"));
		byte[] raw = activity.getResources().openRawResource(R.raw.ringtone_5).readAllBytes();
		assertArrayEquals(raw, Files.readAllBytes(copy.toPath()));
		// Integer division: a 5000-byte sound shows as 4 KB, and at completion both counts are
		// equal, giving 100%.
		int kb = raw.length / 1024;
		assertEquals("Downloaded " + kb + "KB / " + kb + "KB (100%)",
				((TextView) progress.findViewById(R.id.cur_pg_tv)).getText().toString());
		assertFalse(progress.isShowing());
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
		List<Object> entries = new ArrayList<>();
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			entries.add(options.getAdapter().getItem(i));
		}
		// choose(0) through choose(4) in the other tests address these entries in this order.
		assertEquals(Arrays.asList("Ringtone", "Alarm", "Notification", "Contact Ringtone", "Share"), entries);
	}

	@Test
	public void ringtoneAlarmAndNotificationEachSetOnlyTheirOwnDefault() {
		String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
		ContentResolver resolver = activity.getContentResolver();
		for (int choice = 0; choice < 3; choice++) {
			for (String setting : settings) {
				// All three settings are cleared before each round so that only the chosen one can
				// be non-null afterwards.
				Settings.System.putString(resolver, setting, null);
			}
			save(0);
			choose(choice);
			// Each round inserts exactly one row, so round n's insert sits at index n.
			ContentValues inserted = shadowOf(resolver).getInsertStatements().get(choice).getContentValues();
			assertEquals(SettingDialog.filePath, inserted.getAsString(MediaStore.MediaColumns.DATA));
			for (int i = 0; i < 3; i++) {
				assertEquals(settings[i], i == choice, Settings.System.getString(resolver, settings[i]) != null);
			}
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void aCopyThatCannotBeWrittenShowsTheErrorToast() {
		// Points external storage at a folder that does not exist, so writing the copy fails.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("java.io.tmpdir"), "no", "such", "folder"));
		Dialog progress = save(0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : Please check your internet connection "));
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		// After a failure no options dialog opens, and the progress dialog stays the newest.
		assertEquals(progress, ShadowDialog.getLatestDialog());
		assertFalse(progress.isShowing());
	}

	@Test
	public void aMissingFileShowsError404AndInsertsNothing() {
		save(0);
		// Deleting the copy after the save means choosing Ringtone finds no file.
		assertTrue(new File(SettingDialog.filePath).delete());
		choose(0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
	}

	@Test
	public void contactPickerResultGivesThatContactTheFileAsRingtone() {
		save(0);
		choose(3);
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE, picker.requestCode);
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_TYPE, picker.intent.getType());
		ContentResolver resolver = activity.getContentResolver();
		// A cancelled result must not touch any contact.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertTrue(shadowOf(resolver).getUpdateStatements().isEmpty());
		// The contact URI returned as the picker's result, which the update must target.
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(contact));
		ShadowContentResolver.UpdateStatement update = shadowOf(resolver).getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		assertEquals(SettingDialog.filePath, update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
	}

	@Test
	public void shareOpensAChooserToSendTheFile() {
		save(0);
		choose(4);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the actual SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
