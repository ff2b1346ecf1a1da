package com.kwai.chat.kwailink.monitor;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.Request;

/**
 * Sink for link statistics. In EvmeroMonitor an errorCode of 0 means success, and the command
 * string decides which extra events are raised. Cost values passed by DomainManager are
 * milliseconds taken from elapsedRealtime and narrowed to int.
 */
public interface IMonitor {
  /**
   * 初始化MonitorManager
   *
   * @param appId
   * @param appKey
   */
  void init(int appId, String sdkVersion, String appKey, long uid, String kwaiId, String ic);

  /**
   * 在收到了某个命令回包或者发送失败结束后调用
   *
   * @param clientIp
   * @param serverIp
   * @param serverPort
   * @param serverType
   * @param command
   * @param errorCode
   * @param cost
   * @param seqId
   * @param apnType
   * @param apnName
   */
  void onMonitor(
      String clientIp, String serverIp, int serverPort, int serverType,
      String command, int errorCode, int cost, long seqId,
      int apnType, String apnName
  );

  /**
   * 立即上报一个命令的成功或者失败状态
   *
   * @param clientIp
   * @param serverIp
   * @param serverPort
   * @param serverType
   * @param command
   * @param errorCode
   * @param cost
   * @param seqId
   * @param apnType
   * @param apnName
   */
  void onMonitorImmediately(
      String clientIp, String serverIp, int serverPort, int serverType,
      String command, int errorCode, int cost, long seqId,
      int apnType, String apnName
  );

  /**
   * 在收发包之后调用
   *
   * @param data
   * @param request
   * @param packageSize 包大小，单位byte
   * @param isSend 是否是发送的包
   */
  void onPacketData(
      PacketData data, Request request, int packageSize, boolean isSend, String serverIp, int serverPort, int serverType
  );

  /**
   * 在发送失败后调用
   *
   * @param request
   * @param errorCode
   * @param serverIp
   * @param serverPort
   * @param serverType
   */
  void onSendFailed(Request request, int errorCode, String serverIp, int serverPort, int serverType);

  /**
   * 注销时，清除所有本地数据
   */
  void deleteAllData();

  /**
   * 登出时，停止所有统计信息
   */
  void logoff();
}
