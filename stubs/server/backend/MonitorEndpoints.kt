// Part of the backend stand-in: the device monitor's endpoints (status, control, modem restart, real-time data, item
// selection and names, history, alarm detail, run time and energy, operation log) and its WebSocket frames (a
// subscription to "monitor" or "alarm" answers with that genset's frame; a control command pushes the next one).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.WebSocket
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap

private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

/** Each stand-in's subscribed sockets: socket -> (method, genset token). */
private val subscriptions = WeakHashMap<BackendStandIn, MutableMap<WebSocket, Pair<String, String>>>()

private val BackendStandIn.monitor: JsonObject get() = store.obj("monitor")

private fun JsonObject.objOf(key: String): JsonObject = getAsJsonObject(key) ?: JsonObject().also { add(key, it) }

private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
    pairs.forEach { (k, v) ->
        when (v) {
            is JsonElement -> add(k, v)
            is Number -> addProperty(k, v)
            null -> add(k, null)
            else -> addProperty(k, v.toString())
        }
    }
}

private fun okState(vararg more: Pair<String, Any?>) = obj("state" to "ok", "info" to "", *more)

/** A real-time item of the genset (its value), under the name and unit the user gave it, if any. */
private fun realtimeItem(genset: JsonObject, key: String): JsonObject {
    val item = genset.getAsJsonObject("realtime")?.getAsJsonObject(key)?.deepCopy() ?: obj("item" to key, "value" to "", "unit" to "")
    genset.getAsJsonObject("names")?.getAsJsonObject(key)?.entrySet()?.forEach { item.add(it.key, it.value) }
    return item
}

private fun running(genset: JsonObject) = genset.str("status") == "1"

/** The value of a status light or gauge as the monitor frame sends it. */
private fun BackendStandIn.value(genset: JsonObject, key: String): String = when (key) {
    "s104", "s105" -> if (running(genset)) "1" else "0"
    "s106" -> "1"
    else -> monitor.getAsJsonObject("gauges").getAsJsonObject(key)?.str("from")?.let { realtimeItem(genset, it).str("value") }
        ?: realtimeItem(genset, key).str("value").orEmpty()
}

/** `{method: "monitor", token, monitor: [{add, value, color, valaction}]}` from the genset's data. */
private fun BackendStandIn.monitorFrame(genset: JsonObject): JsonObject {
    val keys = monitor.getAsJsonObject("gauges").keySet() + monitor.getAsJsonObject("lights").keySet() +
        (genset.getAsJsonObject("realtime")?.keySet() ?: emptySet())
    val items = JsonArray()
    keys.forEach { key ->
        val value = value(genset, key)
        val color = if (key.startsWith("s")) (if (value == "1") "#43A047" else "#9E9E9E") else ""
        items.add(obj("add" to key, "value" to value, "color" to color, "valaction" to 0))
    }
    return obj("method" to "monitor", "token" to genset.str("token"), "monitorflag" to 1, "monitor" to items)
}

/** `{method: "alarm", token, alarm: [current], hisalarm: [ended]}` from the genset's alarms. */
private fun alarmFrame(genset: JsonObject): JsonObject {
    val current = JsonArray()
    val ended = JsonArray()
    genset.getAsJsonArray("alarms")?.map { it.asJsonObject }?.forEach { a ->
        val end = a.str("endtime").orEmpty()
        val row = obj("alarm" to a.str("id"), "item" to a.str("item"), "color" to a.str("color").orEmpty(),
            "starttime" to a.str("starttime"), "endtime" to end.ifEmpty { null })
        (if (end.isEmpty()) current else ended).add(row)
    }
    return obj("method" to "alarm", "token" to genset.str("token"), "alarm" to current, "hisalarm" to ended)
}

private fun BackendStandIn.push(genset: JsonObject) {
    subscriptions[this]?.forEach { (socket, sub) ->
        if (sub.second == genset.str("token")) {
            socket.send(BackendStandIn.gson.toJson(if (sub.first == "alarm") alarmFrame(genset) else monitorFrame(genset)))
        }
    }
}

private fun BackendStandIn.log(req: Req, genset: JsonObject, action: String) {
    val user = runCatching { user(req) }.getOrNull()
    store.insert("monitorlog", obj("token" to genset.str("token"), "addtime" to LocalDateTime.now().format(TIME),
        "cn" to "${genset.str("gsname")}: $action", "name" to user?.str("name").orEmpty(), "userid" to user?.str("userid").orEmpty()))
}

/** What the user chose to show of the item [key] in the alarm, history and real-time views. */
private fun BackendStandIn.selection(genset: JsonObject, key: String): JsonObject =
    genset.getAsJsonObject("selection")?.getAsJsonObject(key)
        ?: monitor.getAsJsonObject("selection").getAsJsonObject(key) ?: obj("alarm" to 0, "history" to 0, "realtime" to 1)

private fun BackendStandIn.selected(genset: JsonObject, tag: String): List<String> =
    (genset.getAsJsonObject("realtime")?.keySet() ?: emptySet()).filter { selection(genset, it).str(tag) == "1" }

/** `[{item, point: [{date, rate}]}]`: each item's value at each of [times]. */
private fun chart(genset: JsonObject, keys: List<String>, times: List<String>) = JsonArray().apply {
    keys.forEach { key ->
        val item = realtimeItem(genset, key)
        val base = item.str("value")?.toFloatOrNull() ?: 0f
        val points = JsonArray()
        times.forEachIndexed { i, t -> points.add(obj("date" to t, "rate" to base + (i % 3) * 0.1f)) }
        add(obj("item" to "${item.str("item")} (${item.str("unit")})", "point" to points))
    }
}

/** The items of a JSON body's `data` array (the selection and name edits). */
private fun Req.rows(): List<JsonObject> = json?.getAsJsonArray("data")?.map { it.asJsonObject } ?: emptyList()

fun BackendStandIn.monitorEndpoints() {
    on("appdata/getdeviceinfo") { req -> json(genset(req.param("gstoken"))) }

    on("appdata/getmonitorstatus") { req ->
        val genset = genset(req.param("token"))
        val data = JsonObject()
        monitor.getAsJsonObject("gauges").entrySet().forEach { (key, g) ->
            val gauge = g.asJsonObject
            data.add(key, obj("add" to key, "act" to "", "item" to gauge.str("item"), "unit" to gauge.str("unit"), "max" to gauge.get("max").asFloat))
        }
        monitor.getAsJsonObject("lights").entrySet().forEach { (key, name) -> data.add(key, obj("add" to key, "item" to name.asString)) }
        monitor.getAsJsonObject("controls").entrySet().forEach { (key, c) ->
            data.add(key, obj("add" to key, "act" to c.asJsonObject.str("act"), "item" to c.asJsonObject.str("item")))
        }
        json(okState("data" to data))
    }

    on("devicecontrol/fuelcontrol") { req ->
        val genset = genset(req.param("token"))
        val lockcode = req.param("lockcode")
        if (lockcode != null && lockcode != genset.str("lockcode")) {
            return@on json(obj("state" to "error", "info" to "Wrong lock code", "data" to JsonObject()))
        }
        val act = req.need("act")
        when (act) {
            "start" -> genset.set("status", "1")
            "stop" -> genset.set("status", "0")
            "auto", "manual" -> genset.addProperty("mode", act)
            "reset" -> genset.getAsJsonArray("alarms")?.forEach { a ->
                if (a.asJsonObject.str("endtime").isNullOrEmpty()) a.asJsonObject.addProperty("endtime", LocalDateTime.now().format(TIME))
            }
        }
        val name = monitor.getAsJsonObject("controls").entrySet().firstOrNull { it.value.asJsonObject.str("act") == act }?.value?.asJsonObject?.str("item")
        log(req, genset, name ?: act)
        push(genset)
        json(okState("data" to JsonObject()))
    }

    on("devicecontrol/sendservermodbus") { req ->
        val genset = genset(req.param("token"))
        genset.addProperty("modemrestarts", (genset.get("modemrestarts")?.asInt ?: 0) + 1)
        log(req, genset, "Restart modem")
        json(okState("data" to JsonObject()))
    }

    on("appdata/syncmonitordata") { req ->
        val genset = genset(req.param("token"))
        val shown = selected(genset, "realtime")
        val groups = JsonArray()
        monitor.getAsJsonObject("groups").entrySet().forEach { (title, keys) ->
            val list = JsonArray()
            keys.asJsonArray.map { it.asString }.filter { it in shown }.forEach { key ->
                val item = realtimeItem(genset, key)
                list.add(obj("add" to key, "itemadd" to key, "value" to item.str("value"), "item" to item.str("item"), "unit" to item.str("unit"), "valaction" to 0))
            }
            if (list.size() > 0) groups.add(obj("title" to title, "list" to list))
        }
        json(groups)
    }

    on("devicedata/getmonitorwithselect") { req ->
        val genset = genset(req.param("token"))
        val data = JsonArray()
        monitor.getAsJsonObject("groups").entrySet().forEach { (title, keys) ->
            val list = JsonArray()
            keys.asJsonArray.map { it.asString }.forEach { key ->
                val s = selection(genset, key)
                list.add(obj("add" to key, "item" to realtimeItem(genset, key).str("item"),
                    "alarm" to s.get("alarm").asInt, "history" to s.get("history").asInt, "realtime" to s.get("realtime").asInt))
            }
            data.add(obj("title" to title, "item" to title, "add" to "", "alarm" to 0, "history" to 0, "realtime" to 0, "list" to list))
        }
        json(okState("data" to data))
    }

    on("appdata/updatemonitorselection") { req ->
        val genset = genset(req.param("token"))
        val tag = req.need("tag")
        val selection = genset.objOf("selection")
        req.rows().forEach { row ->
            val key = row.str("address") ?: return@forEach
            val s = selection.getAsJsonObject(key) ?: selection(genset, key).deepCopy().also { selection.add(key, it) }
            s.addProperty(tag, row.get("select")?.asInt ?: 0)
        }
        json(okState())
    }

    on("appdata/updatemonitor") { req ->
        val genset = genset(req.param("token"))
        val names = genset.objOf("names")
        req.rows().forEach { row ->
            val name = names.objOf(row.str("address") ?: return@forEach)
            row.str("item")?.let { name.addProperty("item", it) }
            row.str("unit")?.let { name.addProperty("unit", it) }
        }
        json(okState())
    }

    on("appdata/reset") { req ->
        val genset = genset(req.param("token"))
        req.rows().forEach { row -> genset.getAsJsonObject("names")?.remove(row.str("address")) }
        json(okState())
    }

    on("devicedata/gethistory") { req ->
        val genset = genset(req.param("token"))
        val start = LocalDate.parse(req.need("startdate"))
        val end = LocalDate.parse(req.need("enddate"))
        val days = generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }.map { "$it 00:00" }.toList()
        json(okState("data" to chart(genset, selected(genset, "history"), days)))
    }

    on("devicedata/getalarmhistory") { req ->
        val genset = genset(req.param("token"))
        val alarm = genset.getAsJsonArray("alarms")?.map { it.asJsonObject }?.firstOrNull { it.str("id") == req.param("alarmid") }
            ?: return@on json(obj("state" to "error", "info" to "Alarm not found", "data" to JsonArray()))
        val at = LocalDateTime.parse(alarm.str("starttime"), TIME)
        val times = (-2..2).map { at.plusMinutes(it * 5L).format(TIME) }
        json(okState("data" to chart(genset, selected(genset, "alarm"), times)))
    }

    on("appdata/getplantgentime") { req ->
        val range = req.need("dateRange").split(",")
        val rows = monitor.getAsJsonArray("report").map { it.asJsonObject }
            .filter { it.str("date")!! >= range.first() && it.str("date")!! <= range.last() }
        val list = JsonArray().apply { rows.forEach { add(it.without("token")) } }
        val times = JsonArray().apply { rows.forEach { add(it.str("date")) } }
        val series = JsonArray()
        listOf("runtime" to "Run time (h)", "energy" to "Energy (kWh)").forEach { (key, name) ->
            series.add(obj("name" to name, "data" to JsonArray().apply { rows.forEach { add(it.str(key)) } }))
        }
        json(obj("echart" to obj("data" to series, "times" to times), "list" to list))
    }

    on("appdata/getoperatelog") { req ->
        val all = (monitor.getAsJsonArray("operatelog").map { it.asJsonObject } + store.list("monitorlog"))
            .sortedByDescending { it.str("addtime") }
        json(store.page(all, req.int("pageIndex", 1), 20))
    }

    fun subscribe(method: String) = onSocket(method) { socket, frame ->
        val genset = store.find("gensets", "token", frame.str("token")) ?: return@onSocket
        subscriptions.getOrPut(this) { HashMap() }[socket] = method to genset.str("token")!!
        socket.send(BackendStandIn.gson.toJson(if (method == "alarm") alarmFrame(genset) else monitorFrame(genset)))
    }
    subscribe("monitor")
    subscribe("alarm")
}
