package com.sylafen.nudge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Numbers kept by name across restarts.
 */
public class SingleScore{

	SharedPreferences scores;

	public SingleScore(Screen screen){
		// Every name is kept in the one private file "scores".
		scores=screen.getSharedPreferences("scores",Context.MODE_PRIVATE);
	}

	// The kept number, 0 when none is kept.
	public int load_localscore_simple(String name){
		return scores.getInt(name,0);
	}

	public void save_localscore_simple(int score, String name){
		// apply() writes in the background, but reads see the value at once.
		scores.edit().putInt(name,score).apply();
	}

	// Keeps the score only when it beats the kept one: higher when higher_is_better, else lower.
	// A kept 0 means none yet.
	public void save_localscore_simple(int score, String name, boolean higher_is_better){
		int kept=load_localscore_simple(name);
		// kept==0 is tested first because with lower-is-better no score would ever beat 0.
		if(kept==0||(higher_is_better?score>kept:score<kept)){
			save_localscore_simple(score,name);
		}
	}
}
