// Part of the backend stand-in: the company endpoints (company info, the user's companies, join requests and their
// review, members and their role, type and department, gensets assigned to a member with a role, role and
// department lists). Seed data: "companyArea" in seed.json, with the "company", "users", "departments", "roles" and
// "gensets" records.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun BackendStandIn.area(name: String): JsonArray = store.obj("companyArea").getAsJsonArray(name)

private fun BackendStandIn.areaList(name: String): List<JsonObject> = area(name).map { it.asJsonObject }

/** The id at the end of a path such as `companyuser/getinfo/2`. */
private val Req.id: String get() = path.substringAfterLast('/')

private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

/** A member as CompanyPersonBean.PersonData. */
private fun BackendStandIn.person(user: JsonObject) = JsonObject().apply {
    val dept = store.find("departments", "id", user.str("departmentid"))
    val role = store.find("roles", "id", user.str("roleid"))
    addProperty("id", user.str("id"))
    addProperty("username", user.str("userid"))
    addProperty("name", user.str("name").orEmpty())
    addProperty("photo", user.str("photo").orEmpty())
    addProperty("departmentid", user.str("departmentid")?.toIntOrNull() ?: 0)
    addProperty("departmentname", dept?.str("name").orEmpty())
    addProperty("roleid", user.str("roleid")?.toIntOrNull() ?: 0)
    addProperty("rolename", role?.str("name").orEmpty())
    addProperty("type", user.str("type")?.toIntOrNull() ?: 2)
}

private fun BackendStandIn.member(id: String, req: Req): JsonObject =
    store.find("users", "id", id)?.takeIf { it.str("companyid") == user(req).str("companyid") }
        ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Member not found")

/** The departments as a tree (CompanyDeptData with its children). */
private fun BackendStandIn.departments(pid: String): JsonArray = JsonArray().also { out ->
    store.findAll("departments") { it.str("pid") == pid }.forEach { d ->
        out.add(d.deepCopy().apply {
            addProperty("companyid", store.obj("company").str("id"))
            addProperty("del", "0")
            addProperty("path", "")
            add("children", departments(d.str("id")!!))
        })
    }
}

private fun BackendStandIn.companyInfo(company: JsonObject) = JsonObject().apply {
    addProperty("id", company.str("companyid"))
    addProperty("name", company.str("companyname"))
    addProperty("identifie", company.str("identifie"))
    addProperty("logo", company.str("companylogo"))
    addProperty("website", company.str("companywebsite"))
}

fun BackendStandIn.companyEndpoints() {
    on("company/getinfo/{id}") { req ->
        ok(companyInfo(areaList("companies").firstOrNull { it.str("companyid") == req.id }
            ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Company not found")))
    }
    on("company/getIdentifie/{id}") { req ->
        ok(companyInfo(areaList("companies").firstOrNull { it.str("identifie") == req.id }
            ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Company not found")))
    }
    on("company/getUserCompanyList") { req ->
        val me = user(req).str("id")
        ok(JsonArray().also { out ->
            areaList("companies").filter { c -> c.getAsJsonArray("members").any { it.asString == me } }
                .forEach { out.add(it.without("members", "identifie")) }
        })
    }
    on("userapply/add") { req ->
        val me = user(req)
        val company = areaList("companies").firstOrNull { it.str("companyid") == req.need("companyid") }
            ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Company not found")
        val cid = company.str("companyid")
        if (company.getAsJsonArray("members").any { it.asString == me.str("id") } ||
            areaList("applies").any { it.str("companyid") == cid && it.str("username") == me.str("userid") && it.str("status") == "0" }
        ) throw ApiError(Codes.EXISTS, "You have already joined or applied to this company")
        area("applies").add(JsonObject().apply {
            addProperty("id", (areaList("applies").maxOfOrNull { it.str("id")!!.toInt() } ?: 0) + 1)
            addProperty("username", me.str("userid"))
            addProperty("photo", me.str("photo").orEmpty())
            addProperty("companyid", cid)
            addProperty("companyname", company.str("companyname"))
            addProperty("departmentname", "")
            addProperty("applytime", now())
            addProperty("status", "0")
        })
        ok()
    }
    on("userapply/list") { req ->
        // tab 0: waiting for review; tab 1: reviewed (approved "1" or refused "2")
        val pending = req.param("status") == "0"
        val cid = user(req).str("companyid")
        val items = areaList("applies").filter { it.str("companyid") == cid && (it.str("status") == "0") == pending }
        ok(store.page(items.reversed(), req.int("page", 1), req.int("limit", 20)))
    }
    on("userapply/review") { req ->
        val apply = areaList("applies").firstOrNull { it.str("id") == req.need("id") && it.str("status") == "0" }
            ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Request not found")
        val dept = store.find("departments", "id", req.need("departmentid"))
            ?: throw ApiError(400, "Choose a department")
        store.find("roles", "id", req.need("roleid")) ?: throw ApiError(400, "Choose a role")
        // status "1" approves, "2" refuses
        val status = req.param("status") ?: "1"
        store.update(apply, mapOf("status" to status, "auditname" to user(req).str("name"), "audittime" to now(),
            "departmentname" to dept.str("name")))
        if (status == "2") return@on ok()
        // the applicant is now a member of the company
        val member = store.insert("users", JsonObject().apply {
            addProperty("userid", apply.str("username"))
            addProperty("name", "")
            addProperty("photo", apply.str("photo"))
            addProperty("companyid", apply.str("companyid"))
            addProperty("departmentid", req.need("departmentid"))
            addProperty("roleid", req.need("roleid").toInt())
            addProperty("type", 2)
        })
        areaList("companies").first { it.str("companyid") == apply.str("companyid") }
            .getAsJsonArray("members").add(member.str("id"))
        ok()
    }
    on("companyuser/list") { req ->
        val key = req.param("username").orEmpty()
        val cid = user(req).str("companyid")
        val items = store.findAll("users") { it.str("companyid") == cid && it.str("userid")!!.contains(key, true) }
        ok(store.page(items.map { person(it) }, req.int("page", 1), req.int("limit", 20)))
    }
    on("companyuser/getinfo/{id}") { req -> ok(person(member(req.id, req))) }
    on("companyuser/update") { req ->
        val m = member(req.need("id"), req)
        store.find("departments", "id", req.need("departmentid")) ?: throw ApiError(400, "Unknown department")
        store.find("roles", "id", req.need("roleid")) ?: throw ApiError(400, "Unknown role")
        store.update(m, mapOf("roleid" to req.need("roleid"), "type" to req.need("type"), "departmentid" to req.need("departmentid")))
        ok()
    }
    on("companyuser/del/{id}") { req ->
        val m = member(req.id, req)
        areaList("companies").filter { it.str("companyid") == m.str("companyid") }
            .forEach { c -> c.getAsJsonArray("members").asList().removeIf { it.asString == m.str("id") } }
        store.update(m, mapOf("companyid" to ""))
        area("assignments").asList().removeIf { it.asJsonObject.str("companyuserid") == m.str("id") }
        ok()
    }
    on("role/list") { req ->
        // type 1: the roles a member can have on a genset; type 2: the member roles of the company
        val roles = if (req.param("type") == "1") areaList("gensetRoles") else store.list("roles")
        ok(JsonArray().also { out -> roles.forEach { out.add(it.without("perms")) } })
    }
    on("department/list") { ok(departments("0")) }
    on("companyuser/zhipaiGenset") { req ->
        val items = areaList("assignments").filter { it.str("companyuserid") == req.need("id") }.map { a ->
            val genset = genset(a.str("token"))
            JsonObject().apply {
                addProperty("id", a.str("id"))
                addProperty("token", a.str("token"))
                addProperty("gsname", genset.str("gsname"))
                addProperty("gsimg", genset.str("gsimg").orEmpty())
                addProperty("roleid", a.str("roleid")!!.toInt())
                addProperty("rolename", areaList("gensetRoles").firstOrNull { it.str("id") == a.str("roleid") }?.str("name").orEmpty())
            }
        }
        ok(store.page(items, req.int("page", 1), req.int("limit", 20)))
    }
    on("companyuser/zhipaiAdd") { req ->
        val memberId = req.need("companyuserid")
        member(memberId, req)
        val token = genset(req.need("token")).str("token")
        if (areaList("gensetRoles").none { it.str("id") == req.need("roleid") }) throw ApiError(400, "Choose a role")
        if (areaList("assignments").any { it.str("companyuserid") == memberId && it.str("token") == token })
            throw ApiError(Codes.EXISTS, "This genset is already assigned")
        area("assignments").add(JsonObject().apply {
            addProperty("id", ((areaList("assignments").maxOfOrNull { it.str("id")!!.toInt() } ?: 0) + 1).toString())
            addProperty("companyuserid", memberId)
            addProperty("token", token)
            addProperty("roleid", req.need("roleid").toInt())
        })
        ok()
    }
    on("companyuser/zhipaiUpdate") { req ->
        val a = areaList("assignments").firstOrNull { it.str("id") == req.need("id") }
            ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Assignment not found")
        if (areaList("gensetRoles").none { it.str("id") == req.need("roleid") }) throw ApiError(400, "Choose a role")
        store.update(a, mapOf("roleid" to req.need("roleid")))
        ok()
    }
    on("companyuser/zhipaiDel/{id}") { req ->
        if (!area("assignments").asList().removeIf { it.asJsonObject.str("id") == req.id })
            throw ApiError(Codes.UNKNOWN_DEVICE, "Assignment not found")
        ok()
    }
    // the gensets to choose from when assigning (the genset area may answer it more fully)
    on("genset/list") { req ->
        val items = store.list("gensets").map { it.without("realtime", "alarms") }
        ok(store.page(items, req.int("page", 1), req.int("limit", 20)))
    }
}
