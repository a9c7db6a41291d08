/*
 * Resolves directory paths for app storage and offers small file helpers. The instance methods
 * build a pic/small directory, placing it on external storage when that is mounted and in the app
 * cache directory otherwise, and create it on demand. The companion holds path strings computed
 * once from the application's external cache or files directory. It also has static helpers that
 * create some of those directories, delete trees, list a directory's entries, read text, and write
 * bytes or a bitmap. The write helpers do not create parent directories, so the matching directory
 * must exist before they are called.
 */
package cn.belrovio.utils.crop

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import cn.belrovio.base.CommonApp
import cn.belrovio.widget.utils.LogUtils
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream

/**
 * Instance methods need a Context only for the cache-directory fallback; everything else lives in
 * the companion and is exposed to Java as static members.
 */
open class FileUtils {

    /**
     * 创建小图片存储目录
     *
     * @param context
     * @return path
     */
    fun getSmallPicDir(context: Context): String {
        // Returns base/pic/small, where base is external storage plus ROOT_DIR or the cache
        // directory, and returns an empty string when the directory cannot be created.
        return getDir(context, "pic" + File.separator + "small")
    }

    private fun getDir(context: Context, path: String): String {
        // The mount state is read on every call, so two calls can return different roots if the
        // storage state changes between them.
        return if (isSDAvailable()) getSDDir(path) else getDataDir(context, path)
    }

    private fun isSDAvailable(): Boolean {
        // Only the read-write mounted state counts; a read-only mount is treated as unavailable.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    private fun getDataDir(context: Context, path: String): String {
        // For example, a cache directory of /data/x/cache gives /data/x/cache/pic/small.
        val data = context.cacheDir.absolutePath + File.separator + path// 应用缓存目录/pic/small
        val f = File(data)
        if (!f.exists()) {
            // mkdirs also creates missing parents; when it fails, the caller gets an empty string
            // rather than an exception.
            if (!f.mkdirs()) {
                return ""
            }
        }
        return f.absolutePath
    }

    private fun getSDDir(path: String): String {
        // For example, a storage root of /storage/emulated/0 gives
        // /storage/emulated/0/android_socket_io/pic/small.
        val data = Environment.getExternalStorageDirectory().absolutePath + File.separator + ROOT_DIR + File.separator + path
        val f = File(data)
        if (!f.exists()) {
            if (!f.mkdirs()) {
                return ""
            }
        }
        return f.absolutePath
    }

    /**
     * The paths are evaluated once, in declaration order, when the companion is first initialised,
     * so they capture the directories at that moment. The var fields can be reassigned by any
     * caller, while NEWS_PICTURE and GIF_PICTURE are fixed. Most paths sit under
     * externalCacheDir/friend, but GIF_PICTURE uses the internal filesDir.
     */
    companion object {
        private val TAG = "FileUtils"
        /**
         * Used only by getSDDir; the companion paths do not include it.
         */
        private const val ROOT_DIR = "android_socket_io"

        /**
         * 更新文件存储位置
         */
        @JvmField
        var UPDATEPATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/update"

        /**
         * PDF文件存储位置
         */
        @JvmField
        var PDFPATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/pdf/"

        /**
         * 用户存的audioCache
         */
        @JvmField
        var AACPATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/aac"
        /**
         * 用户存的ImageCache
         */
        @JvmField
        var SAVEPATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/image/"

        /**
         * 用户存的视频Cache
         */
        @JvmField
        var VIDEOSAVEPATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/video/"

        /**
         * Unlike VIDEOSAVEPATH, this is the bare friend root with no trailing separator, so
         * joining a file name needs one added.
         */
        @JvmField
        var SAVEVIDEOPATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend"

        /**
         * json文件存储位置
         */
        @JvmField
        var JSONPATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/json/"

        /**
         * 缓存文件存储位置
         */
        @JvmField
        var CACHE_PATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/cache/"
        /**
         * 测试文件存放路径
         */
        @JvmField
        var TEST_PATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/test/"

        /**
         * okhttp 缓存文件存储位置
         */
        @JvmField
        var OKHTTP_CACHE_PATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/okhttp/cache/"
        /**
         * 下载缓存文件存放路径
         */
        @JvmField
        var DOWNLOAD_CACHE_PATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/download/cache/"
        /**
         * 截图保存用户存的屏幕截图Cache
         */
        @JvmField
        var SCREENSHOTPATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/screenshot/"

        /**
         * app崩溃后生成的异常信息文件
         */
        @JvmField
        var CRASH_PATH: String = CommonApp.getInstance().getExternalCacheDir().toString() + "/friend/crashInfo/"

        /**
         * 图片加载显示存储的路径
         */
        @JvmField
        val NEWS_PICTURE = CommonApp.getInstance().externalCacheDir.toString() + "/friend/picture/"

        /**
         * gif加载显示存储的路径
         */
        @JvmField
        val GIF_PICTURE = CommonApp.getInstance().filesDir.toString() + "/friend/gif/"

        /**
         * 创建目录
         */
        @JvmStatic
        fun initImageDir() {
            val mountedSign = Environment.MEDIA_MOUNTED
            val sdStatus = Environment.getExternalStorageState()
            // SAVEPATH is created only while external storage is mounted; otherwise nothing is
            // created and only a log line is written.
            if (mountedSign == sdStatus) {
                LogUtils.d(TAG, "initImageDir ")
                val file = File(SAVEPATH)
                if (!file.exists()) {
                    // The mkdirs result is only logged, so a failure is not reported to the
                    // caller.
                    val createOk = file.mkdirs()
                    LogUtils.d(TAG, "initImageDir $createOk")
                }
            } else {
                LogUtils.d(TAG, "initImageDir false")
            }
        }

        /**
         * 删除文件或目录
         */
        @JvmStatic
        fun deleteFile(file: File) {
            // Deletion is post-order: children are removed first, so the directory is empty by the
            // time its own delete runs.
            if (file.isDirectory) {
                val files = file.listFiles()
                for (i in files.indices) {
                    val f = files[i]
                    deleteFile(f)
                }
                file.delete()
            } else if (file.exists()) {
                // A path that does not exist is silently ignored.
                file.delete()
            }
        }

        /**
         * 读取TXT文件
         */
        @JvmStatic
        fun ReadTxtFile(strFilePath: String): String {
            var path = strFilePath
            var content = ""
            val file = File(path)
            // A directory yields an empty result without any read.
            if (file.isDirectory) {
                Log.d("TestFile", "The File doesn't not exist.")
            } else {
                try {
                    val instream = FileInputStream(file)
                    try {
                    // No charset is given, so bytes are decoded with the platform default charset.
                    val inputreader = InputStreamReader(instream)
                    val buffreader = BufferedReader(inputreader)
                    var line: String?
                    while (true) {
                        line = buffreader.readLine()
                        if (line == null) {
                            break
                        }
                        // readLine strips line terminators and a newline is appended to each line,
                        // including the last. For example, "a\r\nb" becomes "a\nb\n".
                        content += line + "\n"
                    }
                    } finally {
                    // Closing the underlying stream in finally releases the file even when
                    // readLine throws.
                    instream.close()
                    }
                } catch (e: FileNotFoundException) {
                    Log.d("TestFile", "The File doesn't not exist.")
                } catch (e: IOException) {
                    Log.d("TestFile", e.message)
                }

            }
            // An empty string comes back for a directory, a missing file or a read error, which
            // callers cannot tell apart from an empty file.
            return content
        }

        /**
         * 创建音频文件目录
         */
        @JvmStatic
        fun initAACDir() {
            val mountedSign = Environment.MEDIA_MOUNTED
            val sdStatus = Environment.getExternalStorageState()
            // Same pattern as initImageDir, applied to AACPATH.
            if (mountedSign == sdStatus) {
                LogUtils.d(TAG, "initAACDir ")
                val file = File(AACPATH)
                if (!file.exists()) {
                    val createOk = file.mkdirs()
                    LogUtils.d(TAG, "initAACDir $createOk")
                }
            } else {
                LogUtils.d(TAG, "initAACDir false")
            }
        }

        /**
         * 创建PDF目录
         */
        @JvmStatic
        fun initPdfDir() {
            // Unlike the other init helpers, this one creates PDFPATH without checking the mount
            // state.
            val file = File(PDFPATH)
            LogUtils.d(TAG, "initImageDir " + file.exists())
            if (!file.exists()) {
                val createOk = file.mkdirs()
                LogUtils.d(TAG, "initImageDir $createOk")
            }
        }

        /**
         * 创建截图目录
         */
        @JvmStatic
        fun initImageShot() {
            val mountedSign = Environment.MEDIA_MOUNTED
            val sdStatus = Environment.getExternalStorageState()
            // Same pattern as initImageDir, applied to SCREENSHOTPATH.
            if (mountedSign == sdStatus) {
                LogUtils.d(TAG, "initImageDir ")
                val file = File(SCREENSHOTPATH)
                if (!file.exists()) {
                    val createOk = file.mkdirs()
                    LogUtils.d(TAG, "initImageDir $createOk")
                }
            } else {
                LogUtils.d(TAG, "initImageDir false")
            }
        }

        /**
         * 将字节数组写入文件，保存
         * @param data 字节数组
         * @param path 文件路径
         */
        @JvmStatic
        @Throws(IOException::class)
        fun byteToFile(data: ByteArray, path: String) {
            // out stays null if opening fails, so the finally block only closes a stream that was
            // actually opened.
            var out: OutputStream? = null
            try {
                // FileOutputStream truncates an existing file and throws if the parent directory
                // does not exist.
                out = FileOutputStream(File(path))
                out.write(data)
                out.flush()
            } finally {
                out?.close()
            }
        }

        /**
         * 将字节数组转换为JSON格式的文件，保存
         */
        @JvmStatic
        @Throws(IOException::class)
        fun byteToJson(data: ByteArray, path: String) {
            var out: OutputStream? = null
            // The bytes are decoded and then re-encoded as UTF-8. Valid UTF-8 input is written
            // back unchanged, while malformed sequences are replaced by the decoder.
            val str = String(data, 0, data.size, charset("UTF-8"))
            try {
                out = FileOutputStream(File(path))
                out.write(str.toByteArray(charset("UTF-8")))
                out.flush()
            } finally {
                out?.close()
            }
        }

        @JvmStatic
        fun getFilesAllName(path: String): List<String>? {
            val list: MutableList<String>
            val file = File(path)
            val files = file.listFiles()
            if (files == null) {
                Log.e("error", "空目录")
                return null
            }
            list = ArrayList()
            for (i in files.indices) {
                list.add(files[i].absolutePath)
            }
            return list
        }

        @JvmStatic
        fun getFilesAllName(path: String, list: MutableList<String>) {
            val file = File(path)
            val files = file.listFiles()
            if (files == null) {
                Log.e("error", "空目录")
                return
            }
            for (i in files.indices) {
                list.add(files[i].absolutePath)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun dataToJson(data: ByteArray, path: String) {
            val inputStream = ByteArrayInputStream(data)
            val fileOutputStream = FileOutputStream(File(path))
            try {
            var b: Int
            // Copies in 2048-byte chunks, so 5000 bytes are written as 2048, 2048 and then 904.
            val buff = ByteArray(2048)
            while (true) {
                b = inputStream.read(buff)
                if (-1 == b) {
                    break
                }
                fileOutputStream.write(buff, 0, b)
            }
            fileOutputStream.flush()
            } finally {
            fileOutputStream.close()
            }
            inputStream.close()
        }

        /**
         * 将文件读取为字节数组
         *
         * @param imgFile 图片文件
         */
        @JvmStatic
        fun fileToBytes(imgFile: File): ByteArray? {
            try {
                val fis = FileInputStream(imgFile)
                // Both the read buffer and the initial output capacity are 16 KB; the output
                // stream grows as needed for larger files.
                val bos = ByteArrayOutputStream(1024 * 16)
                try {
                val buf = ByteArray(1024 * 16)
                var len: Int = -1
                // apply stores the read count in len while the same value is compared against -1
                // for end of stream.
                while (fis.read(buf).apply { len = this } != -1) {
                    bos.write(buf, 0, len)
                }
                } finally {
                fis.close()
                }
                bos.close()
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // collected bytes.
                return bos.toByteArray()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                LogUtils.d(TAG, "getDownloadImageData fileToBytes 1$e")
            } catch (e: IOException) {
                e.printStackTrace()
                LogUtils.d(TAG, "getDownloadImageData fileToBytes 2$e")
            }

            // Reached only after a missing or unreadable file, so null means failure.
            return null
        }

        /**
         *
         * @param pathStr 传入的包括SD卡的路径
         */
        @JvmStatic
        fun isPathExist(pathStr: String) {
            // Whatever the name suggests, this creates the directory and any missing parents, and
            // the mkdirs result is discarded.
            val file = File(pathStr)
            //如果不存在创建
            if (!file.exists()) {
                file.mkdirs()
            }
        }

        /**
         * 删除某个文件夹下的所有文件夹和文件
         *
         * @param filePath
         * @param deleteThisPath
         */
        @JvmStatic
        fun deleteFolderFile(filePath: String, deleteThisPath: Boolean) {
            // An empty path does nothing.
            if (!TextUtils.isEmpty(filePath)) {
                try {
                    val file = File(filePath)
                    if (file.isDirectory) {
                        //如果是文件夹，递归删除
                        val files = file.listFiles()
                        for (i in files.indices) {
                            val fileDelete = files[i]
                            // Children are always deleted with true, so the whole subtree is
                            // removed regardless of deleteThisPath. For example, ("/x", false)
                            // empties /x but keeps /x itself.
                            deleteFolderFile(fileDelete.absolutePath, true)
                        }
                    }
                    if (deleteThisPath) {
                        if (!file.isDirectory) {//如果是文件，直接删除
                            file.delete()
                        } else {//如果是空文件夹，删除
                            // A directory is deleted only if it is now empty, so it remains when
                            // any child could not be removed.
                            if (file.listFiles().size == 0) file.delete()
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, including during recursion, is logged and swallowed, so the
                    // caller is never told about partial deletion.
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun saveBitmapToFile(path: String, bitmap: Bitmap): String? {

            val file = File(path)
            // The old file is removed first so the new PNG fully replaces it.
            if (file.exists()) {
                file.delete()
            }
            try {
                // createNewFile throws when the parent directory is missing, which makes the
                // method return null.
                file.createNewFile()
            } catch (e: IOException) {
                Log.d(TAG, "在保存图片时出错：$e")
                return null
            }

            val fos: FileOutputStream
            try {
                fos = FileOutputStream(file)
            } catch (e1: FileNotFoundException) {
                e1.printStackTrace()
                return null
            }

            // PNG is lossless, so the output keeps every pixel of the bitmap.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            try {
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }

            // The absolute path is returned only when every step succeeded.
            return file.getAbsolutePath()
        }
    }
}
