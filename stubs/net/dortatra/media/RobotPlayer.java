package net.dortatra.media;

import java.util.Arrays;

// Stand-in for the set-top box's player engine: it keeps in memory what the engine would and
// answers controlRobot as the box's firmware player does. It plays nothing.
public class RobotPlayer extends MediaPlayer {
	final String[] audios, subtitles;
	int rate = 1, audio, subtitle;
	boolean trackMode, shown;
	String preferred;

	public RobotPlayer(String[] audios, String[] subtitles) {
		this.audios = audios;
		this.subtitles = subtitles;
	}

	// property: 0 audio track, 1 play rate, 5 subtitle; action: 0 set, 1 get.
	public String controlRobot(int property, int action, String args) {
		if (action == 1) {
			if (property == 1)
				return String.valueOf(rate);
			if (property == 0)
				return tracks(audio, audios);
			if (property == 5)
				return tracks(subtitle, subtitles) + ";show=" + shown
						+ (preferred == null ? "" : ";preferred=" + preferred);
			return null;
		}
		if (action != 0 || args == null)
			return null;
		String[] pair = args.split("=", 2);
		String key = pair[0], value = pair.length == 2 ? pair[1] : "";
		if (property == 1 && key.equals("ffwd"))
			rate = rate >= 2 ? rate * 2 : 2;
		else if (property == 1 && key.equals("fbwd"))
			rate = rate <= -2 ? rate * 2 : -2;
		else if (property == 1 && key.equals("scale"))
			rate = Integer.parseInt(value);
		else if (property == 1 && key.equals("enable"))
			trackMode = Boolean.parseBoolean(value);
		else if (property == 0 && key.equals("index"))
			audio = Integer.parseInt(value);
		else if (property == 5 && key.equals("index"))
			subtitle = Integer.parseInt(value);
		else if (property == 5 && key.equals("show"))
			shown = Boolean.parseBoolean(value);
		else if (property == 5 && key.equals("language")) {
			preferred = value;
			int i = Arrays.asList(subtitles).indexOf(value);
			if (i >= 0)
				subtitle = i;
		} else
			return null;
		return "ok";
	}

	private static String tracks(int index, String[] languages) {
		String s = "index=" + index + ";total=" + languages.length;
		for (int i = 0; i < languages.length; i++)
			s += ";language" + i + "=" + languages[i];
		return s;
	}
}
