/*
 * Hosts the game as an Activity. onCreate lays out a vertical column whose weighted game view
 * takes the room a banner leaves, onResume starts a thread named "game" running loop, and onPause
 * stops and joins that thread. Under the Activity's own lock, the loop calls Start once the view
 * has a size, then Step and Draw into a frame bitmap on each tick, and onDraw copies that frame
 * under the same lock. Touches and back presses reach the game's hooks only after Start.
 */
package com.sylafen.nudge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The engine: an Activity whose game view fills the window. While the Activity is resumed a game
 * thread calls Start() once the view has its size, then Step() and Draw(Canvas) about 30 times a
 * second. Draw paints a frame bitmap, and the view shows that frame.
 */
public class Screen extends Activity implements SensorEventListener{

	public String BANNER_AD_UNIT_ID;
	public float cameraY;
	int origin;

	LinearLayout layout;
	View view;
	Bitmap frame;
	Canvas frame_canvas;
	Thread thread;
	/**
	 * running is cleared on the UI thread and read by the game thread, while started is written by
	 * the game thread and read on the UI thread, so both are volatile.
	 */
	volatile boolean running=false,
			started=false;
	/**
	 * Written by onSizeChanged on the UI thread; the loop waits while either one is 0.
	 */
	volatile int width,
			height;

// ACTIVITY CREATION
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		view=new View(this){
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh){
				width=w;
				height=h;
			}
			@Override
			protected void onDraw(Canvas canvas){
				synchronized(Screen.this){
					if(frame!=null){
						canvas.drawBitmap(frame,0,0,null);
					}
				}
			}
		};
		view.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event){
				// Touches that come before Start are dropped, but true is still returned so the
				// view keeps getting the gesture's later events.
				if(started){
					Screen.this.onTouch(event.getX(),event.getY(),event);
				}
				return true;
			}
		});
		layout=new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// A height of 0 with weight 1 gives the view whatever height the other children leave, so
		// a banner added by showBanner sits under it.
		layout.addView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1));
		setContentView(layout);
	}

// GAME LOOP
	void loop(){
		while(running){
			synchronized(this){
				// started is never cleared, so Start runs once per Activity and a resume keeps the
				// game as it was; the frame keeps the view's size at that moment.
				if(!started&&width>0&&height>0){
					Start();
					frame=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
					frame_canvas=new Canvas(frame);
					started=true;
				}
				if(started&&running){
					Step();
					Draw(frame_canvas);
				}
			}
			view.postInvalidate();
			try{
				// 1000/30 is 33 ms by integer division, and it adds to the time each tick itself
				// takes.
				Thread.sleep(1000/30);
			}catch(InterruptedException e){
				return;
			}
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		running=true;
		thread=new Thread(this::loop,"game");
		thread.start();
	}

	@Override
	public void onPause(){
		super.onPause();
		// join blocks until the loop sees running as false, so no Step or Draw runs while the
		// Activity is paused.
		running=false;
		if(thread!=null){
			try{
				thread.join();
			}catch(InterruptedException e){
			}
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		((SensorManager)getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
	}

	@Override
	public void onBackPressed(){
		// super is not called, so back never finishes the Activity on its own; the game's
		// BackPressed decides.
		if(started){
			BackPressed();
		}
	}

// TO BE OVERRIDDEN BY THE GAME
	public void Start(){
	}

	public void Step(){
	}

	public void Draw(Canvas canvas){
	}

	public void onTouch(float x, float y, MotionEvent event){
	}

	public void BackPressed(){
	}

	public void onAccelerometer(PointF point){
	}

// SCREEN
	public int ScreenWidth(){
		return width;
	}

	public int ScreenHeight(){
		return height;
	}

	public int dpToPx(int dp){
		return Math.round(dp*getResources().getDisplayMetrics().density);
	}

	public void setOrigin(int origin){
		this.origin=origin;
	}

	public void Exit(){
		running=false;
		finish();
	}

// ACCELEROMETER
	public void initialiseAccelerometer(){
		SensorManager sensors=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
		sensors.registerListener(this,sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_GAME);
	}

	public void onSensorChanged(SensorEvent event){
		onAccelerometer(new PointF(event.values[0],event.values[1]));
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy){
	}

// ADS
	public void showBanner(){
		AdView banner=new AdView(this);
		banner.setAdUnitId(BANNER_AD_UNIT_ID);
		banner.loadAd(new AdRequest.Builder().build());
		layout.addView(banner,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(50)));
	}
}
