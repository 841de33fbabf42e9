package network

import app.api.ApiService
import app.config.UrlConfig
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import app.base.UserSession as AppSession
import app.network.UserSession as CrmSession

/**
 * The one Retrofit client: the default host is the gateway; a `urlname` header picks another
 * host, and each call carries the token of the host it goes to.
 */
class RetrofitFactory private constructor() {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(UrlConfig.getGatewayUrl() + "/")
        .client(
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(Interceptor { chain -> chain.proceed(route(chain.request())) })
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    private val defaultService: ApiService = retrofit.create(ApiService::class.java)

    /** The app's API; callers name it in several ways, all the same service. */
    fun create(): ApiService = defaultService
    fun <T> create(service: Class<T>): T = retrofit.create(service)
    val api: ApiService get() = defaultService
    @get:JvmName("serviceValue") val service: ApiService get() = defaultService
    @get:JvmName("apiServiceValue") val apiService: ApiService get() = defaultService
    fun apiService(): ApiService = defaultService
    fun getService(): ApiService = defaultService
    fun <T> getService(service: Class<T>): T = create(service)
    fun getApiService(): ApiService = defaultService
    fun <T> getApiService(service: Class<T>): T = create(service)
    fun getDefaultService(): ApiService = defaultService
    fun getAdvertApiService(): ApiService = defaultService
    fun commonApi(): ApiService = defaultService
    fun api(): ApiService = defaultService
    fun apiHolder(): RetrofitFactory = this

    private fun route(request: okhttp3.Request): okhttp3.Request {
        val hostName = request.header("urlname")
        val builder = request.newBuilder().removeHeader("urlname")
        var url = request.url()
        val host = hostName?.let { HOSTS[it] }
        if (host != null) {
            val target = HttpUrl.get(host)
            url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build()
        }
        val token = if (hostName == "BASE_CRM" || hostName == "BASE_CONSOLE_URL") {
            CrmSession.instance.token?.takeIf { it.isNotEmpty() }?.let { "Bearer $it" }
        } else {
            AppSession.instance.getAuthorization().takeIf { it.isNotEmpty() }
        }
        token?.let { builder.header("Authorization", it) }
        return builder.url(UrlConfig.toBackend(url)).build()
    }

    /** The holder of the one instance, as some callers reach it. */
    object RetrofitClientHolder {
        @JvmStatic
        fun getInstance(): RetrofitFactory = instance
    }

    companion object {
        /** The hosts that ApiService names with a `urlname` header. */
        private val HOSTS = mapOf(
            "BASE_CRM" to "https://crm.carservice.example",
            "BASE_CONSOLE_URL" to "https://console.carservice.example",
            "BASE_BLE" to "https://ble.carservice.example"
        )

        @get:JvmName("instanceValue")
        val instance: RetrofitFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitFactory() }

        @JvmStatic
        fun getInstance(): RetrofitFactory = instance
        fun getInstence(): RetrofitFactory = instance
        fun instance(): RetrofitFactory = instance
        val client: RetrofitFactory get() = instance
    }
}
