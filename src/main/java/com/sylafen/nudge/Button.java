package com.sylafen.nudge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

/**
 * An Instance that can be touched and highlighted.
 */
public class Button extends Instance{

	/**
	 * This paint is used only for the colour filter, which lasts across frames until LowLight().
	 */
	Paint paint=new Paint();

	public Button(Sprite sprite, float x, float y, Screen screen, boolean world){
		super(sprite,x,y,screen,world);
	}

	// A text button: its sprite is the text, so its size is the text's.
	public Button(String text, int size, Typeface font, int color, float x, float y, Screen screen, boolean world){
		this(textSprite(text,size,font,color),x,y,screen,world);
	}

	static Sprite textSprite(String text, int size, Typeface font, int color){
		Paint text_paint=new Paint();
		text_paint.setTextSize(size);
		text_paint.setTypeface(font);
		text_paint.setColor(color);
		text_paint.setAntiAlias(true);
		Rect bounds=new Rect();
		text_paint.getTextBounds(text,0,text.length(),bounds);
		// createBitmap throws on a zero width or height, which empty or blank text would give, so
		// each side is at least 1.
		Bitmap bitmap=Bitmap.createBitmap(Math.max(1,bounds.width()),Math.max(1,bounds.height()),Bitmap.Config.ARGB_8888);
		// Shifting by the bounds' left and top puts the ink at 0,0. top is negative above the
		// baseline.
		new Canvas(bitmap).drawText(text,-bounds.left,-bounds.top,text_paint);
		return new Sprite(bitmap,bitmap.getWidth());
	}

	// True when the event's point is in the button's box.
	public boolean isTouched(MotionEvent event){
		// All edges count as inside, including the right and bottom ones.
		return event.getX()>=x&&event.getX()<=x+getWidth()&&event.getY()>=y&&event.getY()<=y+getHeight();
	}

	// Shows the button tinted in that colour until LowLight().
	public void Highlight(int color){
		// With MULTIPLY, white pixels take the colour and black pixels stay black.
		paint.setColorFilter(new PorterDuffColorFilter(color,PorterDuff.Mode.MULTIPLY));
	}

	public void LowLight(){
		paint.setColorFilter(null);
	}

	@Override
	public void draw(Canvas canvas){
		canvas.drawBitmap(sprite.bitmap,x,y,paint);
	}
}
