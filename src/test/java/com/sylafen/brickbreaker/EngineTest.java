/*
 * Checks the engine's base rules on the game's own objects: an Instance moves by its speed on
 * Update, two boxes collide only with a strict overlap, a Button counts touches on its edges, and
 * sprites keep their aspect ratio when scaled.
 */
package com.sylafen.brickbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.sylafen.nudge.Button;
import com.sylafen.nudge.Instance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's rules, on the instances that the game makes. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest{

	@Test
	public void instancesMoveByTheirSpeedAndCollideOnlyWhenTheirBoxesOverlap(){
		MainGame game=PlayTest.playing(0);
		Instance ball=game.balls.get(0),
			bat=game.bat;
		ball.speedx=3;
		float x=ball.x,
			y=ball.y;
		ball.Update();
		assertEquals(x+3,ball.x,0);
		// After the first tap the ball is expected to rise dpToPx(10) per Update.
		assertEquals(y-game.dpToPx(10),ball.y,0);
		ball.x=bat.x+bat.getWidth()-1;
		// Both boxes overlap by exactly one pixel, horizontally and vertically.
		ball.y=bat.y-ball.getHeight()+1;
		assertTrue(ball.CollidedWith(bat));
		assertTrue(bat.CollidedWith(ball));
		// The ball's left edge now equals the bat's right edge, and the strict < makes touching
		// boxes miss.
		ball.x++;
		assertFalse(ball.CollidedWith(bat));
		ball.x--;
		ball.y--;
		assertFalse(bat.CollidedWith(ball));
	}

	@Test
	public void aButtonIsTouchedOnlyInsideItsBox(){
		Button exit=Games.stopped().btn_Exit;
		assertTrue(exit.isTouched(MotionEvent.obtain(0,0,MotionEvent.ACTION_UP,exit.x,exit.y,0)));
		// isTouched uses <=, so the far corner counts, unlike CollidedWith.
		assertTrue(exit.isTouched(MotionEvent.obtain(0,0,MotionEvent.ACTION_UP,exit.x+exit.getWidth(),exit.y+exit.getHeight(),0)));
		assertFalse(exit.isTouched(MotionEvent.obtain(0,0,MotionEvent.ACTION_UP,exit.x-1,exit.y,0)));
		assertFalse(exit.isTouched(MotionEvent.obtain(0,0,MotionEvent.ACTION_UP,exit.x,exit.y+exit.getHeight()+1,0)));
	}

	@Test
	public void spritesKeepTheirShapeScaledToAWidthOrToAHeight(){
		MainGame game=Games.stopped();
		assertEquals(Math.round(game.ScreenHeight()*0.18f),game.wall_sprite.getHeight());
		assertEquals(game.wall_sprite.getHeight(),game.wall_sprite.getWidth());
		assertEquals(Math.round(game.ScreenWidth()*0.2f),game.bat.getWidth());
		// The bat is expected to be an eighth as tall as it is wide.
		assertEquals(Math.round(game.bat.getWidth()/8f),game.bat.getHeight());
	}
}
