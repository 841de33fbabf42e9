package com.solmeza.serviceengineer.inventory.ui

import com.solmeza.serviceengineer.inventory.adapter.TopTabAdpater

// 顶部 Tab 适配器延迟初始化
internal val TopTabAdapterFactory = { TopTabAdpater() }
