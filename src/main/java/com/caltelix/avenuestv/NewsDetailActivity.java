/*
 * Shows one news story: the image, title and body text passed in the starting intent's extras,
 * with a banner ad at the bottom and two buttons that change the body text size. onCreate binds
 * the views, builds and loads the ad, and stops the live player. It then applies the saved text
 * size and wires the buttons. The size lives in the MyPrefs preferences under fontSize, so each
 * change is saved at once and read back the next time the screen opens. The ad view is destroyed
 * in onDestroy and replaced on configuration changes.
 */
package com.caltelix.avenuestv;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melnykov.fab.ObservableScrollView;
import com.caltelix.app.MyApplication;
import com.caltelix.livefragment.LiveFragment;
import com.squareup.picasso.Picasso;

public class NewsDetailActivity extends Activity  {
	
		@BindView(R.id.imageView) ImageView imageView;

		@BindView(R.id.titleTv) TextView tvTitle;

		@BindView(R.id.descTv) TextView tvDesc;

		AdView adView;

		LinearLayout adLinLay;

		String bannerAdKey;


		public static final String MyPREFERENCES = "MyPrefs" ;

		/**
		 * Static, so the value is shared by all instances in the process, but onCreate reloads it
		 * from preferences each time.
		 */
		static float fontSize = 15;

		SharedPreferences sharedpreferences;

		// The preference key the text size is saved under.
		String font = "fontSize";

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.news_detail_activity );
			ButterKnife.bind(this);

			// The intent must carry extras; a null bundle would make the next line throw.
			Bundle basket = getIntent().getExtras(); //Get the contents of the package sent by the first activity

			content = basket.getString("content");

			//Store Ad in a String
			MyApplication myApplication = (MyApplication)getApplicationContext();
			bannerAdKey = myApplication.getBannerAdKey();
			adView = new AdView(this);
			adView.setAdUnitId(bannerAdKey);

			adView.setAdSize(AdSize.SMART_BANNER);

		    adSeen = true;

			adLinLay = (LinearLayout)findViewById(R.id.gad_bottom);

		    adLinLay.addView(adView);

		    AdRequest adRequest = new AdRequest.Builder().build();

		    adView.loadAd(adRequest);

			// Stop the live player if it is running
			try {
				// Whether or not it is playing, the play button is shown and the player is reset.
				// Any exception from reaching the live player is only printed, so the story still
				// opens.
				if (LiveFragment.player.isPlaying()) {
					LiveFragment.playButton.setVisibility(View.VISIBLE);
					LiveFragment.player.reset();
					Log.d("MainActivity", "onPause");
				} else {
					LiveFragment.playButton.setVisibility(View.VISIBLE);
					LiveFragment.player.reset();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
			// Falls back to 15 when nothing is saved yet.
			fontSize = sharedpreferences.getFloat(font, 15);
			tvDesc.setTextSize(fontSize);

			View incFontButton = findViewById(R.id.action_b);
			View decFontButton = findViewById(R.id.action_a);

			incFontButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					incFont();
				}
			});

			decFontButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					decFont();
				}
			});

			FloatingActionsMenu fab = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
			ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.scrollView);

			Picasso.with(getApplicationContext()).load(basket.getString("img")).placeholder(R.drawable.avenues_tv).into(imageView);

			tvTitle.setText(basket.getString("title"));

			tvDesc.setText(content);

		}
		


		boolean adSeen = false;
	
		String content;	
		
		public void incFont(){

			    // Each tap raises the size by one, e.g. 15 becomes 16, which is stored and then
			    // applied to the body text.
			    fontSize++;

			    SharedPreferences.Editor editor = sharedpreferences.edit();
			    editor.putFloat(font, fontSize);
			    // commit writes synchronously, so the new size is stored before the method
			    // returns.
			    editor.commit();
			    
			    tvDesc.setTextSize(fontSize);
			}

			public void decFont(){

				// Mirrors incFont, lowering the size by one per tap, e.g. 16 becomes 15.
				fontSize--;

				SharedPreferences.Editor editor = sharedpreferences.edit();
			    editor.putFloat(font, fontSize);
			    editor.commit();
			    
			    tvDesc.setTextSize(fontSize);
			    }
		
		@Override
		public void onBackPressed() {
			super.onBackPressed();
		}

		@Override
		protected void onDestroy() {
			// Destroys the banner before the activity goes away.
			adView.destroy();
			super.onDestroy();
		}

	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {

	           super.onConfigurationChanged(newConfig);

	           // The old banner is swapped for a new one and a new ad request, so the smart banner
	           // is sized again for the new screen width. The old one is destroyed.
	           adLinLay.removeView(adView);
	           adView.destroy();

	           adView = new AdView(this);
			   adView.setAdUnitId(bannerAdKey);
			   adView.setAdSize(AdSize.SMART_BANNER);
			   AdRequest adRequest = new AdRequest.Builder().build();
			   adLinLay.addView(adView);
	           adView.loadAd(adRequest);
	    }
}
