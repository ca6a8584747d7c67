/*
 * Holds the home screen's UI state, which starts at HomeUiState.INITIAL, and starts a loading
 * coroutine as soon as the ViewModel is built.
 */
package com.soltarex.somo.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.soltarex.somo.basework.common.BaseViewModel
import home.result.HomeUiState
import home.result.LoadUsersCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import wallpaper.loader.WallpaperFetcher

/**
 * 主页面 ViewModel，向 UI 层暴露 UI 状态。
 */
public class HomeViewModel(private val repository: WallpaperFetcher) : BaseViewModel() {

    /** 可变 UI 状态流 **/
    public val uiState: MutableStateFlow<HomeUiState> = MutableStateFlow(
        HomeUiState.INITIAL
    )

    /** 启动初始化 **/
    init {
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared; the
        // coroutine gets this ViewModel as its first argument.
        viewModelScope.launch(block = LoadUsersCoroutine(this, null))
    }
}
