/*
 * Robolectric tests that launch the package's launcher activity as a Radar and drive its one
 * button, checking the button art, the scale animation, the marker image, sonar playback through
 * the shadowed SoundPool, back navigation and teardown on recreate. launch runs before each test,
 * and sonar plays only once the shadow pool has reported the resource loaded.
 */
package com.telnomex.livepoliceradar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RadarTest {
    org.robolectric.android.controller.ActivityController<? extends Activity> screen;
    Radar radar;
    ShadowSoundPool sound;

    @Before
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the package's launch intent, so the test follows the
        // manifest's entry point. The cast below expects that activity to be a Radar.
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        radar = (Radar) screen.get();
        // The pool is read by field name through reflection and wrapped in its shadow to watch
        // loads and playbacks.
        sound = shadowOf((SoundPool) ReflectionHelpers.getField(radar, "soundPool"));
    }

    /**
     * Gives the drawable resource id the background was built from, or 0 when there is none, so
     * tests can compare it with R ids.
     */
    int art(View view) {
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void open() {
        assertEquals(View.INVISIBLE, radar.Scala.getVisibility());
        assertEquals(R.drawable.btn1_n, art(radar.Btn1));
        sound.notifyResourceLoaded(R.raw.sonar, true);
        assertTrue(radar.loaded);
    }

    @Test
    public void start() {
        ((AudioManager) radar.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        sound.notifyResourceLoaded(R.raw.sonar, true);
        radar.Btn1.performClick();
        assertEquals(R.drawable.btn2_n, art(radar.Btn1));
        assertSame(radar.animation, radar.Scala.getAnimation());
        // Any of the five marker drawables passes, as a range over their ids.
        assertTrue(art(radar.Point) >= R.drawable.pol1 && art(radar.Point) <= R.drawable.pol5);
        ShadowSoundPool.Playback played = sound.getResourcePlaybacks(R.raw.sonar).get(0);
        // A loop of -1 asks SoundPool to repeat without end.
        assertEquals(-1, played.loop);
        assertEquals(7 / 15f, played.leftVolume, 1e-6);
    }

    @Test
    public void stop() {
        radar.Btn1.performClick();
        radar.Btn1.performClick();
        assertEquals(R.drawable.btn1_n, art(radar.Btn1));
        assertNull(radar.Scala.getAnimation());
        assertNull(radar.Point.getBackground());
    }

    @Test
    public void tapBeforeLoadIsSilent() {
        // The tap comes before any load is reported, so the button and marker change but no sound
        // plays.
        radar.Btn1.performClick();
        assertFalse(sound.wasResourcePlayed(R.raw.sonar));
        assertEquals(R.drawable.btn2_n, art(radar.Btn1));
        assertNotEquals(0, art(radar.Point));
    }

    @Test
    public void back() {
        radar.onBackPressed();
        assertTrue(radar.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(radar).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(radar).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void allFiveMarkersShow() {
        Set<Integer> shown = new HashSet<>();
        // Each start picks a marker, and 200 start/stop cycles are expected to show all five.
        for (int i = 0; i < 200; i++) {
            radar.Btn1.performClick();
            shown.add(art(radar.Point));
            radar.Btn1.performClick();
        }
        assertEquals(5, shown.size());
    }

    @Test
    public void rotateReleasesSound() {
        SoundPool old = ReflectionHelpers.getField(radar, "soundPool");
        screen.recreate();
        // Reads the old pool's internal state field after the activity is rebuilt.
        assertEquals(0, (int) ReflectionHelpers.getField(old, "mState"));
    }
}
