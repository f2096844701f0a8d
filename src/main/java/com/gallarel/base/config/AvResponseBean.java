package com.gallarel.base.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AvResponseBean {
	int width;
	int height;
	int samples;

	/**
	 * Returns null for null or empty input. On a JSON error the partly filled bean is returned
	 * instead. Keys are read in the order height, width, samples, so a missing "width" leaves
	 * width and samples at 0.
	 */
	public static AvResponseBean parse(String avStr) {
		if (TextUtils.isEmpty(avStr)) {
			return null;
		}
		AvResponseBean response = null;
		try {
			response = new AvResponseBean();
			JSONObject json = new JSONObject(avStr);
			response.setHeight(json.getInt("height"));
			response.setWidth(json.getInt("width"));
			response.setSamples(json.getInt("samples"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	public int getSamples() {
		return samples;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public String toString() {
		return "AVResponseBean{" + "width=" + width + ", height=" + height
				+ ", samples=" + samples + '}';
	}

	public void setSamples(int samples) {
		this.samples = samples;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
