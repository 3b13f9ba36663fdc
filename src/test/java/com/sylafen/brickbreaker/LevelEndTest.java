/*
 * Checks the end of a level. pass() fakes a finish by emptying the grid except one brick and
 * placing it just above the ball. Passing keeps the time, shows it and saves the unlock, a slower
 * pass leaves the best time, and losing saves nothing.
 */
package com.sylafen.brickbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sylafen.nudge.Instance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LevelEndTest{

	/** Breaks the last plain brick of level 1 in the given time: only steel would be left. */
	static void pass(MainGame game, int time){
		// Level 1 holds a plain brick at column 1, row 2.
		Instance last=game.bricks_current_level[1][2],
			ball=game.balls.get(0);
		for(Instance[] column:game.bricks_current_level){
			Arrays.fill(column,null);
		}
		game.bricks_current_level[1][2]=last;
		last.x=ball.x;
		// The brick's bottom touches the ball's top, so the next Step, which moves the ball up,
		// hits it.
		last.y=ball.y-last.getHeight();
		game.score_times[game.currentLevel]=time;
		game.Step();
	}

	@Test
	public void passingALevelKeepsItsTimeAndUnlocksTheNextForGood(){
		MainGame game=Games.stopped();
		Games.play(game,0);
		pass(game,12300);
		assertEquals(game.GAMEOVER,game.state);
		// A time of 12300 ms is expected to be written as 12.3s, under the passed text.
		assertTrue(Games.texts(game).contains(game.getString(R.string.Level_passed)+"\n12.3s\n"));
		Games.tap(game,game.btn_Home);
		assertEquals(game.LEVELMENU,game.state);
		assertFalse(game.Level_Buttons[1].islocked);
		// A new MainGame sees level 2 unlocked only if the unlock was stored.
		MainGame again=Games.stopped();
		assertFalse(again.Level_Buttons[1].islocked);
		assertTrue(again.Level_Buttons[2].islocked);
		assertTrue(Games.texts(again).contains("12.3s"));
	}

	@Test
	public void aWorseTimeDoesNotReplaceABetterOne(){
		MainGame game=Games.stopped();
		Games.play(game,0);
		pass(game,5000);
		Games.tap(game,game.btn_Replay);
		Games.start(game);
		pass(game,6000);
		// Lower is better: 6000 loses to the kept 5000, and 4000 then replaces it.
		assertEquals(5000,game.ScoreManager.load_localscore_simple("0"));
		Games.tap(game,game.btn_Replay);
		Games.start(game);
		pass(game,4000);
		assertEquals(4000,game.ScoreManager.load_localscore_simple("0"));
	}

	@Test
	public void losingTheLastLifeKeepsNothingAndReplayStartsAgain(){
		MainGame game=Games.stopped();
		Games.play(game,0);
		Games.loseLastLife(game);
		assertEquals(game.GAMEOVER,game.state);
		assertTrue(Games.texts(game).contains(game.getString(R.string.game_over)));
		assertEquals(0,game.ScoreManager.load_localscore_simple("0"));
		// The key for level 2's unlock must not hold the unlocked value after a loss.
		assertNotEquals(game.unlocked,game.ScoreManager.load_localscore_simple("unlock1"));
		Games.tap(game,game.btn_Replay);
		assertEquals(game.GAMEPLAY,game.state);
		assertEquals(3,game.lives_left);
	}
}
