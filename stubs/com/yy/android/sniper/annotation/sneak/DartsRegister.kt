/*
 * Stand-in for the surrounding app's core-registration marker: names the interface that a core
 * is registered for in ICoreManagerBase.
 */
package com.yy.android.sniper.annotation.sneak

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
annotation class DartsRegister(val dependent: KClass<*>)
