/*
 * Mutable holder for the outcome of one bridge call: a result type, a numeric code, a message and
 * an extras map of named long values. A new instance starts as SUCCESS with code 200 and reports
 * itself initialized; setResult overwrites all three outcome fields together.
 */
package app.bridge;

import com.kwai.yoda.logger.ResultType;

import java.util.Map;

public class BridgeCallResult {
    public boolean cached;
    public boolean fromCache;
    public int code;
    public Map<String,Long> insertResult;
    public boolean initialized;
    public String message;
    public boolean reported;
    public ResultType resultType;

    public BridgeCallResult(){
        // reset() clears the initialized flag, so it must run before the flag is set to true here.
        reset();
        this.initialized = true;
    }

    public Map<String,Long> getExtras(){
        return this.insertResult;
    }

    public boolean isInitialized(){
        return this.initialized;
    }

    /**
     * Restores SUCCESS and 200 and marks the instance uninitialized; message and extras keep their
     * old values.
     */
    public void reset(){
        this.resultType = ResultType.SUCCESS;
        this.code = 200;
        this.initialized = false;
    }

    public void setExtras(Map<String,Long> extras){
        this.insertResult = extras;
    }

    public void setResult(ResultType resultType,int resultCode,String message){
        this.resultType = resultType;
        this.code = resultCode;
        this.message = message;
    }
}
