package com.solmeza.serviceengineer.inventory.ui

import com.solmeza.serviceengineer.inventory.adapter.TransferContentAdapter

// 内容列表适配器延迟初始化
internal val ContentAdapterFactory = { TransferContentAdapter() }
