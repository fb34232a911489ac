package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * A backend whose answers a test writes, for the replies the stand-in server can't give (its requests are told
 * apart only by their hidden, collapsed keys): each POST's JSON body ({} for a form) goes to [reply].
 */
class ScriptedBackend(private val reply: (JsonObject) -> JsonObject) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Starts it; returns its base URL. */
    fun start(): String {
        server.createContext("/") { ex ->
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() }
            val out = reply(body).toString().toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        return "http://127.0.0.1:${server.address.port}/"
    }

    fun stop() = server.stop(0)
}
