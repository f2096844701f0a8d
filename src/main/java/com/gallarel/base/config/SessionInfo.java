package com.gallarel.base.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session description built from a server reply by parse. Fields whose keys are absent stay null.
 */
public class SessionInfo {

  public SessionInfo() {
   new ArrayList<String>();
   new ArrayList<Integer>();
  }

  /**
   * 实例id
   */
  private String instanceNo;

  /**
   * 设备接入sessionId
   */
  private String sessionId;

  /**
   * 应用包名
   */
  private String appPackage;

  /**
   * 连接策略
   */
  private String[] streamStrategyList = new String[] {"1", "2", "4"};

  /**
   * 连接地址信息
   */
  private List<StreamInfo> streamInfos = new ArrayList<>();

  /**
   * 连接类型
   */
  private String transport ;

  public void setStreamStrategyList(String[] strategyList){
    this.streamStrategyList = strategyList;
  }

  /**
   * 实例id
   */
  public String getInstanceNo() {
    return instanceNo;
  }

  /**
   * This is an empty list unless parse found a streamInfo object; then it holds exactly that one
   * entry.
   */
  public List<StreamInfo> getStreamInfos() {
    return streamInfos;
  }

  public String getSessionId() {
    return sessionId;
  }

  /**
   * Defaults to {"1", "2", "4"} unless the reply carried a non-empty list that could be read.
   */
  public String[] getStreamStrategyList() {
    return streamStrategyList;
  }

  public String getTransport() {
    return transport;
  }

  public void setStreamInfos(List<StreamInfo> streamInfos) {
    this.streamInfos = streamInfos;
  }

  public void setAppPackage(String appPackage) {
    this.appPackage = appPackage;
  }

  public void setInstanceNo(String instanceNo) {
    this.instanceNo = instanceNo;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public void setTransport(String transport) {
    this.transport = transport;
  }

  public String getAppPackage() {
    return appPackage;
  }

  /**
   * Returns null when the text is not a JSON object, when "code" is missing or not 0, or when
   * "data" is missing or not an object. All keys inside data are optional.
   */
  public static SessionInfo parse(String json) {
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(json);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (jsonObject == null) {
      return null;
    }
    try {
      if (jsonObject.has("code")) {
        if (jsonObject.getInt("code") == 0) {
          if (jsonObject.has("data")) {
            JSONObject data = jsonObject.getJSONObject("data");
            SessionInfo sessionInfo = new SessionInfo();
            if(data.has("instanceNo")){
              sessionInfo.setInstanceNo(data.getString("instanceNo"));
            }
            if(data.has("sessionId")){
              sessionInfo.setSessionId(data.getString("sessionId"));
            }
            if(data.has("appPackage")){
              sessionInfo.setAppPackage(data.getString("appPackage"));
            }
            // A malformed or empty list is ignored and the default stays. The array is applied
            // only after every item was read.
            if(data.has("streamStrategyList")){
              try{
                JSONArray streamStrategyArray = data.getJSONArray("streamStrategyList");
                if(streamStrategyArray != null && streamStrategyArray.length() > 0 ){
                  String[] streams = new String[streamStrategyArray.length()];
                  for (int i = 0; i < streamStrategyArray.length(); i++) {
                    streams[i] = streamStrategyArray.getString(i);
                  }
                  sessionInfo.setStreamStrategyList(streams);
                }
              }catch (JSONException e){

              }
            }
            // A malformed streamInfo is ignored, leaving the empty list. Missing keys inside it
            // leave ports at 0 and domains null.
            if(data.has("streamInfo")){
              try{
                JSONObject streamInfoobj = data.getJSONObject("streamInfo");
                if(streamInfoobj!=null){
                  StreamInfo streamInfo = new StreamInfo();
                  if(streamInfoobj.has("tcpDomain")){
                    streamInfo.setTcpDomain(streamInfoobj.getString("tcpDomain"));
                  }
                  if(streamInfoobj.has("tcpPort")){
                    streamInfo.setTcpPort(streamInfoobj.getInt("tcpPort"));
                  }
                  if(streamInfoobj.has("udpDomain")){
                    streamInfo.setUdpDomain(streamInfoobj.getString("udpDomain"));
                  }
                  if(streamInfoobj.has("udpPort")){
                    streamInfo.setUdpPort(streamInfoobj.getInt("udpPort"));
                  }
                  if(streamInfoobj.has("webSocketDomain")){
                    streamInfo.setWebSocketDomain(streamInfoobj.getString("webSocketDomain"));
                  }
                  if(streamInfoobj.has("webSocketPort")){
                    streamInfo.setWebSocketPort(streamInfoobj.getInt("webSocketPort"));
                  }
                  List<StreamInfo> streamInfos = new ArrayList<>();
                  streamInfos.add(streamInfo);
                  sessionInfo.setStreamInfos(streamInfos);
                }
              }catch(JSONException e){

              }
            }
            // Transport is always p2p, whatever the reply contains.
            sessionInfo.setTransport("p2p");
            return sessionInfo;
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
