package com.fenridor.cat_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 1 and 2: the launcher lists the twenty sounds and a row's Play button plays its own. */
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
		loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
	}

	/** Runs the main looper until done holds, as the phone's UI thread would. */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	View row(int position) {
		return list.getAdapter().getView(position, null, list);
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
		assertEquals(R.raw.ringtone_3, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}
}
