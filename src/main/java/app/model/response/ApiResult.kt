package app.model.response

import g.i.e.t.c_2

/**
 * The all-default parameter gives a no-argument constructor, with result 0.
 */
class ApiResult(@c_2("result") var result: Int = 0)
