/*
 * Plays levels by moving the ball and bricks by hand and calling Step directly, on a game whose
 * loop is stopped. playing() starts any level and gives the first tap, leave() keeps only the
 * chosen bricks, and hit() sends the first ball up into one brick. The tests cover the first tap
 * and dragging, bounces, plain, steel and special bricks, the 100 ms timer, and losing balls.
 */
package com.sylafen.brickbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.sylafen.nudge.Instance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayTest{

	/** Starts the level, whether it is unlocked or not, and sets the ball off. */
	static MainGame playing(int level){
		MainGame game=Games.stopped();
		game.currentLevel=level;
		// Calls StartGame directly, without the lock check a menu tap goes through.
		game.StartGame();
		Games.start(game);
		return game;
	}

	/** Leaves only the bricks at the given column, row pairs. */
	static void leave(MainGame game, int... cells){
		// A new grid of the same shape, so every cell not listed stays null.
		Instance[][] kept=new Instance[game.bricks_current_level.length][game.bricks_current_level[0].length];
		for(int i=0;i<cells.length;i+=2){
			// Cells are read as column, row pairs; an odd count of arguments throws
			// ArrayIndexOutOfBoundsException.
			kept[cells[i]][cells[i+1]]=game.bricks_current_level[cells[i]][cells[i+1]];
		}
		// Replaces the game's array, so bricks from before are no longer reachable through it.
		game.bricks_current_level=kept;
	}

	/** Sends the first ball straight up into the brick at that column and row. */
	static void hit(MainGame game, int x, int y){
		Instance brick=game.bricks_current_level[x][y],
			ball=game.balls.get(0);
		ball.x=brick.x;
		// The ball's top sits on the brick's bottom, so one Step moving up by dpToPx(10) overlaps
		// it.
		ball.y=brick.y+brick.getHeight();
		ball.speedx=0;
		ball.speedy=-game.dpToPx(10);
		game.Step();
	}

	@Test
	public void theBallWaitsForTheFirstTapAndTheBatFollowsADrag(){
		MainGame game=Games.stopped();
		Games.tap(game,game.Level_Buttons[0]);
		Instance ball=game.balls.get(0);
		float start=ball.y;
		game.Step();
		assertEquals(start,ball.y,0);
		assertTrue(Games.texts(game).contains(game.getString(R.string.Tap_to_start)));
		Games.start(game);
		game.Step();
		assertTrue(ball.y<start);
		Games.touch(game,MotionEvent.ACTION_MOVE,100,game.bat.y);
		// The bat is centred on the touch: x is 100 minus half its width.
		assertEquals(100-game.bat.getWidth()/2,game.bat.x,0);
	}

	@Test
	public void theBallBouncesOffTheBatByWhereItLandsAndOffTheTopAndTheSides(){
		MainGame game=playing(0);
		Instance ball=game.balls.get(0),
			bat=game.bat;
		int speed=game.dpToPx(10);
		// A ball whose left edge is 20 px right of the bat's centre is expected to leave with
		// speedx 5.
		ball.x=bat.x+bat.getWidth()/2+20;
		ball.y=bat.y-ball.getHeight();
		ball.speedy=speed;
		game.Step();
		assertEquals(-speed,ball.speedy,0);
		assertEquals(5,ball.speedx,0.01);
		ball.y=game.top_border;
		ball.speedx=0;
		game.Step();
		assertEquals(speed,ball.speedy,0);
		ball.y=game.ScreenHeight()/2;
		// At the left border with speedx -4 the sign flips to 4, and at the right border it flips
		// back.
		ball.x=game.side_borders;
		ball.speedx=-4;
		game.Step();
		assertEquals(4,ball.speedx,0);
		ball.x=game.ScreenWidth()-game.side_borders-ball.getWidth();
		game.Step();
		assertEquals(-4,ball.speedx,0);
	}

	@Test
	public void aPlainBrickBreaksAtOnceAndSteelOnlyOnTheSixteenthSteelHitInARow(){
		MainGame game=playing(4);
		// Keeps four bricks of level 5: steel at (2,4) and (3,4), and plain ones at (2,2) and
		// (3,2).
		leave(game,2,4,3,4,2,2,3,2);
		for(int i=0;i<10;i++){
			hit(game,2,4);
		}
		// The plain brick breaks at once and ends the run of ten steel hits.
		hit(game,2,2);
		assertNull(game.bricks_current_level[2][2]);
		for(int i=0;i<15;i++){
			// Fifteen hits alternating between the two steel bricks are one run, and neither of
			// them breaks.
			hit(game,2+i%2,4);
		}
		assertNotNull(game.bricks_current_level[2][4]);
		// The sixteenth steel hit in a row breaks the brick it strikes and leaves the other one.
		hit(game,3,4);
		assertNull(game.bricks_current_level[3][4]);
		assertNotNull(game.bricks_current_level[2][4]);
		// (3,2) is still standing, so the level goes on.
		assertEquals(game.GAMEPLAY,game.state);
	}

	@Test
	public void specialBricksWidenTheBatAddABallAndAddALifeUpToFour(){
		MainGame game=playing(13);
		// In level 14, the bricks at (4,3), (3,0) and (7,0) are expected to widen the bat, add a
		// ball and add a life; (0,1) is kept so the level goes on.
		leave(game,4,3,3,0,7,0,5,10,0,1);
		int narrow=game.bat.getWidth();
		hit(game,4,3);
		assertTrue(game.bat.getWidth()>narrow);
		hit(game,3,0);
		assertEquals(2,game.balls.size());
		hit(game,7,0);
		assertEquals(4,game.lives_left);
		hit(game,5,10);
		// Hitting (5,10) at four lives still leaves four.
		assertEquals(4,game.lives_left);
		assertEquals(game.GAMEPLAY,game.state);
	}

	@Test
	public void theTimerCountsWhole100msTicksWhileTheBallMoves(){
		MainGame game=playing(0);
		game.Step();
		for(int i=0;i<3;i++){
			// Each 150 ms step counts one 100 ms tick and the 50 ms step counts none, so 3 × 100 =
			// 300 is expected rather than the 500 ms that passed.
			ShadowSystemClock.advanceBy(Duration.ofMillis(150));
			game.Step();
		}
		ShadowSystemClock.advanceBy(Duration.ofMillis(50));
		game.Step();
		assertEquals(300,game.score_times[0]);
	}

	@Test
	public void anExtraBallJustGoesAndTheLastOneCostsALifeAndWaitsForATap(){
		MainGame game=playing(0);
		// In level 1, the brick at (6,3) is expected to add a ball, and (1,2) keeps the level from
		// ending.
		leave(game,6,3,1,2);
		hit(game,6,3);
		game.balls.get(1).y=2*game.ScreenHeight();
		// Losing an extra ball while another is in play costs no life.
		game.Step();
		assertEquals(1,game.balls.size());
		assertEquals(3,game.lives_left);
		game.balls.get(0).y=2*game.ScreenHeight();
		game.Step();
		assertEquals(2,game.lives_left);
		// The last ball costs a life and is reset to half the screen's height, waiting for a tap.
		assertEquals(game.ScreenHeight()/2,game.balls.get(0).y,0);
		assertTrue(game.notstarted);
	}
}
