/*
 * Supplies a new MutableState holding false on each call, usable as an initializer lambda.
 */
package feature.login.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// 布尔状态工厂
object FalseStateFactory : ()-> MutableState<Boolean>
{
    // 创建一个初始为false的布尔状态
    override fun invoke(): MutableState<Boolean>
    {
        return mutableStateOf(false)
    }
}
