/*
 * Extends the platform media player with trick-play, audio-track and subtitle controls. Each
 * public method logs, then calls callNative with a property code, a set-or-get action code and a
 * text argument. callNative invokes a public controlRobot(int, int, String) method on the runtime
 * class by reflection and passes back its string reply, or null on any failure. Getters read that
 * reply as a bare number or, through toJSON, as "key=value;key=value" pairs, and fall back to
 * defaults when the reply is null or lacks a key.
 */
package net.dortatra.media;

import java.lang.reflect.Method;

import net.dortatra.common.log.SWLogger;

import org.json.JSONObject;

public class MediaPlayer extends android.media.MediaPlayer {
	private SWLogger log = SWLogger.getLogger(getClass());
	/**
	 * Property codes, passed unchanged as the first argument of controlRobot; the action codes
	 * below go in the second.
	 */
	private final int ROBOT_PLAYER_PROPERTY_AUDIO_TRACK = 0;
	private final int ROBOT_PLAYER_PROPERTY_PLAY_RATE = 1;
	private final int ROBOT_PLAYER_PROPERTY_DOWNLOAD_DATA_SIZE = 2;
	private final int ROBOT_PLAYER_PROPERTY_VIDEO_POSITION = 3;
	private final int ROBOT_PLAYER_PROPERTY_CA = 4;
	private final int ROBOT_PLAYER_PROPERTY_SUBTITLE = 5;
	private final int ROBOT_PLAYER_PROPERTY_INVALID = 6;

	private final int ROBOT_PLAYER_PLATFORM_SET = 0;
	private final int ROBOT_PLAYER_PLATFORM_GET = 1;
	private final int ROBOT_PLAYER_PLATFORM_ACTION_INVALID = 2;

	// 快进
	public void ffwd() {
		log.d("====");
		callNative(ROBOT_PLAYER_PROPERTY_PLAY_RATE,
				ROBOT_PLAYER_PLATFORM_SET,
				"ffwd");
	}

	// 倍数快进
	public void ffwd(int scale) {
		log.d("====scale=" + scale);
		// The absolute value keeps the forward rate non-negative, so ffwd(-2) sends scale=2.
		callNative(ROBOT_PLAYER_PROPERTY_PLAY_RATE,
				ROBOT_PLAYER_PLATFORM_SET,
				"scale=" + Math.abs(scale));
	}

	// 快退
	public void fbwd() {
		log.d("====");
		callNative(ROBOT_PLAYER_PROPERTY_PLAY_RATE,
				ROBOT_PLAYER_PLATFORM_SET,
				"fbwd");
	}

	// 倍数快退
	public void fbwd(int scale) {
		log.d("====scale=" + scale);
		// Taking the absolute value before the minus sign keeps the rate negative whatever sign
		// the caller passes: fbwd(4) and fbwd(-4) both send scale=-4.
		callNative(ROBOT_PLAYER_PROPERTY_PLAY_RATE,
				ROBOT_PLAYER_PLATFORM_SET,
				"scale=-" + Math.abs(scale));
	}

	// 设置快进快退的 track 模式
	public void setTrackMode(boolean b) {
		log.d("====");
		callNative(ROBOT_PLAYER_PROPERTY_PLAY_RATE, ROBOT_PLAYER_PLATFORM_SET,
				"enable=" + b);
	}

	// 获取当前速率
	public int getPlayRate() {
		log.d("====");
		// The reply is parsed as a bare integer, not as key=value pairs, so a null reply or one
		// such as "scale=2" yields 0.
		String s = callNative(ROBOT_PLAYER_PROPERTY_PLAY_RATE,
				ROBOT_PLAYER_PLATFORM_GET, "scale=");
		if (s == null)
			return 0;

		int scale = 0;
		try {
			scale = Integer.parseInt(s);
		} catch (Exception e) {
			e.printStackTrace();
			scale = 0;
		}

		return scale;
	}

	// 获取当前音频轨道索引
	public int getAudio() {
		log.d("====");
		JSONObject json = toJSON(callNative(ROBOT_PLAYER_PROPERTY_AUDIO_TRACK,
				ROBOT_PLAYER_PLATFORM_GET, null));
		if (json != null)
			return json.optInt("index", -1);

		return -1;
	}

	// 设置音频轨道
	public void setAudio(int index) {
		log.d("====index=" + index);
		callNative(ROBOT_PLAYER_PROPERTY_AUDIO_TRACK, ROBOT_PLAYER_PLATFORM_SET,
				"index=" + index);
	}

	// 获取播放器支持的音频轨道
	public String[] getAudios() {
		log.d("====");
		JSONObject json = toJSON(callNative(ROBOT_PLAYER_PROPERTY_AUDIO_TRACK,
				ROBOT_PLAYER_PLATFORM_GET, null));
		if (json != null) {
			// A missing or non-positive total returns null rather than an empty array; with
			// total=2 and only language0=eng present, the result is {"eng", "unkown1"}.
			int total = json.optInt("total", -1);
			if (total > 0) {
				String array[] = new String[total];
				for (int i = 0; i < total; i++)
					array[i] = json.optString("language" + i, "unkown" + i);

				return array;
			}
		}
		return null;
	}

	// 显示字幕
	public void showSubtitle(boolean b) {
		log.d("====b=" + b);
		callNative(ROBOT_PLAYER_PROPERTY_SUBTITLE, ROBOT_PLAYER_PLATFORM_SET,
				"show=" + b);
	}

	// 字幕是否显示
	public boolean subtitleIsShow() {
		log.d("====");
		JSONObject json = toJSON(callNative(ROBOT_PLAYER_PROPERTY_SUBTITLE,
				ROBOT_PLAYER_PLATFORM_GET, null));
		if (json != null) {
			// toJSON stores every value as a string; optBoolean accepts "true" or "false" and
			// returns false for anything else.
			return json.optBoolean("show", false);
		}

		return false;
	}

	// 获取当前字幕索引
	public int getSubtitle() {
		log.d("====");
		JSONObject json = toJSON(callNative(ROBOT_PLAYER_PROPERTY_SUBTITLE,
				ROBOT_PLAYER_PLATFORM_GET, null));
		if (json != null) {
			// optInt coerces a string such as "3" to 3 and returns -1 when the key is absent or
			// not numeric.
			return json.optInt("index", -1);
		}

		return -1;
	}

	// 获取当前首选字幕语言
	public String getSubtitleLanguage() {
		log.d("====");
		JSONObject json = toJSON(callNative(ROBOT_PLAYER_PROPERTY_SUBTITLE,
				ROBOT_PLAYER_PLATFORM_GET, null));
		if (json != null) {
			// An empty string means a reply came back without a preferred key, while null means
			// there was no reply at all.
			return json.optString("preferred", "");
		}

		return null;
	}

	// 设置字幕索引
	public void setSubtitle(int index) {
		log.d("====index=" + index);
		callNative(ROBOT_PLAYER_PROPERTY_SUBTITLE, ROBOT_PLAYER_PLATFORM_SET,
				"index=" + index);
	}

	// 设置字幕语言
	public void setSubtitle(String language) {
		log.d("====language=" + language);
		callNative(ROBOT_PLAYER_PROPERTY_SUBTITLE, ROBOT_PLAYER_PLATFORM_SET,
				"language=" + language);
	}

	// 获取播放器支持的字幕
	public String[] getSubtitles() {
		log.d("====");
		JSONObject json = toJSON(callNative(ROBOT_PLAYER_PROPERTY_SUBTITLE,
				ROBOT_PLAYER_PLATFORM_GET, null));
		if (json != null) {
			int total = json.optInt("total", -1);
			if (total > 0) {
				String array[] = new String[total];
				for (int i = 0; i < total; i++)
					array[i] = json.optString("language" + i, "unkown" + i);

				return array;
			}
		}
		return null;
	}

	private String callNative(int property, int action, String args) {
		try {
			log.d("callNative() type=" + property + ",action=" + action + ",url=" + args);

			// getMethod finds only public methods, inherited ones included; if none matches, the
			// exception is caught below and null is returned, which every getter treats as no
			// data.
			Method method = getClass().getMethod("controlRobot", int.class,
					int.class, String.class);
			// A non-String result fails this cast, and that exception is caught in the same way.
			String result = (String) method.invoke(this, property, action, args);
			log.d("controlRobot return=" + result);

			return result;
		} catch (Exception e) {
			log.e(e.toString());
			return null;
		}
	}

	private JSONObject toJSON(String s) {
		if (s == null)
			return null;

		JSONObject root = new JSONObject();
		String strs[] = s.split(";");

		log.d("toJSON() strs.length=" + strs.length);
		for (String piece : strs) {
			// split drops trailing empty strings, so "show=" gives one element and "a=b=c" gives
			// three; both fail the length check and are skipped silently. For example,
			// "index=2;total=3" becomes {"index":"2","total":"3"}.
			String pair[] = piece.split("=");
			if (pair.length == 2) {
				try {
					root.put(pair[0], pair[1]);
				} catch (Exception e) {
					log.e(e.toString());
				}
			}
		}
		log.d("toJSON() json=" + root.toString());
		return root;
	}
}
