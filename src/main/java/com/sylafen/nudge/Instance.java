package com.sylafen.nudge;

import android.graphics.Canvas;

/**
 * A sprite at a position, in screen pixels, moving by its speed on each Update().
 */
public class Instance{

	public float x,
			y,
			speedx=0,
			speedy=0;
	public Sprite sprite;
	/**
	 * The game reads this kind marker, such as a brick's type. It is 0 unless given.
	 */
	public int tag;

	// The screen and the world flag stay for the engine's signature: every instance of the game
	// is placed in screen pixels.
	public Instance(Sprite sprite, float x, float y, Screen screen, boolean world){
		this(sprite,x,y,screen,world,0);
	}

	public Instance(Sprite sprite, float x, float y, Screen screen, boolean world, int tag){
		this.sprite=sprite;
		this.x=x;
		this.y=y;
		this.tag=tag;
	}

	public void Update(){
		// Speeds are pixels per Update, so the frame rate sets the real pace.
		x+=speedx;
		y+=speedy;
	}

	// True when the two boxes overlap.
	public boolean CollidedWith(Instance other){
		// The comparisons are strict, so boxes that only share an edge do not collide.
		return x<other.x+other.getWidth()&&other.x<x+getWidth()&&y<other.y+other.getHeight()&&other.y<y+getHeight();
	}

	public int getWidth(){
		return sprite.getWidth();
	}

	public int getHeight(){
		return sprite.getHeight();
	}

	public void draw(Canvas canvas){
		sprite.draw(canvas,x,y);
	}
}
