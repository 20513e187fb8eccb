/*
 * Maps a file category and scope to a directory under the app's cache or files dir and creates
 * that directory. createFile builds a unique, sanitized file name inside it. The extension comes
 * from originalName, the base from fileName, and a random suffix is always appended, with an
 * optional cleaned subdirectory.
 */
package core.storage

import android.content.Context
import com.talrorel.core.impl.storage.LDManagedFileCategory
import com.talrorel.core.impl.storage.LDManagedFileScope
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 统一的文件存储目录工具。
 */
object StorageDirs {
    /**
     * 基于场景与作用域获取底层根目录。
     * 不同的分类映射到对应的 cache/files 子目录。
     */
    fun getBaseDir(context: Context, category: LDManagedFileCategory, scope: LDManagedFileScope): File {
        val root = when (scope) {
            LDManagedFileScope.CACHE -> context.cacheDir
            LDManagedFileScope.PERSISTENT -> context.filesDir
        }
        val dir = when (category) {
            LDManagedFileCategory.UPLOAD_ORIGINAL -> File(root, "im/upload/original")
            LDManagedFileCategory.UPLOAD_COMPRESSED -> File(root, "im/upload/compressed")
            LDManagedFileCategory.DOWNLOAD -> File(root, "im/downloads")
            LDManagedFileCategory.IMAGE_CACHE -> File(root, "im/image/cache")
        }
        // mkdirs also creates missing parents and leaves an existing directory as it is.
        dir.mkdirs()
        return dir
    }

    /**
     * 依据文件名生成完整的文件对象。
     */
    fun createFile(
        context: Context,
        category: LDManagedFileCategory,
        scope: LDManagedFileScope,
        fileName: String?,
        originalName: String?,
        subDir: String? = null
    ): File {
        // 无 "." 时整个 originalName 视为扩展名
        val ext = (originalName ?: "").trim().substringAfterLast(".")
            .let { e -> if (e.isEmpty()) "" else ".${e.lowercase(Locale.US)}" }
        // The last extension is dropped and other characters become underscores, so "my
        // report.pdf" becomes "my_report" and "a.b.c" becomes "a.b".
        val rawBase = (fileName ?: "").let { fn ->
            fn.substringBeforeLast('.', missingDelimiterValue = fn)
        }.replace(Regex("[^A-Za-z0-9._-]"), "_").trim('_')
        // The timestamp is used only when the sanitized base is empty.
        val ts = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // The suffix is the first 8 characters of a random UUID, so repeated names still produce
        // distinct files.
        val rnd = UUID.randomUUID().toString().substring(0, 8)
        // For example, base "my_report" with originalName "X.PDF" gives "my_report_" plus 8
        // characters plus ".pdf".
        val safeBase = if (rawBase.isEmpty()) "${ts}_${rnd}" else "${rawBase}_${rnd}"
        val full = "${safeBase}${ext}"
        val dir = if (subDir.isNullOrBlank()) {
            getBaseDir(context, category, scope)
        } else {
            // Dots become underscores and outer slashes are trimmed, so "../x" becomes "__/x" and
            // "///" becomes "file".
            val safeSub = subDir.trim().replace(Regex("[^A-Za-z0-9/_-]"), "_").trim('/').ifEmpty { "file" }
            val subDirFile = File(getBaseDir(context, category, scope), safeSub)
            subDirFile.mkdirs()
            subDirFile
        }
        return File(dir, full)
    }
}
