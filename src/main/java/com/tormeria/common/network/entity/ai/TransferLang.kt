/*
 * Holds the request and response shapes for a call that turns text from one language into another.
 */
package com.tormeria.common.network.entity.ai

object TransferLang {
    /**
     * Response fields are read-only and default to empty strings.
     */
    class Response {
        val requestId: String = ""
        val sourceLanguage: String = ""
        val sourceContent: String = ""
        val transLanguage: String = ""
        val transContent: String = ""
    }

    /**
     * Request fields are mutable with empty defaults, so it can be created empty and filled in
     * later.
     */
    data class Request(
        var fromLanguageId: String = "",
        var toLanguageId: String = "",
        var text: String = ""
    )
}
