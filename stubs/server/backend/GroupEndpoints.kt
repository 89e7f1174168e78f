// Part of the backend stand-in: master-standby (mmtype 1) and parallel (mmtype 2) groups of gensets (multimachine*),
// the gensets a user may put in one (getMyGenList), a group's live status (devicedata/getmutilstatus) and its
// WebSocket frames, both from the member gensets' data, and following a group by its token and code
// (multimachines/subscribe). The seed's "groups" holds the groups ("list") and the dashboard items ("items");
// a group's followers are kept with the gensets' shared users (genset_area "subs", devicetoken = the group's token).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.WebSocket

/** What the owner of a group may do with it (the strings the group settings check). */
private val OWNER_PERMS = listOf("multimachineUpdate", "multimachineDelete")

private val BackendStandIn.groups: JsonArray get() = store.obj("groups").getAsJsonArray("list")

private fun BackendStandIn.group(token: String?): JsonObject? = groups.map { it.asJsonObject }.firstOrNull { it.str("matoken") == token }

private val BackendStandIn.followers: JsonArray get() = store.obj("genset_area").getAsJsonArray("subs")

private fun BackendStandIn.follows(user: JsonObject, token: String?) =
    followers.map { it.asJsonObject }.any { it.str("devicetoken") == token && it.str("uid") == user.str("id") }

private fun BackendStandIn.visibleGroup(req: Req, token: String? = req.param("token")): JsonObject =
    group(token)?.takeIf { it.str("owner") == user(req).str("id") || follows(user(req), token) }
        ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Group not found")

private fun BackendStandIn.ownGroup(req: Req): JsonObject = visibleGroup(req).also {
    if (it.str("owner") != user(req).str("id")) throw ApiError(Codes.NOT_SIGNED_IN, "Only the owner can change a group")
}

/** The gensets a user owns or that are shared with them. */
private fun BackendStandIn.myGensets(user: JsonObject) =
    store.list("gensets").filter { it.str("owner") == user.str("id") || follows(user, it.str("token")) }

private fun BackendStandIn.members(group: JsonObject) =
    group.getAsJsonArray("members").mapNotNull { store.find("gensets", "token", it.asString) }

/** A genset's state as a group reads it: 0 offline, 2 standby, 3 running. */
private fun state(genset: JsonObject) = when (genset.str("status")) { "0" -> 0; "1" -> 3; else -> 2 }

private fun JsonObject.count(key: String, value: Int) = addProperty(key, value)

/** The row of the group list: its counts of running, standby, offline and alarming members. */
private fun BackendStandIn.row(group: JsonObject, user: JsonObject) = group.without("members", "owner", "subcode", "concode").apply {
    val states = members(group)
    count("yunxing", states.count { state(it) == 3 }); count("daiji", states.count { state(it) == 2 })
    addProperty("lixian", states.count { state(it) == 0 }.toString())
    addProperty("baojing", states.count { (it.str("alarmnum")?.toIntOrNull() ?: 0) > 0 }.toString())
    addProperty("shuliang", states.size.toString())
    add("perms", JsonArray().also { a -> if (group.str("owner") == user.str("id")) OWNER_PERMS.forEach(a::add) })
}

/** The value of a dashboard item for a member: its state's name, or the member's real-time value it is read from. */
private fun BackendStandIn.value(genset: JsonObject, item: JsonObject): String? = when (val from = item.str("from")) {
    "status" -> listOf("Offline", "Offline", "Standby", "Running")[state(genset)]
    else -> genset.getAsJsonObject("realtime")?.getAsJsonObject(from)?.str("value")
}

private val BackendStandIn.items get() = store.obj("groups").getAsJsonObject("items").entrySet()

private fun BackendStandIn.status(genset: JsonObject) = JsonObject().apply {
    addProperty("gsname", genset.str("gsname")); addProperty("gstoken", genset.str("token"))
    addProperty("status", state(genset)); addProperty("alarmnum", genset.str("alarmnum")?.toIntOrNull() ?: 0)
    add("itemslist", JsonObject().also { list ->
        items.forEach { (key, item) ->
            list.add(key, item.asJsonObject.without("from").apply { addProperty("add", key); addProperty("value", value(genset, item.asJsonObject)) })
        }
    })
}

/** `{method: "monitor", token: <member>, monitor: [{add, value}]}` for one member. */
private fun BackendStandIn.memberFrame(genset: JsonObject) = JsonObject().apply {
    addProperty("method", "monitor"); addProperty("token", genset.str("token"))
    add("monitor", JsonArray().also { a ->
        items.forEach { (key, item) -> a.add(JsonObject().apply { addProperty("add", key); addProperty("value", value(genset, item.asJsonObject)) }) }
    })
}

/** Sets the group's fields from the form (`glist`: the member gensets' ids, which must be the user's). */
private fun BackendStandIn.fill(group: JsonObject, req: Req) {
    val mine = myGensets(user(req))
    val ids = req.need("glist").split(",")
    val members = ids.map { id -> mine.firstOrNull { it.str("id") == id } ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Device not found") }
    listOf("name", "mmtype", "subcode", "concode", "mmimg").forEach { k -> req.param(k)?.let { group.addProperty(k, it) } }
    group.add("members", JsonArray().also { a -> members.forEach { a.add(it.str("token")) } })
}

fun BackendStandIn.groupEndpoints() {
    on("multimachineList") { req ->
        val u = user(req)
        val key = req.param("key").orEmpty()
        val shown = groups.map { it.asJsonObject }.filter { g ->
            (g.str("owner") == u.str("id") || follows(u, g.str("matoken"))) && g.str("mmtype") == req.param("gentype") &&
                g.str("name")!!.contains(key, true)
        }
        ok(store.page(shown.map { row(it, u) }, req.int("page", 1), req.int("limit", 20)))
    }
    on("multimachineInfo") { req ->
        val g = visibleGroup(req)
        ok(g.without("members", "owner").apply { add("glist", JsonArray().also { a -> members(g).forEach { a.add(it.str("id")!!.toInt()) } }) })
    }
    on("multimachineAdd") { req ->
        val n = groups.size() + 1
        val g = JsonObject().apply { addProperty("id", "$n"); addProperty("masterid", "$n"); addProperty("matoken", "group-token-$n"); addProperty("owner", user(req).str("id")); addProperty("mmimg", "") }
        fill(g, req)
        groups.add(g); ok()
    }
    on("multimachineUpdate") { req -> fill(ownGroup(req), req); ok() }
    on("multimachineDelete") { req ->
        val g = ownGroup(req)
        groups.remove(g); followers.removeAll { it.asJsonObject.str("devicetoken") == g.str("matoken") }; ok()
    }
    on("getMyGenList") { req ->
        val key = req.param("key").orEmpty()
        ok(JsonArray().also { a ->
            myGensets(user(req)).filter { it.str("gsname")!!.contains(key, true) }.forEach { g ->
                a.add(JsonObject().apply { addProperty("id", g.str("id")!!.toInt()); addProperty("gsname", g.str("gsname")) })
            }
        })
    }
    on("devicedata/getmutilstatus") { req ->
        val g = visibleGroup(req)
        json(JsonObject().apply { addProperty("state", "ok"); add("data", JsonArray().also { a -> members(g).forEach { a.add(status(it)) } }) })
    }
    on("multimachines/subscribe") { req ->
        val u = user(req)
        val g = group(req.need("dyymid"))?.takeIf { it.str("mmtype") == req.param("gentype") } ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Group not found")
        val operator = req.param("dytype") == "1"
        if (req.param("dycode") != g.str(if (operator) "concode" else "subcode")) throw ApiError(Codes.WRONG_CODE, "Wrong verification code")
        if (g.str("owner") == u.str("id") || follows(u, g.str("matoken"))) throw ApiError(Codes.EXISTS, "The group is already in your account")
        val id = (followers.maxOfOrNull { it.asJsonObject.str("id")!!.toInt() } ?: 0) + 1
        followers.add(JsonObject().apply {
            addProperty("id", "$id"); addProperty("devicetoken", g.str("matoken")); addProperty("uid", u.str("id"))
            addProperty("userid", u.str("userid")); addProperty("roleid", if (operator) "2" else "1")
        })
        ok()
    }
    // A group's followers are listed like a genset's users (the group settings open the genset permissions screen).
    val gensetUsers = handlerOf("sub/list")
    on("sub/list") { req ->
        val g = group(req.param("token")) ?: return@on gensetUsers!!(req)
        visibleGroup(req)
        ok(JsonObject().apply {
            add("list", JsonArray().also { a ->
                followers.map { it.asJsonObject }.filter { it.str("devicetoken") == g.str("matoken") }.forEach { s ->
                    a.add(s.deepCopy().apply { addProperty("rolename", store.find("roles", "id", s.str("roleid"))?.str("name").orEmpty()) })
                }
            })
        })
    }
    // A "monitor" subscription to a group is answered with one frame per member, from that member's data.
    val gensetMonitor = socketHandlerOf("monitor")
    onSocket("monitor") { socket: WebSocket, frame ->
        val g = group(frame.str("token"))
        if (g == null) gensetMonitor?.invoke(socket, frame) else members(g).forEach { socket.send(BackendStandIn.gson.toJson(memberFrame(it))) }
    }
}
