/*
 * Wraps upload-task methods of the Tencent COS SDK's COSXMLUploadTask so that each one runs its
 * own code, reached through Origin, while holding one static lock, and makes QuicProxy.cancel
 * swallow exceptions. Because every task instance shares that lock, the start, slice setup, part
 * upload, completion and clear steps of all tasks run one at a time instead of interleaving. Java
 * monitors are reentrant, so a wrapped method that calls another wrapped method on the same thread
 * does not block itself.
 */
package com.lorvodex.uploader.lancet;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.ListPartsResult;
import com.tencent.cos.xml.model.tag.ListParts;
import com.lorvodex.tools.lancet.base.Origin;
import com.lorvodex.tools.lancet.base.Scope;
import com.lorvodex.tools.lancet.base.annotations.Insert;
import com.lorvodex.tools.lancet.base.annotations.TargetClass;

import java.util.List;

/**
 * 用于修复 COS 的 bug
 */
public class COSUploaderFix {

    @TargetClass(value = "com.tencent.cos.xml.transfer.COSXMLUploadTask", scope = Scope.SELF)
    @Insert("startUpload")
    public void startUpload() {
        // 这里加的锁，与 COSUploaderFixHelper.LOCK 是同一个锁对象
        synchronized (COSUploaderFixHelper.LOCK) {
            Origin.callVoid();
        }
    }

    @TargetClass(value = "com.tencent.cos.xml.transfer.COSXMLUploadTask", scope = Scope.SELF)
    @Insert("updateSlicePart")
    private void updateSlicePart(ListPartsResult listPartsResult) {
        synchronized (COSUploaderFixHelper.LOCK) {
            Origin.callVoid();
        }
    }

    @TargetClass(value = "com.tencent.cos.xml.transfer.COSXMLUploadTask", scope = Scope.SELF)
    @Insert("multiUploadPart")
    private void multiUploadPart(CosXmlSimpleService client) {
        synchronized (COSUploaderFixHelper.LOCK) {
            Origin.callVoid();
        }
    }

    @TargetClass(value = "com.tencent.cos.xml.transfer.COSXMLUploadTask", scope = Scope.SELF)
    @Insert("isFixSliceSize")
    private boolean isFixSliceSize(List<ListParts.Part> uploadedPartList) {
        synchronized (COSUploaderFixHelper.LOCK) {
            // Origin.call hands back the result as an Object, so it is cast and unboxed to
            // boolean, and the value is computed while the lock is held.
            return (boolean) Origin.call();
        }
    }

    @TargetClass(value = "com.tencent.cos.xml.transfer.COSXMLUploadTask", scope = Scope.SELF)
    @Insert("initSlicePart")
    private void initSlicePart(long offset, long sliceSize, int index) {
        synchronized (COSUploaderFixHelper.LOCK) {
            Origin.callVoid();
        }
    }

    @TargetClass(value = "com.tencent.cos.xml.transfer.COSXMLUploadTask", scope = Scope.SELF)
    @Insert("completeMultiUpload")
    private void completeMultiUpload(CosXmlSimpleService client) {
        synchronized (COSUploaderFixHelper.LOCK) {
            Origin.callVoid();
        }
    }

    @TargetClass(value = "com.tencent.cos.xml.transfer.COSXMLUploadTask", scope = Scope.SELF)
    @Insert("clear")
    private void clear() {
        synchronized (COSUploaderFixHelper.LOCK) {
            Origin.callVoid();
        }
    }

    @TargetClass(value = "com.tencent.qcloud.quic.QuicProxy", scope = Scope.SELF)
    @Insert("cancel")
    public void cancel() {
        // Any Exception from the wrapped cancel is discarded, so callers never see it; Errors
        // still propagate.
        try {
            Origin.callVoid();
        } catch (Exception e) {
            // ignore
        }
    }
}
