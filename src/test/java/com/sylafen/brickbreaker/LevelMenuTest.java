/*
 * Drives the level menu with taps and keys. A locked level stays shut and an unlocked one loads
 * its bricks. Exit ends both the Activity and the loop, and share sends a full-screen picture.
 * Back leads from play and game over to the menu and out of it, and Rate opens the store page or
 * shows a toast.
 */
package com.sylafen.brickbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class LevelMenuTest{

	@Test
	public void anUnlockedLevelStartsWithItsBricksAndALockedOneStaysShut(){
		MainGame game=Games.stopped();
		// On a fresh start level 2 is locked, so the tap leaves the menu up.
		Games.tap(game,game.Level_Buttons[1]);
		assertEquals(game.LEVELMENU,game.state);
		Games.tap(game,game.Level_Buttons[0]);
		assertEquals(game.GAMEPLAY,game.state);
		assertEquals(game.BRICK_1,game.bricks_current_level[1][2].tag);
		assertEquals(game.SPECIAL_4,game.bricks_current_level[3][3].tag);
		// An empty cell of the grid is null.
		assertNull(game.bricks_current_level[2][3]);
	}

	@Test
	public void exitFinishesTheActivityAndEndsTheLoop(){
		// launch is not followed by pause here, so the loop is still running when Exit is tapped.
		MainGame game=Games.launch().get();
		Games.tap(game,game.btn_Exit);
		assertTrue(game.isFinishing());
		// Polls until no thread named "game" is left.
		Games.await(game,()->!Games.looping());
	}

	@Test
	public void theShareSpotSendsAPictureOfTheMenu() throws Exception{
		MainGame game=Games.stopped();
		Games.tap(game,game.btn_Share);
		Intent chooser=shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER,chooser.getAction());
		Intent send=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND,send.getAction());
		Uri image=send.getParcelableExtra(Intent.EXTRA_STREAM);
		try(InputStream saved=game.getContentResolver().openInputStream(image)){
			// The saved PNG is read back through its content URI, and its full screen height shows
			// the whole frame was captured.
			assertEquals(game.ScreenHeight(),BitmapFactory.decodeStream(saved).getHeight());
		}
		assertEquals(game.LEVELMENU,game.state);
	}

	@Test
	public void theBackKeyTakesPlayAndGameOverToTheMenuAndExitsFromIt(){
		MainGame game=Games.stopped();
		Games.play(game,0);
		back(game);
		assertEquals(game.LEVELMENU,game.state);
		Games.play(game,0);
		Games.loseLastLife(game);
		back(game);
		assertEquals(game.LEVELMENU,game.state);
		assertFalse(game.isFinishing());
		back(game);
		assertTrue(game.isFinishing());
	}

	static void back(MainGame game){
		// Both down and up are sent, since Android reports back on key up.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void rateOpensTheStorePageOrSaysTheMarketCannotBeReached(){
		MainGame game=Games.stopped();
		game.Rate();
		assertEquals(Uri.parse("market://details?id=com.sylafen.brickbreaker"),shadowOf(game).getNextStartedActivity().getData());
		// startActivity now throws when no activity takes the intent, which leads to the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		game.Rate();
		assertEquals(game.getString(R.string.unable_to_reach_market),ShadowToast.getTextOfLatestToast());
	}
}
