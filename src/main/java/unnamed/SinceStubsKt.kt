/*
 * Declares top-level functions with empty bodies, gathered into a JVM class named SinceStubs by
 * the file annotation. Each one is marked @SinceKotlin with 1.1 or 1.3, which hides it from
 * callers compiled against an older Kotlin API version.
 */
@file:JvmName("SinceStubs")

package unnamed

@SinceKotlin("1.1") public fun stubSince11A() {}

@SinceKotlin("1.1") public fun stubSince11B() {}

@SinceKotlin("1.1") public fun stubSince11C() {}

@SinceKotlin("1.1") public fun stubSince11D() {}

/**
 * Unlike most of its neighbours, this one needs API version 1.3.
 */
@SinceKotlin("1.3") public fun stubSince13A() {}

@SinceKotlin("1.1") public fun stubSince11E() {}

@SinceKotlin("1.1") public fun stubSince11F() {}

@SinceKotlin("1.1") public fun stubSince11G() {}

@SinceKotlin("1.3") public fun stubSince13B() {}

@SinceKotlin("1.1") public fun stubSince11H() {}

@SinceKotlin("1.1") public fun stubSince11I() {}

@SinceKotlin("1.1") public fun stubSince11J() {}

@SinceKotlin("1.1") public fun stubSince11K() {}

@SinceKotlin("1.1") public fun stubSince11L() {}

@SinceKotlin("1.1") public fun stubSince11M() {}
