/*
 * Loads the un7zip native library. It first asks the system loader; if that fails, it copies
 * libun7zip.so from the app's lib folder (ABI subfolder first, then flat) into a private folder
 * under filesDir and loads it by absolute path. Folder and file permissions are set through the
 * hidden FileUtils.setPermissions method, found once by reflection. The resolved method and the
 * detected ABI are cached in object fields. load swallows every failure after printing it, so
 * callers cannot tell whether the library ended up loaded.
 */
package com.talvenix.un7z

import android.content.Context
import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Method

object LoadLibraryHelper {
    private const val JNI_NAME = "libun7zip.so"

    private const val JNI_DIR = "so_lib2s"
    private const val TAG = "LoadLibraryHelper"
    private var sSetPermissisons: Method? = null
    fun load(context: Context?) {
        try {
            // A null context returns silently without any load attempt.
            context ?: return
            // 1. 先尝试从系统里面获取
            try {
                System.loadLibrary("un7zip")
                // On success the copy step is skipped entirely; the loader's error, if any, is
                // ignored and the local copy is tried next.
                return
            } catch (e: Throwable) {
            }
            // 尝试从本地加载
            loadLibrary(context)
        } catch (e: Throwable) {
            // This also catches the RuntimeException thrown when loading the copied file fails.
            e.printStackTrace()
        }
    }

    private fun loadLibrary(context: Context) {
        // 检查路径下是否有 so 库文件夹,没有则重新生成
        val filesDir = context.filesDir ?: return
        val workDir = File("${filesDir.absolutePath}/$JNI_DIR")
        val file = File("${filesDir.absolutePath}/$JNI_DIR/$JNI_NAME")
        if (!workDir.exists()) {
            workDir.mkdir()
            // Permissions are set only when the folder is first created, and the result is
            // ignored.
            setPermission("${filesDir.absolutePath}/$JNI_DIR", 0x1ed, -1, -1)
        }

        // 如果有库文件,就不必继续了.
        if (file.exists() && file.length() >= 0x1000) {
            // ok
        } else {
            // Removes every plain file in the folder before copying, so stale partial copies do
            // not survive.
            cleanOldFiles("${filesDir.absolutePath}/$JNI_DIR")
            // extract library file
            try {
                val soLibFile = File("${filesDir.absolutePath}/$JNI_DIR/$JNI_NAME")
                soLibFile.createNewFile()
                // If no source library is found, the empty file just created stays behind, and the
                // load below skips it.
                copyFilesFromZip(context, JNI_NAME, soLibFile)
                setPermission(soLibFile.absolutePath, 0x1ed, -1, -1)
            } catch (e: Exception) {
            }
        }
        // load library
        try {
            // file and soLibFile name the same path, and File.length asks the filesystem each
            // time, so this sees the size after the copy.
            if (file.length() > 0) {
                // If the file does not exist, or is only the empty file made above because no
                // packaged library was found, the method returns without loading and without error.
                Runtime.getRuntime().load(file.absolutePath)
            }
            return
        } catch (e: Throwable) {
            // load failed
            try {
                // Deleting a copy that failed to load makes the next call extract it again instead
                // of reusing it.
                file.delete()
            } catch (e: Exception) {

            }
            throw RuntimeException(e)
        }
    }

    /**
     * 清除process目录下面的所有文件
     *
     * @param process 目录路径
     */
    private fun cleanOldFiles(process: String) {
        val files = File(process).listFiles()
        // Only files are deleted; subdirectories are left in place.
        for (file in files) {
            if (file.isFile && file.exists())
                file.delete()
        }
    }

    private var sAbiType: String? = null

    /**
     * The property value is cached after the first successful read. An empty or null value, or any
     * error, falls back to "armeabi-v7a".
     */
    private fun getABIType(): String {
        try {
            if (sAbiType != null)
                return sAbiType ?: return "armeabi-v7a"
            val abi = SystemPropHelper.getProp("ro.product.cpu.abi", null)
            sAbiType = if (TextUtils.isEmpty(abi)) "armeabi-v7a" else abi
            return sAbiType ?: return "armeabi-v7a"
        } catch (e: Throwable) {
            return "armeabi-v7a"
        }
    }

    private fun getArchLibDirName(): String {
        val abi = getABIType()
        // Only the two ARM folders are supported, so for example "x86_64" maps to "armeabi-v7a".
        // The comparison ignores case, so "ARM64-V8A" passes and is returned as read.
        if (!abi.equals("armeabi-v7a", true) && !abi.equals("arm64-v8a", true)) {
            return "armeabi-v7a"
        }
        return abi
    }

    /**
     * @param source 输入流
     * @param target 输出流
     * @throws IOException
     */
    @Throws(IOException::class)
    fun CopyStream(source: InputStream, target: OutputStream) {
        val buf = ByteArray(4096)
        var read: Int
        // read returns −1 at end of stream, which ends the loop. The caller owns both streams and
        // closes them.
        while (source.read(buf).also { read = it } > 0) {
            target.write(buf, 0, read)
        }
        target.flush()
    }

    private fun copyFilesFromZip(context: Context, fileName: String, outFile: File) {
        // The existing outFile (the empty file created before the copy) is deleted first, and the
        // copy is abandoned if the delete does not succeed. Errors are rethrown as
        // RuntimeException, which loadLibrary's surrounding catch absorbs.
        fun copyFilesFromSpecifyFolder(process: String, outFile: File) {
            try {
                val sourceFile = File(process)

                if (outFile.exists()) {
                    outFile.delete()
                    if (outFile.exists())
                        return
                }
                FileInputStream(sourceFile).use { inputStream: FileInputStream ->
                    FileOutputStream(outFile).use { outputStream: FileOutputStream ->
                        CopyStream(inputStream, outputStream)
                    }
                }
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
        // 尝试从 lib 目录复制
        val soLibFolder = getArchLibDirName()
        // The parent of filesDir is the app's data directory. If neither lib/<abi>/libun7zip.so
        // nor lib/libun7zip.so exists there, outFile is left untouched.
        val parentPath = context.filesDir.parentFile.absolutePath
        val fullPath = parentPath + "/lib/$soLibFolder/$JNI_NAME"

        var sourceFile = File(fullPath)
        if (!sourceFile.exists()) {
            val altPath = parentPath + "/lib/$JNI_NAME"
            sourceFile = File(altPath)
            if (!sourceFile.exists()) {
                return
            }
        }
        copyFilesFromSpecifyFolder(sourceFile.absolutePath, outFile)
    }

    private fun init() {
        // Lookup failure leaves the field null, so the reflection is tried again on every later
        // call.
        if (sSetPermissisons == null) {
            try {
                val fileUtils = Class.forName("android.os.FileUtils")
                val declaredMethod = fileUtils.getDeclaredMethod(
                    "setPermissions",
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                declaredMethod.isAccessible = true
                sSetPermissisons = declaredMethod
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Returns −1 when the method is unavailable, the call throws, or the result is not an Int.
     * Otherwise it returns the method's own result. uid and gid are passed through unchanged.
     */
    private fun setPermission(file: String, mode: Int, uid: Int, gid: Int): Int {
        try {
            init()
            if (sSetPermissisons == null)
                return -1
            val result = sSetPermissisons!!.invoke(null, file, mode, uid, gid)
            return (result as? Int) ?: return -1
        } catch (e: Exception) {
            return -1
        }
    }

}
