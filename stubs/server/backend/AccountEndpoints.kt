// Part of the backend stand-in: the account and start endpoints (sign in, user info, register, password reset,
// verification codes, version, routes, sign out).
package backend

import com.google.gson.JsonObject

/** Codes of the stand-in's refusals (anything but 200 is a refusal to the app). */
object Codes {
    const val WRONG_PASSWORD = 401
    const val NOT_SIGNED_IN = 403
    const val WRONG_CODE = 405
    const val UNKNOWN_DEVICE = 404
    const val EXISTS = 409
}

/** The user that a request acts for: the one whose `utoken` it sends, else the signed-in one. */
fun BackendStandIn.user(req: Req): JsonObject =
    req.param("utoken")?.let { store.find("users", "utoken", it) } ?: currentUser
        ?: throw ApiError(Codes.NOT_SIGNED_IN, "Please sign in")

/** The user as the app reads it (UserInfoBean): everything but the password. */
fun JsonObject.publicUser(): JsonObject = without("password")

private fun BackendStandIn.checkCode(req: Req) {
    if (req.param("code") != store.root.str("verificationCode")) throw ApiError(Codes.WRONG_CODE, "Wrong verification code")
}

fun BackendStandIn.accountEndpoints() {
    on("user/login") { req ->
        val user = store.find("users", "userid", req.param("username"))
        if (user == null || user.str("password") != req.param("password")) {
            fail(Codes.WRONG_PASSWORD, "Wrong account or password")
        } else {
            req.param("devicetoken")?.let { user.addProperty("devicetoken", it) }
            currentUser = user
            ok(user.publicUser())
        }
    }
    on("user/info") { req ->
        val user = user(req)
        val company = store.obj("company")
        val role = store.find("roles", "id", user.str("roleid"))
        ok(JsonObject().apply {
            add("info", user.publicUser())
            add("permissions", role?.get("perms") ?: com.google.gson.JsonArray())
            add("companyinfo", JsonObject().apply {
                addProperty("yewu", baseUrl.trimEnd('/'))
                addProperty("ws", wsUrl)
                addProperty("official", company.str("official").orEmpty())
                addProperty("baiduAndroid", company.str("baiduAndroid").orEmpty())
                addProperty("welcome_page", company.str("welcome_page").orEmpty())
            })
        })
    }
    on("sendMessage") { req ->
        req.need("from")
        ok()
    }
    on("user/register") { req ->
        checkCode(req)
        val userid = req.need("userid")
        if (store.find("users", "userid", userid) != null) throw ApiError(Codes.EXISTS, "This account already exists")
        val template = store.list("users").last().deepCopy()
        val user = store.update(JsonObject().apply {
            template.entrySet().forEach { (k, v) -> if (v.isJsonPrimitive && v.asJsonPrimitive.isNumber) addProperty(k, 0) }
        }, mapOf(
            "userid" to userid, "password" to req.need("password"), "name" to userid,
            "email" to if ("@" in userid) userid else "", "phone" to if ("@" in userid) "" else userid,
            "photo" to "", "devicetoken" to "", "utoken" to "ut-" + userid.hashCode().toUInt(), "roleid" to "2",
        ))
        user.remove("id")
        store.insert("users", user)
        ok()
    }
    on("user/forgetPassword") { req ->
        checkCode(req)
        val user = store.find("users", "userid", req.need("userid")) ?: throw ApiError(Codes.WRONG_PASSWORD, "This account does not exist")
        store.update(user, mapOf("password" to req.need("password")))
        ok()
    }
    on("getNewVersion") { ok(store.obj("version")) }
    on("getRoute") { ok(store.root.get("routes")) }
    on("logout") {
        currentUser = null
        ok()
    }
}
