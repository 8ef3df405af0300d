/*
 * Streams a list of tracks through Android's MediaPlayer behind a slide-in music bar with
 * play/pause, next and seek controls, kept as one shared instance. getMusicPlayer inflates the
 * views and wires the listeners. Every track change sends an empty message to handler; only when
 * Utility.isOnline(main) returns true does setUIHandle show the title and start a thread running
 * playSong. playSong rebuilds the player, prepares the URL in commonUrl, starts it and starts
 * mUpdateTimeTask, which moves the timer and seekbar every 100 ms. Completion and errors both go
 * to setNextData, which picks the next index from the repeat and shuffle flags.
 */
package com.galnevel.sections.music;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.humble.R;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Random;

public class SLMusicPlayer {

	/**
	 * Shared instance; getInstance creates it on the first call, and later calls ignore the
	 * context they pass.
	 */
	private static SLMusicPlayer musicPlayer=null;
	private Activity activity;
	
	private MediaPlayer mediaPlayer;
	private ArrayList<MusicDataModel> musicTracks=new ArrayList<MusicDataModel>();
	
	private Animation mAnimation;
	
	private Handler mHandler = new Handler();
	private boolean isRepeat=false;
	private boolean isShuffle=false;
	
	private SeekBar player_seekbar;
	private TextView player_track_name,player_timer;
	private ImageButton player_play_btn,player_next_btn;
	private ImageView player_close_btn,playerOpenButton;
	
	private int currentSongIndex = 0;
	private LinearLayout musicBarLL,audio_player_open;
	private View musicPlayerView,musicOpenView;
	/**
	 * URL of the track being started; setUIHandle writes it on the handler's thread, and playSong
	 * reads and rewrites it on the background thread.
	 */
	static String commonUrl;
	static Context main;
	RelativeLayout musicParentLinearLayout; 
	/**
	 * Both in milliseconds; totalDuration is read only after prepare succeeds, and the progress
	 * task compares the two.
	 */
	long currentDuration,totalDuration;
	/**
	 * Written by playSong and setStop, read by the play button; false means no source has been
	 * prepared, so pressing play starts the current track instead of resuming.
	 */
	private volatile boolean isPrepared=false;
	
	public SLMusicPlayer(Context main)
	{
		// Kept statically because handler passes it to the online check for every track change.
		SLMusicPlayer.main=main;
	}
	
	public static SLMusicPlayer getInstance(Context main)
	{
		// Not synchronized, so the context from the first call is the one stored in main.
		if(musicPlayer==null)
		{
			musicPlayer=new SLMusicPlayer(main);
		}
		return musicPlayer;
	}
	
	//Get CurrentSongIndex
	public int getCurrentSongIndex()
	{
		return currentSongIndex;
	}
	
	public void setCurrentSongIndex(int currentSongIndex)
	{
		this.currentSongIndex=currentSongIndex;
		
	}
	
	public void refreshTrackList(ArrayList<MusicDataModel> songs,int position) {
		musicTracks=songs;
		currentSongIndex=position;
		// position must be a valid index into songs, since setUIHandle passes it straight to get.
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Only shows the first title and resets the index; playback does not start. player_track_name
	 * is assigned only in getMusicPlayer, so that must run first.
	 */
	public void setTrackList(ArrayList<MusicDataModel> songs)
	{
		musicTracks=songs;
		currentSongIndex=0;
		if(musicTracks.size()>0)
		{
			String songTitle = musicTracks.get(currentSongIndex).getTrackTitle();
			player_track_name.setText(songTitle);
		}
	}
	
	/**
	 * Each call inflates both layouts again and rebinds every listener, but reuses an existing
	 * MediaPlayer. Returns null if any lookup or cast throws. musicOpenView itself is not
	 * returned; only its audio_player_open strip is moved in and out of musicParentLinearLayout.
	 */
	public View getMusicPlayer(Activity context)
	{
		
		try
		{
			if(mediaPlayer==null)
			{
				mediaPlayer=new MediaPlayer();
			}
			this.activity= context;
			
			musicPlayerView=activity.getLayoutInflater().inflate(R.layout.music_player, null);
			
			musicOpenView=activity.getLayoutInflater().inflate(R.layout.music_open, null);
			
			musicParentLinearLayout=(RelativeLayout) musicPlayerView.findViewById(R.id.musicParentLinearLayout);
			
			musicBarLL=(LinearLayout)musicPlayerView.findViewById(R.id.musicBar);
			audio_player_open=(LinearLayout)musicOpenView.findViewById(R.id.audio_player_open);
			playerOpenButton=(ImageView)musicOpenView.findViewById(R.id.audio_player_show_btn);
			
			player_play_btn=(ImageButton)musicPlayerView.findViewById(R.id.player_play_btn);
			player_next_btn=(ImageButton)musicPlayerView.findViewById(R.id.player_next_btn);
			player_track_name=(TextView)musicPlayerView.findViewById(R.id.player_track_name);
			player_timer=(TextView)musicPlayerView.findViewById(R.id.player_timer);
			player_seekbar=(SeekBar)musicPlayerView.findViewById(R.id.player_seekbar);
			player_close_btn=(ImageView)musicPlayerView.findViewById(R.id.player_close_btn);
			
			player_close_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("music:close");
					mediaPlayerShowIn();
					// The open strip takes the bar's place while it slides off; the open button
					// below removes it again.
					musicParentLinearLayout.addView(audio_player_open);
					
					
				}
			});
			
			playerOpenButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("music:open");
					musicParentLinearLayout.removeView(audio_player_open);
					mediaPlayerShowOutSide();
					musicBarLL.setVisibility(View.VISIBLE);
					
				}
			});
			
			player_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// remove message Handler from updating progress bar
					mHandler.removeCallbacks(mUpdateTimeTask);
					int totalDuration = mediaPlayer.getDuration();
					// Example: progress 50 on a 245300 ms track gives 245 s, then 122.5, cut to
					// 122, so the seek goes to 122000 ms.
					int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
					
					// forward or backward to certain seconds
					mediaPlayer.seekTo(currentPosition);
					
					// update timer progress again
					updateProgressBar();
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
					// remove message Handler from updating progress bar
					mHandler.removeCallbacks(mUpdateTimeTask);
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					
				}
			});
			
			player_play_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(musicTracks!=null && musicTracks.size()>0)
					{
						try
						{
							// Pauses while playing; otherwise resumes the prepared player or, when
							// nothing is prepared yet, goes through handler to load the current
							// track.
							if(mediaPlayer.isPlaying())
							{
								if(mediaPlayer!=null){
									
									mediaPlayer.pause();
									player_play_btn.setImageResource(R.drawable.mp_play);
								}
							}else{
								
								// Resume song
								if(!isPrepared){
									handler.sendEmptyMessage(0);
								}else if(mediaPlayer!=null){
									mediaPlayer.start();
									player_play_btn.setImageResource(R.drawable.mp_pause);
								}
							}
						}catch(Exception e)
						{
							
						}
						
					}
				}
			});
			
			//on completion media player
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					setNextData();
				}
			});
			
			//on error media player
			mediaPlayer.setOnErrorListener(new OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					setNextData();
					return true;
				}
			});
			
			player_next_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					if(musicTracks!=null && musicTracks.size()>0)
					{
						// check if next song is there or not
						if(currentSongIndex < (musicTracks.size() - 1)){
							currentSongIndex = currentSongIndex + 1;
							
						}else{
							// play first song
							currentSongIndex = 0;
							
						}
						handler.sendEmptyMessage(0);
					}
					
				}
			});
			
			return musicPlayerView;
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * setNextData()
	 * this method selects the next song to play
	 ***/
	public void setNextData() {
		// A null or empty list does nothing. Repeat replays the same index without changing it.
		if(musicTracks!=null && musicTracks.size()>0)
		{
			if(isRepeat){
				// repeat is on play same song again
				handler.sendEmptyMessage(0);
			}else if(isShuffle){
				// shuffle is on - play a random song
				Random rand = new Random();
				// Reduces to nextInt(size), any index from 0 to size-1, so the current track can
				// be chosen again.
				currentSongIndex = rand.nextInt((musicTracks.size() - 1) - 0 + 1) + 0;
				handler.sendEmptyMessage(0);
			} else{
				// no repeat or shuffle ON - play next song
				if(currentSongIndex < (musicTracks.size() - 1)){
					currentSongIndex = currentSongIndex + 1;
					handler.sendEmptyMessage(0);
				}else{
					// play first song
					currentSongIndex = 0;
					handler.sendEmptyMessage(0);
				}
				
			}
		}
	}
	
	/**
	 * The message's what value is ignored. Offline, the message is dropped and nothing changes on
	 * screen.
	 */
	private final Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			if(Utility.isOnline(main))
			{
				setUIHandle();
			}
		}
	};
	
	private void setUIHandle()
	{
		String songTitle = musicTracks.get(currentSongIndex).getTrackTitle();
		player_track_name.setText(songTitle);
		player_play_btn.setImageResource(R.drawable.mp_pause);
		player_seekbar.setProgress(0);
		// Max of 100 because the progress task sets a percentage, not milliseconds.
		player_seekbar.setMax(100);
		
		commonUrl=musicTracks.get(currentSongIndex).getMusicFile();
		// prepare() blocks until the stream is ready, so loading runs off the handler's thread.
		Thread prepareThread=new Thread(new Runnable() {
			@Override
			public void run() {
				playSong();
			}
		});
		
		try
		{
			if(prepareThread.isAlive()){
				prepareThread.join();
			}
			else
			{
				prepareThread.start();
			}
		}catch(Exception e)
		{
			
		}
	}
	
	/**
	 * playSong()
	 * this method plays the current song in background
	 */
	private synchronized void playSong() {
		try {
			if(commonUrl!=null && !commonUrl.equalsIgnoreCase(""))
			{
				try
				{
					
					if(mediaPlayer != null){
						mediaPlayer.reset();
						mediaPlayer.release();
						mediaPlayer = null; 
					}
					mediaPlayer = new MediaPlayer();
					isPrepared=false;
					// on completion listener on song completed
					mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							setNextData();
							
						}
					});
					
					// on completion listener on song error
					mediaPlayer.setOnErrorListener(new OnErrorListener() {
						
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							setNextData();
							return true;
						}
					});
				}catch(Exception e)
				{
					
				}
				
				// Play song
				mHandler.removeCallbacks(mUpdateTimeTask);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				if(commonUrl!=null){
					// Only spaces are encoded; every other character reaches setDataSource
					// unchanged.
					commonUrl=commonUrl.replaceAll(" ", "%20");
				}
				mediaPlayer.setDataSource(commonUrl);
				mediaPlayer.prepare();
				isPrepared=true;
				totalDuration = mediaPlayer.getDuration();
				// updateProgressBar is called on the background thread, but mHandler posts to the
				// looper of the thread that built this instance.
				mediaPlayer.start();
				// Updating progress bar
				updateProgressBar();
			}
			else
			{
				// A null or empty URL skips straight to the next track.
				setNextData();
			}
		
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}catch (Exception e) {
			try {
				setNextData();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Update timer on seekbar
	 * */
	private void updateProgressBar() {
		// The first tick comes after 100 ms; the task then posts itself again.
		mHandler.postDelayed(mUpdateTimeTask, 100);
		
	}
	
	
	/**
	 * setStop MediaPlayer
	 */
	public void setStop()
	{
		try
		{
			if(mediaPlayer!=null)
			{
				// After release the field is null; the next playSong creates a new player.
				mediaPlayer.stop();
				mediaPlayer.reset();
				isPrepared=false;
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}catch(Exception ex)
		{
			
		}
	}
	
	
	/**
	 * Periodic task updating the timer and seekbar
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			// Rescheduling stops once the player is null or a call throws, for example on a
			// released player.
			if(mediaPlayer!=null){
				try{
					currentDuration = mediaPlayer.getCurrentPosition();
					player_timer.setText(""+ milliSecondsToTimer(currentDuration));
					
					
					// Updating progress bar
					int progress = getProgressPercentage(currentDuration, totalDuration);
					player_seekbar.setProgress(progress);
					
					// Running this task again after 100 milliseconds
					mHandler.postDelayed(this, 100);
				}catch (Exception e) {
				}
			}
		}
	};
	
	/**
	 * Function to convert milliseconds time to Timer Format
	 * Hours:Minutes:Seconds
	 * */
	private String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String secondsString = "";
		
		// Convert total duration into time
		int hours = (int)( milliseconds / (1000*60*60));
		// Example: 3725000 ms gives hours 1, minutes 2, seconds 5, so "1:2:05"; minutes get no
		// leading zero, and 65000 ms gives "1:05".
		int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
		int seconds = (int) ((milliseconds % (1000*60*60))% (1000*60) / 1000);
		// Add hours if there
		if(hours > 0){
			finalTimerString = hours + ":";
		}
		
		// Prepending 0 to seconds if it is one digit
		if(seconds < 10){
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}
		
		finalTimerString = finalTimerString + minutes + ":" + secondsString;
		
		// return timer string
		return finalTimerString;
	}
	
	/**
	 * Function to get Progress percentage
	 * @param currentDuration
	 * @param totalDuration
	 * */
	private int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = (double) 0;
		
		// Whole seconds only: 61500 of 245300 ms gives 61/245, about 24.9, so 24. With a total
		// under one second the double division gives NaN or Infinity, which intValue turns into 0
		// or Integer.MAX_VALUE.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
		
		// calculating percentage
		percentage =(((double)currentSeconds)/totalSeconds)*100;
		
		// return percentage
		return percentage.intValue();
	}
	
	/**
	 * Function to change progress to timer
	 * @param progress
	 * @param totalDuration
	 * returns current duration in milliseconds
	 * */
	private int progressToTimer(int progress, int totalDuration) {
		// Rounds the total down to whole seconds first, so the result is always a whole number of
		// seconds.
		totalDuration = totalDuration / 1000;
		int currentDuration = (int) ((((double)progress) / 100) * totalDuration);
		
		// return current duration in milliseconds
		return currentDuration * 1000;
	}
	
	/**
	 * Animation Hide Media player.
	 */
	public void mediaPlayerShowIn()
	{
		// Slides the bar left by the screen width over one second; fillAfter keeps it off screen
		// until onAnimationEnd hides it.
		int a=activity.getWindowManager(). getDefaultDisplay().getWidth();
	    mAnimation=new TranslateAnimation(0f, -a, 0f, 0f);
		mAnimation.setDuration(1000);
		mAnimation.setFillAfter(true);
		mAnimation.setRepeatCount(0);
		mAnimation.setRepeatMode(Animation.RESTART);
		mAnimation.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				musicBarLL.setVisibility(View.GONE);
			}
		});
		musicBarLL.setAnimation(mAnimation);
	}
	
	/**
	 * Animation show music player.
	 */
	public void mediaPlayerShowOutSide()
	{
		int a=activity.getWindowManager(). getDefaultDisplay().getWidth();
	    // Slides in from one screen width to the left; the bar is made visible at once, so it
	    // shows for the whole animation.
	    mAnimation=new TranslateAnimation(-a, 0f, 0f, 0f);
		mAnimation.setDuration(1000);
		mAnimation.setFillAfter(true);
		mAnimation.setRepeatCount(0);
		mAnimation.setRepeatMode(Animation.RESTART);
		musicBarLL.setAnimation(mAnimation);
		musicBarLL.setVisibility(View.VISIBLE);

	}
	
	public void setPause()
	{
		// Does nothing unless a track is playing.
		if(mediaPlayer.isPlaying()){
			mediaPlayer.pause();
			// Changing button image to play button
			player_play_btn.setImageResource(R.drawable.mp_play);
		}
	}
}
