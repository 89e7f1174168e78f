// Part of the backend stand-in: the Messages (device-transfer requests) and Mine endpoints: transfer lists and their
// answers (accept moves the genset to the receiver), notification switches, password, account id, account removal,
// feedback and the FAQ list.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

/** A user named by its number ("id") or its account ("userid"). */
private fun BackendStandIn.userBy(key: String?): JsonObject? =
    store.find("users", "id", key) ?: store.find("users", "userid", key)

/** The account (userid) of the user that [key] names, or [key] itself. */
private fun BackendStandIn.account(key: String?): String = userBy(key)?.str("userid") ?: key.orEmpty()

/** A refusal for the endpoints that the app reads whole (`toAwait`): an HTTP error with the `{code, msg}` body. */
private fun BackendStandIn.refuse(code: Int, msg: String): MockResponse = fail(code, msg).setResponseCode(code)

/** The pending transfer request [req] answers; one that is unknown or already settled is refused. */
private fun BackendStandIn.pendingTransfer(req: Req): JsonObject {
    val transfer = store.find("transfers", "id", req.need("id")) ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Request not found")
    if (transfer.str("status") != "0") throw ApiError(Codes.EXISTS, "This request has already been handled")
    return transfer
}

private val PUSH_FLAGS = listOf("alarmflag", "statusflag", "actionflag", "fenceflag")
private val SMS_FLAGS = listOf("dxalarmflag", "dxstatusflag", "dxactionflag", "dxfenceflag")

fun BackendStandIn.mineEndpoints() {
    // status "0": the signed-in user's pending requests (sent or received); "1": the settled ones.
    on("gitem/list") { req ->
        val me = user(req)
        val pending = req.param("status") != "1"
        val mine = store.findAll("transfers") { t ->
            (account(t.str("cuserid")) == me.str("userid") || account(t.str("ruserid")) == me.str("userid")) &&
                (t.str("status") == "0") == pending
        }.sortedByDescending { it.str("addtime") }.map { t ->
            t.deepCopy().apply {
                addProperty("cuserid", account(t.str("cuserid")))
                addProperty("ruserid", account(t.str("ruserid")))
            }
        }
        ok(store.page(mine, req.int("page", 1), req.int("limit", 20)))
    }
    on("gitem/receivegenset") { req ->
        val transfer = pendingTransfer(req)
        val receiver = userBy(transfer.str("ruserid")) ?: throw ApiError(Codes.NOT_SIGNED_IN, "This account does not exist")
        store.update(genset(transfer.str("token")), mapOf("owner" to receiver.str("id")))
        store.update(transfer, mapOf("status" to "1"))
        ok()
    }
    on("gitem/rejectgenset") { req ->
        store.update(pendingTransfer(req), mapOf("status" to "2"))
        ok()
    }
    on("gitem/revokegenset") { req ->
        store.delete("transfers", "id", pendingTransfer(req).str("id"))
        ok()
    }
    // Push switches: type "0" is every event type at once, "1".."4" alarm, status, action, fence.
    on("user/upmessage") { req ->
        val user = userBy(req.param("userid")) ?: user(req)
        val value = req.need("value")
        val type = req.need("type").toIntOrNull() ?: 0
        val flags = if (type == 0) PUSH_FLAGS else listOf(PUSH_FLAGS.getOrElse(type - 1) { throw ApiError(400, "Unknown type") })
        store.update(user, flags.associateWith { value })
        json(user.publicUser())
    }
    // SMS and phone switches: each flag sent by name; "0" is every SMS flag at once.
    on("user/setMessage") { req ->
        val user = userBy(req.param("userid")) ?: user(req)
        val fields = req.params.filterKeys { it in SMS_FLAGS || it == "dhalarmflag" }.toMutableMap<String, String?>()
        req.param("0")?.let { all -> SMS_FLAGS.forEach { fields[it] = all } }
        store.update(user, fields)
        json(user.publicUser())
    }
    on("user/password") { req ->
        val user = user(req)
        when {
            user.str("password") != req.param("password") -> refuse(Codes.WRONG_PASSWORD, "Wrong password")
            req.param("newPassword") != req.param("newPasswords") -> refuse(400, "The new passwords differ")
            else -> {
                store.update(user, mapOf("password" to req.need("newPassword")))
                json(JsonObject())
            }
        }
    }
    on("user/updateUserid") { req ->
        val user = user(req)
        val userid = req.need("userid")
        when {
            req.param("code") != store.root.str("verificationCode") -> refuse(Codes.WRONG_CODE, "Wrong verification code")
            (store.find("users", "userid", userid) ?: user) != user -> refuse(Codes.EXISTS, "This account already exists")
            else -> json(store.update(user, mapOf("userid" to userid)).publicUser())
        }
    }
    on("user/delUser") { req ->
        if (req.param("code") != store.root.str("verificationCode")) {
            refuse(Codes.WRONG_CODE, "Wrong verification code")
        } else {
            store.delete("users", "userid", user(req).str("userid"))
            currentUser = null
            json(JsonObject())
        }
    }
    on("user/feedbackadd") { req ->
        val info = req.need("info")
        store.insert("feedback", JsonObject().apply {
            addProperty("userid", currentUser?.str("userid"))
            addProperty("info", info)
        })
        json(JsonObject())
    }
    on("getFaqLists") { json(store.obj("mine").getAsJsonArray("faq") ?: JsonArray()) }
}
