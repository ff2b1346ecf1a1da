/*
 * Checks each ApiResponse in a stream. It first lets the appeal helper react to the error code,
 * message and URL. Then it throws an exception carrying the response unless the code is 1, so
 * later error handlers receive it.
 */
package app.errorhandling;

import com.dalrario.retrofit.model.KwaiException;

import app.webutil.AppealHelper;
import match.result.ApiResponse;

import io.reactivex.functions.Consumer;

public class ResultChecker implements Consumer<Object> {


    @Override
    public void accept(Object o) throws Exception {
        if (!(o instanceof ApiResponse)) {
            return;
        }
        ApiResponse apiResponse = (ApiResponse) o;
        AppealHelper.handleAppealAction(apiResponse.getErrorCode(), apiResponse.getErrorMessage(), apiResponse.getErrorUrl());
        if (apiResponse.getErrorCode() != 1) {
            throw new KwaiException(apiResponse);
        }
    }
}
