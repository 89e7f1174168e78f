// Part of the backend stand-in: the energy-storage (EMS) sites' endpoints (site list and add, the site's devices and
// module types, module actions, alarms and their charts, history charts and chart items, operation log, run record)
// and the site monitor's signed WebSocket frames ("monitorStatus", "monitorModule"). Data: seed keys "ems" (the sites)
// and "ems_area" (devices, actions, alarms, chart items, logs, run records).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.WebSocket
import java.security.MessageDigest
import java.time.LocalDate
import java.util.WeakHashMap

/** The salt the app signs its monitor frames with: sign = MD5(token + timeStamp + salt). */
private const val SIGN_SALT = "YOUR_SIGN_SALT"

/** Each stand-in's monitor sockets: socket -> site token (a module action pushes the new status to them). */
private val monitors = WeakHashMap<BackendStandIn, MutableMap<WebSocket, String>>()

/** The site last named by a request (siteDevice/getTubiao names none: it is the site the app has open). */
private val openSite = WeakHashMap<BackendStandIn, String>()

/** What the owner of a site may do with it (the strings its maintenance and settings screens check). */
private val SITE_OWNER_PERMS = listOf("genset:update", "genset:del", "genset:transferdevice", "sub:list")

private val BackendStandIn.ems: JsonObject get() = store.obj("ems_area")

private fun JsonObject.items(key: String): List<JsonObject> = getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()

private fun array(items: List<JsonElement>) = JsonArray().also { a -> items.forEach(a::add) }

private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

/** The site of [token] (or the open one), remembered as the open site; an unknown one is refused. */
private fun BackendStandIn.site(token: String?): JsonObject {
    val t = token?.takeIf { it.isNotEmpty() && it != "null" } ?: openSite[this]
    val site = store.find("ems", "token", t) ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Site not found")
    openSite[this] = t
    return site
}

private fun BackendStandIn.devices(site: JsonObject) = ems.items("devices").filter { it.str("site") == site.str("token") }

/** A device as the app's ItemStatusData: its values as monitor rows and as module rows. */
private fun device(d: JsonObject) = d.without("site", "upper", "values").apply {
    add("monitorlist", array(d.items("values").map { v ->
        JsonObject().apply { add("protocol_id", v["protocol_id"]); add("cn", v["cn"]); add("value", v["value"]); add("unit", v["unit"]) }
    }))
    add("moduleList", array(d.items("values").map { v ->
        JsonObject().apply { add("protocol_id", v["protocol_id"]); add("protocol_cn", v["cn"]); add("default_cn", v["value"]); add("unit", v["unit"]) }
    }))
}

/** The envelope of a monitor frame: `{code: 200, data: {method, token, ...}}`. */
private fun frame(method: String, site: JsonObject, fill: JsonObject.() -> Unit) = JsonObject().apply {
    addProperty("code", 200)
    add("data", JsonObject().apply { addProperty("method", method); add("token", site["token"]); fill() })
}

private fun values(devices: List<JsonObject>) = array(devices.flatMap { d ->
    d.items("values").map { v ->
        JsonObject().apply { add("deviceId", d["device_id"]); add("protocolId", v["protocol_id"]); add("value", v["value"]); addProperty("color", v.str("color").orEmpty()) }
    }
})

private fun BackendStandIn.statusFrame(site: JsonObject) = frame("monitorStatus", site) {
    val devices = devices(site)
    add("status", array(devices.map { d -> JsonObject().apply { add("deviceId", d["device_id"]); add("status", d["status"]); add("flowState", d["flowState"]) } }))
    add("monitor", values(devices))
}

/** The days from [start] to [end] (yyyy-MM-dd), at most a year of them. */
private fun days(start: String?, end: String?): List<String> {
    val from = runCatching { LocalDate.parse(start) }.getOrElse { LocalDate.now() }
    val to = runCatching { LocalDate.parse(end) }.getOrElse { from }
    return generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.take(366).map { it.toString() }.toList()
}

fun BackendStandIn.emsEndpoints() {
    // each site with what the user may do with it
    on("site/list") { req ->
        val status = req.param("status").orEmpty()
        val me = user(req).str("id")
        val sites = store.list("ems").filter { status.isEmpty() || it.str("status") == status }.map { s ->
            s.deepCopy().apply { add("perms", array(if (s.str("owner") == me) SITE_OWNER_PERMS.map(::JsonPrimitive) else emptyList())) }
        }
        ok(store.page(sites, req.int("page", 1), req.int("limit", 20)))
    }
    on("site/add") { req ->
        val name = req.param("name").orEmpty()
        if (name.isBlank()) throw ApiError(400, "Missing parameter name")
        val site = JsonObject()
        listOf("name", "address", "build_time", "image", "latitude", "longitude", "ems_id").forEach { k -> req.param(k)?.let { site.addProperty(k, it) } }
        site.addProperty("token", "ems-token-${System.nanoTime()}")
        site.addProperty("status", "0")
        site.addProperty("owner", user(req).str("id"))
        site.addProperty("alarm_num", 0)
        site.addProperty("add_time", LocalDate.now().toString())
        store.insert("ems", site)
        ok()
    }
    // the module types of the site (the monitor's tabs, the alarm and chart item filters)
    on("siteDevice/list") { req ->
        val types = devices(site(req.param("token"))).map { it.str("type_id") }.toSet()
        ok(array(ems.items("types").filter { it.str("type_id") in types }))
    }
    on("siteDevice/getTubiao") { req ->
        val devices = devices(site(req.param("token")))
        ok(JsonObject().apply {
            add("shangtubiao", array(devices.filter { it["upper"].asBoolean }.map(::device)))
            add("xiatubiao", array(devices.filter { !it["upper"].asBoolean }.map(::device)))
        })
    }
    on("siteDevice/detail") { req ->
        ok(array(devices(site(req.param("token"))).filter { it.str("type_id") == req.param("type_id") }.map(::device)))
    }
    on("siteDevice/info") { req ->
        val d = ems.items("devices").firstOrNull { it.str("device_id") == req.param("device_id") && it.str("module_id") == req.param("module_id") }
            ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Device not found")
        ok(device(d))
    }
    on("siteDevice/getModuleAction") { req ->
        ok(array(ems.items("actions").filter { it.str("module_id") == req.param("module_id") }.map { it.without("module_id", "status", "power", "state") }))
    }
    // a module action sets the device's status and values; the site's open monitors get the new status
    on("devicedata/emsSendAction") { req ->
        val site = site(req.param("token"))
        val device = devices(site).firstOrNull { it.str("device_id") == req.param("deviceId") } ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Device not found")
        val action = ems.items("actions").firstOrNull { it.str("module_id") == device.str("module_id") && it.str("action_id") == req.param("actionId") }
            ?: throw ApiError(400, "Unknown action")
        device.addProperty("status", action["status"].asInt)
        device.items("values").forEach { v ->
            when (v.str("protocol_id")) {
                "p_power" -> v.add("value", action["power"])
                "p_state" -> v.add("value", action["state"])
            }
        }
        monitors[this]?.filterValues { it == site.str("token") }?.keys?.forEach { it.send(statusFrame(site).toString()) }
        ok()
    }
    on("alarm/list") { req ->
        val site = site(req.param("token"))
        val type = req.param("type_id")
        // startDate/endDate (yyyy-MM-dd) bound the alarms' start day when given
        val days = (req.param("startDate") ?: "")..(req.param("endDate") ?: "\uFFFF")
        val alarms = ems.items("alarms").filter { it.str("site") == site.str("token") && (type == null || it.str("type_id") == type) &&
            it.str("start_time")!!.take(10) in days }
        ok(store.page(alarms.map { it.without("site", "series") }, req.int("page", 1), req.int("limit", 20)))
    }
    on("alarm/chart") { req ->
        val alarm = ems.items("alarms").firstOrNull { it.str("id") == req.param("AlarmId") } ?: throw ApiError(404, "Alarm not found")
        val series = alarm.getAsJsonObject("series")
        val points = series.entrySet().maxOfOrNull { it.value.asJsonArray.size() } ?: 0
        ok(JsonObject().apply {
            add("dateList", array((0 until points).map { JsonPrimitive("${alarm.str("start_time")?.take(10)} 10:${"%02d".format(it * 10)}") }))
            add("itemList", array(series.entrySet().map { (name, values) -> JsonObject().apply { addProperty("item", name); add("value", values) } }))
        })
    }
    on("history/setlist") { req ->
        val items = ems.items("chartItems").filter { it.str("type_id") == req.param("typeId") }
        ok(array(items.groupBy { it.str("group") }.map { (group, list) ->
            JsonObject().apply { addProperty("type_cn", group); add("showlist", array(list.map { it.without("type_id", "group", "daily") })) }
        }))
    }
    // the chosen chart items (data: their ids) of one module type; the others are cleared
    listOf("history/selectHistoryItem", "alarm/selectAlarmItem").forEach { path ->
        on(path) { req ->
            val chosen = req.json?.getAsJsonArray("data")?.map { it.asString }.orEmpty()
            ems.items("chartItems").filter { it.str("type_id") == req.param("type_id") }.forEach { it.addProperty("check", if (it.str("id") in chosen) 1 else 0) }
            ok()
        }
    }
    on("history/chart") { req ->
        site(req.param("token"))
        val dates = days(req.param("startDate"), req.param("endDate"))
        ok(JsonObject().apply {
            add("dateList", array(dates.map { JsonPrimitive(it) }))
            add("itemList", array(ems.items("chartItems").filter { it.str("check") == "1" }.map { item ->
                JsonObject().apply {
                    add("item", item["protocol_cn"])
                    add("value", array(dates.map { JsonPrimitive(item["daily"].asDouble) }))
                }
            }))
        })
    }
    on("site/logInfo") { req ->
        val site = site(req.param("token"))
        ok(store.page(ems.items("logs").filter { it.str("site") == site.str("token") }.map { it.without("site") }, req.int("page", 1), req.int("limit", 20)))
    }
    // charge and discharge energy of the period's first day (datetype 1) or month (2): the query's first dateRange[]
    on("site/logRunRecord") { req ->
        val site = site(req.param("token"))
        val record = ems.getAsJsonObject("runRecord").getAsJsonObject(site.str("token")) ?: JsonObject()
        val day = req.param("dateRange[]") ?: LocalDate.now().toString()
        val byMonth = req.param("datetype") == "2"
        val days = if (byMonth) runCatching { LocalDate.parse(day).lengthOfMonth() }.getOrElse { 30 } else 1
        // read whole by the app (toAwait): no envelope
        json(JsonObject().apply {
            add("echart", JsonObject().apply {
                add("times", array(listOf(JsonPrimitive(if (byMonth) day.take(7) else day))))
                add("data", array(listOf("Charge" to "charge", "Discharge" to "discharge").map { (name, key) ->
                    val energy = (record[key]?.asDouble ?: 0.0) * days
                    JsonObject().apply { addProperty("name", name); add("data", array(listOf(JsonPrimitive("%.1f".format(energy))))) }
                }))
            })
        })
    }
    // the live monitor: a frame signed as the app signs it is answered from the site's data
    listOf("monitorStatus", "monitorModule").forEach { method ->
        onSocket(method) { socket, f ->
            val token = f.str("token")
            if (f.str("sign") != md5("$token${f.str("timeStamp")}$SIGN_SALT")) {
                socket.send("""{"code":401,"msg":"Bad signature"}"""); return@onSocket
            }
            val site = store.find("ems", "token", token)
            if (site == null) {
                socket.send("""{"code":404,"msg":"Site not found"}"""); return@onSocket
            }
            monitors.getOrPut(this) { HashMap() }[socket] = token!!
            socket.send(
                if (method == "monitorStatus") statusFrame(site).toString()
                else frame(method, site) {
                    add("typeId", f["typeId"])
                    add("monitor", values(devices(site).filter { it.str("type_id") == f.str("typeId") }))
                }.toString()
            )
        }
    }
}
