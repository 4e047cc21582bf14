/*
 * Runs a toggle screen where one button switches a rotating scale, a looping sonar sound and a
 * randomly picked fading image on or off. A banner ad loads once at creation. Each toggle and the
 * back press also try to show an interstitial ad. The click handler flips btnState and calls
 * P_Sound, which starts or stops the looping stream whose id it keeps in S_id.
 */
package com.telnomex.livepoliceradar;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Radar extends Activity {
	
	AdRequest adRequest;
	private InterstitialAd interstitial;

	private SoundPool soundPool;
	/**
	 * Set from the pool's load callback; until then P_Sound does nothing, so early clicks animate
	 * silently.
	 */
	boolean loaded = false;
	
	final Context context = this;
	
	/**
	 * False means the radar is off; each click flips it and runs the matching branch.
	 */
	boolean btnState = false;

	/**
	 * Stream id returned by the last play, needed later to stop that loop.
	 */
	int S_id = 0;
	Button Btn1;
	
	ImageView Scala;
    ImageView Point;
    Animation animation;
    Animation myFadeInAnimation;
    
    Random rand = new Random();
    int[] rImage = {R.drawable.pol1,R.drawable.pol2,R.drawable.pol3,R.drawable.pol4,R.drawable.pol5};
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radar);
		
		// Banner and interstitial ads
        AdView mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();        
        mAdView.loadAd(adRequest);       
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.Interstitial2));
                       
		Btn1 = findViewById(R.id.button1);		
		
		// Up to 10 streams may play at once on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		soundPool.load(this, R.raw.sonar, 1);


		// Mark the sound as ready once it has loaded.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				loaded = true;
				}
			});
		
		
		Scala = findViewById(R.id.imageView2);
	    animation = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
	    // Hidden until the first click starts its rotation.
	    Scala.setVisibility(View.INVISIBLE);
	    
	    Point = findViewById(R.id.imageView3);
	    myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.tween);
	    
		
        Btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (btnState == false) {
					

					Display_Interstitial();

					btnState = true;
					Btn1.setBackgroundResource(R.drawable.btn2_n);
					
					// nextInt(5) gives 0 to 4, so for example n = 2 shows pol3.
					int n = rand.nextInt(rImage.length);
				
					Scala.startAnimation(animation);
					P_Sound(1);
					
					Point.setBackgroundResource(rImage[n]);
					Point.startAnimation(myFadeInAnimation);

					
				}else{
					
					Display_Interstitial();
					
					btnState = false;
					Btn1.setBackgroundResource(R.drawable.btn1_n);
					
					Scala.clearAnimation();
					P_Sound(2);
					
					Point.setBackgroundResource(0);
					Point.clearAnimation();
				}
				
			}
		});

	}
	
	public void P_Sound(int action)
    {
    	
    	AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        //Getting the user sound settings
        float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales playback to the user's music volume, e.g. 5 of 15 gives about 0.33.
        float volume = actualVolume / maxVolume;
        

		if (loaded) {

				if (action == 1) {
				// Loop count -1 repeats the sound until it is stopped.
				S_id = soundPool.play(1, volume, volume, 1, -1, 1f);
								
				}
				
				if (action == 2) {
				soundPool.stop(S_id);
								
				}
			}
		
  	
    	
     }
	
	public void Display_Interstitial(){
		// Interstitial Ad
		
		adRequest = new AdRequest.Builder().build();

	    interstitial.loadAd(adRequest);

	    // Shows an ad only if one is already loaded at this point; otherwise this call only starts
	    // a request.
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	}
	
	@Override
	public void onBackPressed() {
		
	    Display_Interstitial();
	    
	    // Stops the sonar loop before leaving, since it would otherwise keep repeating.
	    P_Sound(2);
	    
	    super.onBackPressed();
	    
	    // Must follow the finish in super so the slide replaces the default exit transition.
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	    	  
	}

	@Override
	protected void onDestroy() {
		// Releasing the pool also ends a sound still looping, e.g. when the screen rotates.
		soundPool.release();
		super.onDestroy();
	}

}
