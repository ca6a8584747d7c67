/*
 * Lets a caller decide whether SoC burst initialisation continues, and runs that initialisation
 * block.
 */
package com.lorvodex.rocketboost.optimize.callback

interface InitSocBurstCallback {

    /**
     * 判断是否继续执行初始化
     */
    fun isContinueInitSocBurst(name: String?): Boolean

    /**
     * 执行初始化代码块
     */
    fun goOnInitSocBurst(goOnExecBlock: () -> Unit?): Boolean
}
