/*
 * Turns one round of IDC speed-test results into a JSON report string. toJson converts each result
 * with toPackage and tracks the fastest one, then writes the run-wide fields, the full list and
 * the fastest entry. All public fields should be set before toJson is called, and results is
 * iterated without a null check.
 */
package app.net.config;

import android.text.TextUtils;

import com.dalrario.router.RouterType;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kuaishou.godzilla.idc.KwaiSpeedTestResult;

import app.realtimelog.cache.JsonParams;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class SpeedTestReport {

    public RouterType routerType;
    public long cost;
    public String exception;
    public long goodIdcThreshold;
    public long testSpeedTimeout;
    public List<KwaiSpeedTestResult> results;

    /**
     * Gives the numeric code written under "type": API through LIVE map to 1 through 7, and any
     * other type maps to 0.
     */
    public static int typeCode(RouterType type) {
        switch (type) {
            case API:
                return 1;
            case UPLOAD:
                return 2;
            case ULOG:
                return 3;
            case HTTPS:
                return 4;
            case PAY:
                return 5;
            case PAY_CHECK:
                return 6;
            case LIVE:
                return 7;
            default:
                return 0;
        }
    }

    public static ClientStat.IdcSpeedPackage toPackage(KwaiSpeedTestResult it) {
        ClientStat.IdcSpeedPackage speedPackage = new ClientStat.IdcSpeedPackage();
        speedPackage.idc = StringUtils2.toStringOrEmpty(it.mHost.mDomain);
        speedPackage.cost = it.mDuration;
        speedPackage.exception = StringUtils2.toStringOrEmpty(it.mException);
        speedPackage.tspCode = StringUtils2.toStringOrEmpty(it.mTspCode);
        // A 200 response is reported as 1 and any other code is kept unchanged, so a 404 stays
        // 404.
        speedPackage.resultCode = it.mReponseCode == 200 ? 1 : it.mReponseCode;
        return speedPackage;
    }

    public String toJson() {
        List<ClientStat.IdcSpeedPackage> idcSpeed = new ArrayList<>();
        ClientStat.IdcSpeedPackage bestResult = null;
        long costMin = Long.MAX_VALUE;
        for (KwaiSpeedTestResult it : results) {
            ClientStat.IdcSpeedPackage aPackage = toPackage(it);
            long duration = it.mDuration;
            // Strict less-than keeps the first of equal durations: for 120, 80, 80 the second
            // result wins. With no results the loop never runs, bestResult stays null and no
            // bestResult key is written.
            if (duration < costMin) {
                costMin = duration;
                bestResult = aPackage;
            }
            idcSpeed.add(aPackage);
        }
        //测速报告
        JsonParams.Builder builder = JsonParams.newBuilder();
        // 全局数据
        builder.put("type", typeCode(routerType));
        builder.put("cost", cost);
        builder.put("exception", TextUtils.isEmpty(exception) ? "" : exception);
        builder.put("goodIdcThreshold", goodIdcThreshold);
        builder.put("testSpeedTimeout", testSpeedTimeout);

        // The strategy value is the constant 2 in every report built here.
        builder.put("strategy", 2);
        builder.put("idcSpeed", idcSpeed);

        if (bestResult != null) {
            // This is the same package object that was already added to idcSpeed.
            bestResult.isFastest = true;
            // best
            builder.put("bestResult", bestResult);
        }

        return builder.build().toString();
    }

}
