/*
 * Shows the bundled ringtones in a list that fills as the background loader delivers them, and
 * gives a picked contact a custom ringtone. onCreate builds an adapter whose rows bind a title and
 * two buttons to one click listener made from that row's sound id and position. It then starts the
 * loader, which calls onResultLoad to append entries. onActivityResult reads the file path that
 * SettingDialog keeps in a static field, so a save has to come before the contact pick.
 */
package com.fenridor.cat_s;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

/**
 * The launcher: lists the bundled ringtones as LoadRingtonThread publishes them, each row with a
 * Play and a Set button handled by ListviewBtnClickListner.
 */
public class MainActivity extends Activity implements ResultLoadListner {

	private ArrayAdapter<RingtoneDetails> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		// The list_row layout passed here matters only to the base class, since getView below
		// inflates and fills every row itself.
		adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.list_row) {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				// Reuses a recycled row when the ListView supplies one and inflates only when it
				// is null; attachToRoot is false because the ListView adds the row itself.
				if (row == null) {
					row = getLayoutInflater().inflate(R.layout.list_row, parent, false);
				}
				RingtoneDetails ringtone = getItem(position);
				((TextView) row.findViewById(R.id.tv_title)).setText(ringtone.getTitle());
				// A new listener is built on every bind because a recycled row can show a
				// different entry, and its buttons must point at the current id and position.
				ListviewBtnClickListner listner = new ListviewBtnClickListner(
						ringtone.getRingtoneid(), position, MainActivity.this);
				row.findViewById(R.id.btn_play1).setOnClickListener(listner);
				row.findViewById(R.id.btn_setting1).setOnClickListener(listner);
				return row;
			}
		};
		((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);
		// Started only after the adapter exists, because onResultLoad writes straight into it.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... values) {
		// Appends to the end and refreshes the list, so rows appear in the order the loader
		// publishes them.
		adapter.addAll(values);
	}

	/**
	 * The contact picker that SettingDialog.contactRingtone opens answers here: the picked contact
	 * gets the saved file as its ringtone.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or an empty result leaves contacts untouched.
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK
				&& data != null && data.getData() != null) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, SettingDialog.filePath);
			getContentResolver().update(data.getData(), values, null, null);
		}
	}
}
