package com.sylafen.brickbreaker;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sylafen.nudge.Instance;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Starts MainGame as Android does and touches its game view as a user would. */
final class Games{

	/** Starts MainGame and waits until its game loop has opened the level menu. */
	static ActivityController<MainGame> launch(){
		ActivityController<MainGame> controller=Robolectric.buildActivity(MainGame.class).setup();
		MainGame game=controller.get();
		await(game,()->game.state==game.LEVELMENU);
		return controller;
	}

	/** A game at the level menu whose loop is stopped as the Activity's pause stops it. */
	static MainGame stopped(){
		return launch().pause().get();
	}

	/** Waits, at most ten seconds, until the condition holds under the game's lock. */
	static void await(MainGame game, BooleanSupplier condition){
		long end=System.currentTimeMillis()+10000;
		while(true){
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

	static View view(MainGame game){
		return ((ViewGroup)((ViewGroup)game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	static void touch(MainGame game, int action, float x, float y){
		MotionEvent event=MotionEvent.obtain(0,0,action,x,y,0);
		view(game).dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses and lifts a finger on the centre of the instance. */
	static void tap(MainGame game, Instance target){
		float x=target.x+target.getWidth()/2f,
			y=target.y+target.getHeight()/2f;
		touch(game,MotionEvent.ACTION_DOWN,x,y);
		touch(game,MotionEvent.ACTION_UP,x,y);
	}
}
