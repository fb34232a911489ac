/*
 * Each invoke builds a new AgeListAdapter, and no instance is kept.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

/**
 * AgeListAdapter延迟创建
 */
object AgeAdapterFactory : Function0<AgeListAdapter> {
    override fun invoke(): AgeListAdapter = AgeListAdapter()
}
