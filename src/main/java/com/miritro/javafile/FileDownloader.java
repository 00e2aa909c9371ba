/*
 * Copies a raw audio resource into a timestamped .mp3 file on external storage while a
 * non-cancelable progress dialog tracks the bytes written, then hands the file's path to
 * SettingDialog. startDownload builds the dialog on the calling thread and runs downloadFile on a
 * new thread, and every view update is posted back through runOnUiThread. The worker and those
 * posted runnables share progressBar, cur_val, dialog, downloadedSize and totalSize, so
 * showProgress has to run before anything is posted.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenridor.cat_s.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileDownloader {

	TextView cur_val;
	Dialog dialog;
	ProgressBar progressBar;
	String localStoreFilePath;
	String downloadedFileName;
	int downloadedSize=0;
	int totalSize=0;
	Activity activity;
	int dwnload_file_id;

	public FileDownloader(Activity context, int file_id) {
		this.activity = context;
		this.dwnload_file_id = file_id;
	}

	public void startDownload() {
			// showProgress runs first so that dialog, progressBar and cur_val exist before the
			// worker thread posts any update that touches them.
			showProgress(dwnload_file_id);
			new Thread(new Runnable() {
				public void run() {
					downloadFile();

				}
			}).start();
	}

	void downloadFile() {

		try {
			File SDCardRoot = Environment.getExternalStorageDirectory();
			// The elapsedRealtime suffix gives each copy a new name, such as tone123456.mp3, so an
			// earlier copy is not overwritten.
			downloadedFileName="tone"+SystemClock.elapsedRealtime()+".mp3";
			File file = new File(SDCardRoot, downloadedFileName);
			localStoreFilePath=file.getAbsolutePath();
			FileOutputStream fileOutput = new FileOutputStream(file);
			InputStream inputStream = activity.getResources().openRawResource(
					dwnload_file_id);
			AssetFileDescriptor sampleFD = activity.getResources().openRawResourceFd(
					dwnload_file_id);

			// The total comes from the resource's file descriptor rather than from the stream, and
			// it becomes the progress bar's maximum.
			totalSize = (int) sampleFD.getLength();
			sampleFD.close();

			activity.runOnUiThread(new Runnable() {
				public void run() {

					progressBar.setMax(totalSize);
				}
			});

			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			while ((bufferLength = inputStream.read(buffer)) > 0) {

				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;

				activity.runOnUiThread(new Runnable() {
					public void run() {
						progressBar.setProgress(downloadedSize);
						// Float division keeps the fraction: 51200 of 204800 bytes gives 25.0,
						// shown as "Downloaded 50KB / 200KB (25%)".
						float per = ((float) downloadedSize / totalSize) * 100;
						cur_val.setText("Downloaded " + (downloadedSize / 1024)
								+ "KB / " + (totalSize / 1024) + "KB ("
								+ (int) per + "%" + ")");
					}
				});

			}
			fileOutput.close();
			inputStream.close();
			// The swap to SettingDialog is posted only after both streams are closed, so the file
			// is fully written before it is offered.
			activity.runOnUiThread(new Runnable() {
	               public void run() {
	            	   dialog.dismiss();
	            	   new SettingDialog(activity,localStoreFilePath).showDialog();
	               }           
	          });
		}

		catch (Exception e) {
			// Any failure while copying ends up here: the progress dialog is closed and the error is
			// shown as a long toast on the UI thread.
			showError("Error : Please check your internet connection " + e);
		}
	}

	void showError(final String err) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog.dismiss();
				Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * file_id is not read here; the dialog's views are looked up after setContentView and cached
	 * in the fields the worker updates.
	 */
	void showProgress(int file_id) {

		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle("Download Progress");
		dialog.setCancelable(false);
		TextView text = dialog.findViewById(R.id.tv1);
		text.setText("Downloading... ");
		cur_val = dialog.findViewById(R.id.cur_pg_tv);
		cur_val.setText("Starting download...");
		dialog.show();

		progressBar = dialog.findViewById(R.id.progress_bar);
		progressBar.setProgress(0);
		progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.green_progress));
	}

}
