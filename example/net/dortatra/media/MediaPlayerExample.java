/*
 * Drives a RobotPlayer through MediaPlayer's trick-play, audio and subtitle calls in one sequence
 * and prints each answer without asserting anything, so results must be read from the output.
 */
package net.dortatra.media;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Runs each job of MediaPlayer once against the stand-in engine and prints what it answers.
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerExample {
	@Test
	public void run() {
		MediaPlayer p = new RobotPlayer(new String[] { "eng", "fra" }, new String[] { "eng", "deu" });
		p.ffwd(4);
		System.out.println("ffwd(4): rate " + p.getPlayRate());
		// RobotPlayer doubles a rate that is already 2 or more, so if ffwd(4) left 4 this prints
		// 8; fbwd() likewise turns -2 into -4.
		p.ffwd();
		System.out.println("ffwd(): rate " + p.getPlayRate());
		p.fbwd(2);
		System.out.println("fbwd(2): rate " + p.getPlayRate());
		p.fbwd();
		System.out.println("fbwd(): rate " + p.getPlayRate());
		p.setTrackMode(true);
		System.out.println("setTrackMode(true): rate " + p.getPlayRate());
		System.out.println("getAudios(): " + Arrays.toString(p.getAudios()));
		p.setAudio(1);
		System.out.println("setAudio(1), getAudio(): " + p.getAudio());
		p.showSubtitle(true);
		System.out.println("showSubtitle(true), subtitleIsShow(): " + p.subtitleIsShow());
		System.out.println("getSubtitles(): " + Arrays.toString(p.getSubtitles()));
		p.setSubtitle(0);
		System.out.println("setSubtitle(0), getSubtitle(): " + p.getSubtitle());
		// Selecting by language makes RobotPlayer move to the index of "deu", here 1, and keep
		// "deu" for getSubtitleLanguage.
		p.setSubtitle("deu");
		System.out.println("setSubtitle(\"deu\"), getSubtitle(): " + p.getSubtitle());
		System.out.println("getSubtitleLanguage(): " + p.getSubtitleLanguage());
	}
}
