/*
 * Translation response that extends the base result with the recognized text, its language code,
 * an MD5 and an optional per-word timeline, all filled by Gson from the JSON keys shown. Equality
 * uses only the language code and the MD5. Two results with the same checksum and language
 * therefore compare equal even if their text or timeline differ. hashCode uses the same two
 * fields, which keeps the pair consistent for use in sets and maps.
 */
package com.xyz.library.translate.bean;

import androidx.annotation.Keep;

import app.subtitle.timeline.WordTimeLine;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 语音翻译结果
 *
 */
@Keep
public class XyzTransResult extends XyzTransBean {

    @SerializedName("text")
    public String mContent;//翻译文本
    @SerializedName("languageCode")
    public String mLangCode;//语言代码
    @SerializedName("md5")
    public String mMD5;

    @SerializedName("wordTimeLine")
    public List<WordTimeLine> mTimelineList;

    public String getContent() {
        return mContent;
    }

    public String getLangCode() {
        return mLangCode;
    }

    public String getMD5() {
        return mMD5;
    }

    public List<WordTimeLine> getTimelineList() {
        return mTimelineList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof XyzTransResult)) {
            return false;
        }
        XyzTransResult that = (XyzTransResult) obj;
        // Null-tolerant comparison: two null language codes match, while a null and a non-null
        // value do not.
        if (mLangCode != null ? !mLangCode.equals(that.mLangCode) : that.mLangCode != null) {
            return false;
        }
        return mMD5 != null ? mMD5.equals(that.mMD5) : that.mMD5 == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals with the usual multiplier of 31. A null field
        // contributes 0, so a result with both fields null hashes to 31*0+0 = 0.
        int result = (mLangCode != null ? mLangCode.hashCode() : 0);
        result = 31 * result + (mMD5 != null ? mMD5.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "XyzTransResult{" +
                "mContent='" + mContent + '\'' +
                ", mLangCode='" + mLangCode + '\'' +
                ", mMD5='" + mMD5 + '\'' +
                ", mTimelineList=" + mTimelineList +
                '}';
    }
}
