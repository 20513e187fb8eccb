/*
 * Pulls string values for a requested set of keys out of a per-user preferences file by decoding
 * protobuf wire format by hand. readStringKeys locates the file with accountPrefsFile, reads its
 * bytes and hands them to decodeStringMap, which walks top-level field 1 entries that each hold a
 * key and a value message. readVarint and skipField return the next offset or null, and a null
 * ends the current loop, so malformed data yields a partial map instead of an error.
 */
package app.data.legacy.rows

import sdk.app.context.AppContext
import lib.im.sdk.core.diagnostics.logging.SdkLogger
import java.io.File

/**
 * 读取 DataStore Preferences(.preferences_pb) 的最小解码器。
 *
 * 说明：
 * - 仅实现读取并解析 string 类型条目（Preferences 的 Value.string 字段）。
 * - 直接手写 protobuf wire format 的最小解码。
 */

/**
 * 获取旧 DataStore Preferences 文件路径。
 * 路径约定：
 * {filesDir}/datastore/account_prefs_${userId}.preferences_pb
 */
internal fun accountPrefsFile(userId: String): File? {
    // The path is built without checking that the file exists; any failure getting the app context
    // or files directory gives null.
    return try {
        val dir = File(AppContext.get().filesDir, "datastore")
        File(dir, "account_prefs_${userId}.preferences_pb")
    } catch (e: Throwable) {
        null
    }
}

internal fun readStringKeys(userId: String, keys: Set<String>): Map<String, String> {
    if (userId.isBlank() || keys.isEmpty()) return emptyMap()
    return try {
        val file = accountPrefsFile(userId) ?: return emptyMap()
        // A missing or empty file means no data, and an error while probing the file counts the
        // same.
        if (!(try { file.exists() && file.length() > 0L } catch (e: Throwable) { false })) return emptyMap()
        // The whole file is read at once; a read error returns an empty map straight from this
        // expression.
        val bytes = try { file.readBytes() } catch (e: Throwable) { return emptyMap() }
        decodeStringMap(bytes, keys)
    } catch (t: Throwable) {
        SdkLogger.e("LegacyDataStoreReader", "readStringKeys threw", t)
        emptyMap()
    }
}

internal fun decodeStringMap(bytes: ByteArray, keys: Set<String>): Map<String, String> {
    val result = HashMap<String, String>(keys.size.coerceAtLeast(2))
    var i = 0
    while (i < bytes.size) {
        val tagInfo = readVarint(bytes, i) ?: break
        i = tagInfo.second
        // The tag varint holds the field number above three wire-type bits, so tag byte 0x0A gives
        // field 1 with wire type 2.
        val fieldNumber = (tagInfo.first ushr 3).toInt()
        val wireType = (tagInfo.first and 7L).toInt()

        if (fieldNumber != 1 || wireType != 2) {
            // 这里只处理 field=1 的 length-delimited，其它字段直接跳过。
            val next = skipField(bytes, i, wireType) ?: break
            i = next
            continue
        }

        val lenInfo = readVarint(bytes, i) ?: break
        i = lenInfo.second
        val len = lenInfo.first.toInt()
        val end = i + len
        // Rejects an entry that runs past the buffer, and a negative length from toInt, which
        // makes end smaller than i.
        if (end > bytes.size || end < i) break

        // 解析 map 条目：
        // string key = 1 (tag=1,wireType=2)
        // Value value = 2 (tag=2,wireType=2)
        var key: String? = null
        var strVal: String? = null
        var j = i
        var entryOk = true
        // Walks the entry's own fields; a later key or value field overwrites an earlier one.
        while (j < end) {
            val entryTagInfo = readVarint(bytes, j) ?: run { entryOk = false; break }
            j = entryTagInfo.second
            val entryField = (entryTagInfo.first ushr 3).toInt()
            val entryWire = (entryTagInfo.first and 7L).toInt()

            when {
                entryField == 1 && entryWire == 2 -> {
                    val k = readVarint(bytes, j) ?: run { entryOk = false; break }
                    j = k.second
                    val l = k.first.toInt()
                    val ke = j + l
                    if (ke > end || ke < j) { entryOk = false; break }
                    key = try { String(bytes, j, l, Charsets.UTF_8) } catch (e: Throwable) { null }
                    j = ke
                }
                entryField == 2 && entryWire == 2 -> {
                    val vLen = readVarint(bytes, j) ?: run { entryOk = false; break }
                    j = vLen.second
                    val l = vLen.first.toInt()
                    val ve = j + l
                    if (ve > end || ve < j) { entryOk = false; break }
                    // 没有 string 字段的 Value 会清掉之前的值
                    strVal = null
                    // Value message：strings=5 (tag=5,wireType=2)
                    var k = j
                    while (k < ve) {
                        val vTag = readVarint(bytes, k) ?: break
                        k = vTag.second
                        val vField = (vTag.first ushr 3).toInt()
                        val vWire = (vTag.first and 7L).toInt()
                        // Only the first length-delimited field 5 is used; any other field in the
                        // value is skipped over.
                        if (vField == 5 && vWire == 2) {
                            val vl = readVarint(bytes, k) ?: break
                            val vls = vl.second
                            val vll = vl.first.toInt()
                            if (vls + vll > ve) break
                            strVal = try { String(bytes, vls, vll, Charsets.UTF_8) } catch (e: Throwable) { null }
                            // 不需要继续细分（只认 string）。
                            break
                        } else {
                            val next = skipField(bytes, k, vWire) ?: break
                            k = next
                        }
                    }
                    // Jumps to the value's end wherever the inner loop stopped, so a malformed
                    // value only loses its string.
                    j = ve
                }
                else -> {
                    // Unknown entry fields are skipped; one that cannot be skipped marks the entry
                    // bad.
                    val next = skipField(bytes, j, entryWire) ?: run { entryOk = false; break }
                    j = next
                }
            }
        }

        val k = key
        val v = strVal
        // An entry is kept only if it parsed fully, has both a key and a string, and the key was
        // asked for; a repeated key takes the later entry's value.
        if (entryOk && k != null && v != null && keys.contains(k)) {
            result[k] = v
        }

        i = end
    }

    return result
}

/**
 * Decodes a base-128 varint, low seven bits first, and returns the value with the offset after it:
 * bytes 0xAC 0x02 give 44 + 2*128 = 300 and start + 2. Null means the buffer ended mid-varint or
 * ten bytes passed with no final byte.
 */
internal fun readVarint(bytes: ByteArray, start: Int): Pair<Long, Int>? {
    var shift = 0
    var result = 0L
    var i = start
    while (i < bytes.size && shift < 64) {
        val b = bytes[i].toLong() and 0xFF
        i += 1
        result = result or ((b and 0x7F) shl shift)
        if ((b and 0x80) == 0L) return result to i
        shift += 7
    }
    return null
}

/**
 * Returns the offset just after a field's value for wire types 0, 1, 2 and 5; other wire types, or
 * a value running past the buffer, give null and callers stop there.
 */
internal fun skipField(bytes: ByteArray, start: Int, wireType: Int): Int? {
    return when (wireType) {
        0 -> { // varint
            val v = readVarint(bytes, start) ?: return null
            v.second
        }
        1 -> { // 64-bit
            val e = start + 8
            if (e > bytes.size) null else e
        }
        2 -> { // length-delimited
            val lenInfo = readVarint(bytes, start) ?: return null
            val e = lenInfo.second + lenInfo.first.toInt()
            if (e > bytes.size || e < lenInfo.second) null else e
        }
        5 -> { // 32-bit
            val e = start + 4
            if (e > bytes.size) null else e
        }
        else -> null
    }
}
