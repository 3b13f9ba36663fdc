/*
 * Runs a portrait brick-breaker game on top of the Screen framework. Start builds paints, sprites,
 * buttons and the level-select grid once; after that, Step advances the physics and Draw paints
 * whichever of the four states is current. onTouch and BackPressed move between states. Levelmenu
 * reloads lock and best-time data from SingleScore, StartGame turns one Brick_Pattern level into a
 * grid of Instance bricks, and GameOver saves results and unlocks the next level. Balls, bat,
 * bricks, lives and the per-level timer are shared fields that Step changes and Draw reads, and an
 * interstitial ad opens after a configured number of game overs.
 */
package com.sylafen.brickbreaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Toast;

import com.sylafen.nudge.Button;
import com.sylafen.nudge.Instance;
import com.sylafen.nudge.Screen;
import com.sylafen.nudge.Share;
import com.sylafen.nudge.SingleScore;
import com.sylafen.nudge.Sprite;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Step, onTouch, BackPressed and GameOver are synchronized on this instance, so none of them runs
 * while another holds the lock. Draw, StartGame and Levelmenu take no lock.
 */
public class MainGame extends Screen{

	/**
	 * Built once in onCreate and reused by every openAd call. It is only set when the interstitial
	 * unit id resource is non-empty.
	 */
	AdRequest adRequest; 
	/**
	 * Created in onCreate only when the interstitial unit id string is non-empty. openAd checks
	 * the same condition before touching it.
	 */
	private InterstitialAd interstitial;
	
// STATES
	final int MENU=0,
			GAMEPLAY=1,
			LEVELMENU=2,
			GAMEOVER=3;
	/**
	 * Selects what Step updates, what Draw paints and how onTouch and BackPressed react. It starts
	 * at MENU, but the first Draw in MENU calls Levelmenu, which switches to LEVELMENU.
	 */
	int state=MENU;
	
// FLAGS
	 boolean pause=false,
			notstarted=true,
			firstTimerUpdateRemoved=false;
	
// PERMANENT VARIABLES
	SingleScore ScoreManager;
	/**
	 * Time of the last timer increment, taken from SystemClock.elapsedRealtime. Step compares it
	 * with now to decide when to add another 100 ms to the level time.
	 */
	private long lastTick;
	Bitmap background;
	/**
	 * top_border is 15% of the screen height. It is both the ceiling the balls bounce off and the
	 * top of the brick grid. side_borders is a 5 dp margin used for the side walls and for the
	 * brick grid's left offset.
	 */
	int top_border,
		side_borders;
	/**
	 * The paddle. Start places it, StartGame and SPECIAL_2 hits replace its sprite, and
	 * ACTION_MOVE touches during play set its x.
	 */
	Instance bat;
	/**
	 * Live balls. StartGame leaves exactly one, SPECIAL_3 hits append more, and Step removes a
	 * fallen ball unless it is the last one, which is reset instead.
	 */
	ArrayList<Instance> balls=new ArrayList<Instance>();
	
// MISC.
	Paint
		background_shader=new Paint(), 
		Title_Paint=new Paint(),
		Score_Paint=new Paint(),
		SubTitle_Paint=new Paint(),
		Gameover_Score_Paint=new Paint(),
		Instruction_Paint=new Paint(), 
		Black_shader=new Paint(), 
		Black_dark_shader=new Paint();

// BUTTONS
	 Button btn_Play, 
			btn_Exit, 
			btn_music_mute,
			btn_sound_mute,
			btn_pause, 
			btn_Home, 
			btn_Replay, 
			btn_Share,
			btn_Rate;
	
// SOUND MODIFIERS
	boolean sound_muted=true,
			music_muted=true;
	
// SPRITES
	Sprite
		wall_sprite, 
		cloud_sprite, 
		cloud_sprite2,
		life, 
		gameover, 
		score_cup,
		music_off,
		music_on,
		sound_on, 
		sound_off;
	
// GAME VARIABLES
	// SPECIAL_1 bricks break only after more than 15 consecutive hits
	int s1ConsecutiveHit=0;
	/**
	 * Set to 3 by StartGame, raised by SPECIAL_4 bricks up to maximum_lifes and lowered when the
	 * last ball falls. GameOver and the game-over screen both treat a positive value as a passed
	 * level.
	 */
	int lives_left;
	/**
	 * Holds the latest elapsedRealtime reading. Step refreshes it on each active frame just before
	 * the timer check.
	 */
	private long now = SystemClock.elapsedRealtime(); //Number of milliseconds since phone has booted
	
	/**
	 * Counts game overs since the last ad. GameOver opens an ad and resets this counter once it
	 * reaches the ad_shows_every_X_gameovers integer resource.
	 */
	int ad_counter=0;
	 
	
//LEVEL SELECTOR
	int 
		level_circles_border=30,
		maximum_lifes=4;
	
// BRICKS
	final int[] brick_img_reference={
			R.drawable.brick1,
			R.drawable.brick2,
			R.drawable.brick3,
			R.drawable.brick4,
			R.drawable.special1,
			R.drawable.special2,
			R.drawable.special3,
			R.drawable.special4,
	};
// BRICK TAGS
	final int EMPTY=0,
		BRICK_1=1,
		BRICK_2=2,
		BRICK_3=3,
		BRICK_4=4,
		SPECIAL_1=5,
		SPECIAL_2=6,
		SPECIAL_3=7,
		SPECIAL_4=8;
	
	/**
	 * Live bricks of the current level, indexed [column][row] (x first), unlike Brick_Pattern,
	 * which is [level][row][column]. A destroyed brick becomes null.
	 */
	Instance[][] bricks_current_level;
	/**
	 * Each level is a list of rows of brick tags; the row index becomes y and the column index
	 * becomes x. StartGame takes the column count from the first row, so every row in a level must
	 * match that width. Levels here have between 8 and 14 rows, and row 0 is drawn just below
	 * top_border. The number of levels sizes the per-level arrays in the constructor and the
	 * level-select grid in Start.
	 */
	final int[][][] Brick_Pattern={
	//LEVEL 1
			{	{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY },
				{EMPTY ,BRICK_1,EMPTY ,SPECIAL_4,EMPTY ,EMPTY ,SPECIAL_3,EMPTY ,BRICK_1,EMPTY },
				{EMPTY ,BRICK_1,BRICK_4,BRICK_4,EMPTY ,EMPTY ,BRICK_4,BRICK_4,BRICK_1,EMPTY },
				{EMPTY ,BRICK_1,BRICK_4,BRICK_4,EMPTY ,EMPTY ,BRICK_4,BRICK_4,BRICK_1,EMPTY },
				{EMPTY ,BRICK_1,EMPTY ,SPECIAL_3,EMPTY ,EMPTY ,SPECIAL_4,EMPTY ,BRICK_1,EMPTY },
				{EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY },
			},
	//LEVEL 2 		
			{	{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,BRICK_4,BRICK_4,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,EMPTY },
				{EMPTY ,BRICK_4,BRICK_4,BRICK_2,BRICK_2,BRICK_2,BRICK_2,BRICK_1,BRICK_1,EMPTY },
				{EMPTY ,BRICK_4,BRICK_4,SPECIAL_3,BRICK_2,SPECIAL_2,SPECIAL_3,BRICK_1,BRICK_1,EMPTY },
				{EMPTY ,BRICK_4,BRICK_4,BRICK_2,BRICK_2,BRICK_2,BRICK_2,BRICK_1,BRICK_1,EMPTY },
				{EMPTY ,BRICK_4,BRICK_4,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,EMPTY },
				{EMPTY ,BRICK_4,BRICK_4,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,SPECIAL_1,EMPTY ,EMPTY ,SPECIAL_1,EMPTY ,EMPTY ,EMPTY },
			},
	//LEVEL 3
			{	{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_2,BRICK_2,BRICK_2,BRICK_2,BRICK_2,BRICK_2,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_2,BRICK_2,SPECIAL_4,BRICK_2,BRICK_2,BRICK_2,EMPTY ,EMPTY },
				{EMPTY ,BRICK_2,BRICK_2,BRICK_2,BRICK_2,SPECIAL_2,BRICK_2,BRICK_2,BRICK_2,EMPTY },
				{EMPTY ,BRICK_4,BRICK_4,EMPTY ,BRICK_3,BRICK_3,EMPTY ,BRICK_4,BRICK_4,EMPTY },
				{EMPTY ,BRICK_4,BRICK_4,SPECIAL_1,BRICK_3,BRICK_3,SPECIAL_1,BRICK_4,BRICK_4,EMPTY }
			},
	//LEVEL 4
			{	{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_2,BRICK_2,BRICK_2,BRICK_2,BRICK_2,BRICK_2,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_2,SPECIAL_1,BRICK_1,BRICK_1,SPECIAL_1,BRICK_2,EMPTY ,EMPTY },
				{EMPTY ,BRICK_2,BRICK_2,BRICK_2,SPECIAL_3,SPECIAL_2,BRICK_2,BRICK_2,BRICK_2,EMPTY },
				{EMPTY ,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,EMPTY },
				{BRICK_1,BRICK_4,SPECIAL_1,BRICK_4,BRICK_4,BRICK_4,BRICK_4,SPECIAL_1,BRICK_4,BRICK_1},
				{BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1},
				{SPECIAL_3,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,SPECIAL_3},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{SPECIAL_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,SPECIAL_1}
			},
	//LEVEL 5
			{	{BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,SPECIAL_2,BRICK_3,BRICK_3,BRICK_3,BRICK_3,SPECIAL_4,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,SPECIAL_1,SPECIAL_1,BRICK_2,BRICK_2,SPECIAL_1,SPECIAL_1,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,BRICK_3,BRICK_3,SPECIAL_3,SPECIAL_3,BRICK_3,BRICK_3,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,BRICK_4,BRICK_2,BRICK_2,BRICK_4,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,BRICK_4,SPECIAL_1,SPECIAL_1,BRICK_4,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1}
			},
	//LEVEL 6
			{	{BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_2,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_2,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_1,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_2,BRICK_1,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_2,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,SPECIAL_3,EMPTY ,EMPTY ,EMPTY ,EMPTY ,SPECIAL_3,EMPTY ,BRICK_1},
				{BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1}
			},
	//LEVEL 7    
			{	{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_3,BRICK_3,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_3,BRICK_3,SPECIAL_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,SPECIAL_2,BRICK_3,BRICK_3,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,SPECIAL_1,EMPTY ,EMPTY ,BRICK_3,BRICK_3,EMPTY ,EMPTY ,SPECIAL_1,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY }
			},
	//LEVEL 8
			{	{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2},
				{BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2},
				{BRICK_2,BRICK_2,EMPTY ,EMPTY ,BRICK_3,BRICK_3,EMPTY ,EMPTY ,BRICK_2,BRICK_2},
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2},
				{BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2},
				{BRICK_2,BRICK_2,EMPTY ,EMPTY ,SPECIAL_3,SPECIAL_3,EMPTY ,EMPTY ,BRICK_2,BRICK_2},
				{BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1},
				{BRICK_1,BRICK_1,BRICK_1,SPECIAL_1,SPECIAL_1,SPECIAL_1,SPECIAL_1,BRICK_1,BRICK_1,BRICK_1}
			},
	//LEVEL 9
			{	{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_3,BRICK_3,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_3,BRICK_3,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{BRICK_4,BRICK_4,BRICK_4,SPECIAL_1,SPECIAL_3,SPECIAL_4,SPECIAL_1,BRICK_4,BRICK_4,BRICK_4},
				{BRICK_4,BRICK_4,BRICK_4,SPECIAL_1,SPECIAL_1,SPECIAL_1,SPECIAL_1,BRICK_4,BRICK_4,BRICK_4},
				{BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4},
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_4,BRICK_4,EMPTY ,EMPTY ,EMPTY ,EMPTY }
			},
	//LEVEL 10
			{	{BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY },
				{EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY },
				{EMPTY ,BRICK_2,EMPTY ,BRICK_2,EMPTY ,BRICK_2,EMPTY ,BRICK_2,EMPTY ,BRICK_2},
				{BRICK_2,SPECIAL_1,BRICK_2,EMPTY ,BRICK_2,EMPTY ,BRICK_2,EMPTY ,SPECIAL_1,EMPTY },
				{EMPTY ,BRICK_3,EMPTY ,BRICK_3,EMPTY ,BRICK_3,EMPTY ,BRICK_3,EMPTY ,BRICK_3},
				{BRICK_3,EMPTY ,BRICK_3,EMPTY ,SPECIAL_3,EMPTY ,BRICK_3,EMPTY ,BRICK_3,EMPTY },
				{EMPTY ,BRICK_2,EMPTY ,BRICK_2,EMPTY ,BRICK_2,EMPTY ,BRICK_2,EMPTY ,BRICK_2},
				{BRICK_2,EMPTY ,BRICK_2,EMPTY ,BRICK_2,EMPTY ,BRICK_2,EMPTY ,BRICK_2,EMPTY },
				{EMPTY ,SPECIAL_2,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY },
				{BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4},
				{BRICK_4,EMPTY ,EMPTY ,BRICK_4,BRICK_4,BRICK_4,EMPTY ,BRICK_4,EMPTY ,BRICK_4},
				{SPECIAL_3,EMPTY ,SPECIAL_3,EMPTY ,SPECIAL_3,EMPTY ,SPECIAL_3,EMPTY ,SPECIAL_3,EMPTY }
			},
	//LEVEL 11
			{	{SPECIAL_3,EMPTY ,SPECIAL_3,EMPTY ,BRICK_3,BRICK_3,EMPTY ,SPECIAL_3,EMPTY ,SPECIAL_3},
				{EMPTY ,BRICK_2,EMPTY ,BRICK_2,BRICK_3,BRICK_3,BRICK_2,EMPTY ,BRICK_2,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,SPECIAL_3,SPECIAL_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,SPECIAL_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,SPECIAL_1,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY ,EMPTY ,EMPTY },
				{BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY },
				{EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1},
				{BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY ,BRICK_1,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,SPECIAL_3,SPECIAL_3,EMPTY ,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY }
			},
	//LEVEL 12
			{	{BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1},
				{EMPTY ,BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1,EMPTY },
				{EMPTY ,EMPTY ,BRICK_1,EMPTY ,BRICK_3,BRICK_3,EMPTY ,BRICK_1,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_3,BRICK_3,SPECIAL_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,SPECIAL_2,BRICK_3,BRICK_3,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY },
				{EMPTY ,EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY ,EMPTY },
				{EMPTY ,SPECIAL_1,BRICK_1,EMPTY ,BRICK_3,BRICK_3,EMPTY ,BRICK_1,SPECIAL_1,EMPTY },
				{EMPTY ,BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1,EMPTY },
				{BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1}
			},
    //LEVEL 13
            {	{EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY ,EMPTY },
                {EMPTY ,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,BRICK_4,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,SPECIAL_1,EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY ,SPECIAL_1,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,BRICK_2,BRICK_2,BRICK_2,BRICK_2,BRICK_2,BRICK_2,EMPTY ,EMPTY },
                {EMPTY ,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,BRICK_3,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_4,BRICK_4,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_4,BRICK_4,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {SPECIAL_2,EMPTY ,EMPTY ,EMPTY ,BRICK_4,BRICK_4,EMPTY ,EMPTY ,EMPTY ,SPECIAL_3}
			},
    //LEVEL 14
            {	{BRICK_1,EMPTY ,BRICK_2,SPECIAL_3,BRICK_2,BRICK_2,BRICK_2,SPECIAL_4,EMPTY ,BRICK_1},
                {BRICK_1,EMPTY ,BRICK_3,BRICK_3,EMPTY ,EMPTY ,BRICK_3,BRICK_3,EMPTY ,BRICK_1},
                {BRICK_1,EMPTY ,EMPTY ,BRICK_4,BRICK_2,BRICK_2,BRICK_4,EMPTY ,EMPTY ,BRICK_1},
                {BRICK_1,EMPTY ,EMPTY ,BRICK_4,SPECIAL_2,SPECIAL_3,BRICK_4,EMPTY ,EMPTY ,BRICK_1},
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1},
                {BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY ,EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1},
                {BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1,BRICK_1},
                {BRICK_2,BRICK_2,BRICK_2,BRICK_2,EMPTY ,EMPTY ,BRICK_2,BRICK_2,BRICK_2,BRICK_2},
                {BRICK_4,BRICK_4,BRICK_4,SPECIAL_1,SPECIAL_3,SPECIAL_4,SPECIAL_1,BRICK_4,BRICK_4,BRICK_4},
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_2,BRICK_2,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_4,BRICK_4,EMPTY ,EMPTY ,EMPTY ,EMPTY }
			},
    //LEVEL 15
            {	{EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,BRICK_3,EMPTY ,EMPTY ,BRICK_3,BRICK_3,EMPTY ,EMPTY ,BRICK_3,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_3,BRICK_3,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,BRICK_1,SPECIAL_3,SPECIAL_4,BRICK_1,EMPTY ,EMPTY ,EMPTY },
                {BRICK_2,BRICK_2,EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY ,BRICK_2,BRICK_2},
                {BRICK_2,BRICK_2,EMPTY ,BRICK_1,BRICK_1,BRICK_1,BRICK_1,EMPTY ,BRICK_2,BRICK_2},
                {EMPTY ,EMPTY ,EMPTY ,BRICK_1,EMPTY ,EMPTY ,BRICK_1,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,BRICK_3,BRICK_3,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY },
                {EMPTY ,BRICK_3,EMPTY ,EMPTY ,BRICK_3,BRICK_3,EMPTY ,EMPTY ,BRICK_3,EMPTY },
                {EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY ,EMPTY }
			},
    //LEVEL 16
            {	{BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1},
                {BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1},
                {BRICK_2,BRICK_2,BRICK_1,SPECIAL_3,BRICK_2,BRICK_2,SPECIAL_3,BRICK_1,BRICK_2,BRICK_2},
                {BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2},
                {BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1},
                {BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1},
                {BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2},
                {BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2},
                {SPECIAL_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,SPECIAL_1},
                {BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1},
                {BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2},
                {BRICK_1,BRICK_1,BRICK_2,BRICK_2,SPECIAL_2,SPECIAL_3,BRICK_2,BRICK_2,BRICK_1,BRICK_1},
                {BRICK_1,BRICK_2,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1},
                {BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1,BRICK_2,BRICK_2,BRICK_1,BRICK_1}
			}
	};
	
// LEVELS' DETAILS	
	level_button[] Level_Buttons; 
	int[] Top_scores; // finishing times
	/**
	 * Levelmenu treats level i as unlocked only when the value stored under the key "unlock"+i
	 * equals this marker. Start writes the marker for level 0, and GameOver writes it for the
	 * level after a passed one.
	 */
	int unlocked=12145; // marker value stored for unlocked levels
	/**
	 * Zero-based index into Brick_Pattern, score_times and Level_Buttons. It is set when the
	 * player releases on an unlocked level button.
	 */
	int currentLevel=0;
	/**
	 * Elapsed play time in milliseconds for each level. Only the entry for currentLevel is
	 * updated; StartGame resets it and GameOver saves it when the level is passed.
	 */
	int[] score_times;
	
	// CONSTRUCTOR
	public MainGame(){
		// Every per-level array gets one slot per Brick_Pattern level, so index currentLevel is
		// valid in all of them.
		score_times=new int[Brick_Pattern.length];
		Level_Buttons=new level_button[Brick_Pattern.length];
		Top_scores=new int[Brick_Pattern.length];
	}
	
	// ACTIVITY CREATION
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // The layout computed in Start, which uses fractions of ScreenWidth and ScreenHeight,
        // assumes a portrait screen.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initialiseAccelerometer();

		// An empty interstitial unit id string turns interstitials off: interstitial and adRequest
		// stay null, and openAd does nothing.
		if(getResources().getString(R.string.InterstitialAd_unit_id).length()>0){
			interstitial=new InterstitialAd(this);
			interstitial.setAdUnitId(getResources().getString(R.string.InterstitialAd_unit_id));
			// Registering the emulator as a test device makes ads requested from an emulator come
			// back as test ads.
			adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.build();
			}
			// The banner is set up whether or not interstitials are configured. BANNER_AD_UNIT_ID
			// and showBanner come from the Screen base class.
			BANNER_AD_UNIT_ID = getResources().getString(R.string.BannerAd_unit_id);
			showBanner();
		}
	/**
	 * Posts the ad work to the UI thread, where the ads SDK objects are used. The listener shows
	 * the interstitial as soon as a load completes.
	 */
	public void openAd(){
		if(getResources().getString(R.string.InterstitialAd_unit_id).length()>0){
			
			runOnUiThread(new Runnable(){
				public void run() {
					// A new load is requested only when no ad is already loaded.
					if(!interstitial.isLoaded()){
				    	interstitial.loadAd(adRequest);
					}
					// onAdLoaded is delivered asynchronously after loading finishes, so installing
					// the listener after loadAd still catches the result.
					interstitial.setAdListener(new AdListener(){   
				        @Override
				        public void onAdLoaded() {
				        	interstitial.show();
				        }
				    });
				   }
				});
		}
	}
// TO BE CALLED ONCE AT THE START
	@Override
	public void Start() {
		super.Start();
		// Typeface read from the app's assets folder. It is shared by the title, the game-over
		// score, the instruction text and the level-button labels.
		Typeface DIGITAL=Typeface.createFromAsset(getAssets(), "Digital.ttf");
		
	    Score_Paint.setTextSize(dpToPx(32));
	    Score_Paint.setAntiAlias(true);
	    Score_Paint.setColor(getResources().getColor(R.color.blue));
	    
	    Title_Paint.setTextSize(dpToPx(38));
	    Title_Paint.setAntiAlias(true);
	    Title_Paint.setColor(getResources().getColor(R.color.blue));
	    Title_Paint.setTypeface(DIGITAL);
	    
	    SubTitle_Paint.setTextSize(dpToPx(14));
	    SubTitle_Paint.setAntiAlias(true);
	    SubTitle_Paint.setColor(getResources().getColor(R.color.black));
	    SubTitle_Paint.setTypeface(Typeface.DEFAULT_BOLD);
	    
	    Gameover_Score_Paint.setTextSize(dpToPx(50));
	    Gameover_Score_Paint.setAntiAlias(true);
	    Gameover_Score_Paint.setColor(getResources().getColor(R.color.black));
	    Gameover_Score_Paint.setTypeface(DIGITAL);
	    
	    Instruction_Paint.setTextSize(dpToPx(38));
	    Instruction_Paint.setAntiAlias(true);
	    Instruction_Paint.setColor(getResources().getColor(R.color.trans_black));
	    Instruction_Paint.setTypeface(DIGITAL);
	    
	    Black_shader.setColor(getResources().getColor(R.color.black));
	    Black_dark_shader.setColor(getResources().getColor(R.color.black_dark));
		
		// Keyed local store that holds both the best times (key i) and the unlock markers (key
		// "unlock"+i).
		ScoreManager=new SingleScore(this);
		 
		// LOADING SPRITES
		//WALL
		 top_border=(int)(ScreenHeight()*0.15f);
		  // With top_border at 15% of the height, for example 288 px on a 1920 px screen, the dark
		  // top strip drawn in Draw is 144 px tall. The top-row controls are centred at
		  // top_border/4, which is 72 px.
		  side_borders=dpToPx(5);
		 
		 // Its height is used as the bottom strip's height. The bat, the bottom buttons and the
		 // instruction text are all placed relative to ScreenHeight minus this height.
		 wall_sprite=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.xwall),ScreenHeight()*0.18f,true);
		 
		 cloud_sprite=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.cloud1),ScreenWidth()*0.35f);
		 cloud_sprite2=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.cloud2),ScreenWidth()*0.3f);
	
		// MUSIC MANAGEMENT
		 music_on=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.music_on),ScreenWidth()*0.1f);
		 music_off=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.music_off),ScreenWidth()*0.1f);
		 sound_off=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.sound_off),ScreenWidth()*0.1f);
		 sound_on=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.sound_on),ScreenWidth()*0.1f);
		
		 btn_music_mute=new Button(music_off,0,0,MainGame.this,false);
		 // The music toggle sits 1.5 of its widths right of centre and the sound toggle 2.5 widths
		 // left of it. Both are vertically centred in the top strip.
		 btn_music_mute.x=ScreenWidth()/2+btn_music_mute.getWidth()*1.5f;
		 btn_music_mute.y=top_border/4-btn_music_mute.getHeight()*0.5f;
		
		 btn_sound_mute=new Button(sound_off,0,0,MainGame.this,false);
		 btn_sound_mute.x=ScreenWidth()/2-btn_sound_mute.getWidth()*2.5f;
		 btn_sound_mute.y=top_border/4-btn_sound_mute.getHeight()*0.5f;
		 
		// MENU
		 btn_Play=new Button(new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.play),ScreenWidth()*0.4f),0,0,MainGame.this,false);
		 // Only x is set, so the Play button keeps a y of 0.
		 btn_Play.x=ScreenWidth()/2-btn_Play.getWidth()/2;
		 
		 btn_Rate=new Button(new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.rate),ScreenWidth()*0.17f),0,0,MainGame.this,false);
		 btn_Rate.x=ScreenWidth()/2-btn_Rate.getWidth()*2.2f;
		 // Rate and Exit are vertically centred in the bottom wall strip, on opposite sides of the
		 // screen centre.
		 btn_Rate.y=ScreenHeight()-wall_sprite.getHeight()/2-btn_Rate.getHeight()/2;
		 
		 btn_Exit=new Button(new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.exit),ScreenWidth()*0.17f),0,0,MainGame.this,false);
		 btn_Exit.x=ScreenWidth()/2+btn_Exit.getWidth()*1.2f;
		 btn_Exit.y=ScreenHeight()-wall_sprite.getHeight()/2-btn_Exit.getHeight()/2;
		 
		// LEVEL SELECTOR
		 level_circles_border=dpToPx(level_circles_border);
		 // The level grid is made as square as possible. With 16 levels, circles_in_x =
		 // ceil(sqrt(16)) = 4 columns and circles_in_y = ceil(16/4) = 4 rows.
		 int circles_in_x=(int)Math.ceil(Math.sqrt(Brick_Pattern.length));
		 int circles_in_y=(int) Math.ceil(Brick_Pattern.length/(float)circles_in_x);
		 int current_lvl=1;
		 // The radius splits the width left over after circles_in_x+1 gaps. If the gap comes out
		 // as 90 px on a 1080 px screen, (1080-450)/4/2 = 78.75, truncated to 78. The grid's total
		 // height is then (156+90)*4+90 = 1074 px.
		 int radius=(int)((ScreenWidth()-level_circles_border*(circles_in_x+1))/(float)circles_in_x/2.0f);
		 int total_circles_height=(2*radius+level_circles_border)*circles_in_y+level_circles_border;
		 for (int y = 0; y < circles_in_y; y++) {
				for (int x = 0; x < circles_in_x; x++) {
					// Skips slots in the last row when the level count does not fill the grid.
					// current_lvl keeps counting, so the numbering stays row-major and one-based.
					if(current_lvl<=Brick_Pattern.length){	
				    	// Button current_lvl-1 gets the label current_lvl and a text size of
				    	// radius/1.5. Its top-left corner steps by 2r+border per column and per
				    	// row, offset so the whole block is centred on half the screen height.
				    	Level_Buttons[current_lvl-1]=new level_button(""+current_lvl,(int)(radius/1.5f),DIGITAL,getResources().getColor(R.color.black), level_circles_border+(radius*2+level_circles_border)*x,ScreenHeight()/2-total_circles_height/2+(level_circles_border+(radius*2+level_circles_border)*y),radius,getResources().getColor(R.color.yellow),MainGame.this, false,SubTitle_Paint);   
				    }
				    current_lvl++;
				}
			}
		 
		 // Writes the unlock marker for the first level every time Start runs, so level 1 can
		 // always be selected, even with no saved data.
		 ScoreManager.save_localscore_simple(unlocked, "unlock0");
		// GAMEOVER
		 btn_Home=new Button(new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.home),ScreenWidth()*0.15f),0,0,MainGame.this,false);
		 // Home and Replay reuse the Rate and Exit widths so they fill the same horizontal slots
		 // those buttons use on the menu.
		 btn_Home.x=ScreenWidth()/2-btn_Rate.getWidth()*2.2f;
		 btn_Home.y=ScreenHeight()-wall_sprite.getHeight()/2-btn_Home.getHeight()/2;
		 
		 btn_Replay=new Button(new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.replay),ScreenWidth()*0.13f),0,0,MainGame.this,false);
		 btn_Replay.x=ScreenWidth()/2+btn_Exit.getWidth()*1.2f;
		 btn_Replay.y=ScreenHeight()-wall_sprite.getHeight()/2-btn_Replay.getHeight()/2;
		 
		 btn_Share=new Button(getResources().getString(R.string.Share),35,DIGITAL,getResources().getColor(R.color.black), 0,0,MainGame.this,false);
		 // The Share button is centred horizontally in the bottom wall strip.
		 btn_Share.x=ScreenWidth()/2-btn_Share.getWidth()/2;
		 btn_Share.y=ScreenHeight()-wall_sprite.getHeight()/2-btn_Share.getHeight()/2;
		 bat=new Instance(new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.bat),ScreenWidth()*0.2f),0,0,MainGame.this,false);
		 bat.x=ScreenWidth()/2-bat.getWidth()/2;
		 // The bat rests 1.2 of its own heights above the top of the bottom wall strip.
		 bat.y=ScreenHeight()-wall_sprite.getHeight()-bat.getHeight()*1.2f;
		
		// GAMEPLAY VARIABLES
		 btn_pause=new Button(new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.pause),ScreenWidth()*0.08f),0,0,MainGame.this,false);
		 // The pause button sits half a button width from the left edge, centred in the top strip.
		 btn_pause.x=btn_pause.getWidth()*0.5f;
		 btn_pause.y=top_border/4-btn_pause.getHeight()*0.5f;
		 
		 // Life icons are sized at 20% of top_border so they fit in the top strip.
		 life=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.life),top_border*0.2f);
		 setOrigin(1);
		 
		 score_cup=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.score),ScreenWidth()*0.3f);
		 
		 gameover=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.gameover),ScreenWidth()*0.5f);
	}
	
// EVERY STEP
	public synchronized void Step() {
		super.Step();
		switch(state){
		case MENU:
	        
			break;
		case LEVELMENU:
			
			break;
		case GAMEOVER:
			
			break;
		case GAMEPLAY:
			if(!notstarted&&!pause){
				
				bat.Update();
				for (int i = 0; i < balls.size(); i++) {
					// BALL-BAT
					balls.get(i).Update();
					if(balls.get(i).CollidedWith(bat)){
					  // The deflection comes from the ball's x relative to the bat's centre,
					  // divided by 4. With bat.x = 400 and a width of 200 (centre 500), a ball at
					  // x = 460 gets speedx = -(500-460)/4 = -10 and moves left. A ball right of
					  // centre moves right.
					  balls.get(i).speedx=-((bat.getWidth()/2+bat.x)-balls.get(i).x)/4.0f;
					  // Vertical speed is mirrored so the ball heads back up off the bat.
					  balls.get(i).speedy=-balls.get(i).speedy;
					}
					
				// BALL-WALL
				if(balls.get(i).y<top_border){balls.get(i).speedy=-balls.get(i).speedy;}
				// The side walls sit side_borders in from each screen edge. A ball past either
				// wall has its horizontal speed mirrored; the right-hand test uses the ball's
				// right edge.
				if(balls.get(i).x<side_borders){balls.get(i).speedx=-balls.get(i).speedx;}
				if(balls.get(i).x+balls.get(i).getWidth()>ScreenWidth()-side_borders){balls.get(i).speedx=-balls.get(i).speedx;}
				
				//BALL-BRICKS
					for (int y = 0; y < bricks_current_level[0].length; y++) {
							// The grid is [column][row], so the outer y loop runs over rows via
							// [0].length and the inner x loop runs over columns. Every live brick
							// is tested, so one ball can hit several bricks in the same frame.
							for (int x = 0; x < bricks_current_level.length; x++) {
								if(bricks_current_level[x][y]!=null){
									if(balls.get(i).CollidedWith(bricks_current_level[x][y])){
										// The SPECIAL_1 counter is shared by all balls and all
										// SPECIAL_1 bricks. A SPECIAL_1 hit adds one, and a hit on
										// any other brick type clears it.
										if(bricks_current_level[x][y].tag==SPECIAL_1){
												s1ConsecutiveHit++;
										}
										else{
											s1ConsecutiveHit=0;
										}
										// Every brick contact mirrors speedy and sets speedx from
										// the ball's offset to the brick's centre, using the same
										// divide-by-4 rule as the bat.
										balls.get(i).speedy=-balls.get(i).speedy;
										balls.get(i).speedx=-((bricks_current_level[x][y].x+bricks_current_level[x][y].getWidth()/2)-balls.get(i).x)/4.0f;
									
										// Plain bricks (tags 1 to 4) disappear on the first hit.
										if(bricks_current_level[x][y].tag==BRICK_1||bricks_current_level[x][y].tag==BRICK_2||bricks_current_level[x][y].tag==BRICK_3||bricks_current_level[x][y].tag==BRICK_4)
										{
											bricks_current_level[x][y]=null;
										}
										else
										if(bricks_current_level[x][y].tag==SPECIAL_1){
											// A SPECIAL_1 brick is destroyed only on the 16th
											// consecutive SPECIAL_1 hit with no other brick hit in
											// between; destroying it restarts the count. Earlier
											// hits still bounce the ball.
											if(s1ConsecutiveHit>15){
											bricks_current_level[x][y]=null;
											s1ConsecutiveHit=0;
											}
										}
										else
											if(bricks_current_level[x][y].tag==SPECIAL_2){
											// SPECIAL_2 widens the bat from 20% to 30% of the
											// screen width and recentres it, discarding the
											// player's current x. StartGame restores the 20% bat.
											bat.sprite=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.bat),ScreenWidth()*0.3f);
											bat.x=ScreenWidth()/2-bat.getWidth()/2;
											bat.y=ScreenHeight()-wall_sprite.getHeight()-bat.getHeight()*1.2f;
											bricks_current_level[x][y]=null;
											}
										else
											if(bricks_current_level[x][y].tag==SPECIAL_3){
											bricks_current_level[x][y]=null;
											// SPECIAL_3 spawns an extra ball at screen centre
											// heading straight up at 10 dp per step. It is
											// appended to the list, so the outer loop reaches it
											// later in this same frame.
											balls.add(new Instance(new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.ball),ScreenWidth()*0.06f),0,0,MainGame.this,false));
											balls.get(balls.size()-1).x=ScreenWidth()/2-balls.get(balls.size()-1).getWidth()/2;
											balls.get(balls.size()-1).y=ScreenHeight()/2;
											balls.get(balls.size()-1).speedy=-dpToPx(10);
											balls.get(balls.size()-1).speedx=0;
											}else
												if(bricks_current_level[x][y].tag==SPECIAL_4){
													    bricks_current_level[x][y]=null;
													    // SPECIAL_4 grants a life, but never above
													    // maximum_lifes (4).
													    if(lives_left<maximum_lifes){
													    	lives_left++;
													    }
												}
									// Checked after every brick contact. SPECIAL_1 bricks still
									// standing do not block a pass, and GameOver records a win as
									// long as lives_left is positive.
									if(isLevelPassed()){
										GameOver();
									}
									}
							}
						}
					}
					
				// BALL_LOSS
				if(balls.get(i).y>ScreenHeight()){
					// Only the last remaining ball costs a life. Extra balls that fall are simply
					// removed.
					if(balls.size()<=1){ 
					lives_left--;
					// At zero lives, GameOver records a loss; the ball is still reset below.
					if(lives_left<=0){
						GameOver();
					}
					// The surviving ball goes back to screen centre moving up, and notstarted
					// makes Step wait for the next tap before play resumes.
					balls.get(i).speedy=-dpToPx(10);
					balls.get(i).speedx=0;
					balls.get(i).x=ScreenWidth()/2-balls.get(i).getWidth()/2;
					balls.get(i).y=ScreenHeight()/2;
					notstarted=true;
					}else{balls.remove(i);}
				}		
				}
				
				// TIME UPDATING
				now= SystemClock.elapsedRealtime();
				// The timer advances in fixed 100 ms units whenever more than 100 ms has passed
				// since lastTick, whatever the actual gap. For example, a 250 ms gap still adds
				// only 100.
				if(now - lastTick > 100){
					// The first check after a start or an unpause only resyncs lastTick. Time
					// spent waiting for the tap or sitting paused is therefore not counted.
					if(firstTimerUpdateRemoved){
					score_times[currentLevel]+=100;
					}else{
						firstTimerUpdateRemoved=true;
					}
					lastTick = SystemClock.elapsedRealtime();
				}
				
			}			
			break;
		default:break;	
		}	
	}
	
// ON ACCELEROMETER CHANGE	
	@Override
	public synchronized void onAccelerometer(PointF point) {
		
		// Accelerometer input is ignored; the bat is positioned from touch moves in onTouch.
		return;
	}
	
// ON BACK PRESSED	
	public synchronized  void BackPressed(){
		// Back from play or from the game-over screen goes to the level menu. Back from the level
		// menu or the main menu exits.
		switch(state){
		case GAMEPLAY:
	       StopMusic();
			Levelmenu();
		    break;
		case LEVELMENU:
			Exit();
			break;
		case MENU:
			StopMusic();
			Exit();
			break;
		case GAMEOVER:
			Levelmenu();
			break;
		}
		return;
	}
	
// ON DEVICE TOUCH
	public synchronized  void onTouch(float TouchX, float TouchY,MotionEvent event) {
	
	
		// The sound and music toggles work in every state. They highlight on press and act on
		// release only if the finger is still over them.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(btn_sound_mute.isTouched(event)){
				btn_sound_mute.Highlight(getResources().getColor(R.color.red));
			}
			if(btn_music_mute.isTouched(event)){
				btn_music_mute.Highlight(getResources().getColor(R.color.red));
			}
		}
		if(event.getAction()==MotionEvent.ACTION_UP){
			btn_music_mute.LowLight();
			btn_sound_mute.LowLight();
			if(btn_sound_mute.isTouched(event)){
				 toggleSoundFx();
			}
			if(btn_music_mute.isTouched(event)){
				 toggleMusic();
			}
		}
		// Each state follows the same pattern of highlighting on press and acting on release, so a
		// button fires only when the release lands on it.
		switch(state){
		case MENU:
			if(event.getAction()==MotionEvent.ACTION_DOWN){	
			if(btn_Play.isTouched(event)){
				btn_Play.Highlight(getResources().getColor(R.color.red));
			}
			if(btn_Exit.isTouched(event)){
				btn_Exit.Highlight(getResources().getColor(R.color.red));
			}
			if(btn_Rate.isTouched(event)){
				btn_Rate.Highlight(getResources().getColor(R.color.red));
			}
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				btn_Play.LowLight();
				btn_Exit.LowLight();
				if(btn_Play.isTouched(event)){
					  Levelmenu();
				}
				if(btn_Rate.isTouched(event)){
					 Rate();
				}
				if(btn_Exit.isTouched(event)){
					 Exit();
				}				
			}
			if(event.getAction()==MotionEvent.ACTION_MOVE){
				
			}
			break;
		case LEVELMENU:
			if(event.getAction()==MotionEvent.ACTION_DOWN){	
			if(btn_Share.isTouched(event)){
				btn_Share.Highlight(getResources().getColor(R.color.red));
			}
			if(btn_Home.isTouched(event)){
				btn_Home.Highlight(getResources().getColor(R.color.red));
			}
			if(btn_Exit.isTouched(event)){
				btn_Exit.Highlight(getResources().getColor(R.color.red));
				
			}
			// Every level button under the finger is highlighted on press, locked or not.
			for (int i = 0; i < Level_Buttons.length; i++) {
				if(Level_Buttons[i].isTouched(event)){
					Level_Buttons[i].Highlight(getResources().getColor(R.color.red));
				}
			}
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				    btn_Share.LowLight();
					btn_Home.LowLight();
					btn_Exit.LowLight();
					for (int i = 0; i < Level_Buttons.length; i++) {
						Level_Buttons[i].LowLight();
						// A release on an unlocked level makes it current and starts it; releases
						// on locked levels are ignored.
						if(Level_Buttons[i].isTouched(event)&&!Level_Buttons[i].islocked){
							currentLevel=i;
							StartGame();
						}
					}
					
					if(btn_Home.isTouched(event)){
						  Levelmenu();
					}
					if(btn_Share.isTouched(event)){
						 share(LEVELMENU);
					}
					if(btn_Exit.isTouched(event)){
						 Exit();
					}	
			}
			if(event.getAction()==MotionEvent.ACTION_MOVE){
				
			}
			break;
		case GAMEPLAY:
			
			if(event.getAction()==MotionEvent.ACTION_DOWN){	
				if(btn_pause.isTouched(event)){
					btn_pause.Highlight(getResources().getColor(R.color.red));
				}	
				// The first press of a fresh or reset round releases the ball and arms the timer
				// to skip its first tick.
				if(notstarted){ notstarted=false; firstTimerUpdateRemoved=false;}
				// While paused, a press anywhere except the pause button resumes play. A press on
				// the pause button is left for its release to toggle.
				if(pause&&!btn_pause.isTouched(event)){
				   togglePause();
				}
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				    btn_pause.LowLight();
					if(btn_pause.isTouched(event)){
					  togglePause();
					}	
			}
			if(event.getAction()==MotionEvent.ACTION_MOVE){
				if(!btn_pause.isTouched(event)&&!btn_sound_mute.isTouched(event)&&!btn_music_mute.isTouched(event)){
				// Dragging anywhere except over the three top-strip buttons centres the bat on the
				// finger's x.
				bat.x=event.getX()-bat.getWidth()/2;
				}
			}
			break;
		case GAMEOVER:
			if(event.getAction()==MotionEvent.ACTION_DOWN){	
				if(btn_Home.isTouched(event)){
					btn_Home.Highlight(getResources().getColor(R.color.red));
				}
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
			        btn_Home.LowLight();
					btn_Replay.LowLight();
					if(btn_Home.isTouched(event)){
						  Levelmenu();
					}
					if(btn_Replay.isTouched(event)){
						  // Replay reruns the same currentLevel, while Home returns to level
						  // selection.
						  StartGame();
					}				    
					
			}
			if(event.getAction()==MotionEvent.ACTION_MOVE){	}
			break;
		}
	    
	}
	
// STARTING GAME
	public void StartGame(){	
	    // Clears this level's time. The previous value survives only in the score store, and only
	    // if GameOver saved it.
	    score_times[currentLevel]=0;
		cameraY=0;
	    // The round waits for a first tap before Step moves anything.
	    notstarted=true;
	    firstTimerUpdateRemoved=false;
	    state=GAMEPLAY;
		PlayMusic();
		s1ConsecutiveHit=0;
		// Balls left over from the last round are dropped, and a single ball is placed at screen
		// centre heading straight up at 10 dp per step.
		balls.clear();
		balls.add(new Instance(new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.ball),ScreenWidth()*0.06f),0,0,MainGame.this,false));
		balls.get(0).x=ScreenWidth()/2-balls.get(0).getWidth()/2;
		balls.get(0).y=ScreenHeight()/2;
		balls.get(0).speedy=-dpToPx(10);
		balls.get(0).speedx=0;
		// Restores the normal 20%-wide bat in case SPECIAL_2 widened it in the last round.
		bat.sprite=new Sprite(BitmapFactory.decodeResource(getResources(),R.drawable.bat),ScreenWidth()*0.2f);
		bat.x=ScreenWidth()/2-bat.getWidth()/2;
		bat.y=ScreenHeight()-wall_sprite.getHeight()-bat.getHeight()*1.2f;
		// Allocated as [columns][rows] from the first row's width and the row count. Step, Draw
		// and isLevelPassed all index it with x first.
		bricks_current_level=new Instance[Brick_Pattern[currentLevel][0].length][Brick_Pattern[currentLevel].length];
		// Every round starts with three lives.
		lives_left=3;
		for (int y = 0; y < Brick_Pattern[currentLevel].length; y++) {
				for (int x = 0; x < Brick_Pattern[currentLevel][0].length; x++) {
					if(Brick_Pattern[currentLevel][y][x]==EMPTY)
					{
						bricks_current_level[x][y]=null;
					}
					else
					{
					// Tag t uses image brick_img_reference[t-1]. The width is 10% of the screen
					// minus side_borders/5, so ten bricks exactly fill the space between the two
					// margins. At a width of 1080 and a margin of 15, each brick is 105 px and a
					// row spans 15 to 1065.
					Sprite brick=new Sprite(BitmapFactory.decodeResource(getResources(),brick_img_reference[Brick_Pattern [currentLevel][y][x]-1]),ScreenWidth()*0.1f-side_borders/5f);
					// Bricks are laid edge to edge starting from side_borders and top_border, and
					// each carries its tag, which Step uses to choose the hit effect.
					bricks_current_level[x][y]=new Instance(brick,x*brick.getWidth()+side_borders,y*brick.getHeight()+top_border,MainGame.this,false,Brick_Pattern[currentLevel][y][x]);
					}
				}
			}
		// Clears any pause left over from the previous round.
		pause=false;
	}
	
// Level Menu	
	public void Levelmenu(){
		 // Reloads each button's best time from key i and its lock from key "unlock"+i on every
		 // call, so a pass saved by GameOver shows up the next time this runs.
		 state=LEVELMENU;
		 for (int i = 0; i < Level_Buttons.length; i++) {
			 Level_Buttons[i].setTopScore(ScoreManager.load_localscore_simple(""+i));
			 Level_Buttons[i].setLock(!(ScoreManager.load_localscore_simple("unlock"+i)==(unlocked)));
			 System.out.println(ScoreManager.load_localscore_simple("unlock"+i));
		 }
	}
	
// ON GAME OVER
	 public synchronized void GameOver(){
		 // Save current score
		 if(lives_left>0){
		 // A positive lives_left means the level was cleared, so the time is stored under the
		 // level index and the next level's unlock marker is written. A loss saves nothing.
		 ScoreManager.save_localscore_simple(score_times[currentLevel],""+currentLevel,false);
		  // Unlock next level
			 if(Level_Buttons.length>=currentLevel+1){
			        // For the last level the key written is "unlock"+length, which lies past the
			        // range Levelmenu reads.
			        ScoreManager.save_localscore_simple(unlocked,"unlock"+(currentLevel+1));
			     }
		 }
		 ad_counter++;
		  // Opens an ad on every Nth game over, where N is the integer resource, then restarts the
		  // count.
		  if(ad_counter>=getResources().getInteger(R.integer.ad_shows_every_X_gameovers)){
			   openAd();
			   ad_counter=0;
		  }
		  StopMusic();
		 // The state changes after the music stops. Draw then picks the pass or loss screen using
		 // the same lives_left test.
		 state=GAMEOVER;
		 return;
	}

// PLAY MUSIC
	public void PlayMusic() {
		if(!music_muted){
		}
	}
	
// STOP ALL MUSIC
	public void StopMusic() {
	}
	
// TOGGLE MUSIC
	public void toggleMusic(){
		// Flips the flag and swaps the button sprite. Unmuting calls PlayMusic only when the game
		// is not paused.
		if(music_muted)
		{
			music_muted=false;
			 btn_music_mute.sprite=music_on;
			if(!pause){
			  PlayMusic();}
		}
		else
		{
			music_muted=true;
			 btn_music_mute.sprite=music_off;
			StopMusic();
		}	}
	
	// TOGGLE SOUND FX
	public void toggleSoundFx(){
		// Flips the flag and swaps the button sprite between the on and off images.
		if(sound_muted)
		{
			sound_muted=false;
			btn_sound_mute.sprite=sound_on;
		}
		else
		{
			sound_muted=true;
			btn_sound_mute.sprite=sound_off;
		}		
	}
	
// PAUSE
	public void pause() {
		// Pausing only applies during a started round. In menus or before the first tap it does
		// nothing, so onPause has no effect there.
		if(state==GAMEPLAY&&!notstarted){
		pause=true;
		StopMusic();
		}	
	}

// TOGGLE PAUSE	
	public void togglePause() {
		if(state==GAMEPLAY)
		{
			if(pause)
			{
				// Resuming re-arms the timer skip so the paused interval is not added to the level
				// time.
				pause=false;
				if(!music_muted){
					PlayMusic();
				}
				firstTimerUpdateRemoved=false;
			}
			else
			{
				pause();				
			}
		}
	}
	
// RATE THE GAME
	public void Rate() {
		 // The market: scheme asks a store app to open this package's page. If no app can handle
		 // it, a toast is shown instead.
		 Uri uri = Uri.parse("market://details?id=" + getPackageName());
		 Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		 try {
			 startActivity(goToMarket);                   
		} catch(ActivityNotFoundException e) {
			 Toast.makeText(this, getResources().getString(R.string.unable_to_reach_market) ,Toast.LENGTH_LONG).show();
		}
	}
	
// SHARE
	public void share(int state_to_share){
	Share sharer=new Share();
		
	Bitmap screenshot = Bitmap.createBitmap(ScreenWidth(), ScreenHeight(), Bitmap.Config.ARGB_8888);
	Canvas canvas = new Canvas();
	canvas.setBitmap(screenshot);
	int temp_state=state;
	// Draw is driven by state, so the state is swapped to the requested one for a single
	// off-screen render into a screen-sized ARGB bitmap, then restored before the image is handed
	// to Share.
	state=state_to_share;
	Draw(canvas);
	state=temp_state;
	sharer.share_screenshot(MainGame.this, screenshot); 
	}
// FORMAT TIMER
	public String IntegerToScore(int score){
		// Converts milliseconds to seconds as a double. For example, 12300 becomes "12.3" followed
		// by the time_suffix string.
		return ""+score/1000.0+getResources().getString(R.string.time_suffix);
	}

// CHECK WHETHER LEVEL PASSED
	public boolean isLevelPassed(){
		// Walks the current pattern's bounds over the live grid and returns false at the first
		// remaining brick that is not SPECIAL_1. A level therefore counts as cleared when only
		// SPECIAL_1 bricks are left.
		for (int y = 0; y < Brick_Pattern[currentLevel].length; y++) {
			for (int x = 0; x < Brick_Pattern[currentLevel][0].length; x++) {
				if(bricks_current_level[x][y]!=null&&bricks_current_level[x][y].tag!=SPECIAL_1){
					return false;
				}
			}
		}
		return true;
	}
	
// RENDER THE GAME SCREEN	
	public void Draw(Canvas canvas) {
		// Painting order is background, clouds, bottom wall, top strip, then the current state's
		// content, with the base class drawing last.
		renderBackground(canvas);
		cloud_sprite2.draw(canvas,dpToPx(10),top_border+dpToPx(8));
		cloud_sprite.draw(canvas,ScreenWidth()-cloud_sprite.getWidth()*0.75f,top_border+dpToPx(30));
		
		// One tile more than the whole number that fits covers the leftover width at the right
		// edge.
		for (int x = 0; x < (ScreenWidth()/wall_sprite.getWidth()+1); x++) {		    
			wall_sprite.draw(canvas,x*wall_sprite.getWidth(),ScreenHeight()-wall_sprite.getHeight());
		}
        // Dark strip over the top half of top_border, behind the pause, sound and music buttons,
        // the timer and the life icons.
        canvas.drawRect(0, 0, ScreenWidth(), top_border/2, Black_dark_shader);
        
		switch(state){
		case MENU:
			// MENU has no screen of its own: the first draw moves to the level menu and loads its
			// lock and score data.
			Levelmenu();
			break;
		case LEVELMENU:
			for (int i = 0; i < Level_Buttons.length; i++) {
				Level_Buttons[i].draw(canvas);
		    }
			Rect Title_Paint_bounds = new Rect();
			Title_Paint.getTextBounds(getResources().getString(R.string.SelectLevel), 0,getResources().getString(R.string.SelectLevel).length(), Title_Paint_bounds);
			// The title is centred horizontally and sits at a quarter of top_border, inside the
			// dark strip.
			canvas.drawText(getResources().getString(R.string.SelectLevel), ScreenWidth()/2-Title_Paint_bounds.width()/2, top_border*0.25f + Title_Paint_bounds.height()/2, Title_Paint);    
			btn_Exit.draw(canvas);
			btn_Share.draw(canvas);
			break;
		case GAMEPLAY:
			
			// Draws lives_left+1 icons from right to left, 1.5 icon widths apart, starting at x =
			// ScreenWidth. With 3 lives, the icons sit at offsets of 0, 1.5, 3 and 4.5 widths from
			// the right edge.
			for(int i=0;i<=lives_left;i++){
				life.draw(canvas,ScreenWidth()-life.getWidth()*i*1.5f,top_border/4-life.getHeight()/2);
			}
			
	        // bricks_current_level stays null until the first StartGame builds it.
	        if(bricks_current_level!=null){
				for (int y = 0; y < bricks_current_level[0].length; y++) {
					for (int x = 0; x < bricks_current_level.length; x++) {
						if(bricks_current_level[x][y]!=null){
							bricks_current_level[x][y].draw(canvas);
						}
					}
		        }
	        }
	        
			for(int i=0;i<balls.size();i++){
				balls.get(i).draw(canvas);
			}
			bat.draw(canvas);
			
			Rect timer_bounds = new Rect();
			Title_Paint.getTextBounds(IntegerToScore(score_times[currentLevel]), 0,IntegerToScore(score_times[currentLevel]).length(), timer_bounds);
			// The timer text is centred horizontally and placed in the top strip at a quarter of
			// top_border.
			canvas.drawText(IntegerToScore(score_times[currentLevel]), ScreenWidth()/2-timer_bounds.width()/2, top_border*0.25f + timer_bounds.height()/2, Title_Paint);    
			// The bottom-strip hint reflects the round's phase: waiting for the first tap, paused,
			// or running.
			if(notstarted){
				canvas.drawText(getResources().getString(R.string.Tap_to_start),ScreenWidth()/2-Instruction_Paint.measureText(getResources().getString(R.string.Tap_to_start))/2,ScreenHeight()-wall_sprite.getHeight()/2+Instruction_Paint.getTextSize()/2,Instruction_Paint);
			}else{
				if(pause){
				canvas.drawText(getResources().getString(R.string.Paused),ScreenWidth()/2-Instruction_Paint.measureText(getResources().getString(R.string.Paused))/2,ScreenHeight()-wall_sprite.getHeight()/2+Instruction_Paint.getTextSize()/2,Instruction_Paint);	
				}else{
					canvas.drawText(getResources().getString(R.string.slide_here),ScreenWidth()/2-Instruction_Paint.measureText(getResources().getString(R.string.slide_here))/2,ScreenHeight()-wall_sprite.getHeight()/2+Instruction_Paint.getTextSize()/2,Instruction_Paint);	
			}
			}
			btn_pause.draw(canvas);
			break;
		case GAMEOVER:
			// The same lives_left test as in GameOver separates a cleared level from a lost one.
			if(lives_left>0){
				Rect result_bounds = new Rect();
				Title_Paint.getTextBounds(getResources().getString(R.string.Level_passed), 0,getResources().getString(R.string.Level_passed).length(), result_bounds);
				canvas.drawText(getResources().getString(R.string.Level_passed), ScreenWidth()/2-result_bounds.width()/2, top_border*0.25f + result_bounds.height()/2, Title_Paint);    
				score_cup.draw(canvas,ScreenWidth()/2-score_cup.getWidth()/2,(float)  (ScreenHeight()*0.3));
			}else{
				Rect result_bounds = new Rect();
				Title_Paint.getTextBounds(getResources().getString(R.string.game_over), 0,getResources().getString(R.string.game_over).length(), result_bounds);
				canvas.drawText(getResources().getString(R.string.game_over), ScreenWidth()/2-result_bounds.width()/2, top_border*0.25f + result_bounds.height()/2, Title_Paint);    
				gameover.draw(canvas,ScreenWidth()/2-gameover.getWidth()/2,(float)  (ScreenHeight()*0.25));
			}
			// The final time is centred horizontally at 55% of the screen height.
			canvas.drawText(IntegerToScore(score_times[currentLevel]), ScreenWidth()/2-Gameover_Score_Paint.measureText(IntegerToScore(score_times[currentLevel]))/2,(float)  (ScreenHeight()*0.55),  Gameover_Score_Paint);
			
			btn_Home.draw(canvas);
			btn_Replay.draw(canvas);
			break;
		}
		// The base class draws after this screen's content, so its output lies on top.
		super.Draw(canvas);
	}
	
//RENDER BACKGROUND	
	public void renderBackground(Canvas canvas){
	    // Fills the screen with blue, then adds two layers. A dark-blue row of 7 circles at half
	    // height gets a solid band below it, and a darker row of 4 larger circles at two-thirds
	    // height gets its own band. Each band's top is placed using the radius DrawBackgroundCloud
	    // returns.
	    canvas.drawColor(getResources().getColor(R.color.blue));	
	    background_shader.setColor(getResources().getColor(R.color.blue_dark));
	    int radius=DrawBackgroundCloud(canvas,ScreenHeight()/2, 7);
	    // The band starts at H/2.2 plus 1.5 radii, so it overlaps the circle row just drawn. On a
	    // 1920 px screen with a 118 px radius, that is about 873+177 = 1050 px, above the circle
	    // centres at about 1078.
	    canvas.drawRect(0, (float) (ScreenHeight()/2.2+radius*1.5), ScreenWidth(), ScreenHeight(), background_shader);
	    background_shader.setColor(getResources().getColor(R.color.blue_darkest));
	    radius=DrawBackgroundCloud(canvas,(int) (ScreenHeight()/1.5),4);
	    canvas.drawRect(0, (float) (ScreenHeight()/1.7+radius*1.5), ScreenWidth(), ScreenHeight(), background_shader);
	}
	// RENDER PART OF THE BACKGROUND
	public int DrawBackgroundCloud(Canvas canvas,int y,int circles){
		// The radius shrinks as the circle count grows. On a 1080 px wide screen, 7 circles give
		// 1080/9.1, truncated to 118 px, and 4 circles give 1080/5.2, truncated to 207 px.
		int radius=(int)(ScreenWidth()/(circles*1.3));
	   for(int i=0;i<circles;i++){
		   // Circles are spaced 1.5 radii apart starting at x = 0, so neighbours overlap. The
		   // vertical wobble is sin(i*circles*y) times 0.35 radius and depends only on the
		   // arguments, so the outline is the same every frame.
		   canvas.drawCircle((float) (i*radius*1.5), (float) (y+radius+(Math.sin((i*circles*y)))*radius*0.35f), radius, background_shader);
	   }
	return radius;
	}
	
// ANDROID INTENT(on get result from...intent)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
// RESUME
	@Override
	protected void onResume(){
		super.onResume();
	}
	
// SAVE STATE	
	 @Override
     protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	 }
	 
// PAUSE	 	
	@Override
	public void onPause(){
		super.onPause();
		// Leaving the activity pauses a running round, so the player must tap to resume it on
		// return.
		pause();
	}
	
// DESTROY
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
}
