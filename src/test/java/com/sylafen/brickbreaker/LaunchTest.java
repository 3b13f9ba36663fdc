/*
 * Launches the game and checks that its first frame builds all sixteen level buttons, with level 1
 * unlocked.
 */
package com.sylafen.brickbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest{

	@Test
	public void theFirstFrameOpensTheLevelMenuWithLevelOneUnlocked(){
		MainGame game=Games.stopped();
		assertEquals(16,game.Level_Buttons.length);
		for(level_button button:game.Level_Buttons){
			assertNotNull(button);
		}
		assertFalse(game.Level_Buttons[0].islocked);
	}
}
