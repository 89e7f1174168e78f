// Part of the backend stand-in: the maps endpoints (a genset's geofence, its movement track).
package backend

import com.google.gson.JsonArray

fun BackendStandIn.mapsEndpoints() {
    // the map's device list is genset/mylist of GensetEndpoints (status filter, page)
    // the circular fence: centre, radius (m) and whether it is on; later reads of the genset show it
    on("genset/updateFence") { req ->
        val genset = genset(req.need("token"))
        store.update(genset, listOf("fencelatitude", "fencelongitude", "fenceradius", "fencestatus").associateWith { req.need(it) })
        ok()
    }
    // the positions (GPS) recorded between two days, both included ("yyyy-MM-dd"), oldest first
    // a genset's positions, or an energy-storage site's (the site hub's track)
    on("genset/guiji") { req ->
        gensetOrSite(req.need("token"))
        val from = req.need("starttime")
        val to = req.need("endtime")
        val points = (store.obj("maps").getAsJsonArray("tracks") ?: JsonArray()).map { it.asJsonObject }
            .filter { it.str("token") == req.param("token") && it.str("time").orEmpty().take(10) in from..to }
            .sortedBy { it.str("time") }
        ok(JsonArray().apply { points.forEach { add(it.without("token", "time")) } })
    }
}
