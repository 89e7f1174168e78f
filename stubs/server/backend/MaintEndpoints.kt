// Part of the backend stand-in: maintenance items, their cycles and records (maintainitem/*, maintaincycle/*,
// maintaindetail/*), and repair requests (baoxiu/*). Items are the seed's "maintenance" list; cycles, records and
// repair requests are the lists of its "maint" object.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

private fun BackendStandIn.maint(name: String): JsonArray =
    store.obj("maint").getAsJsonArray(name) ?: JsonArray().also { store.obj("maint").add(name, it) }

private fun JsonArray.objects() = map { it.asJsonObject }

private fun JsonArray.byId(id: String?) = objects().firstOrNull { it.str("id") == id }
    ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Record not found")

private fun JsonArray.insert(item: JsonObject): JsonObject = item.also {
    it.addProperty("id", ((objects().maxOfOrNull { o -> o.str("id")?.toIntOrNull() ?: 0 } ?: 0) + 1).toString())
    add(it)
}

/** The next due date and running hours: the last service plus the cycle (empty where a value is not a number). */
private fun JsonObject.planNext(cycle: JsonObject) {
    val day = runCatching { LocalDate.parse(str("recentday")).plusDays(cycle.str("cycleday")!!.toLong()).toString() }
    val hours = runCatching { (str("recenthours")!!.toLong() + cycle.str("cyclehours")!!.toLong()).toString() }
    set("nextday", day.getOrDefault(""))
    set("nexthours", hours.getOrDefault(""))
}

/** An item as MaintainBean.MaintainDataBean reads it. */
private fun JsonObject.asItem() = deepCopy().apply {
    addProperty("itemid", str("id"))
    listOf("aheadday", "aheadhours").forEach { if (!has(it)) addProperty(it, "") }
}

private fun listAnswer(items: List<JsonObject>) = JsonObject().apply {
    addProperty("code", 200)
    addProperty("msg", "success")
    add("data", JsonArray().also { a -> items.forEach(a::add) })
}

private val ITEM_FIELDS = listOf("cycleday", "cyclehours", "aheadday", "aheadhours", "recentday", "recenthours")

fun BackendStandIn.maintEndpoints() {
    on("maintainitem/list") { req ->
        gensetOrSite(req.param("token"))
        json(listAnswer(store.findAll("maintenance") { it.str("token") == req.param("token") }.map { it.asItem() }))
    }
    on("maintainitem/add") { req ->
        gensetOrSite(req.param("token"))
        val item = JsonObject().apply {
            addProperty("token", req.need("token"))
            addProperty("itemname", req.need("name"))
            ITEM_FIELDS.forEach { addProperty(it, req.need(it)) }
            addProperty("itemstatus", "1")
        }
        item.planNext(item)
        store.insert("maintenance", item)
        ok()
    }
    on("maintainitem/edit") { req ->
        val item = store.find("maintenance", "id", req.need("id")) ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Record not found")
        store.update(item, ITEM_FIELDS.filter { req.param(it) != null }.associateWith { req.param(it) } + ("itemname" to req.need("name")))
        item.planNext(item)
        ok()
    }
    on("maintainitem/del") { req ->
        if (!store.delete("maintenance", "id", req.need("id"))) throw ApiError(Codes.UNKNOWN_DEVICE, "Record not found")
        ok()
    }
    on("maintainitem/status") { req ->
        val item = store.find("maintenance", "id", req.need("id")) ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Record not found")
        store.update(item, mapOf("itemstatus" to req.need("status")))
        ok()
    }

    on("maintaincycle/list") { req ->
        val item = store.find("maintenance", "id", req.need("itemid"))
        json(listAnswer(maint("cycles").objects().filter { it.str("itemid") == req.param("itemid") }.map { cycle ->
            cycle.deepCopy().apply {
                addProperty("cycleid", cycle.str("id"))
                ITEM_FIELDS.take(4).forEach { addProperty(it, item?.str(it).orEmpty()) }
                planNext(item ?: this)
            }
        }))
    }
    on("maintaincycle/add") { req ->
        gensetOrSite(req.param("token"))
        maint("cycles").insert(JsonObject().apply {
            addProperty("itemid", req.need("itemid"))
            addProperty("cyclename", req.need("name"))
            addProperty("recentday", req.need("recentday"))
            addProperty("recenthours", req.need("recenthours"))
            addProperty("cyclestatus", "0")
            addProperty("realday", "")
            addProperty("realhours", "")
        })
        ok()
    }
    on("maintaincycle/edit") { req ->
        val cycle = maint("cycles").byId(req.need("id"))
        store.update(cycle, mapOf("cyclename" to req.need("name"), "recentday" to req.need("recentday"), "recenthours" to req.need("recenthours")))
        ok()
    }
    on("maintaincycle/del") { req ->
        maint("cycles").remove(maint("cycles").byId(req.need("id")))
        ok()
    }

    on("maintaindetail/list") { req ->
        json(listAnswer(maint("details").objects().filter { it.str("cycleid") == req.param("cycleid") }))
    }
    on("maintaindetail/add") { req ->
        gensetOrSite(req.param("token"))
        val cycle = maint("cycles").byId(req.need("cycleid"))
        maint("details").insert(JsonObject().apply {
            addProperty("cycleid", req.need("cycleid"))
            listOf("time", "project", "model", "remark").forEach { addProperty(it, req.param(it).orEmpty()) }
        })
        // a recorded service closes its cycle
        store.update(cycle, mapOf("cyclestatus" to "1", "realday" to req.param("time").orEmpty()))
        ok()
    }
    on("maintaindetail/edit") { req ->
        val detail = maint("details").byId(req.need("id"))
        store.update(detail, listOf("time", "project", "model", "remark").associateWith { req.param(it).orEmpty() })
        ok()
    }
    on("maintaindetail/del") { req ->
        maint("details").remove(maint("details").byId(req.need("id")))
        ok()
    }

    repairEndpoints()
}

/** Repair request states: 1 submitted, 2 plan recorded (in hand), 3 result recorded, 4 evaluated, 5 closed by its author. */
private fun BackendStandIn.repairEndpoints() {
    fun page(req: Req, mine: (JsonObject) -> Boolean) =
        json(store.page(maint("repairs").objects().filter(mine).reversed(), req.int("page", 1), req.int("limit", 20)).apply {
            addProperty("code", 200)
            addProperty("msg", "success")
        })

    on("baoxiu/add") { req ->
        val genset = genset(req.param("token"))
        val now = LocalDateTime.now()
        maint("repairs").insert(JsonObject().apply {
            addProperty("order", "R" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")))
            addProperty("token", genset.str("token"))
            addProperty("gsname", genset.str("gsname"))
            listOf("lianxiren", "lianxidianhua", "fuwudizhi", "guzhangmiaoshu").forEach { addProperty(it, req.param(it)) }
            // the app sends the picked photo as a JSON member, not as a file part: no picture is stored
            addProperty("files", req.param("files"))
            addProperty("guzhangtupian", "")
            addProperty("status", 1)
            addProperty("addtime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
            addProperty("userid", user(req).str("id"))
            addProperty("handler", genset.str("owner"))
        })
        ok()
    }
    on("baoxiu/my") { req -> user(req).str("id").let { id -> page(req) { it.str("userid") == id } } }
    on("baoxiu/list") { req -> user(req).str("id").let { id -> page(req) { it.str("handler") == id } } }
    on("baoxiu/update") { req ->
        val repair = maint("repairs").byId(req.need("id"))
        val (from, to, field) = when (req.need("type")) {
            "1" -> Triple("1", "5", null)
            "2" -> Triple("3", "4", "pingjia")
            "3" -> Triple("1", "2", "chulifangan")
            "4" -> Triple("2", "3", "chulijieguo")
            else -> throw ApiError(400, "Unknown type")
        }
        if (repair.str("status") != from) throw ApiError(Codes.EXISTS, "This request has already been handled")
        store.update(repair, mapOf("status" to to) + (field?.let { mapOf(it to req.need(it)) } ?: emptyMap()))
        ok()
    }
}
