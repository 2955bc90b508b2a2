/*
 * Plays a video bundled as a raw resource. When playback completes, it opens Counter_Screen and
 * finishes itself, so back does not return to the video.
 */
package com.dorlatec.googly.cric;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class IntroVideo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro_video);
		
		final VideoView vd = (VideoView) findViewById(R.id.videoView1);
		try {
			//Set the MediaController
		    MediaController mediacontroller = new MediaController(this);
		    mediacontroller.setAnchorView(vd); 
			
		    // An android.resource URI built from the package name and the raw resource id lets
		    // VideoView load the clip packaged with the app.
		    Uri video = Uri.parse("android.resource://" + getPackageName() + "/"+R.raw.edgelogo);
		    vd.setVideoURI(video);
		
		} catch (Exception e) {
		e.printStackTrace();
		}
		vd.requestFocus();
		vd.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
		    // Play the video once it is ready
		    @Override
		    public void onPrepared(MediaPlayer mp) {
		        // start is called from the prepared callback, so playback begins as soon as the
		        // clip is ready, with no user action.
		        vd.start();
		    }
		});
		
		vd.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent myIntent = new Intent(IntroVideo.this, Counter_Screen.class);       
	            startActivity(myIntent);
	            finish();
			}
		});
	}
}
