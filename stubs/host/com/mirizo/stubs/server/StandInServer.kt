/*
 * Stand-in for the web servers the app calls, which can't be had here: the cloud sync, the OAuth
 * sign-in (authorize, token, logout) of the cloud, Strava and Komoot, the Strava and Komoot
 * uploads, the trip statistics upload and its page, the firmware-update check and its files, and
 * the promotion page. A small HTTP server on 127.0.0.1 at a free port that answers from what it is
 * sent and holds. The app reaches it through the setting of ServerHosts: set the system property
 * "mirizo.server" to [StandInServer.url]; requests then arrive as /<the code's host>/<its path>.
 */
package com.mirizo.stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.ZipInputStream
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

class StandInServer(port: Int = 0) : AutoCloseable {

    class Token(val user: String, val clientId: String, val host: String, val refreshToken: String, val expires: Long) {
        @Volatile var revoked = false
    }

    /** A file that arrived at an upload endpoint (Strava, Komoot, statistics), under its id. */
    class Upload(val id: Long, val host: String, val path: String, val user: String?,
                 val fields: Map<String, String>, val fileName: String?, val bytes: ByteArray)

    /** One synced item of a user: its zipped XML as uploaded, or a deletion. */
    class CloudItem(val guid: String, var modificationDate: Long, var deleted: Boolean, var zip: ByteArray?,
                    var fields: Map<String, String>, var changedAt: Long = System.currentTimeMillis())

    /** A firmware file offered to the devices whose request names it (FirmwareUpdateUnit.name). */
    class Firmware(val name: String, val version: Int, val fileName: String, val bytes: ByteArray,
                   val changeLog: Map<String, String> = emptyMap(), val beta: Boolean = false,
                   val type: String = "application", val priority: String = "normal",
                   val date: String = SimpleDateFormat("yyyy-MM-dd").format(Date()))

    private class Code(val clientId: String, val redirectUri: String, val challenge: String?, val method: String?,
                       val user: String, val scope: String?)

    private class Part(val name: String, val fileName: String?, val bytes: ByteArray)

    /** Who signs in at the authorize endpoints. */
    @Volatile var user = "rider"
    /** Client id to secret; a client is registered with the secret of its first token request. */
    val clients = ConcurrentHashMap<String, String>()
    /** Access token to its record. */
    val tokens = ConcurrentHashMap<String, Token>()
    val uploads = CopyOnWriteArrayList<Upload>()
    /** User to sync type (EOX/DEVICE, DEVICE_SETTING, DATA, ACTIVITY) to GUID to item. */
    val cloud = ConcurrentHashMap<String, MutableMap<String, MutableMap<String, CloudItem>>>()
    val firmware = CopyOnWriteArrayList<Firmware>()
    /** Installation GUID to the parameters of its last promotion-page request. */
    val installs = ConcurrentHashMap<String, Map<String, String>>()

    private val codes = ConcurrentHashMap<String, Code>()
    private val ids = AtomicLong(1000)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The base URL, e.g. http://127.0.0.1:41234: the value of the "mirizo.server" setting. */
    val url = "http://${server.address.address.hostAddress}:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                send(exchange, 500, "application/json", JSONObject().put("error", e.toString()).toString().toByteArray())
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    fun cloudItems(user: String, type: String): MutableMap<String, CloudItem> =
        cloud.getOrPut(user) { ConcurrentHashMap() }.getOrPut(type) { ConcurrentHashMap() }

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val host = ex.requestURI.rawPath.trimStart('/').substringBefore('/')
        val path = "/" + ex.requestURI.rawPath.trimStart('/').substringAfter('/', "")
        val query = decodeForm(ex.requestURI.rawQuery)
        val body = ex.requestBody.readBytes()
        // Dispatch looks only at the path after the first segment, so the host segment picks no
        // service: a /token or /authorize request under any host reaches the same handler and the
        // same stores, whereas the real cloud, Strava and Komoot servers are separate and keep
        // their own clients and tokens.
        when {
            path.endsWith("/authorize") -> authorize(ex, query)
            path.endsWith("/token") -> token(ex, host, decodeForm(String(body)))
            path.endsWith("/deauthorize") || path.endsWith("/logout") -> logout(ex, query + decodeForm(String(body)))
            path == "/api/v3/uploads" -> stravaUpload(ex, host, path, query, body)
            path.startsWith("/v007/tours") -> komootUpload(ex, host, path, query, body)
            path == "/upload" -> statisticsUpload(ex, host, path, body)
            path.startsWith("/trip/") -> statisticsPage(ex, path.substringAfterLast('/').toLongOrNull())
            path == "/sync" -> sync(ex, host, query, body)
            path.startsWith("/sync/upload/") -> syncUpload(ex, query, path.substringAfterLast('/'), body)
            path.startsWith("/sync/file/") -> syncFile(ex, query, path.split('/'))
            path.endsWith("/firmwareupdate.php") -> firmwareCheck(ex, host, body)
            path.startsWith("/files/") -> firmwareFile(ex, path.substringAfterLast('/'))
            path.trim('/').isEmpty() -> promotionPage(ex, query)
            else -> json(ex, 404, JSONObject().put("error", "no endpoint $path"))
        }
    }

    // ---- OAuth ---------------------------------------------------------------------------------

    private fun authorize(ex: HttpExchange, q: Map<String, String>) {
        val client = q["client_id"]
        val redirect = q["redirect_uri"]
        if (client.isNullOrEmpty() || redirect.isNullOrEmpty()) {
            return send(ex, 400, "text/plain", "client_id and redirect_uri are required".toByteArray())
        }
        if (q["response_type"] != "code") {
            return redirect(ex, redirect, "error" to "unsupported_response_type", "state" to q["state"])
        }
        // No sign-in or consent page is shown. Any client_id and redirect_uri are accepted, and a
        // code for the current user is issued at once. Real OAuth providers make the person sign
        // in first and accept only registered clients and their registered redirect URIs.
        val code = UUID.randomUUID().toString()
        codes[code] = Code(client, redirect, q["code_challenge"], q["code_challenge_method"], user, q["scope"])
        redirect(ex, redirect, "code" to code, "state" to q["state"])
    }

    private fun token(ex: HttpExchange, host: String, form: Map<String, String>) {
        val basic = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Basic ") }
            ?.let { String(Base64.getDecoder().decode(it.substring(6))).split(':', limit = 2) }
            ?.map { URLDecoder.decode(it, "UTF-8") }
        val clientId = basic?.getOrNull(0) ?: form["client_id"]
        val secret = basic?.getOrNull(1) ?: form["client_secret"] ?: ""
        // An unknown client is not refused as a real OAuth server would refuse it. Its first token
        // request registers it with whatever secret it sends, or with an empty one when none is
        // sent. Only a later request with a different secret gets invalid_client.
        if (clientId == null || clients.putIfAbsent(clientId, secret)?.let { it != secret } == true) {
            return json(ex, 401, JSONObject().put("error", "invalid_client"))
        }
        val grant: Pair<String, String?>? = when (form["grant_type"]) {
            "authorization_code" -> codes.remove(form["code"] ?: "")?.takeIf {
                it.clientId == clientId && it.redirectUri == form["redirect_uri"] && pkce(it, form["code_verifier"])
            }?.let { it.user to it.scope }
            "refresh_token" -> tokens.values.find {
                it.refreshToken == form["refresh_token"] && it.clientId == clientId && !it.revoked
            }?.let { it.revoked = true; it.user to form["scope"] }
            else -> return json(ex, 400, JSONObject().put("error", "unsupported_grant_type"))
        }
        grant ?: return json(ex, 400, JSONObject().put("error", "invalid_grant"))
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[access] = Token(grant.first, clientId, host, refresh, System.currentTimeMillis() + EXPIRES_IN * 1000)
        val answer = JSONObject().put("access_token", access).put("token_type", "Bearer")
            .put("expires_in", EXPIRES_IN).put("refresh_token", refresh).put("scope", grant.second)
        // The providers' own additions that the app reads: Strava's athlete, Komoot's username.
        if ("strava" in host) answer.put("athlete", JSONObject().put("id", grant.first.hashCode() and 0xffffff).put("username", grant.first))
        if ("komoot" in host) answer.put("username", grant.first)
        json(ex, 200, answer)
    }

    private fun pkce(code: Code, verifier: String?): Boolean = when {
        code.challenge == null -> true
        verifier == null -> false
        code.method == "S256" -> Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())) == code.challenge
        else -> verifier == code.challenge
    }

    private fun logout(ex: HttpExchange, params: Map<String, String>) {
        val access = bearer(ex) ?: params["access_token"]
        val token = access?.let { tokens[it] }?.takeIf { !it.revoked }
            ?: return json(ex, 401, JSONObject().put("error", "invalid_token"))
        token.revoked = true
        json(ex, 200, JSONObject().put("access_token", access))
    }

    private fun bearer(ex: HttpExchange) =
        ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substring(7)

    /** The valid token of the request, from its Bearer header or an access_token parameter. */
    private fun signedIn(ex: HttpExchange, params: Map<String, String>): Token? =
        (bearer(ex) ?: params["access_token"])?.let { tokens[it] }
            ?.takeIf { !it.revoked && it.expires > System.currentTimeMillis() }

    // ---- Uploads ---------------------------------------------------------------------------------

    private fun stravaUpload(ex: HttpExchange, host: String, path: String, q: Map<String, String>, body: ByteArray) {
        // The token is looked up in one store shared by every host, and its host is not checked. A
        // token issued at the cloud's or Komoot's token endpoint is therefore accepted here too,
        // which Strava itself would not do.
        val token = signedIn(ex, q) ?: return json(ex, 401, JSONObject().put("message", "Authorization Error"))
        val parts = multipart(ex, body)
        val fields = fields(parts)
        val file = parts.find { it.fileName != null }
        if (file == null || fields["data_type"] !in setOf("fit", "fit.gz", "gpx", "gpx.gz", "tcx", "tcx.gz")) {
            return json(ex, 400, JSONObject().put("error", "a file and its data_type are required"))
        }
        val upload = store(host, path, token.user, fields, file.fileName, file.bytes)
        // The upload is reported finished at once, with activity_id equal to the upload id. Strava
        // instead first answers that the upload is still being processed, with no activity id yet.
        json(ex, 201, JSONObject().put("id", upload.id).put("id_str", "${upload.id}")
            .put("external_id", fields["external_id"]).put("activity_id", upload.id).put("status", "Your activity is ready."))
    }

    private fun komootUpload(ex: HttpExchange, host: String, path: String, q: Map<String, String>, body: ByteArray) {
        // As with Strava, any unrevoked and unexpired token from any host's token endpoint signs
        // the request in here, unlike the real Komoot service.
        val token = signedIn(ex, q) ?: return json(ex, 401, JSONObject().put("error", "invalid_token"))
        if (body.isEmpty() || q["data_type"] !in setOf("fit", "gpx")) {
            return json(ex, 400, JSONObject().put("error", "a fit or gpx body is required"))
        }
        val upload = store(host, path, token.user, q, null, body)
        json(ex, 201, JSONObject().put("id", upload.id).put("type", "tour_recorded").put("status", "private"))
    }

    private fun statisticsUpload(ex: HttpExchange, host: String, path: String, body: ByteArray) {
        val parts = multipart(ex, body)
        val fields = fields(parts)
        val file = parts.find { it.fileName != null }
        if (file == null || fields["GUID"].isNullOrEmpty()) {
            return json(ex, 400, JSONObject().put("error", "a file and the trip's GUID are required"))
        }
        val upload = store(host, path, null, fields, file.fileName, file.bytes)
        json(ex, 200, JSONObject().put("url", "$url/$host/trip/${upload.id}"))
    }

    private fun statisticsPage(ex: HttpExchange, id: Long?) {
        val upload = uploads.find { it.id == id && it.path == "/upload" }
            ?: return send(ex, 404, "text/html", "<html><body>No such trip</body></html>".toByteArray())
        val entries = mutableListOf<String>()
        ZipInputStream(ByteArrayInputStream(upload.bytes)).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entries += "${it.name} (${zip.readBytes().size} bytes)" }
        }
        val page = "<html><body><h1>Trip ${upload.fields["GUID"]}</h1><p>Shared from ${upload.fields["app"]}</p>" +
            "<p>Units: ${upload.fields["units"]}</p><p>Files: ${entries.joinToString()}</p></body></html>"
        send(ex, 200, "text/html", page.toByteArray())
    }

    private fun store(host: String, path: String, user: String?, fields: Map<String, String>, fileName: String?, bytes: ByteArray) =
        Upload(ids.incrementAndGet(), host, path, user, fields, fileName, bytes).also { uploads += it }

    // ---- Cloud sync ------------------------------------------------------------------------------

    /**
     * Compares the client's list with what the user holds: a newer or unknown client item is asked
     * for (UPLOAD), a newer held one is sent (DOWNLOAD with its url) or deleted (DELETE), as is
     * every held item changed since lastSync that the client did not list. toDelete marks the
     * held item deleted.
     */
    private fun sync(ex: HttpExchange, host: String, q: Map<String, String>, body: ByteArray) {
        val token = signedIn(ex, q) ?: return json(ex, 401, JSONObject().put("error", "invalid_token"))
        // The app's JSON is followed by a multipart closing line, so only the first value is read.
        val request = (JSONTokener(String(body)).nextValue() as JSONObject).getJSONObject("dataList")
        val type = request.getString("type")
        val items = cloudItems(token.user, type)
        val answer = JSONArray()
        fun tell(item: CloudItem, status: String) = answer.put(JSONObject().put("GUID", item.guid)
            .put("modificationDate", item.modificationDate).put("status", status)
            .put("url", if (status == "DOWNLOAD") "$url/$host/sync/file/$type/${item.guid}?access_token=${q["access_token"]}" else null))
        val listed = mutableSetOf<String>()
        val list = request.optJSONArray("list") ?: JSONArray()
        for (i in 0 until list.length()) {
            val entry = list.getJSONObject(i)
            val guid = entry.getString("GUID")
            val date = entry.getLong("modificationDate")
            val held = items[guid]
            listed += guid
            when {
                entry.optBoolean("toDelete") -> items[guid] = CloudItem(guid, maxOf(date, held?.modificationDate ?: 0), true, null, emptyMap())
                held == null || date > held.modificationDate -> answer.put(JSONObject().put("GUID", guid).put("modificationDate", date).put("status", "UPLOAD"))
                held.modificationDate > date -> tell(held, if (held.deleted) "DELETE" else "DOWNLOAD")
            }
        }
        items.values.filter { it.guid !in listed && it.changedAt > request.optLong("lastSync") }
            .forEach { tell(it, if (it.deleted) "DELETE" else "DOWNLOAD") }
        json(ex, 200, JSONObject().put("dataTimestamp", System.currentTimeMillis())
            .put("dataLists", JSONArray().put(JSONObject().put("type", type).put("dataList", answer))))
    }

    private fun syncUpload(ex: HttpExchange, q: Map<String, String>, kind: String, body: ByteArray) {
        val parts = multipart(ex, body)
        val fields = fields(parts)
        val token = signedIn(ex, q + fields) ?: return json(ex, 401, JSONObject().put("error", "invalid_token"))
        val type = UPLOAD_TYPES[kind] ?: return json(ex, 404, JSONObject().put("error", "no upload of $kind"))
        val guid = fields["GUID"]
        val file = parts.find { it.fileName != null }
        if (guid.isNullOrEmpty() || file == null) {
            return json(ex, 400, JSONObject().put("error", "GUID and file are required"))
        }
        val date = fields["modificationDate"]?.toLongOrNull() ?: System.currentTimeMillis()
        cloudItems(token.user, type)[guid] = CloudItem(guid, date, false, file.bytes, fields)
        json(ex, 200, JSONObject().put("GUID", guid).put("modificationDate", date).put("status", "OK"))
    }

    /** /sync/file/<type>/<GUID>: the zipped XML as it was uploaded. */
    private fun syncFile(ex: HttpExchange, q: Map<String, String>, segments: List<String>) {
        val token = signedIn(ex, q) ?: return json(ex, 401, JSONObject().put("error", "invalid_token"))
        val zip = cloudItems(token.user, segments[segments.size - 2])[segments.last()]?.zip
            ?: return json(ex, 404, JSONObject().put("error", "no such item"))
        send(ex, 200, "application/zip", zip)
    }

    // ---- Firmware --------------------------------------------------------------------------------

    /** For each device of the request, the newest held firmware of its name above its version. */
    private fun firmwareCheck(ex: HttpExchange, host: String, body: ByteArray) {
        val request = JSONObject(String(body))
        val beta = request.optString("beta") == "true"
        val language = request.optString("language")
        val offers = JSONArray()
        val devices = request.getJSONArray("deviceList")
        for (i in 0 until devices.length()) {
            val unit = devices.getJSONObject(i).getJSONObject("device")
            val current = unit.optString("firmware").toIntOrNull() ?: 0
            val newest = firmware.filter { it.name == unit.optString("name") && (beta || !it.beta) && it.version > current }
                .maxByOrNull { it.version } ?: continue
            offers.put(JSONObject().put("device", JSONObject().put("dcID", unit.getString("dcID"))
                .put("newFirmware", "${newest.version}").put("newFirmwareDate", newest.date)
                .put("changeLogText", newest.changeLog[language] ?: newest.changeLog["en_US"] ?: "")
                .put("changeLogURL", "").put("changeLogURLText", "")
                .put("fileURL", "$url/$host/files/${newest.fileName}")
                .put("firmwareType", newest.type).put("updatePriority", newest.priority)))
        }
        json(ex, 200, JSONObject().put("updateAvailable", offers.length() > 0).put("deviceList", offers)
            .put("key", request.optString("key")))
    }

    private fun firmwareFile(ex: HttpExchange, fileName: String) {
        val file = firmware.find { it.fileName == fileName }
            ?: return json(ex, 404, JSONObject().put("error", "no file $fileName"))
        send(ex, 200, "application/octet-stream", file.bytes)
    }

    // ---- Promotion -------------------------------------------------------------------------------

    /** Records the installation's statistics and shows what is known of it. */
    private fun promotionPage(ex: HttpExchange, q: Map<String, String>) {
        val guid = q["GUID"] ?: return send(ex, 400, "text/html", "<html><body>GUID is required</body></html>".toByteArray())
        installs[guid] = q
        val devices = q["devices"].orEmpty().split(',').filter { it.isNotEmpty() }
        val page = "<html><body><h1>${q["app"]} ${q["version"]}</h1><p>Installations: ${installs.size}</p>" +
            "<p>Your devices: ${devices.joinToString().ifEmpty { "none" }}</p>" +
            "<p>Cloud: ${if (q["cloud"] == "true") "signed in" else "not signed in"}</p></body></html>"
        send(ex, 200, "text/html", page.toByteArray())
    }

    // ---- HTTP helpers ----------------------------------------------------------------------------

    private fun multipart(ex: HttpExchange, body: ByteArray): List<Part> {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
        if (boundary.isNullOrEmpty()) return emptyList()
        val parts = mutableListOf<Part>()
        val delimiter = "--$boundary".toByteArray()
        var at = indexOf(body, delimiter, 0)
        while (at >= 0 && !(body.size > at + delimiter.size + 1 && body[at + delimiter.size] == '-'.code.toByte())) {
            val headersEnd = indexOf(body, "\r\n\r\n".toByteArray(), at)
            if (headersEnd < 0) break
            val headers = String(body, at, headersEnd - at)
            val next = indexOf(body, "\r\n--$boundary".toByteArray(), headersEnd + 4)
            val name = Regex("\\bname=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: ""
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            parts += Part(name, fileName, body.copyOfRange(headersEnd + 4, if (next < 0) body.size else next))
            at = if (next < 0) -1 else next + 2
        }
        return parts
    }

    private fun fields(parts: List<Part>) = parts.filter { it.fileName == null }.associate { it.name to String(it.bytes) }

    private fun indexOf(data: ByteArray, what: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - what.size) {
            for (j in what.indices) if (data[i + j] != what[j]) continue@outer
            return i
        }
        return -1
    }

    private fun decodeForm(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun redirect(ex: HttpExchange, to: String, vararg params: Pair<String, String?>) {
        val query = params.filter { it.second != null }.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second!!, "UTF-8")}" }
        ex.responseHeaders.add("Location", to + (if ('?' in to) "&" else "?") + query)
        send(ex, 302, "text/plain", ByteArray(0))
    }

    private fun json(ex: HttpExchange, status: Int, answer: JSONObject) =
        send(ex, status, "application/json", answer.toString().toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    companion object {
        const val EXPIRES_IN = 21600L
        private val UPLOAD_TYPES = mapOf("device" to "DEVICE", "device_settings" to "DEVICE_SETTING", "data" to "DATA", "activity" to "ACTIVITY")
    }
}

/** Runs the stand-in alone: prints its base URL (the value for -Dmirizo.server) and serves until stopped. */
fun main(args: Array<String>) {
    val server = StandInServer(args.firstOrNull()?.toInt() ?: 0)
    println(server.url)
    Thread.currentThread().join()
}
