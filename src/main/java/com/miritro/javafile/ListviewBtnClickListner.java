package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.fenridor.cat_s.R;

/**
 * One listener handles both row buttons and dispatches on the clicked view's id; mediaUrl holds a
 * raw resource id.
 */
public class ListviewBtnClickListner implements View.OnClickListener {

	int mediaUrl;
	int position;
	Activity activity; 
	private RingtonePlayer player;
	
	
	public ListviewBtnClickListner(int mediaUrl,int position,Activity activity) {
		this.position=position;
		this.activity=activity; 
		this.mediaUrl = mediaUrl; 

	}
	
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.btn_play1:
			player = new RingtonePlayer(mediaUrl, activity);
			player.startPlaying();
			break;
		case R.id.btn_setting1:
			FileDownloader downloader=new FileDownloader(activity, mediaUrl);
			downloader.startDownload();
			break;
		}

	}
}
