// Part of the backend stand-in: remote parameter configuration of a genset's controller (parameter groups and their
// parameters, reading and writing the controller's values, the module's defaults, register blocks, sensor curves).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

private fun BackendStandIn.module(id: String?): JsonObject =
    store.obj("remote").getAsJsonObject("modules").getAsJsonObject(id.orEmpty())
        ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Module not found")

/** The module's default value of each register: every parameter's default (a list fills the next ones) and curve point. */
private fun BackendStandIn.defaults(moduleid: String?): JsonObject = JsonObject().apply {
    val module = module(moduleid)
    module.getAsJsonObject("items").entrySet().flatMap { it.value.asJsonArray }
        .flatMap { it.asJsonObject.getAsJsonArray("itemlist") }.map { it.asJsonObject }
        .forEach { p ->
            p.str("default")!!.split(",").forEachIndexed { i, v -> addProperty("${p.str("address")!!.toInt() + i}", v.toInt()) }
        }
    module.getAsJsonObject("curves").entrySet().flatMap { it.value.asJsonArray }.map { it.asJsonObject }.forEach { pt ->
        addProperty(pt.str("xaddress"), pt.str("xdefault")!!.toInt())
        addProperty(pt.str("yaddress"), pt.str("ydefault")!!.toInt())
    }
}

/** The values held by a genset's controller: its module's defaults until something is written to it. */
fun BackendStandIn.controllerValues(token: String?): JsonObject {
    val genset = genset(token)
    val all = store.obj("remote").getAsJsonObject("values")
    return all.getAsJsonObject(token) ?: defaults(genset.str("modemid")).also { all.add(token, it) }
}

fun BackendStandIn.remoteEndpoints() {
    on("genset/getNav") { req -> ok(module(genset(req.param("token")).str("modemid")).get("nav")) }
    on("genset/getZuItem") { req ->
        ok(module(req.param("moduleid")).getAsJsonObject("items").get(req.param("id").orEmpty()) ?: JsonArray())
    }
    on("configdata/readconfignew") { req ->
        user(req)
        ok(controllerValues(req.param("token")))
    }
    on("configdata/writeconfignew") { req ->
        user(req)
        val values = controllerValues(req.param("token"))
        val data = JsonParser.parseString(req.need("data")).asJsonObject
        data.entrySet().forEach { (address, value) -> values.add(address, value) }
        ok(msg = "Written to the controller")
    }
    on("genset/getConfigDefault") { req -> ok(defaults(req.param("moduleid"))) }
    on("genset/getConfigRead") { req -> ok(module(req.param("moduleid")).get("blocks")) }
    on("genset/getConfigCoord") { req ->
        // valuetype 0: the curve as set; 1: the same points, which the screen may load again
        val curves = store.obj("remote").getAsJsonObject("modules").entrySet()
            .mapNotNull { it.value.asJsonObject.getAsJsonObject("curves").get(req.param("curveid").orEmpty()) }
        ok(curves.firstOrNull() ?: JsonArray())
    }
}
