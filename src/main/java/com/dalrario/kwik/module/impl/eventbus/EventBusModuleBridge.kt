/*
 * Module bridge contract with one call, addIndexes, which takes no arguments and returns nothing.
 */
package com.dalrario.kwik.module.impl.eventbus

import shared.platform.core.module.bridge.ModuleBridge

/**
 * 事件总线索引的注册
 */
interface EventBusModuleBridge : ModuleBridge {
    fun addIndexes()
}
