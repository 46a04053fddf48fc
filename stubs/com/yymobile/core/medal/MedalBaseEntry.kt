/*
 * Stand-in for the surrounding app's base of the medal entries that public-chat messages carry.
 */
package com.yymobile.core.medal

open class MedalBaseEntry
