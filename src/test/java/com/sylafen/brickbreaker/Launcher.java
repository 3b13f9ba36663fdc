package com.sylafen.brickbreaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the game in Robolectric as its host until the level menu is up, and writes what
 * the screen shows to target/screen.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers="w360dp-h640dp-xhdpi")
public class Launcher{

	@Test
	public void start() throws Exception{
		MainGame game=Games.launch().get();
		View screen=game.getWindow().getDecorView();
		Bitmap shot=Bitmap.createBitmap(screen.getWidth(),screen.getHeight(),Bitmap.Config.ARGB_8888);
		level_button first=game.Level_Buttons[0];
		int yellow=game.getResources().getColor(R.color.yellow);
		// The frame after the one that left MENU shows the menu: wait until level 1's circle is up.
		long end=System.currentTimeMillis()+10000;
		do{
			screen.draw(new Canvas(shot));
		}while(shot.getPixel((int)first.x+first.getWidth()/4,(int)first.y+first.getHeight()/2)!=yellow&&System.currentTimeMillis()<end);
		File file=new File("target/screen.png").getAbsoluteFile();
		try(FileOutputStream out=new FileOutputStream(file)){
			shot.compress(Bitmap.CompressFormat.PNG,100,out);
		}
		System.out.println("The screen is written to "+file);
	}
}
