/*
 * Checks how MediaPlayer reads engine replies: most tests drive a RobotPlayer, Replying answers
 * every query with one fixed string to probe malformed replies, and a bare MediaPlayer covers
 * having no engine.
 */
package net.dortatra.media;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {
	/**
	 * JUnit builds a new instance for each test method, so every test starts at rate 1 and index 0
	 * with subtitles hidden.
	 */
	private final RobotPlayer box = new RobotPlayer(new String[] { "eng", "fra" }, new String[] { "eng", "deu" });

	// A player whose engine gives the reply that a test sets.
	static class Replying extends MediaPlayer {
		String reply;

		Replying(String reply) {
			this.reply = reply;
		}

		public String controlRobot(int property, int action, String args) {
			return reply;
		}
	}

	@Test
	public void trickPlay() {
		box.ffwd(-3);
		assertEquals(3, box.getPlayRate());
		box.fbwd(-4);
		assertEquals(-4, box.getPlayRate());
		// RobotPlayer doubles only rates of 2 or more, so from -4 ffwd resets the rate to 2, and
		// fbwd from 2 resets it to -2.
		box.ffwd();
		assertEquals(2, box.getPlayRate());
		box.fbwd();
		assertEquals(-2, box.getPlayRate());
		box.setTrackMode(true);
		assertTrue(box.trackMode);
	}

	@Test
	public void audioTracks() {
		assertArrayEquals(new String[] { "eng", "fra" }, box.getAudios());
		box.setAudio(1);
		assertEquals(1, box.getAudio());
	}

	@Test
	public void subtitles() {
		// The reply has no preferred key until a language is set, and that is expected to read as
		// an empty string.
		assertEquals("", box.getSubtitleLanguage());
		box.showSubtitle(true);
		assertTrue(box.subtitleIsShow());
		box.showSubtitle(false);
		assertFalse(box.subtitleIsShow());
		assertArrayEquals(new String[] { "eng", "deu" }, box.getSubtitles());
		box.setSubtitle(1);
		assertEquals(1, box.getSubtitle());
		box.setSubtitle("eng");
		assertEquals(0, box.getSubtitle());
		assertEquals("eng", box.getSubtitleLanguage());
	}

	@Test
	public void repliesThatAreNotWellFormed() {
		assertEquals(0, new Replying("fast").getPlayRate());
		Replying p = new Replying("total=2;index=1=2;flag;language1=fra;show=true");
		// The index value "1=2" is not a plain number, so -1 is expected, and the bare key "flag"
		// must not stop the later keys from being read.
		assertEquals(-1, p.getAudio());
		assertArrayEquals(new String[] { "unkown0", "fra" }, p.getAudios());
		assertTrue(p.subtitleIsShow());
		assertNull(new Replying("total=0").getSubtitles());
		Replying empty = new Replying("");
		assertNull(empty.getAudios());
		assertEquals("", empty.getSubtitleLanguage());
	}

	@Test
	public void playerWithoutEngine() {
		// With no engine, getSubtitleLanguage is expected to give null, unlike the empty string
		// that Replying("") gives.
		MediaPlayer p = new MediaPlayer();
		p.ffwd();
		assertEquals(0, p.getPlayRate());
		assertEquals(-1, p.getSubtitle());
		assertNull(p.getSubtitles());
		assertFalse(p.subtitleIsShow());
		assertNull(p.getSubtitleLanguage());
	}
}
