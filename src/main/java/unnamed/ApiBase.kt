package unnamed

/**
 * Base of the app's backend APIs: a request goes to the host (ApiHost) + the API's route + the path,
 * as a JSON POST through NetworkCallbacks.JsonRequestBuilder.
 */
open class ApiBase {

    /** The API's route under the host. */
    open fun getRouteName(): String = ""

    /** The full URL of [path] under this API's route. */
    fun verify(path: String): String = joinPath(getRouteName(), path)

    /** The full URL of [path] under [route]. */
    fun joinPath(route: String, path: String): String = ApiHost.getHost() + route + path

    /** Sends the request [builder] holds; [shouldCache] lets Volley keep the reply as its headers allow. */
    fun dispatch(builder: NetworkCallbacks.JsonRequestBuilder, shouldCache: Boolean) {
        builder.send(shouldCache)
    }
}
