/*
 * Carries upload settings as plain getter and setter properties: a platform string, a multipart
 * part size, a nested upload configuration, and the file and file icon paths. The nested
 * IconConfig groups three IconConfigData entries, each a url and token pair, kept apart for the
 * icon upload, the part upload and the finish step. No method checks or derives anything, so every
 * value is exactly what a caller set; unset object fields stay null and the part size stays 0.
 */
package com.gallarel.oem.client.bean;

/**
 * 上传文件 参数配置实体
 */
public class FileUploadRes {
	//平台
	private String platForm;
	//分片大小
	private int multipartPartSize;
	/**
	 * Holds the three per-step url and token pairs and stays null until setUploadConfig is called.
	 */
	private IconConfig uploadConfig;
	//文件路径
	private String filePath;
	//文件图标路径
	private String fileIconPath;

	public String getPlatForm() {
		return platForm;
	}

	public void setPlatForm(String platForm) {
		this.platForm = platForm;
	}

	public int getMultipartPartSize() {
		return multipartPartSize;
	}

	public void setMultipartPartSize(int multipartPartSize) {
		this.multipartPartSize = multipartPartSize;
	}

	/**
	 * Groups one IconConfigData per upload step, and each step is read through its own getter.
	 */
	public static class IconConfig{
		private IconConfigData uploadIconConfig;
		private IconConfigData uploadPartConfig;
		private IconConfigData uploadFinishConfig;

		public IconConfigData getUploadIconConfig() {
			return uploadIconConfig;
		}

		public void setUploadIconConfig(IconConfigData uploadIconConfig) {
			this.uploadIconConfig = uploadIconConfig;
		}

		public IconConfigData getUploadPartConfig() {
			return uploadPartConfig;
		}

		public void setUploadPartConfig(IconConfigData uploadPartConfig) {
			this.uploadPartConfig = uploadPartConfig;
		}

		public IconConfigData getUploadFinishConfig() {
			return uploadFinishConfig;
		}

		public void setUploadFinishConfig(IconConfigData uploadFinishConfig) {
			this.uploadFinishConfig = uploadFinishConfig;
		}
	}

	/**
	 * One url and token pair; both strings start null.
	 */
	public static class IconConfigData {
		private String url;
		private String token;
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getToken() {
			return token;
		}
		public void setToken(String token) {
			this.token = token;
		}
	}

	public IconConfig getUploadConfig() {
		return uploadConfig;
	}

	public void setUploadConfig(IconConfig uploadConfig) {
		this.uploadConfig = uploadConfig;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileIconPath() {
		return fileIconPath;
	}

	public void setFileIconPath(String fileIconPath) {
		this.fileIconPath = fileIconPath;
	}

}
