/*
 * Checks pausing and its side spots. The pause button freezes the ball and timer until a touch,
 * and the Activity's pause stops the loop. Every third game over shows an interstitial with a
 * banner below the game view, and the sound and music spots toggle their flags and sprites.
 */
package com.sylafen.brickbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.sylafen.nudge.Instance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Pause, the ads and the sound and music spots. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest{

	@Test
	public void thePauseButtonHoldsBallAndTimerUntilTheNextTouchOrItsOwnTap(){
		MainGame game=PlayTest.playing(0);
		Games.tap(game,game.btn_pause);
		assertTrue(Games.texts(game).contains(game.getString(R.string.Paused)));
		Instance ball=game.balls.get(0);
		float y=ball.y;
		// Half a second on the fake clock while paused must add nothing to the timer.
		ShadowSystemClock.advanceBy(Duration.ofMillis(500));
		game.Step();
		assertEquals(y,ball.y,0);
		assertEquals(0,game.score_times[0]);
		// Any touch ends the pause.
		Games.start(game);
		game.Step();
		assertTrue(ball.y<y);
		Games.tap(game,game.btn_pause);
		// Two taps turn pause on and off again.
		Games.tap(game,game.btn_pause);
		assertFalse(game.pause);
	}

	@Test
	public void leavingTheActivityPausesTheGameAndStopsTheLoopUntilItResumes(){
		ActivityController<MainGame> controller=Games.launch();
		MainGame game=controller.get();
		Games.play(game,0);
		controller.pause();
		assertTrue(game.pause);
		// onPause joins the game thread, so no loop is left once pause returns.
		assertFalse(Games.looping());
		Instance ball=game.balls.get(0);
		float y=ball.y;
		controller.resume();
		Games.start(game);
		// The new loop moves the ball without any manual Step.
		Games.await(game,()->ball.y!=y);
		// Pausing again ends the loop before the test finishes.
		controller.pause();
	}

	@Test
	public void everyThirdGameOverShowsTheInterstitialAndTheBannerStandsUnderTheGame(){
		MainGame game=Games.stopped();
		for(int i=1;i<=3;i++){
			Games.play(game,0);
			Games.loseLastLife(game);
			// Runs the main thread's queued work so the ad's log can appear.
			shadowOf(Looper.getMainLooper()).idle();
			// Only the third game over logs under the InterstitialAd tag.
			assertEquals(i==3,!ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
			Games.tap(game,game.btn_Home);
		}
		View view=Games.view(game),
			banner=((ViewGroup)view.getParent()).getChildAt(1);
		assertTrue(banner instanceof AdView);
		// The banner's top must meet the game view's bottom.
		assertEquals(view.getBottom(),banner.getTop());
	}

	@Test
	public void theSoundAndMusicSpotsToggleTheirFlagsAndIcons(){
		MainGame game=Games.stopped();
		// A stopped game starts with sound muted, so the first tap unmutes it.
		Games.tap(game,game.btn_sound_mute);
		assertFalse(game.sound_muted);
		Games.tap(game,game.btn_sound_mute);
		assertTrue(game.sound_muted);
		assertSame(game.sound_off,game.btn_sound_mute.sprite);
		Games.tap(game,game.btn_music_mute);
		assertFalse(game.music_muted);
		assertSame(game.music_on,game.btn_music_mute.sprite);
	}
}
