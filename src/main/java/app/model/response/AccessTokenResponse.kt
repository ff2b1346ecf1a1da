package app.model.response

import g.i.e.t.c_2

class AccessTokenResponse {
    /**
     * Null until assigned, so callers must handle a missing token.
     */
    @c_2("access_token") var accessToken: String? = null
}
