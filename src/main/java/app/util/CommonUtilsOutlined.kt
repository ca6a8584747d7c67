package app.util

import app.envelope.ProtoTables
import app.util2.ClassReference
import com.huawei.hms.support.log.HMSLog
import com.huawei.secure.android.common.encrypt.utils.b
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SwitchingProvider
import com.lorvodex.smarttracking.instrumentation.TransactionState
import com.lorvodex.smarttracking.logging.AgentLog
import com.zeus.zeusengine.ZeusMessage
import dagger.internal.DoubleCheck
import javax.inject.Provider
import kotlin.jvm.internal.f0
import kotlin.jvm.internal.q

// Moved out of CommonUtils: R8-outlined helpers of code whose owners are not in the app (the Zeus
// engine's protobuf, the proto tables, HMS and Huawei secure logging, smarttracking's transaction
// log, a reflection helper and a DI provider factory). Nothing calls them.

object CommonUtilsOutlined {
    fun zeusMessageType(index: Int): Any {
        val descriptor = ZeusMessage.getDescriptor()
        return descriptor.messageTypes[index]
    }

    fun getSomoItem(index: Int): Any {
        val internalAssigner = ProtoTables.INTERNAL_ASSIGNER
        return internalAssigner.descriptors()[index]
    }

    fun reflectClass(
        classType: Class<*>,
        methodName: String,
        methodSignature: String,
        access: Int,
        superName: f0
    ): ClassReference {
        return superName.e(
            q(
                classType,
                methodName,
                methodSignature,
                access
            )
        )
    }

    fun indexedSource(
        appComponentImpl: AppComponentImpl,
        index: Int
    ): Provider<*> {
        val switchingProvider = SwitchingProvider(appComponentImpl, index)
        return DoubleCheck.provider(switchingProvider)
    }

    fun logInfo(index: Int, prefix: String, tag: String) {
        HMSLog.i(tag, prefix + index)
    }

    fun appendStateWarning(
        state: TransactionState.State,
        prefix: StringBuilder,
        suffix: String,
        agentLog: AgentLog
    ) {
        prefix.append(state.toString())
        prefix.append(suffix)
        agentLog.warning(prefix.toString())
    }

    fun logEncrypted(
        exception: Exception,
        stringBuilder: StringBuilder,
        tag: String
    ) {
        // A null exception message is appended as "null".
        stringBuilder.append(exception.message)
        b.b(tag, stringBuilder.toString())
    }
}
