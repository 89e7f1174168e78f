// Part of the backend stand-in: the top screens' endpoints (the tabs' routes, the app file the update downloads,
// profile name and photo, the home charts). Data under the seed key "top".
package backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

fun BackendStandIn.topEndpoints() {
    val top = store.obj("top")
    // the tabs: one route per tab the app builds (index, crew, site/index, multimachine)
    on("getRoute") { ok(top.get("routes")) }
    // the installable file that getNewVersion's `address` names
    on("uploads/app/{id}") { req ->
        val bytes = top.str("apk").orEmpty().toByteArray()
        if (req.path.substringAfterLast('/') != top.str("apkName")) MockResponse().setResponseCode(404)
        else MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(Buffer().write(bytes))
    }
    on("user/uploadPhoto") { req ->
        val file = req.files["file"] ?: throw ApiError(400, "Missing file")
        val name = "photo-${user(req).str("id")}-${file.size}.jpg"
        ok(JsonObject().apply { addProperty("name", name) })
    }
    on("user/update") { req ->
        val user = store.find("users", "id", req.need("id")) ?: throw ApiError(Codes.NOT_SIGNED_IN, "Please sign in")
        store.update(user, listOf("name", "photo").mapNotNull { k -> req.param(k)?.let { k to it } }.toMap())
        ok()
    }
    on("getRunningtime") { ok(top.get("runningtime")) }
    on("getRankingList") { ok(top.get("ranking")) }
}
