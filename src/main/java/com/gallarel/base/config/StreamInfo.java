package com.gallarel.base.config;

/**
 * One endpoint set, with host and port for TCP, UDP and WebSocket. When filled by
 * SessionInfo.parse, a key absent in the reply leaves its port at 0 and its domain null.
 */
public class StreamInfo {

  private int tcpPort;
  private String tcpDomain;

  private int udpPort;
  private String udpDomain;

  private int webSocketPort;
  private String webSocketDomain;


  public String getTcpDomain() {
    return tcpDomain;
  }

  public void setUdpDomain(String udpDomain) {
    this.udpDomain = udpDomain;
  }

  public void setWebSocketDomain(String webSocketDomain) {
    this.webSocketDomain = webSocketDomain;
  }

  public int getUdpPort() {
    return udpPort;
  }

  public String getWebSocketDomain() {
    return webSocketDomain;
  }

  public int getWebSocketPort() {
    return webSocketPort;
  }

  public void setTcpDomain(String tcpDomain) {
    this.tcpDomain = tcpDomain;
  }

  public void setUdpPort(int udpPort) {
    this.udpPort = udpPort;
  }

  public void setWebSocketPort(int webSocketPort) {
    this.webSocketPort = webSocketPort;
  }

  public void setTcpPort(int tcpPort) {
    this.tcpPort = tcpPort;
  }

  public int getTcpPort() {
    return tcpPort;
  }

  public String getUdpDomain() {
    return udpDomain;
  }
}
