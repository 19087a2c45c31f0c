/*
 * Wraps a SoundPool of up to four streams on the music stream. initSounds must run first; addSound
 * loads a resource under an index the caller chooses, and the play methods look up that index.
 */
package com.cyberia.gps;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager  {

	private SoundPool mSoundPool; 
	private HashMap<Integer, Integer> mSoundPoolMap;
	private AudioManager  mAudioManager;
	private Context mContext;
	private int mLoopedStreamId;

	public void initSounds(Context theContext) { 
		 mContext = theContext;
		 mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC,0);
		 mSoundPoolMap = new HashMap<Integer, Integer>(); 
		 mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public void addSound(int Index,int SoundID) { 
		 mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}
	
	public void playSound(int index) { 
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
		// An index never passed to addSound gives null from the map, and unboxing it throws
		// NullPointerException.
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
	}
	
	public void playLoopedSound(int index) { 
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
		// A loop count of -1 repeats until stopped. Only the latest looped stream id is kept, so
		// stopLoopedSound stops just that stream.
		mLoopedStreamId = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f); 
	}
	
	public void stopLoopedSound() {
		mSoundPool.stop(mLoopedStreamId);
	}
	
	public void release() {
		mSoundPool.release();
	}
}
