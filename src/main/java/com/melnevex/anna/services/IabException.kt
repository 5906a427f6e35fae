package com.melnevex.anna.services

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown,
 * use [result].
 */
class IabException : Exception {
    /**
     * Only settable within the module, so callers read the failure result but cannot swap it.
     */
    var result: IabResult
        internal set

    @JvmOverloads
    constructor(r: IabResult, cause: Exception? = null) : super(r.message, cause) {
        result = r
    }

    /**
     * Shortcuts that build the result from a response code and message.
     */
    constructor(response: Int, message: String) : this(IabResult(response, message))
    constructor(response: Int, message: String, cause: Exception) : this(IabResult(response, message), cause)
}
