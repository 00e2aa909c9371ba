package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.fenridor.cat_s.R;

/**
 * One listener handles both row buttons and dispatches on the clicked view's id; ringtoneId holds a
 * raw resource id.
 */
public class ListviewBtnClickListner implements View.OnClickListener {

	int ringtoneId;
	int position;
	Activity activity; 
	private RingtonePlayer player;
	
	
	public ListviewBtnClickListner(int ringtoneId,int position,Activity activity) {
		this.position=position;
		this.activity=activity; 
		this.ringtoneId = ringtoneId; 

	}
	
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.btn_play1:
			player = new RingtonePlayer(ringtoneId, activity);
			player.startPlaying();
			break;
		case R.id.btn_setting1:
			FileDownloader downloader=new FileDownloader(activity, ringtoneId);
			downloader.startDownload();
			break;
		}

	}
}
