/*
 * Holds playback metrics: frame size, frame rates, byte rate, delays and packet-timing values.
 * Callers fill it through setters and update methods, and toString renders a subset as JSON. The
 * update methods find an interval by subtracting the stored previous timestamp and then saving the
 * new one, so they expect timestamps in increasing order. getLossRate turns lostPackets and
 * receiveInterval into a percentage string.
 */
package com.gallarel.play.performance;

import android.util.Log;

import com.gallarel.webrtc.AndroidVideoDecoder;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceBean {

	private int width;
	private int height;
	private int fps;
	private int targetFps;

	/**
	 * Bytes per second as toString reads it; getByteRate clamps negative values to 0.
	 */
	private int byteRate;

	private long lastPacketTime;
	private long lostPackets;
	private long jitter;

	private long lastReceiveTime;
	private long receiveInterval;
	private long lastTimestamp;
	private long frameInterval;
	private long frameCount;
	private long lastDelayTime;
	private int netDelay;

	private int delayTime;

	public void setTargetFps(int targetFps) {
		this.targetFps = targetFps;
	}

	public int getTargetFps() {
		return targetFps;
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public int getFps() {
		return fps;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Accepts the call and changes no field.
	 */
	public void onFrameSkipped(long timestamp) {
	}

	public void updatePacketTime(long timestamp) {
		// The first call still has lastPacketTime at 0, so lostPackets becomes the raw timestamp.
		lostPackets = timestamp - lastPacketTime;
		lastPacketTime = timestamp;
	}

	public void onAudioSkipped(long timestamp) {
	}

	public void updateReceiveTime(long timestamp) {
		receiveInterval = timestamp - lastReceiveTime;
		// Resets lostPackets, so a loss rate read right after this call is 0.00 until the next
		// updatePacketTime.
		lostPackets = 0;
		lastReceiveTime = timestamp;
	}

	public void setFrameCount(long frameCount) {
		this.frameCount = frameCount;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public String toString() {
		JSONObject object = new JSONObject();
		try {
			object.put("width", getWidth());
			object.put("height", getHeight());
			// Integer arithmetic: a byteRate of 250000 gives 250000 * 8 / 1000 = 2000.
			object.put("bitrate", getByteRate() * 8 / 1000);
			object.put("fps", getFps());
			object.put("netDelay", getNetDelay());
			object.put("lastDelayTime", getLastDelayTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	public int getByteRate() {
		if (byteRate < 0) {
			// The clamp is written back, so the field stays at 0 afterwards.
			byteRate = 0;
		}

		return byteRate;
	}

	public void updateByteRate(long timestamp) {
		// Copies the interval last computed by updateTimestamp, truncated to int.
		byteRate = (int) frameInterval;
	}

	public int getNetDelay() {
		return netDelay;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setDelayTime(int delayTime) {
		if (AndroidVideoDecoder.sAllowPrintEvaLog) {
			// The log prints half the value with integer division, while the field keeps the full
			// value.
			Log.d("PerformanceBean", "evaData delayTime = " + delayTime/2);
		}

		this.delayTime = delayTime;
	}

	public long getFrameCount() {
		return frameCount;
	}

	public void setNetDelay(int netDelay) {
		this.netDelay = netDelay;
	}

	public void updateTimestamp(long timestamp) {
		// The first call, with lastTimestamp at 0, only records the timestamp. Calls with 1000
		// then 1033 give a frameInterval of 33.
		if (lastTimestamp > 0) {
			frameInterval = timestamp - lastTimestamp;
		}

		lastTimestamp = timestamp;
	}

	public String getLossRate() {
		// lostPackets 2 and receiveInterval 98 give 2 / 100 * 100 = 2.0, formatted as "2.00". The
		// ".00" pattern drops the leading zero, so 0.5 becomes ".50".
		float rate = (float) lostPackets / (lostPackets + receiveInterval) * 100;
		DecimalFormat df = new DecimalFormat(".00");
		return df.format(rate);
	}

	public int getDelayTime() {
		return delayTime;
	}

	public void setJitter(long jitter) {
		this.jitter = jitter;
	}

	public void setLastDelayTime(long lastDelayTime) {
		this.lastDelayTime = lastDelayTime;
	}

	public long getLastDelayTime() {
		return lastDelayTime;
	}
}
