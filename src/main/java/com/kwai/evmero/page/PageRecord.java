/*
 * Tracks the timing of one tracked page. The constructor copies identity and reporting fields from
 * an ElementParams and stamps a creation time. update refreshes the fields that can change, and
 * onEnter and onLeave record timestamps from which the entered, left, stay-length and
 * creation-cost queries are derived. Time fields use -1 to mean not set, so the queries compare
 * against 0 or -1. Because mCreatePageCost subtracts mCreatedTime from the enter timestamp,
 * callers must pass enter times on the same clock as onCreateTime or SystemClock.elapsedRealtime.
 */
package com.kwai.evmero.page;

import android.os.SystemClock;

import androidx.annotation.Keep;

import app.debug.params.CommonParams;
import app.debug.params.ElementParams;
import app.evmero.log.page.ActivityPageRecord;
import app.evmero.log.page.Element;
import app.evmero.log.page.ResumeAware;

import java.util.UUID;

/**
 * A entry business unit which should be tracked, for example activity, fragment ...
 */
@Keep
public class PageRecord implements ResumeAware {

  /**
   * A new random id for every instance, so two records built from identical params stay distinct.
   */
  public final UUID uuid;
  public final String name;
  public final String identity;
  public final String eventId;
  /**
   * the parent page which uses to identify an entry of current page.
   */
  public final PageRecord referPage;

  public ActivityPageRecord mActivityPageRecord;
  public String mDetails;
  /**
   * -1 until onEnter runs; together with mLeaveTime it decides whether the page is currently
   * showing.
   */
  public long mEnterTime = -1;
  public long mCreatedTime = -1;
  /**
   * Stays -1 until the first onEnter, and after that also marks that the first entry has already
   * happened.
   */
  public long mCreatePageCost = -1;
  /**
   * -1 while the page is showing: it is never left or it was re-entered after a leave.
   */
  public long mLeaveTime = -1;
  public String mParams;
  /**
   * Null until setElement is called.
   */
  public Element mElement;
  public int mPageType;
  public int mActionType;
  public CommonParams mCommonParams;

  /**
   * The final identity fields come from getContentType, getTitle and getPageName, while mParams,
   * mDetails, mPageType and mActionType come from getRefer, getElementId, getPosition and
   * getIndex.
   */
  public PageRecord(ActivityPageRecord activityPageRecord,
      ElementParams params, final PageRecord referPage, Long onCreateTime) {
    this.name = params.getContentType();
    this.identity = params.getTitle();
    this.eventId = params.getPageName();
    this.referPage = referPage;
    this.uuid = UUID.randomUUID();

    // Use the given created time if there is one, otherwise now.
    this.mCreatedTime = onCreateTime != null ? onCreateTime : SystemClock.elapsedRealtime();


    this.mActivityPageRecord = activityPageRecord;
    this.mParams = params.getRefer();
    this.mDetails = params.getElementId();
    this.mPageType = params.getPosition();
    this.mActionType = params.getIndex();
    // Builds a fresh CommonParams that copies only the sdk name, sub biz, encrypt and realtime
    // settings from params; any other builder setting keeps its defaultBuilder value.
    CommonParams.CommonParamsBuilder commonParamsBuilder = CommonParams.defaultBuilder();
    commonParamsBuilder.setSdkName(params.getCommonParams().getSdkName());
    commonParamsBuilder.setSubBiz(params.getCommonParams().getSubBiz());
    commonParamsBuilder.setNeedEncrypt(params.getCommonParams().isNeedEncrypt());
    commonParamsBuilder.setRealtime(params.getCommonParams().isRealtime());
    this.mCommonParams = commonParamsBuilder.build();
  }


  /**
   * A null refer or element id keeps the previous value, but mActionType is overwritten on every
   * call and mPageType is never changed here.
   */
  public void update(ElementParams params) {
    if (null != params.getRefer()) {
      this.mParams = params.getRefer();
    }
    if (null != params.getElementId()) {
      this.mDetails = params.getElementId();
    }
    this.mActionType = params.getIndex();
  }

  /**
   * On the first call the creation cost is set, e.g. created 1000 and entered 1250 gives 250. On
   * later calls the cost is kept and the leave time is reset to -1, so the page counts as showing
   * again.
   */
  public void onEnter(long enterTimeStamp) {
    this.mEnterTime = enterTimeStamp;
    //Calculate PageRecord create cost time from the first time onEnter
    if (this.mCreatePageCost < 0) {
      this.mCreatePageCost = enterTimeStamp - this.mCreatedTime;
    }
    //Invalidate the leave timestamp when page is re-entered
    else {
      this.mLeaveTime = -1;
    }
  }

  public void onLeave(long leaveTimeStamp) {
    this.mLeaveTime = leaveTimeStamp;
  }

  @Override
  public boolean hasEnteredOrResumed() {
    // True only between an onEnter and the next onLeave; an enter timestamp of 0 or less never
    // counts as entered.
    return mEnterTime > 0 && mLeaveTime < 0;
  }

  public boolean hasEnteredOnce() {
    return mEnterTime > 0;
  }

  public boolean isLeaved() {
    // After a re-entry mLeaveTime is -1, so this is false until the next onLeave; a leave equal to
    // the enter time also counts as not left.
    return mLeaveTime > mEnterTime;
  }

  /**
   * Meaningful only after onLeave, e.g. enter 5000 and leave 8000 gives 3000; while the page is
   * showing it returns -1 minus the enter time, a negative value.
   */
  public long getStayLength() {
    return mLeaveTime - mEnterTime;
  }

  public String getDetails() {
    return mDetails;
  }

  public String getParams() {
    return mParams;
  }

  public Element getElement() {
    return mElement;
  }

  public void setElement(Element element) {
    this.mElement = element;
  }

  public int getActionType() {
    return mActionType;
  }

  public int getPageType() {
    return mPageType;
  }

  public CommonParams getCommonParams() {
    return mCommonParams;
  }

  public long getCreatePageCost() {
    return mCreatePageCost;
  }

  @Override
  public String toString() {
    // Prints referPage through its own toString, so the whole chain of parent pages is nested in
    // the output, and stayLength is negative while the page has not been left.
    return "PageRecord{" +
        "uuid=" + uuid +
        ", name='" + name + '\'' +
        ", identity='" + identity + '\'' +
        ", referPage=" + referPage +
        ", mDetails='" + mDetails + '\'' +
        ", mEnterTime=" + mEnterTime +
        ", mCreatedTime=" + mCreatedTime +
        ", mCreatePageCost=" + mCreatePageCost +
        ", mLeaveTime=" + mLeaveTime +
        ", stayLength : " + getStayLength() +
        ", mParams='" + mParams + '\'' +
        ", mElement=" + mElement +
        ", mPageType=" + mPageType +
        ", mActionType=" + mActionType +
        ", mCommonParams=" + mCommonParams +
        '}';
  }
}
