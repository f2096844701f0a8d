/*
 * Turns a play-session response into a PlayInfo that holds session identity, stream endpoints and
 * video encoding settings. parseJson is the entry point. A body with a "code" field goes through
 * SessionInfo in fromResult, and any other body is read field by field. Both paths return null
 * when the response names no usable session. StreamInfo records TCP, WebSocket and UDP endpoints,
 * and EncodeConfig holds one encoding preset. isConnectable then checks whether the endpoints a
 * given transport name needs are present. When the response carries an app key, parseJson hands it
 * to ReportState rather than storing it here.
 */
package com.gallarel.base;

import android.text.TextUtils;
import android.util.Log;

import com.gallarel.base.config.SessionInfo;
import com.gallarel.base.platform.PlatformCompat;
import com.gallarel.base.report.ReportState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayInfo {
     /**
      * fromResult leaves these field initializers in place. parseJson overwrites several of them
      * with its own defaults: maxFps 30 instead of 20, bitrate 4096 instead of 1024, encodeType 2
      * instead of 1 and gop 45 instead of 150.
      */
     String instanceNo = "";
     String host = "";
     int port = 0;
     String sessionId = "";
     int userId = 0;
     int videoQuality = 1;
     int maxFps = 20;
     int minFps = 15;
     int bitrate = 1024;
     int resolutionLevel = 1;
     int encodeType = 1;
     int gop = 150;
     int isAudio = 1;
     String downloadUrl = "";
     /**
      * Stays -1 until a parse succeeds. Both parse paths set it to 0, and parseJson sets it back
      * to -1 when it catches an exception partway through.
      */
     int errorCode = -1;
     /**
      * Frame size taken from resolutionRatio, which stays 720 by 1280 when that key is absent or
      * not in "W X H" form.
      */
     int width = 720;
     int height = 1280;
     /**
      * Null until parseJson fills it. Slots 0, 1 and 2 hold the high, medium and low presets, and
      * any of them may stay null.
      */
     PlayInfo.EncodeConfig[] encodeConfigs = null;
     String gatewayDomain = "";
     int gatewayPort = 0;
     String wsDomain = "";
     int wsPort = 0;
     /**
      * parseJson always sets "p2p" here, while fromResult copies the session's transport.
      */
     String connectionType;
     /**
      * parseJson builds at most one entry. fromResult builds one per session entry and leaves a
      * null slot for each null entry.
      */
     PlayInfo.StreamInfo[] streams;
     private String accessKey;
     /**
      * Default strategy list, which fromResult replaces with the session's list.
      */
     private String[] supportedTypes = new String[]{"1", "2", "4"};

     public PlayInfo() {
     }

     /**
      * Stores the given array itself, so later changes the caller makes to it show through
      * getSupportedTypes.
      */
     public void setSupportedTypes(String[] types) {
          this.supportedTypes = types;
     }

     /**
      * Builds a PlayInfo from the session format through SessionInfo.parse and returns null when
      * that parse gives null. It copies only identity, access key, transport, streams and the
      * strategy list, so every encoding field keeps its initializer.
      */
     private static PlayInfo fromResult(String result) {
          SessionInfo session = SessionInfo.parse(result);
          if (session != null) {
               PlayInfo playinfo = new PlayInfo();
               playinfo.setInstanceNo(session.getInstanceNo());
               playinfo.setSessionId(session.getSessionId());
               // In this path the access key is the session's app package.
               playinfo.setAccessKey(session.getAppPackage());
               playinfo.connectionType = session.getTransport();
               // A missing stream list counts as zero entries, which leaves streams null.
               int streamCount = session.getStreamInfos() != null ? session.getStreamInfos().size() : 0;
               if (streamCount > 0) {
                    PlayInfo.StreamInfo[] streamInfos = new PlayInfo.StreamInfo[streamCount];

                    for (int index = 0; index < streamCount; ++index) {
                         com.gallarel.base.config.StreamInfo item = session.getStreamInfos().get(index);
                         // A null entry leaves a null slot at the same index, so streams[i] keeps
                         // lining up with the session list.
                         if (item != null) {
                              PlayInfo.StreamInfo streamInfo = new PlayInfo.StreamInfo();
                              streamInfo.webSocketDomain = item.getWebSocketDomain();
                              streamInfo.webSocketPort = item.getWebSocketPort();
                              streamInfo.udpDomain = item.getUdpDomain();
                              streamInfo.udpPort = item.getUdpPort();
                              streamInfo.tcpDomain = item.getTcpDomain();
                              streamInfo.tcpPort = item.getTcpPort();
                              // validate has to run after all six fields are set, because valid is
                              // computed only when it is called.
                              streamInfo.validate();
                              streamInfos[index] = streamInfo;
                         }
                    }

                    playinfo.streams = streamInfos;
               }

               playinfo.setSupportedTypes(session.getStreamStrategyList());
               // Reaching this line means the session parsed, so the error code becomes 0.
               playinfo.setErrorCode(0);
               return playinfo;
          } else {
               return null;
          }
     }

     /**
      * Maps an exact "W X H" string, compared without regard to case, to a level from 1 to 4, and
      * gives 3 for empty or unmatched input. For example, "480 x 864" gives 2 and "1080 X 1920"
      * gives 3.
      */
     private static int parseResolutionLevel(String resolution) {
          int level = 3;
          if (TextUtils.isEmpty(resolution)) {
               level = 3;
          } else if ("720 X 1280".equalsIgnoreCase(resolution)) {
               level = 1;
          } else if ("480 X 864".equalsIgnoreCase(resolution)) {
               level = 2;
          } else if ("368 X 656".equalsIgnoreCase(resolution)) {
               level = 3;
          } else if ("288 X 512".equalsIgnoreCase(resolution)) {
               level = 4;
          }

          return level;
     }

     /**
      * One encoding preset. The no-argument constructor fills a 720 by 1280, 30 fps, bitrate 2048,
      * encodeType 2 default. The eight-argument constructor leaves maxDelay and minDelay at 0.
      * Both set resolutionLevel to 0.
      */
     public static class EncodeConfig {
          public int encodeType;
          public int width;
          public int height;
          public int maxFps;
          public int minFps;
          public int bitrate;
          public int gop;
          public int resolutionLevel;
          public int videoQuality;
          public int maxDelay;
          public int minDelay;

          public EncodeConfig(int encodeType, int width, int height, int maxFps, int minFps, int bitrate, int gop, int videoQuality) {
               this.encodeType = encodeType;
               this.width = width;
               this.height = height;
               this.maxFps = maxFps;
               this.minFps = minFps;
               this.bitrate = bitrate;
               this.gop = gop;
               this.resolutionLevel = 0;
               this.videoQuality = videoQuality;
          }

          public EncodeConfig() {
               encodeType = 2;
               width = 720;
               height = 1280;
               maxFps = 30;
               minFps = 15;
               bitrate = 2048;
               gop = 150;
               resolutionLevel = 0;
               videoQuality = 0;
               maxDelay = 0;
               minDelay = 0;
          }

          public void setEncodeType(int encodeType) {
               this.encodeType = encodeType;
          }

          public int getBitrate() {
               return bitrate;
          }

          public int getEncodeType() {
               return encodeType;
          }

          public int getGop() {
               return gop;
          }

          public int getHeight() {
               return height;
          }

          public int getMaxDelay() {
               return maxDelay;
          }

          /**
           * Compares eight fields and ignores minFps, maxDelay and minDelay, so presets that
           * differ only in those count as equal.
           */
          @Override
          public boolean equals(Object obj) {
               if (obj instanceof PlayInfo.EncodeConfig) {
                    PlayInfo.EncodeConfig config = (PlayInfo.EncodeConfig) obj;
                    if (config.width == width && config.height == height && config.maxFps == maxFps && config.bitrate == bitrate && config.gop == gop && config.videoQuality == videoQuality && config.resolutionLevel == resolutionLevel && config.encodeType == encodeType) {
                         return true;
                    }
               }

               return false;
          }

          public int getMaxFps() {
               return maxFps;
          }

          public int getResolutionLevel() {
               return resolutionLevel;
          }

          public int getVideoQuality() {
               return videoQuality;
          }

          /**
           * Hashes the same eight fields that equals compares, so equal presets always get equal
           * hashes.
           */
          @Override
          public int hashCode() {
               return java.util.Arrays.hashCode(new int[]{width, height, maxFps, bitrate, gop, videoQuality, resolutionLevel, encodeType});
          }

          public int getWidth() {
               return width;
          }

          /**
           * Prints all eleven fields, including the three that equals ignores.
           */
          @Override
          public String toString() {
               return String.format("encodetype: %d, width: %d, height: %d, maxfps: %d, minfps: %d, bitrate: %d, gop: %d, resolutionLevel: %d, videoQuality: %d, maxDelay: %d, minDelay: %d", encodeType, width, height, maxFps, minFps, bitrate, gop, resolutionLevel, videoQuality, maxDelay, minDelay);
          }
     }

     /**
      * Endpoint set for one stream. Every check in this class treats a port of 0 as unset, and
      * valid stays false until validate runs.
      */
     public static class StreamInfo {
          public String tcpDomain;
          public int tcpPort = 0;
          public String webSocketDomain;
          public int webSocketPort = 0;
          public String udpDomain;
          public int udpPort = 0;
          public boolean valid;

          public StreamInfo() {
          }

          /**
           * Because && binds tighter than ||, valid holds in two cases. The first is when the
           * WebSocket domain, UDP domain, WebSocket port and UDP port are all set. The second is
           * when the TCP domain and TCP port are set. valid is only recomputed here, so call this
           * again after changing any field.
           */
          public boolean validate() {
               this.valid = false;
               if (!TextUtils.isEmpty(this.webSocketDomain) && !TextUtils.isEmpty(this.udpDomain) && this.webSocketPort > 0 && this.udpPort > 0 || !TextUtils.isEmpty(this.tcpDomain) && this.tcpPort > 0) {
                    this.valid = true;
               }

               return this.valid;
          }
     }

     /**
      * Checks only whether the endpoints a transport needs are present and does not read the valid
      * flag. "tcpP2P" and "p2p" look only at streams[0], "gw" needs both the WebSocket and gateway
      * endpoints, and "tcp" needs host and port. Any other name, null included, gives false. For
      * example, "p2p" with a WebSocket endpoint but udpPort 0 gives false.
      */
     public boolean isConnectable(String type) {
          boolean isConnectable = false;
          if ("tcpP2P".equals(type) || "p2p".equals(type)) {
               StreamInfo[] streams = this.streams;
               if (streams != null && streams.length > 0) {
                    // A null first slot, which fromResult can leave, gives false.
                    PlayInfo.StreamInfo streamInfo = streams[0];
                    if (streamInfo != null) {
                         // These are the same conditions as the two branches of
                         // StreamInfo.validate, but each one applies only to its own type name.
                         if ("tcpP2P".equals(type) && !TextUtils.isEmpty(streamInfo.tcpDomain) && streamInfo.tcpPort > 0 || "p2p".equals(type) && !TextUtils.isEmpty(streamInfo.webSocketDomain) && streamInfo.webSocketPort > 0 && !TextUtils.isEmpty(streamInfo.udpDomain) && streamInfo.udpPort > 0) {
                              isConnectable = true;
                         }
                    }
                    return isConnectable;
               }

               return false;
          } else {
               if ("gw".equals(type)) {
                    if (!TextUtils.isEmpty(this.wsDomain) && this.wsPort > 0 && !TextUtils.isEmpty(this.gatewayDomain) && this.gatewayPort > 0) {
                         isConnectable = true;
                    } else {
                         isConnectable = false;
                    }
               } else if ("tcp".equals(type)) {
                    if (!TextUtils.isEmpty(this.host) && this.port > 0) {
                         isConnectable = true;
                    } else {
                         isConnectable = false;
                    }
               }

               return isConnectable;
          }
     }

     public String getConnectionType() {
          return this.connectionType;
     }

     public String getDownloadUrl() {
          return this.downloadUrl;
     }

     public int getEncodeType() {
          return this.encodeType;
     }

     /**
      * Returns the held array itself, and its slots may be null.
      */
     public EncodeConfig[] getEncodeConfigs() {
          return this.encodeConfigs;
     }

     public String getGatewayDomain() {
          return this.gatewayDomain;
     }

     public int getGatewayPort() {
          return this.gatewayPort;
     }

     public int getErrorCode() {
          return this.errorCode;
     }

     public int getGop() {
          return this.gop;
     }

     public int getHeight() {
          return this.height;
     }

     public int getBitrate() {
          return this.bitrate;
     }

     public int getMaxFps() {
          return this.maxFps;
     }

     public int getMinFps() {
          return this.minFps;
     }

     public int getIsAudio() {
          return this.isAudio;
     }

     public int getResolutionLevel() {
          return this.resolutionLevel;
     }

     public String getWsDomain() {
          return this.wsDomain;
     }

     public int getWsPort() {
          return this.wsPort;
     }

     public int getVideoQuality() {
          return this.videoQuality;
     }

     public String getHost() {
          return this.host;
     }

     public int getPort() {
          return this.port;
     }

     public String getAccessKey() {
          return this.accessKey;
     }

     public String getInstanceNo() {
          return this.instanceNo;
     }

     public String getSessionId() {
          return this.sessionId;
     }

     public int getUserId() {
          return this.userId;
     }

     public int getWidth() {
          return this.width;
     }

     public PlayInfo.StreamInfo[] getStreams() {
          return this.streams;
     }

     public String[] getSupportedTypes() {
          return this.supportedTypes;
     }

     /**
      * Returns null for unparseable JSON, for a missing or empty instanceNo, or for a body without
      * a streamInfo object. Otherwise it returns a PlayInfo whose error code is -1 if a later read
      * failed, so callers need to check getErrorCode as well as null.
      */
     public static PlayInfo parseJson(String response) {
          JSONObject jsonObject = null;

          JSONObject resultInfo;
          try {
               // A parse failure is only printed, which leaves jsonObject null.
               jsonObject = new JSONObject(response);
          } catch (JSONException e) {
               e.printStackTrace();
          }

          if (jsonObject == null) {
               return null;
          } else if (jsonObject.has("code")) {
               // Responses carrying a "code" field use the session format.
               return fromResult(response);
          } else {
               PlayInfo playInfo = new PlayInfo();
               playInfo.errorCode = 0;
               // getString throws when the key is absent. The catch then leaves instanceNo null,
               // and the empty check turns that into a null result.
               String instanceNo = null;

               try {
                    instanceNo = jsonObject.getString("instanceNo");
               } catch (JSONException e) {
                    e.printStackTrace();
               }

               if (TextUtils.isEmpty(instanceNo)) {
                    return null;
               } else {
                    playInfo.instanceNo = instanceNo;
                    if (jsonObject.has("resolutionRatio")) {
                         try {
                              String resolutionRatio = jsonObject.getString("resolutionRatio");
                              if (!TextUtils.isEmpty(resolutionRatio)) {
                                   // Splits on the literal " X ", so "720 X 1280" sets width 720
                                   // and height 1280, and any other format keeps the defaults.
                                   // Only JSONException is caught around this, so a non-numeric
                                   // part raises NumberFormatException out of parseJson.
                                   String[] splitRatio = resolutionRatio.split(" X ");
                                   if (splitRatio != null && splitRatio.length == 2) {
                                        playInfo.width = Integer.valueOf(splitRatio[0]);
                                        playInfo.height = Integer.valueOf(splitRatio[1]);
                                   }
                              }
                         } catch (JSONException e) {
                              e.printStackTrace();
                         }
                    }

                    try {
                         // Session fields may sit in a nested resultInfo object or directly at the
                         // top level.
                         if (jsonObject.has("resultInfo")) {
                              resultInfo = jsonObject.getJSONObject("resultInfo");
                         } else {
                              resultInfo = jsonObject;
                         }

                         // sessionId is required. A missing key throws into the final catch, which
                         // returns the object with error code -1.
                         playInfo.sessionId = resultInfo.getString("sessionId");
                         if (resultInfo.has("userId")) {
                              playInfo.userId = resultInfo.getInt("userId");
                         } else {
                              // -1 stands for an absent userId.
                              playInfo.userId = -1;
                         }

                         JSONObject merchantInfo;
                         if (resultInfo.has("merchantInfo")) {
                              merchantInfo = resultInfo.getJSONObject("merchantInfo");
                              // The app key goes to ReportState's static cache and is not kept in
                              // this object.
                              if (merchantInfo != null && merchantInfo.has("appkey")) {
                                   ReportState.setCacheKey(merchantInfo.getString("appkey"));
                              }
                         }

                         // This path always reports the "p2p" transport.
                         playInfo.connectionType = "p2p";
                         if (resultInfo.has("streamInfo")) {
                              // The merchantInfo variable is reused here to hold the streamInfo
                              // object.
                              merchantInfo = resultInfo.getJSONObject("streamInfo");
                              if (merchantInfo != null) {
                                   StreamInfo streamInfo = new StreamInfo();
                                   if (merchantInfo.has("tcpDomain")) {
                                        streamInfo.tcpDomain = merchantInfo.getString("tcpDomain");
                                   }

                                   if (merchantInfo.has("tcpPort")) {
                                        streamInfo.tcpPort = merchantInfo.getInt("tcpPort");
                                   }

                                   if (merchantInfo.has("udpDomain")) {
                                        streamInfo.udpDomain = merchantInfo.getString("udpDomain");
                                   }

                                   if (merchantInfo.has("udpPort")) {
                                        streamInfo.udpPort = merchantInfo.getInt("udpPort");
                                   }

                                   if (merchantInfo.has("webSocketDomain")) {
                                        streamInfo.webSocketDomain = merchantInfo.getString("webSocketDomain");
                                   }

                                   if (merchantInfo.has("webSocketPort")) {
                                        streamInfo.webSocketPort = merchantInfo.getInt("webSocketPort");
                                   }

                                   // Each endpoint key is optional, and validate records whether
                                   // the set that was read is complete.
                                   streamInfo.validate();
                                   playInfo.streams = new StreamInfo[]{streamInfo};
                              }
                         }

                         // host and port are never filled in this method, so a body without a
                         // streamInfo object always returns null here.
                         if (playInfo.streams == null && (TextUtils.isEmpty(playInfo.host) || playInfo.port <= 0)) {
                              return null;
                         }

                         // From here on, values are read from the top-level object, not from
                         // resultInfo.
                         if (jsonObject.has("gameVideoQuality")) {
                              playInfo.videoQuality = jsonObject.getInt("gameVideoQuality");
                         }

                         if (jsonObject.has("gameTrialTime")) {
                              try {
                                   Integer.parseInt(jsonObject.getString("gameTrialTime"));
                              } catch (Exception ignored) {
                              }
                         }

                         if (jsonObject.has("gameDownloadUrl")) {
                              playInfo.downloadUrl = jsonObject.getString("gameDownloadUrl");
                         }

                         // Missing keys get this path's defaults: 30 and 15 fps, bitrate 4096,
                         // encodeType 2, GOP 45 and audio on.
                         if (jsonObject.has("maxFPS")) {
                              playInfo.maxFps = jsonObject.getInt("maxFPS");
                         } else {
                              playInfo.maxFps = 30;
                         }

                         if (jsonObject.has("minFPS")) {
                              playInfo.minFps = jsonObject.getInt("minFPS");
                         } else {
                              playInfo.minFps = 15;
                         }

                         if (jsonObject.has("bitrate")) {
                              playInfo.bitrate = jsonObject.getInt("bitrate");
                         } else {
                              playInfo.bitrate = 4096;
                         }

                         if (jsonObject.has("resolutionRatio")) {
                              playInfo.resolutionLevel = parseResolutionLevel(jsonObject.getString("resolutionRatio"));
                         } else {
                              playInfo.resolutionLevel = 1;
                         }

                         playInfo.resolutionLevel = playInfo.videoQuality;
                         Log.d("YSPlayInfo", "info.resolutionLevel : " + playInfo.resolutionLevel);
                         if (jsonObject.has("encodeType")) {
                              playInfo.encodeType = jsonObject.getInt("encodeType");
                         } else {
                              playInfo.encodeType = 2;
                         }

                         if (jsonObject.has("GOP")) {
                              playInfo.gop = jsonObject.getInt("GOP");
                         } else {
                              playInfo.gop = 45;
                         }

                         if (jsonObject.has("isAudio")) {
                              playInfo.isAudio = jsonObject.getInt("isAudio");
                         } else {
                              playInfo.isAudio = 1;
                         }

                         // Presets are built only when the platform reports support for them.
                         // Otherwise encodeConfigs stays null.
                         if (PlatformCompat.supportsEncodeConfigs()) {
                              int index;
                              if (jsonObject.has("appConfigList")) {
                                   JSONArray configJsonArray = jsonObject.getJSONArray("appConfigList");
                                   // An empty list returns early with encodeConfigs still null.
                                   if (configJsonArray == null || configJsonArray.length() <= 0) {
                                        return playInfo;
                                   }

                                   int configCount = configJsonArray.length();
                                   // The array has at least three slots because presets go into
                                   // indexes 0, 1 and 2 by level. With five entries there are five
                                   // slots, and slots 3 and 4 stay null.
                                   playInfo.encodeConfigs = new PlayInfo.EncodeConfig[Math.max(configCount, 3)];

                                   for (index = 0; index < playInfo.encodeConfigs.length; ++index) {
                                        playInfo.encodeConfigs[0] = null;
                                   }

                                   for (index = 0; index < configCount; ++index) {
                                        // Every key from encodeType to level is required, and a
                                        // missing one throws into the final catch.
                                        JSONObject obj = configJsonArray.getJSONObject(index);
                                        EncodeConfig config = new EncodeConfig();
                                        config.encodeType = obj.getInt("encodeType");
                                        config.width = obj.getInt("width");
                                        config.height = obj.getInt("height");
                                        config.maxFps = obj.getInt("maxFPS");
                                        config.minFps = obj.getInt("minFPS");
                                        config.bitrate = obj.getInt("bitrate");
                                        config.gop = obj.getInt("GOP");
                                        String level = obj.getString("level");
                                        // The level picks the slot: high goes to 0 with
                                        // videoQuality 1, medium to 1 with 2, and low to 2 with 3.
                                        // A repeated level overwrites the earlier preset, and any
                                        // other level is not stored.
                                        if (level != null) {
                                             if ("high".equals(level.trim())) {
                                                  config.resolutionLevel = 0;
                                                  config.videoQuality = 1;
                                                  playInfo.encodeConfigs[0] = config;
                                             } else if ("medium".equals(level.trim())) {
                                                  config.resolutionLevel = 1;
                                                  config.videoQuality = 2;
                                                  playInfo.encodeConfigs[1] = config;
                                             } else if ("low".equals(level.trim())) {
                                                  config.resolutionLevel = 2;
                                                  config.videoQuality = 3;
                                                  playInfo.encodeConfigs[2] = config;
                                             }
                                        }

                                        config.resolutionLevel = 0;
                                   }
                              } else {
                                   // Without a list, three presets are derived from the top-level
                                   // settings. They differ only in level, bitrate and quality:
                                   // bitrate 4096 with quality 1, 2048 with 2, and 1023 with 3.
                                   for (index = 0; index < 3; ++index) {
                                        EncodeConfig config = new EncodeConfig();
                                        config.encodeType = playInfo.encodeType;
                                        config.width = playInfo.width;
                                        config.height = playInfo.height;
                                        config.maxFps = playInfo.maxFps;
                                        config.minFps = playInfo.minFps;
                                        config.gop = playInfo.gop;
                                        switch (index) {
                                             case 0:
                                                  config.resolutionLevel = 0;
                                                  config.bitrate = 4096;
                                                  config.videoQuality = 1;
                                                  break;
                                             case 1:
                                                  config.resolutionLevel = 1;
                                                  config.bitrate = 2048;
                                                  config.videoQuality = 2;
                                                  break;
                                             case 2:
                                                  config.resolutionLevel = 2;
                                                  config.bitrate = 1023;
                                                  config.videoQuality = 3;
                                        }

                                        // The array is allocated on the first pass only and then
                                        // reused.
                                        if (playInfo.encodeConfigs == null) {
                                             playInfo.encodeConfigs = new EncodeConfig[3];
                                        }

                                        playInfo.encodeConfigs[index] = config;
                                   }
                              }
                         }
                    } catch (Exception e) {
                         // Any failure keeps the fields read so far and marks the result with
                         // error code -1 instead of returning null.
                         e.printStackTrace();
                         playInfo.errorCode = -1;
                         e.toString();
                         return playInfo;
                    }

                    return playInfo;
               }
          }
     }

     public void setAccessKey(String accessKey) {
          this.accessKey = accessKey;
     }

     public void setConnectionType(String connectionType) {
          this.connectionType = connectionType;
     }

     public void setEncodeConfigs(PlayInfo.EncodeConfig[] encodeConfigs) {
          this.encodeConfigs = encodeConfigs;
     }

     public void setEncodeType(int encodeType) {
          this.encodeType = encodeType;
     }

     public void setErrorCode(int errorCode) {
          this.errorCode = errorCode;
     }

     public void setInstanceNo(String instanceNo) {
          this.instanceNo = instanceNo;
     }

     public void setSessionId(String sessionId) {
          this.sessionId = sessionId;
     }
}
