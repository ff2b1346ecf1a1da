/*
 * Declares a fixed set of share and sign-in destination constants; with no fields or methods, each
 * constant carries only its name and its ordinal position in this list.
 */
package com.dalrario.kwik.share.log;

public enum ThirdPartyPlatform {
  UNKNOWN1,
  EMAIL,
  PHONE,
  WECHAT_TIMELINE,
  QQ_ZONE,
  WECHAT,
  QQ,
  SINA_WEIBO,
  FACEBOOK,
  TWITTER,
  WHATS_APP,
  MESSENGER,
  YOUTUBE,
  PINTEREST,
  KAKAOTALK,
  KIK,
  INSTAGRAM,
  VK,
  VIBER,
  LINE,
  BBM,
  GOOGLE,
  NAVER,
  COPY_LINK, //copy link
  IM_FRIEND,
  ZALO,
  TELEGRAM,
  GOOGLEPLUS,
  MORE,
  KAKAOTALK_STORY,
  FACEBOOK_LITE,
  INSTAGRAM_STORY,
  MESSENGER_LITE,
  TWITTER_LITE,
  SMS,
  SHAREIT,
  PHONE_QUICK_LOGIN,
  DUET,
  FACEBOOK_STORY,
  KWAI,
  SAVE_TO_LOCAL,
  DOWNLOAD,
  MV,
  /**
   * New constants appended after this one leave every existing ordinal unchanged, while an
   * insertion earlier in the list shifts the ordinals of all later constants.
   */
  WHATS_APP_STATUS;
}
