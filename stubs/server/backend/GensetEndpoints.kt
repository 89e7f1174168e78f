// Part of the backend stand-in: gensets (genset/*), their shared users (subgenset/*, sub/*), catalogues (brand, series,
// module, modem), SIM traffic (iotcard/getinfo), fault diagnosis (diagnose/*) and moving into a department.
// The seed's "gensets" are the devices; shared users, catalogues, SIM cards and diagnosis values are in "genset_area".
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** What the owner of a genset may do with it (the strings the genset hub checks). */
private val OWNER_PERMS = listOf(
    "genset:list", "genset:info", "genset:update", "genset:code", "genset:baoxiu", "genset:updatesetmodem",
    "department:adjusting", "crewmanage:configure", "genset:del", "genset:transferdevice", "sub:list",
)

private fun BackendStandIn.area(name: String): JsonArray =
    store.obj("genset_area").getAsJsonArray(name) ?: JsonArray().also { store.obj("genset_area").add(name, it) }

private fun JsonArray.objects() = map { it.asJsonObject }

private fun BackendStandIn.subs(token: String?) = area("subs").objects().filter { it.str("devicetoken") == token }

/** The gensets a user sees: the ones they own and the ones shared with them. */
private fun BackendStandIn.visible(user: JsonObject) = store.list("gensets").filter { g ->
    g.str("owner") == user.str("id") || subs(g.str("token")).any { it.str("uid") == user.str("id") }
}

/** The genset of the request's `token`, if the user may see it. */
private fun BackendStandIn.mine(req: Req): JsonObject =
    genset(req.param("token")).takeIf { it in visible(user(req)) } ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Device not found")

private fun BackendStandIn.perms(genset: JsonObject, user: JsonObject): JsonArray {
    val names = if (genset.str("owner") == user.str("id")) OWNER_PERMS
    else subs(genset.str("token")).firstOrNull { it.str("uid") == user.str("id") }?.let { sub ->
        store.find("roles", "id", sub.str("roleid"))?.getAsJsonArray("perms")?.map { it.asString }
    }.orEmpty()
    return JsonArray().also { a -> names.forEach(a::add) }
}

/** [data] under "data", and at the top as well, for the app's reads of the body whole. */
private fun BackendStandIn.okAtTopToo(data: JsonObject) =
    json(data.deepCopy().apply { addProperty("code", 200); addProperty("msg", "success"); add("data", data) })

private fun BackendStandIn.catalogue(name: String, test: (JsonObject) -> Boolean = { true }) =
    JsonObject().apply { add("list", JsonArray().also { a -> area(name).objects().filter(test).forEach(a::add) }) }

private fun BackendStandIn.nextId(list: JsonArray) =
    ((list.objects().maxOfOrNull { it.str("id")?.toIntOrNull() ?: 0 } ?: 0) + 1).toString()

fun BackendStandIn.gensetEndpoints() {
    // The list body carries the page under "data" (DeviceListBean) and at the top (the search reads it whole).
    // Status 4 (the Alarm tab) lists the gensets with alarms; the others a genset's own status (0-3).
    on("genset/mylist") { req ->
        val key = req.param("key").orEmpty()
        val status = req.param("status").orEmpty()
        val all = visible(user(req)).filter { (status.isEmpty() || if (status == "4") (it.str("alarmnum")?.toIntOrNull() ?: 0) > 0 else it.str("status") == status) && (key.isEmpty() || it.str("gsname")!!.contains(key, true) || it.str("hostid")!!.contains(key, true)) }
        val page = store.page(all.map { it.without("realtime", "alarms") }, req.int("page", 1), req.int("limit", 20))
        json(JsonObject().apply {
            addProperty("code", 200); addProperty("msg", "success"); add("data", page)
            add("list", page.get("list")); add("total", page.get("total"))
        })
    }
    // The genset under "data", and at the top as well (the list page's view-model reads the body whole), with what the user may do.
    on("genset/info") { req ->
        val g = mine(req).without("realtime", "alarms")
        g.add("perms", perms(g, user(req)))
        okAtTopToo(g)
    }
    on("genset/userallauth") { req ->
        val g = mine(req)
        ok(JsonObject().apply {
            addProperty("configstatus", "0")
            add("perms", perms(g, user(req)))
        })
    }
    on("genset/update") { req ->
        val g = mine(req)
        store.update(g, req.params.filterKeys { it != "token" && it != "id" && it != "utoken" })
        ok()
    }
    on("genset/uploadGensetImage") { req ->
        if (req.files.isEmpty() && req.param("file") == null) throw ApiError(400, "Missing parameter file")
        // the stored name under "data", and at the top as well (the site form's upload reads the body whole)
        okAtTopToo(JsonObject().apply { addProperty("name", "gs-${System.nanoTime()}.jpg") })
    }
    on("genset/del") { req ->
        val g = mine(req)
        if (g.str("owner") != user(req).str("id")) throw ApiError(Codes.NOT_SIGNED_IN, "Only the owner can delete a genset")
        store.delete("gensets", "token", g.str("token")); ok()
    }
    on("genset/add") { req ->
        val g = store.find("gensets", "hostid", req.param("hostid")) ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Device not found")
        if (g in visible(user(req))) throw ApiError(Codes.EXISTS, "The genset is already in your account")
        throw ApiError(Codes.WRONG_CODE, "Enter the verification code of the genset")
    }
    // Adds a genset to the user's account by host id and the genset's verification code (dytype 0 full, 1 operator).
    on("subgenset/add") { req ->
        val u = user(req)
        val g = store.find("gensets", "hostid", req.need("hostid")) ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Device not found")
        if (req.param("dycode") != store.root.str("verificationCode")) throw ApiError(Codes.WRONG_CODE, "Wrong verification code")
        if (g in visible(u)) throw ApiError(Codes.EXISTS, "The genset is already in your account")
        val subs = area("subs")
        subs.add(JsonObject().apply {
            addProperty("id", nextId(subs)); addProperty("devicetoken", g.str("token")); addProperty("uid", u.str("id"))
            addProperty("userid", u.str("userid")); addProperty("roleid", if (req.param("dytype") == "1") "2" else "1")
        })
        ok()
    }
    on("subgenset/del") { req ->
        val u = user(req)
        area("subs").removeAll { it.asJsonObject.let { s -> s.str("devicetoken") == req.param("token") && s.str("uid") == u.str("id") } }
        ok()
    }
    on("sub/list") { req ->
        mine(req)
        ok(JsonObject().apply {
            add("list", JsonArray().also { a ->
                subs(req.param("token")).forEach { s ->
                    a.add(s.deepCopy().apply { addProperty("rolename", store.find("roles", "id", s.str("roleid"))?.str("name").orEmpty()) })
                }
            })
        })
    }
    on("sub/del") { req -> area("subs").removeAll { it.asJsonObject.str("id") == req.need("id") }; ok() }
    on("sub/update") { req ->
        val sub = area("subs").objects().firstOrNull { it.str("id") == req.need("id") } ?: throw ApiError(Codes.UNKNOWN_DEVICE, "User not found")
        sub.addProperty("roleid", req.need("roleid")); ok()
    }
    on("role/getDataAuthRole") {
        ok(JsonArray().also { a -> store.list("roles").forEach { r -> a.add(JsonObject().apply { addProperty("id", r.str("id")); addProperty("name", r.str("name")) }) } })
    }
    // The receiver finds the request among the transfers (Messages) and accepts or rejects it there.
    on("genset/transferdevice") { req ->
        val g = mine(req)
        val from = user(req)
        val to = store.find("users", "userid", req.need("ruserid")) ?: store.find("users", "id", req.param("ruserid"))
            ?: throw ApiError(Codes.UNKNOWN_DEVICE, "User not found")
        store.insert("transfers", JsonObject().apply {
            addProperty("token", g.str("token")); addProperty("gsname", g.str("gsname")); addProperty("gsimg", g.str("gsimg"))
            addProperty("cuserid", from.str("id")); addProperty("ruserid", to.str("id")); addProperty("status", 0)
            addProperty("addtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '))
        })
        ok()
    }
    on("genset/updatesetmodem") { req -> mine(req).addProperty("upstr", "2|upgrading"); ok() }
    on("genset/updatesetmodule") { req -> mine(req); ok() }
    on("iotcard/getinfo") { req ->
        val card = area("cards").objects().firstOrNull { it.str("card") == req.param("card") }
        json(JsonObject().apply {
            addProperty("code", 200)
            addProperty("state", if (card == null) "error" else "ok")
            addProperty("info", if (card == null) "No SIM card found" else "success")
            add("data", card?.without("card") ?: JsonObject())
        })
    }
    on("diagnose/range") { req -> mine(req); ok(store.obj("genset_area").get("diagnose")) }
    on("diagnose/data") { req -> mine(req); ok(store.obj("genset_area").get("diagnose")) }
    on("brand/list") { ok(store.root.get("brands")) }
    on("series/list") { req -> ok(catalogue("series") { it.str("brandid") == req.param("brandid") }) }
    on("module/list") { req -> ok(catalogue("modules") { it.str("seriesid") == req.param("seriesid") }) }
    on("modem/list") { ok(catalogue("modems")) }
    on("department/adjusting") { req ->
        val dept = store.find("departments", "id", req.need("departmentid")) ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Department not found")
        val ids = req.json?.getAsJsonArray("ids")?.map { it.asString } ?: req.need("ids").trim('[', ']').split(',').map { it.trim(' ', '"') }
        store.list("gensets").filter { it.str("id") in ids }.forEach { store.update(it, mapOf("departmentid" to dept.str("id"), "departmentname" to dept.str("name"))) }
        ok()
    }
}
