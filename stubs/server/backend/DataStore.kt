// Part of the backend stand-in: its data set in memory, seeded from stubs/server/seed.json, with the reads and
// writes the endpoints share. Writes change the data, so that later reads show them.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class DataStore(seed: JsonObject) {
    companion object {
        /** seed.json from the test class path, else from stubs/server/ under the working directory (the project). */
        fun loadSeed(): JsonObject {
            val text = DataStore::class.java.getResourceAsStream("/seed.json")?.use { it.reader().readText() }
                ?: File("stubs/server/seed.json").readText()
            return JsonParser.parseString(text).asJsonObject
        }
    }

    val root: JsonObject = seed.deepCopy()

    /** A top-level object of the data set (e.g. "company", "version"). */
    fun obj(name: String): JsonObject = root.getAsJsonObject(name) ?: JsonObject().also { root.add(name, it) }

    /** A collection of the data set (e.g. "users", "gensets"). */
    fun list(name: String): List<JsonObject> = array(name).map { it.asJsonObject }

    private fun array(name: String): JsonArray = root.getAsJsonArray(name) ?: JsonArray().also { root.add(name, it) }

    fun find(name: String, key: String, value: String?): JsonObject? = list(name).firstOrNull { it.str(key) == value }

    fun findAll(name: String, test: (JsonObject) -> Boolean): List<JsonObject> = list(name).filter(test)

    /** Adds [item] with the next free "id" when it has none. */
    fun insert(name: String, item: JsonObject): JsonObject {
        if (!item.has("id")) item.addProperty("id", (list(name).maxOfOrNull { it.str("id")?.toIntOrNull() ?: 0 } ?: 0) + 1)
        array(name).add(item)
        return item
    }

    /** Sets each of [fields] on [item] (numbers stay numbers where the item holds a number). */
    fun update(item: JsonObject, fields: Map<String, String?>): JsonObject {
        fields.forEach { (k, v) -> item.set(k, v) }
        return item
    }

    fun delete(name: String, key: String, value: String?): Boolean {
        val items = array(name)
        val hit = items.firstOrNull { it.asJsonObject.str(key) == value } ?: return false
        return items.remove(hit)
    }

    /** One page of [items] as `{list, total}` ([page] counts from 1). */
    fun page(items: List<JsonElement>, page: Int, limit: Int): JsonObject = JsonObject().apply {
        add("list", JsonArray().also { a -> items.drop((page - 1).coerceAtLeast(0) * limit).take(limit).forEach(a::add) })
        addProperty("total", items.size)
    }
}

/** A member as text (numbers too), or null. */
fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

fun JsonObject.set(key: String, value: String?) {
    val old = get(key)
    when {
        value == null -> add(key, null)
        old != null && old.isJsonPrimitive && old.asJsonPrimitive.isNumber && value.toLongOrNull() != null -> addProperty(key, value.toLong())
        else -> addProperty(key, value)
    }
}

/** A copy without the members in [hidden]. */
fun JsonObject.without(vararg hidden: String): JsonObject = deepCopy().also { c -> hidden.forEach { c.remove(it) } }
