package com.sylafen.brickbreaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sylafen.nudge.Instance;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.function.BooleanSupplier;

/** Starts MainGame as Android does and touches its game view as a user would. */
final class Games{

	/** Starts MainGame and waits until its game loop has opened the level menu. */
	static ActivityController<MainGame> launch(){
		// setup() creates, starts and resumes the Activity, and the resume starts the game thread.
		ActivityController<MainGame> controller=Robolectric.buildActivity(MainGame.class).setup();
		MainGame game=controller.get();
		// Start and the first Step run on the game thread, so the test waits for them.
		await(game,()->game.state==game.LEVELMENU);
		return controller;
	}

	/** A game at the level menu whose loop is stopped as the Activity's pause stops it. */
	static MainGame stopped(){
		// Pausing joins the game thread, so the test alone then calls Step and Draw.
		return launch().pause().get();
	}

	/** Waits, at most ten seconds, until the condition holds under the game's lock. */
	static void await(MainGame game, BooleanSupplier condition){
		long end=System.currentTimeMillis()+10000;
		while(true){
			// The check runs under the game's lock so it never sees a Step halfway through.
			synchronized(game){
				if(condition.getAsBoolean()){
					return;
				}
			}
			if(System.currentTimeMillis()>end){
				throw new AssertionError("timed out waiting for the game loop");
			}
			try{
				Thread.sleep(5);
			}catch(InterruptedException e){
				throw new AssertionError(e);
			}
		}
	}

	/** True while a game loop runs. */
	static boolean looping(){
		// "game" is the name Screen gives its loop thread.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(thread->thread.getName().equals("game"));
	}

	/** The texts that a frame of the game writes, a line each. */
	static String texts(MainGame game){
		Canvas canvas=new Canvas(Bitmap.createBitmap(game.ScreenWidth(),game.ScreenHeight(),Bitmap.Config.ARGB_8888));
		game.Draw(canvas);
		// The legacy canvas shadow records each drawText call in order.
		ShadowLegacyCanvas shadow=Shadow.extract(canvas);
		StringBuilder texts=new StringBuilder();
		for(int i=0;i<shadow.getTextHistoryCount();i++){
			texts.append(shadow.getDrawnTextEvent(i).text).append('\n');
		}
		return texts.toString();
	}

	/** Starts the level from the menu and gives the first tap that sets the ball off. */
	static void play(MainGame game, int level){
		tap(game,game.Level_Buttons[level]);
		start(game);
	}

	static void start(MainGame game){
		touch(game,MotionEvent.ACTION_DOWN,game.ScreenWidth()/2f,game.ScreenHeight()/2f);
		touch(game,MotionEvent.ACTION_UP,game.ScreenWidth()/2f,game.ScreenHeight()/2f);
	}

	/** Drops the last ball below the screen with one life left: the next Step ends the game. */
	static void loseLastLife(MainGame game){
		game.lives_left=1;
		// Twice the screen height is below the screen whatever the ball's size.
		game.balls.get(0).y=2*game.ScreenHeight();
		game.Step();
	}

	static View view(MainGame game){
		// This goes from the content frame to the LinearLayout to its first child, the game view.
		// The banner would be child 1.
		return ((ViewGroup)((ViewGroup)game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	static void touch(MainGame game, int action, float x, float y){
		MotionEvent event=MotionEvent.obtain(0,0,action,x,y,0);
		view(game).dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses and lifts a finger on the centre of the instance. */
	static void tap(MainGame game, Instance target){
		// Touching the centre keeps the tap clear of the box edges.
		float x=target.x+target.getWidth()/2f,
			y=target.y+target.getHeight()/2f;
		touch(game,MotionEvent.ACTION_DOWN,x,y);
		touch(game,MotionEvent.ACTION_UP,x,y);
	}
}
