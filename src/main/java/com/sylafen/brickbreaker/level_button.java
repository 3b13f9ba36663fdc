package com.sylafen.brickbreaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.sylafen.nudge.Button;
import com.sylafen.nudge.Screen;
import com.sylafen.nudge.Sprite;

/**
 * One circle of the level menu: the level's number on the circle, a dark veil while it is locked,
 * and its best time under the circle once it has one.
 */
public class level_button extends Button{

	public boolean islocked=true;
	String top_score="";
	MainGame game;
	Paint subtitle,
		lock_shader=new Paint();

	public level_button(String number, int textSize, Typeface font, int textColor, float x, float y, int radius, int circleColor, Screen screen, boolean world, Paint subtitle){
		// face is static because it runs inside the super call, before the button exists. The face
		// is 2*radius square and the sprite is scaled to 2*radius wide, so it keeps its size.
		super(new Sprite(face(number,textSize,font,textColor,radius,circleColor),2*radius),x,y,screen,world);
		this.game=(MainGame)screen;
		this.subtitle=subtitle;
		lock_shader.setColor(screen.getResources().getColor(R.color.trans_black));
	}

	static Bitmap face(String number, int textSize, Typeface font, int textColor, int radius, int circleColor){
		Bitmap bitmap=Bitmap.createBitmap(2*radius,2*radius,Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		paint.setColor(circleColor);
		canvas.drawCircle(radius,radius,radius,paint);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(font);
		paint.setTextAlign(Paint.Align.CENTER);
		// This centres the number vertically. ascent is negative, so with ascent -30 and descent 8
		// the baseline is radius+11.
		canvas.drawText(number,radius,radius-(paint.descent()+paint.ascent())/2,paint);
		return bitmap;
	}

	// The best time in milliseconds, 0 when there is none.
	public void setTopScore(int ms){
		// An empty string makes draw write nothing under an unlocked circle that has no time.
		top_score=ms>0?game.IntegerToScore(ms):"";
	}

	public void setLock(boolean locked){
		islocked=locked;
	}

	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);
		if(islocked){
			// The veil is drawn after super.draw, so it darkens the face instead of hiding under
			// it.
			canvas.drawCircle(x+getWidth()/2f,y+getHeight()/2f,getWidth()/2f,lock_shader);
		}else{
			// The time is centred under the circle, with its baseline one text size below the
			// circle's bottom.
			canvas.drawText(top_score,x+(getWidth()-subtitle.measureText(top_score))/2,y+getHeight()+subtitle.getTextSize(),subtitle);
		}
	}
}
