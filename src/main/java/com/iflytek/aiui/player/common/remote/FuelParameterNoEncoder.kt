/*
 * Fuel request interceptor that puts a request's parameters either into a form body or onto the
 * URL query, joining names and values as given without percent-encoding them. invoke wraps the
 * next interceptor in the chain. encode builds the joined string that both paths use, and
 * withParameters appends that string to the URL. Parameters are emptied once they have been
 * placed.
 */
package com.iflytek.aiui.player.common.remote

import com.github.kittinunf.fuel.core.Method
import com.github.kittinunf.fuel.core.Request
import java.net.URL

object FuelParameterNoEncoder : ((Request) -> Request) -> ((Request) -> Request) {
    override fun invoke(next: (Request) -> Request): (Request) -> Request = invoke@{
        // Multipart requests go to the next interceptor unchanged, with their parameters left in
        // place.
        if (it["Content-Type"].lastOrNull()?.startsWith("multipart/form-data") == true)
            return@invoke next(it)

        // Only an empty body on POST, PATCH or PUT can take the parameters as a form body. Every
        // other case falls through to the URL query below.
        if (it.body.isEmpty() && allowParametersInBody(it.method)) {
            val contentType = it["Content-Type"].lastOrNull()
            // Any other declared content type, such as JSON, sends the parameters to the query
            // string instead.
            if (contentType.isNullOrBlank() || contentType.startsWith("application/x-www-form-urlencoded")) {
                val encoded = it
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .body(encode(it.parameters))
                encoded.parameters = emptyList()
                return@invoke next(encoded)
            }
        }

        it.url = it.url.withParameters(it.parameters)
        it.parameters = emptyList()

        return@invoke next(it)
    }

    /**
     * Null values are dropped, and collections and arrays become one pair per element. For
     * example, a=1, b=null, c=[2,3] gives "a=1&c=2&c=3".
     */
    internal fun encode(parameters: List<Pair<String, Any?>>): String =
        parameters
            .filter { (_, data) -> data != null }
            .map { (name, data) ->
                when (data) {
                    is Iterable<*> -> data.toList().map { name to it.toString() }
                    is Array<*> -> data.toList().map { name to it.toString() }
                    else -> null
                } ?: listOf(name to data.toString())
            }
            .flatten()
            .joinToString(separator = "&") {
                    (name, data) ->
                if (data.isBlank()) name else "$name=$data"
            }


    internal fun allowParametersInBody(method: Method) =
        method == Method.POST || method == Method.PATCH || method == Method.PUT


    internal fun URL.withParameters(parameters: List<Pair<String, Any?>>): URL {
        val parametersString = encode(parameters)
        // Returns the same URL when nothing is left to append, for example when every value is
        // null.
        if (parametersString.isEmpty()) return this

        val separator = when {
            toExternalForm().contains('?') -> if (query.isNotEmpty()) "&" else ""
            else -> "?"
        }

        return URL("${toExternalForm()}$separator$parametersString")
    }
}
