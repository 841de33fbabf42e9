package app.config

import okhttp3.HttpUrl

/**
 * Describe: 各域名配置
 */
object UrlConfig {

    /**
     * Base host without a trailing slash; callers append paths starting with "/".
     */
    fun getNspUrl(): String {
        return "https://nsp.carservice.example"
    }

    /**
     * Unlike the NSP base, this value ends with "/", so appended paths must not start with one.
     */
    fun getDmsUrl(): String {
        return "https://dms.carservice.example/"
    }

    fun getClientCrmUrl(): String {
        return "https://nsp-client-crm.carservice.example/#/"
    }

    fun getDiscoveryUrl(): String {
        return "https://discovery.carservice.example/article/#/"
    }

    fun getServiceEvaluationUrl(): String {
        // Ends with "?" so callers append query parameters directly, e.g. "a=1&b=2".
        return "${getNspUrl()}/wzmobile/serviceEvaluation?"
    }

    fun getGatewayUrl(): String {
        return "https://gateway.carservice.example"
    }

    fun getRealnameConfirmUrl(): String {
        // Ends with "dealerCode=" so the caller appends the dealer code value.
        return "https://h5sim.carservice.example/realnameConfirm?source=yunfuapp&dealerCode="
    }

    fun getFaultGuidanceUrl(): String {
        return "${getNspUrl()}/wzmobile/fauleGuidance?"
    }

    fun getModifyPhoneNoticeUrl(): String {
        // The discovery base ends with "#/", so the page path follows without a leading slash.
        return "${getDiscoveryUrl()}pages/modifyPhone/notice"
    }

    /**
     * The one setting that points every backend host at another server: the system property
     * backend.url (e.g. http://127.0.0.1:8080) turns https://HOST/PATH into backend.url/HOST/PATH.
     * Without it the given hosts stay, and so does a URL already on that server (such as the
     * address of a file it handed out).
     */
    fun toBackend(url: HttpUrl): HttpUrl {
        val backend = System.getProperty("backend.url")?.takeIf { it.isNotEmpty() } ?: return url
        val base = HttpUrl.get(backend)
        if (url.host() == base.host() && url.port() == base.port()) return url
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
            .encodedPath("/" + url.host() + url.encodedPath()).build()
    }
}
