package login.ui

import collection.ListItem

/** Id 14 of [DispatchLambda], which no caller constructs (collection.ListItem exists nowhere). */
private object DispatchLambdaKind14 {
    fun invoke(p0: Any?): Any? = (p0 as ListItem<*>).value
}
