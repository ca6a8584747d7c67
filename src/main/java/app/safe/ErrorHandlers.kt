/*
 * Supplies one shared handler that prints a Throwable's stack trace. @JvmField lets Java read it
 * as a static field.
 */
package app.safe

/**
 * 常用错误处理器工厂
 */
object ErrorHandlers {
    /** 仅打印堆栈的错误处理器（可单例复用） */
    @JvmField
    val stackTraceLogger: (Throwable) -> Unit = StackTraceLogger.instance

    /** 单例：打印堆栈的实现类（避免每次创建新对象） */
    private class StackTraceLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            e.printStackTrace()
        }

        companion object {
            /**
             * Created once, so stackTraceLogger always refers to this one object.
             */
            val instance = StackTraceLogger()
        }
    }
}
