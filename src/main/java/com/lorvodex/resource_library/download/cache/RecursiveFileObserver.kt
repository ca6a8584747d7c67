/*
 * Watches a disk cache directory tree by keeping one SingleDirObserver per directory in a
 * concurrent map keyed by path. Construction walks the existing tree and creates observers without
 * starting them, so startWatching must be called before events arrive. When an observer sees a new
 * subdirectory, it calls addNewObservedDir, which replaces any observer for that path and starts
 * the new one at once. Open and close events reach the DiskCacheEntry as paths relative to the
 * cache root, and the shared modifyFilePathSet holds back repeated timestamp updates for a delay.
 */
package com.lorvodex.resource_library.download.cache

import android.os.FileObserver
import app.diskcache.CacheDirFileObserver
import app.diskcache.DiskCacheConstants
import cache.util.DiskCacheLog
import cache.util.getDirectSubFilePath
import cache.util.getRelativePath
import cache.util.matchesWildcard
import com.lorvodex.utils.XYUtilsCenter
import com.elvatix.diskcache.DiskCacheEntry
import pathset.FilePathSet
import java.io.File
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap

/**
 * The observer built by the superclass gets an empty path and does no work; startWatching and
 * stopWatching are overridden to drive the child observers instead.
 */
class RecursiveFileObserver(val diskCacheEntry: DiskCacheEntry) : FileObserver("") {

    /**
     * Keys are directory paths with no trailing slash; entries are written by the constructor and
     * by addNewObservedDir.
     */
    private val mSingleObservers = ConcurrentHashMap<String, SingleDirObserver>()
    private val modifyFilePathSet = FilePathSet() //包含修改过时间文件的一级目录集合, 采用set保证不会重复添加
    val rootCacheDirPath: String = diskCacheEntry.cacheDirPath // 根目录路径

    companion object {
        // CLOSE_WRITE | CLOSE_NOWRITE | OPEN | MOVED_TO | CREATE
        const val RECURSIVE_OBSERVER_MASK = 440
    }

    override fun onEvent(event: Int, path: String?) {
        //  空方法，需要覆写，但实际上不会调用
    }

    init {
        // 建立监听器
        val stack = Stack<String>()
        stack.push(rootCacheDirPath)
        //添加当前根目录和每个子目录的观察者
        while (!stack.isEmpty()) {
            val parent = stack.pop()
            // This runs before the directory check, so a root that is a file or is missing still
            // gets an observer; none of these observers is started here.
            mSingleObservers[parent] = SingleDirObserver(this, diskCacheEntry, parent, RECURSIVE_OBSERVER_MASK)
            val path: File = File(parent)
            if (!path.isDirectory) {
                continue
            }
            // listFiles returns null when the directory cannot be read, and then its children are
            // not observed.
            val files: Array<File> = path.listFiles()?: continue //返回文件夹中对象构成的数组对象
            val directories: MutableList<File> = ArrayList()
            for (file in files) {
                if (file.isDirectory && file.name != "." && file.name != "..") {
                    directories.add(file) //将当前目录前加入集合中
                }
            }
            for (directory in directories) {
                stack.push(directory.absolutePath)
            }
        }
    }

    @Synchronized
    fun addNewObservedDir(dir: String?) {
        DiskCacheLog.log("RecursiveFileObserver.addNewObservedDir(), dir = $dir")
        if (dir == null) {
            return
        }
        //文件检测先看磁盘是否存在
        val observableFile= File(dir)
        if (!observableFile.exists()) {
            return
        }
        //正常路径分为两种：/akdfkaf/   /akdfkaf
        var canonicalDir =dir
        // Only one trailing slash is removed, so "/c/a/" and "/c/a" share the key "/c/a" and
        // replace each other.
        if (canonicalDir.endsWith('/')) {
            canonicalDir = canonicalDir.substring(0, canonicalDir.length - 1)
        }
        //同一路径已有的监听器在目录被删除后已失效，先停止再重建
        mSingleObservers.remove(canonicalDir)?.stopWatching()
        // 创建、启动监听器
        val mObserver = SingleDirObserver(this, diskCacheEntry, canonicalDir, RECURSIVE_OBSERVER_MASK)
        // The new observer starts at once, unlike those built in the constructor, even if the rest
        // of the tree has been stopped.
        mObserver.startWatching()
        mSingleObservers[canonicalDir] = mObserver
    }

    // 开始监听目录树
    @Synchronized
    override fun startWatching() {
        DiskCacheLog.log("RecursiveFileObserver.startWatching, mSingleObservers.size = ${mSingleObservers.size}")
        for (sfo in mSingleObservers.values) {
            sfo.startWatching()
        }
    }

    // 停止监听目录树
    @Synchronized
    override fun stopWatching() {
        // Observers stay in the map, so a later startWatching restarts the same set.
        for (sfo in mSingleObservers.values) {
            sfo.stopWatching()
        }
    }

    class SingleDirObserver @JvmOverloads constructor(val recursiveFileObserver: RecursiveFileObserver, val diskCacheEntry: DiskCacheEntry, cacheDirPath: String, mask:Int= RecursiveFileObserver.RECURSIVE_OBSERVER_MASK ): CacheDirFileObserver(cacheDirPath, mask) {
        val rootCacheDirPath: String = diskCacheEntry.cacheDirPath // 根目录路径

        /**
         * 修改文件修改时间为当前时间
         * 若含有递过滤字符串,则进行相应的过滤
         * @param fileFullPath : 文件绝对路径
         * @param addToCacheSet: 是否执行将修改过的一级目录加入缓存范围
         */
        override fun modifyDirectSubFileLastModifiedTime(fileFullPath:String, addToCacheSet:Boolean) {
            // The set gives a debounce: once an entry is touched and added, later events that map
            // to the same entry are skipped until the posted removal runs after retryDelayMs.
            val directSubFilePath: String =
                getDirectSubFilePath(fileFullPath, rootCacheDirPath)
            // An empty result throws only in debug builds; in release the method goes on with the
            // empty path.
            if ((directSubFilePath.length == 0) && XYUtilsCenter.isDebug) {
                throw RuntimeException("fileFullPath = $fileFullPath, diskCacheEntry.cacheDirPath = ${diskCacheEntry.cacheDirPath}, directSubFilePath is null")
            }
            if (recursiveFileObserver.modifyFilePathSet.paths.containsKey(directSubFilePath)) {
                return
            }
            val fromFile: File = File(directSubFilePath)
            if (!fromFile.exists()) {
                if (XYUtilsCenter.isDebug) {
                    throw RuntimeException("fileFullPath = $fileFullPath 文件不存在, diskCacheEntry.cacheDirPath = ${diskCacheEntry.cacheDirPath}")
                }
                return
            }
            // handle nondeletable wildcard filter
            if (diskCacheEntry.getNondeletableFileWildcard() != null && diskCacheEntry.getNondeletableFileWildcard()?.isNotEmpty()==true) {
                if (matchesWildcard(fileFullPath, diskCacheEntry.getNondeletableFileWildcard()!!)) {
                    return
                }
            }
            fromFile.setLastModified(System.currentTimeMillis() + 0 * 86400000L)
            // When addToCacheSet is false, the entry is not added, so the posted removal has
            // nothing to remove and later events are not held back.
            if (addToCacheSet) {
                recursiveFileObserver.modifyFilePathSet.add(directSubFilePath)
            }
            // 延时后从集合中移除
            DiskCacheConstants.cleanHandler.postDelayed({ recursiveFileObserver.modifyFilePathSet.remove(directSubFilePath) }, DiskCacheConstants.retryDelayMs)
        }

        /**
         * 文件关闭
         * @param fileFullPath 文件绝对路径
         * @param fileName 文件名
         */
        override fun onFileClose(fileFullPath:String, fileName:String?) {
            val relativePath: String =
                getRelativePath(fileFullPath, diskCacheEntry.cacheDirPath)
            diskCacheEntry.recordFileClose(relativePath)
        }

        /**
         * 文件创建
         * @param fileFullPath 文件绝对路径
         * @param fileName 文件名
         */
        override fun onFileCreate(fileFullPath:String, fileName:String?) {
            // The superclass handler runs first; after that only directories are registered, so
            // plain files get no observer of their own.
            super.onFileCreate(fileFullPath, fileName)
            val parent: File = File(fileFullPath) //相当于当前目录(绝对地址)

            //当前是文件夹的时候
            if (parent.isDirectory) {
                recursiveFileObserver.addNewObservedDir(parent.absolutePath) //若当前是文件夹,就加入监听范围中
            }
        }

        /**
         * 文件打开
         * @param fileFullPath 文件绝对路径
         * @param fileName 文件名
         */
        override fun onFileOpen(fileFullPath:String, fileName:String?) {
            val relativePath: String =
                getRelativePath(fileFullPath, rootCacheDirPath)
            diskCacheEntry.recordFileOpen(relativePath)
        }
    }
}
