package com.sylafen.nudge;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares a picture through the apps that take one.
 */
public class Share{

	// Saves the bitmap in the shared pictures, where another app may open it, and starts a
	// chooser that sends it.
	public void share_screenshot(Screen screen, Bitmap bitmap){
		ContentValues values=new ContentValues();
		// The time in the name gives each shot its own name.
		values.put(MediaStore.Images.Media.DISPLAY_NAME,"screenshot_"+System.currentTimeMillis()+".png");
		values.put(MediaStore.Images.Media.MIME_TYPE,"image/png");
		Uri image=screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
		// A null means the store made no entry, and nothing is shared.
		if(image==null){
			return;
		}
		try(OutputStream out=screen.getContentResolver().openOutputStream(image)){
			// PNG is lossless, so it ignores the quality of 100.
			bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
		}catch(IOException e){
			return;
		}
		Intent send=new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_STREAM,image);
		// This lets the chosen app read the image through the uri.
		send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		screen.startActivity(Intent.createChooser(send,null));
	}
}
