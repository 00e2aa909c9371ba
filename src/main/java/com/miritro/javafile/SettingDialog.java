/*
 * Offers a list of actions for a saved audio file: making it the default ringtone, alarm or
 * notification, starting a contact pick, or sharing it. The constructor stores the path in the
 * static filePath, which every action reads, so the most recently constructed dialog decides the
 * file for all instances. showDialog fills the list from the setting_dialog string array and
 * registers this object as the click listener. onItemClick maps the row position to an action and
 * then dismisses the dialog.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fenridor.cat_s.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {
	
	private Dialog dialog;
	private Activity act;
	private String[] optionArray;
	/**
	 * This is the request code for the contact pick, and it comes back with the chosen contact to
	 * the hosting activity's onActivityResult.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;


	
	public static String filePath;

	public SettingDialog(Activity activity, String localStoreFilePath) {
		act = activity;
		filePath = localStoreFilePath;
		dialog = new Dialog(activity);
		dialog.setTitle("Save As a");

	}

	public void showDialog() {
		dialog.setContentView(R.layout.layout_listview);
		ListView listView = dialog.findViewById(R.id.main_grid_view);
		optionArray = act.getResources().getStringArray(R.array.setting_dialog);
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(act,
				android.R.layout.simple_list_item_1, optionArray);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.parseColor("#ffffff"));

		dialog.show(); 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order of the setting_dialog array: row 0 sets the ringtone, row 1
		// the alarm and row 2 the notification. Reordering the array changes which action a row
		// triggers.
		switch (position) {

		case 0:
			useToneAs(true,false,false);
			break;

		case 1:
			useToneAs(false, false, true);
			
			break;

		case 2:
			useToneAs(false, true, false);
			break;

		case 3:
			contactRingtone();
			break;

		case 4:
			shareRingtone();
			break;

			default:
			break;
		}

		// The dialog is dismissed for every position, including any outside 0 to 4.
		dialog.dismiss();
		
	}

	public void shareRingtone() {
		File file = new File(filePath);
		// The shared stream is a file Uri built directly from the absolute path.
		Uri audioUri = Uri.fromFile(file);
		Intent intents = new Intent(Intent.ACTION_SEND);
		intents.setType("audio/*");
		intents.putExtra(Intent.EXTRA_STREAM, audioUri);
		act.startActivity(Intent.createChooser(intents,
				"Share Via"));

	}

	
	public void contactRingtone() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		// The chosen contact goes to the activity's onActivityResult under
		// CONTACT_CHOOSER_ACTIVITY_CODE, and nothing in this class handles it.
		act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);
	}

	/**
	 * Inserts the file into MediaStore and makes it the default for the first true flag, checked
	 * in the order ring, notification, alarm. With all three flags false the row is still
	 * inserted, no default changes, and "Set" is still shown.
	 */
	public void useToneAs(boolean ring,boolean notification,boolean alarm) {
		File ringFile = new File(filePath);
		if (ringFile.exists()) { 
			 ContentValues values = new ContentValues();
						 values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
						 values.put(MediaStore.MediaColumns.TITLE, "ring");
						 values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
						 values.put(MediaStore.MediaColumns.SIZE, ringFile.length());
						 values.put(MediaStore.Audio.Media.ARTIST, "tone"+SystemClock.elapsedRealtime());
						 // The row is flagged as ringtone, notification and alarm alike, whichever
						 // flag was passed in.
						 values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
						 values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
						 values.put(MediaStore.Audio.Media.IS_ALARM, true);
						 values.put(MediaStore.Audio.Media.IS_MUSIC, false);
						 //Insert it into the database

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath()); 
            // newUri is the content Uri of the inserted row, and it is what RingtoneManager stores
            // as the default.
            Uri newUri = act.getContentResolver().insert(uri, values);
            try {
			if (ring) { 
            		RingtoneManager.setActualDefaultRingtoneUri(act,RingtoneManager.TYPE_RINGTONE, newUri);
            		  Log.i("ring_path", ""+ringFile.getAbsolutePath());
            	}
            	else if(notification) {
            		 RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_NOTIFICATION, newUri);
            		  Log.i("notification_path", ""+ringFile.getAbsolutePath());
            	}
            	else if(alarm) {
            		 RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_ALARM, newUri); 
            		  Log.i("alarm_path", ""+ringFile.getAbsolutePath());
            	}
              }

			catch (Throwable t) { 
				 // A failure while setting the default is printed and shown instead of the "Set" toast.
				 t.printStackTrace(); 
				 Toast.makeText(act, "Error : " + t, Toast.LENGTH_SHORT).show();
				 return;
			}
            Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
    } else { 
      // A missing file, for example when no copy has finished, ends here with an error toast and
      // no insert.
      Log.i("file path", ""+ringFile.getAbsolutePath());
      Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
    }
	}
}
