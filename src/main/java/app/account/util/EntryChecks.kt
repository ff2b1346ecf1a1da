/*
 * Treats an Entry as incomplete when it is null, or when its name or its action's url is null or
 * empty.
 */
package app.account.util

import com.dalrario.kwik.model.user.params.Entry

fun Entry?.isIncomplete() = this?.name.isNullOrEmpty()
        || this?.action?.url.isNullOrEmpty()
