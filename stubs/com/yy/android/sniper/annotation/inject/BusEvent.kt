/*
 * Stand-in for the surrounding app's event-injection marker: marks a method that an
 * EventBinder calls for an RxBus event.
 */
package com.yy.android.sniper.annotation.inject

@Target(AnnotationTarget.FUNCTION)
annotation class BusEvent
