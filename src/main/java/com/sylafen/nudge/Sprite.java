package com.sylafen.nudge;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A bitmap scaled once to the size it is drawn at, keeping its aspect ratio.
 */
public class Sprite{

	Bitmap bitmap;

	// Scaled to the given width.
	public Sprite(Bitmap bitmap, float width){
		// Height follows the aspect ratio. For example, 100x50 scaled to width 30 gives 30x15.
		this.bitmap=Bitmap.createScaledBitmap(bitmap,Math.max(1,Math.round(width)),Math.max(1,Math.round(width*bitmap.getHeight()/bitmap.getWidth())),true);
	}

	// Scaled to the given height when by_height is true, else to it as a width.
	public Sprite(Bitmap bitmap, float height, boolean by_height){
		// For example, 100x50 scaled to height 20 gives width 40, and then height 20.
		this(bitmap,by_height?height*bitmap.getWidth()/bitmap.getHeight():height);
	}

	public int getWidth(){
		return bitmap.getWidth();
	}

	public int getHeight(){
		return bitmap.getHeight();
	}

	// Draws the sprite with its top-left corner at x, y.
	public void draw(Canvas canvas, float x, float y){
		canvas.drawBitmap(bitmap,x,y,null);
	}
}
