/*
 * Builds a fixed list of twenty title and raw-resource pairs on a background thread and feeds them
 * one at a time to the launching activity while a progress dialog is showing. The constructor
 * casts the activity to ResultLoadListner, so the activity has to implement it, and it shows the
 * dialog at once, before execute is called. doInBackground publishes each entry separately,
 * onProgressUpdate delivers each one on the UI thread to onResultLoad, and onPostExecute closes
 * the dialog after all have been published. The String parameters passed to execute are not read.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fenridor.cat_s.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {

	/**
	 * In each title, the number matches the suffix of the raw resource it is paired with in
	 * getRingtoneDetails.
	 */
	private static final String RINGTONE_TITLE_1 = "Cat 1"; 
	private static final String RINGTONE_TITLE_2 = "Cat 2"; 
	private static final String RINGTONE_TITLE_3 = "Cat 3";
	private static final String RINGTONE_TITLE_4 = "Cat 4"; 
	private static final String RINGTONE_TITLE_5 = "Cat 5";
	private static final String RINGTONE_TITLE_6 = "Cat 6";
	private static final String RINGTONE_TITLE_7 = "Cat 7";
	private static final String RINGTONE_TITLE_8 = "Cat 8";
	private static final String RINGTONE_TITLE_9 = "Cat 9";
	private static final String RINGTONE_TITLE_10 = "Cat 10";
	private static final String RINGTONE_TITLE_11 = "Cat 11";
	private static final String RINGTONE_TITLE_12 = "Cat 12";
	private static final String RINGTONE_TITLE_13 = "Cat 13";
	private static final String RINGTONE_TITLE_14 = "Cat 14";
	private static final String RINGTONE_TITLE_15 = "Cat 15"; 
	private static final String RINGTONE_TITLE_16 = "Cat 16"; 
	private static final String RINGTONE_TITLE_17 = "Cat 17"; 
	private static final String RINGTONE_TITLE_18 = "Cat 18"; 
	private static final String RINGTONE_TITLE_19 = "Cat 19"; 
	private static final String RINGTONE_TITLE_20 = "Cat 20"; 
 
	private ProgressDialog dialog;
	private ResultLoadListner resultLoadListner;
	public LoadRingtonThread(Activity activity) {
		// If the activity does not implement ResultLoadListner, this cast throws
		// ClassCastException during construction, before the dialog is created.
		this.resultLoadListner = (ResultLoadListner) activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		// Only onPostExecute dismisses this dialog, so constructing the task must be followed by
		// execute, or the dialog stays on screen.
		dialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		// The list is built on the worker thread and holds only resource ids and strings, so no
		// views are touched here.
		List<RingtoneDetails> ringtones = getRingtoneDetails();
		// Each publishProgress call carries one entry, so the listener receives arrays of length
		// one in list order, from "Cat 1" up to "Cat 20".
		for (int i = 0, length = ringtones.size(); i < length; i++) {
			publishProgress(ringtones.get(i));
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// This runs on the UI thread, so the listener may update views, and values holds the
		// single entry from one publishProgress call.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// The isShowing check skips dismissing a dialog that was already closed, for example by
		// the back key, since a ProgressDialog is cancelable by default.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	/**
	 * Returns a new list on each call, where entry n pairs R.raw.ringtone_n with "Cat n". For
	 * example, index 0 holds ringtone_1 and "Cat 1", so a list index is always the title number
	 * minus one.
	 */
	public List<RingtoneDetails> getRingtoneDetails() {
		List<RingtoneDetails> ringtoneDetails = new ArrayList<RingtoneDetails>();
		RingtoneDetails ringtone;
	 
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_1);
		ringtone.setTitle(RINGTONE_TITLE_1);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_2);
		ringtone.setTitle(RINGTONE_TITLE_2);
		ringtoneDetails.add(ringtone);

		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_3);
		ringtone.setTitle(RINGTONE_TITLE_3);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_4);
		ringtone.setTitle(RINGTONE_TITLE_4);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_5);
		ringtone.setTitle(RINGTONE_TITLE_5);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_6);
		ringtone.setTitle(RINGTONE_TITLE_6);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_7);
		ringtone.setTitle(RINGTONE_TITLE_7);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_8);
		ringtone.setTitle(RINGTONE_TITLE_8);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_9);
		ringtone.setTitle(RINGTONE_TITLE_9);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_10);
		ringtone.setTitle(RINGTONE_TITLE_10);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_11);
		ringtone.setTitle(RINGTONE_TITLE_11);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_12);
		ringtone.setTitle(RINGTONE_TITLE_12);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_13);
		ringtone.setTitle(RINGTONE_TITLE_13);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_14);
		ringtone.setTitle(RINGTONE_TITLE_14);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_15);
		ringtone.setTitle(RINGTONE_TITLE_15);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_16);
		ringtone.setTitle(RINGTONE_TITLE_16);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_17);
		ringtone.setTitle(RINGTONE_TITLE_17);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_18);
		ringtone.setTitle(RINGTONE_TITLE_18);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_19);
		ringtone.setTitle(RINGTONE_TITLE_19);
		ringtoneDetails.add(ringtone);
		
		ringtone = new RingtoneDetails();
		ringtone.setRingtoneid(R.raw.ringtone_20);
		ringtone.setTitle(RINGTONE_TITLE_20);
		// Adding a tone takes a raw resource, a title constant and one more block like this; the
		// order of these blocks is the order in which the listener receives entries.
		ringtoneDetails.add(ringtone);
		
		return ringtoneDetails;
	}
}
