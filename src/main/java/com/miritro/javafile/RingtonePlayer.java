/*
 * Plays one bundled raw sound per startPlaying call, creating and starting a new MediaPlayer each
 * time.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one bundled raw sound with Android's MediaPlayer.
 */
public class RingtonePlayer {

	int ringtoneId;
	Activity activity;

	public RingtonePlayer(int ringtoneId, Activity activity) {
		this.ringtoneId = ringtoneId;
		this.activity = activity;
	}

	public void startPlaying() {
		MediaPlayer mediaPlayer = MediaPlayer.create(activity, ringtoneId);
		// Nothing keeps a reference to the player after this method returns, so it releases itself
		// when playback completes.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.start();
	}
}
