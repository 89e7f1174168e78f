// Part of the backend stand-in: an energy-storage site's policies (tactic*/…): peak-load entries, charge/discharge
// schedules with their time slots, the electricity price table, the system strategy parameters and the policy log.
// The seed's "policy" object holds them per site token under "sites", with the strategy and slot choices every site
// shares. The app reads these endpoints whole (`toAwait`). An edit marks the policy changed (its send button shows)
// and a send marks it sent; both are logged with the user and the time.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

private fun BackendStandIn.policy(): JsonObject = store.obj("policy")

/** The site [token] names; an unknown one is refused. */
private fun BackendStandIn.site(token: String?): JsonObject =
    policy().getAsJsonObject("sites")?.getAsJsonObject(token.orEmpty()) ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Site not found")

private fun JsonObject.rows(name: String): List<JsonObject> = getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()

/** The site holding the row [id] of [list], with the row. */
private fun BackendStandIn.rowOf(list: String, id: String?): Pair<JsonObject, JsonObject> =
    policy().getAsJsonObject("sites").entrySet().map { it.value.asJsonObject }
        .firstNotNullOfOrNull { site -> site.rows(list).firstOrNull { it.str("id") == id }?.let { site to it } }
        ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Policy not found")

private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

/** A log line: the policy kind ([cltype], the send type of tactic/send) and what was done (1 edited, 2 sent). */
private fun BackendStandIn.log(site: JsonObject, req: Req, cltype: Int, type: Int) {
    val name = runCatching { user(req).str("name") }.getOrNull() ?: ""
    site.getAsJsonArray("log").add(JsonObject().apply {
        addProperty("add_time", now()); addProperty("cltype", cltype); addProperty("type", type); addProperty("user_name", name)
    })
}

/** An edited row: its new values, a new time stamp, and "changed" until it is sent. */
private fun JsonObject.edit(fields: Map<String, String?>) {
    fields.forEach { (k, v) -> set(k, v) }
    set("time_stamp", now())
    addProperty("change", 1)
}

private fun BackendStandIn.pageOf(req: Req, list: String, rows: (JsonObject) -> List<JsonObject> = { it.rows(list) }) =
    json(store.page(rows(site(req.param("token"))), req.int("page", 1), req.int("limit", 20)))

fun BackendStandIn.policyEndpoints() {
    on("tactictime/list") { req -> pageOf(req, "times") }
    on("tacticprice/list") { req -> pageOf(req, "prices") }
    // a peak-load entry names its period and price by id; the list shows their names
    on("tacticpeakload/list") { req ->
        pageOf(req, "peakload") { site ->
            site.rows("peakload").map { row ->
                row.deepCopy().apply {
                    set("time_name", site.rows("times").firstOrNull { it.str("time_id") == row.str("time_id") }?.str("name"))
                    set("price_name", site.rows("prices").firstOrNull { it.str("price_id") == row.str("price_id") }?.str("name"))
                }
            }
        }
    }
    on("tacticpeakload/update") { req ->
        val (site, row) = rowOf("peakload", req.need("id"))
        row.edit(mapOf("time_id" to req.need("time_id"), "price_id" to req.need("price_id")))
        log(site, req, 1, 1)
        json(JsonObject())
    }
    on("tacticprice/update") { req ->
        val (site, row) = rowOf("prices", req.need("id"))
        row.edit(req.params.filterKeys { it in row.keySet() && it != "id" && it != "price_id" })
        log(site, req, 4, 1)
        json(JsonObject())
    }
    on("tactictimedata/list") { req -> pageOf(req, "timedata") }
    // type "0" renames a schedule; type "1" edits one of its time slots (slot and strategy chosen by id)
    val timedataUpdate: (Req) -> MockResponse = { req ->
        if (req.param("type") == "1") {
            val (site, schedule) = rowOf("timedata", req.need("time_id"))
            val slot = schedule.rows("children").firstOrNull { it.str("id") == req.param("id") } ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Policy not found")
            fun pick(list: String, key: String, text: String) =
                policy().rows(list).firstOrNull { it.str("id") == req.param(key) }?.str(text)
            slot.edit(req.params.filterKeys { it in slot.keySet() && it != "id" } + mapOf(
                "start_time" to (pick("slots", "start_id", "time") ?: slot.str("start_time")),
                "end_time" to (pick("slots", "end_id", "time") ?: slot.str("end_time")),
                "electric_cn" to (pick("electric", "electric_id", "cn") ?: slot.str("electric_cn"))))
            log(site, req, 3, 1)
        } else {
            val (site, schedule) = rowOf("timedata", req.need("id"))
            schedule.edit(mapOf("name" to req.need("name")))
            log(site, req, 2, 1)
        }
        json(JsonObject())
    }
    on("tactictimedata/update", timedataUpdate)
    on("tacticTimeData/update", timedataUpdate)
    on("tacticselecttime/list") { json(policy().getAsJsonArray("slots") ?: JsonArray()) }
    on("tacticselectelectric/list") { json(policy().getAsJsonArray("electric") ?: JsonArray()) }
    on("tacticsystem/info") { req -> json(site(req.param("token")).getAsJsonObject("system")) }
    on("tacticsystem/update") { req ->
        val site = policy().getAsJsonObject("sites").entrySet().map { it.value.asJsonObject }
            .firstOrNull { it.getAsJsonObject("system").str("id") == req.need("id") } ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Policy not found")
        val system = site.getAsJsonObject("system")
        system.edit(req.params.filterKeys { it in system.keySet() && it != "id" })
        log(site, req, 5, 1)
        json(JsonObject())
    }
    // type: 1 a peak-load entry, 2 a schedule, 3 one of its time slots, 4 a price, 5 the system parameters (no sendId)
    val send: (Req) -> MockResponse = { req ->
        val site = site(req.need("token"))
        val type = req.need("type").toInt()
        val sent = when (type) {
            1 -> site.rows("peakload").firstOrNull { it.str("id") == req.param("sendId") }
            2 -> site.rows("timedata").firstOrNull { it.str("id") == req.param("sendId") }
            3 -> site.rows("timedata").flatMap { it.rows("children") }.firstOrNull { it.str("id") == req.param("sendId") }
            4 -> site.rows("prices").firstOrNull { it.str("id") == req.param("sendId") }
            5 -> site.getAsJsonObject("system")
            else -> null
        } ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Policy not found")
        sent.addProperty("change", 0)
        log(site, req, type, 2)
        json(JsonObject())
    }
    on("tactic/send", send)
    on("ems/sendTactic", send)
    // newest first; the app sends the range as two "dateRange[]" values, of which the first (the start) arrives here
    on("tacticlog/list") { req ->
        pageOf(req, "log") { site ->
            site.rows("log").filter { it.str("add_time").orEmpty().take(10) >= req.param("dateRange[]").orEmpty() }.reversed()
        }
    }
}
