/*
 * Plays one sound once and one looped through SoundManager. It then reads Robolectric's record of
 * the private SoundPool to check the loop counts and volumes.
 */
package com.cyberia.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.SoundPool;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
	@Test
	public void playsOnceAndLoopedAtTheMusicVolume() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Volume index 7 on the music stream is what both playbacks must report, so the manager
		// passes the raw stream volume, not a fraction from 0 to 1.
		app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		SoundManager sounds = new SoundManager();
		sounds.initSounds(app);
		sounds.addSound(1, R.drawable.player);
		sounds.addSound(2, R.drawable.generic);
		sounds.playSound(1);
		sounds.playLoopedSound(2);

		// mSoundPool is private, so reflection is used to reach it.
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		ShadowSoundPool played = shadowOf((SoundPool) pool.get(sounds));
		ShadowSoundPool.Playback once = played.getResourcePlaybacks(R.drawable.player).get(0);
		ShadowSoundPool.Playback looped = played.getResourcePlaybacks(R.drawable.generic).get(0);
		// SoundPool loop 0 plays once, and -1 repeats until stopped.
		assertEquals(0, once.loop);
		assertEquals(-1, looped.loop);
		assertEquals(7, once.leftVolume, 0);
		assertEquals(7, looped.rightVolume, 0);
	}
}
