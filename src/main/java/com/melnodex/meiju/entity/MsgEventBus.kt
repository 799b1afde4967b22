package com.melnodex.meiju.entity

/**
 * EventBus message for MainActivity; type 0 opens the video tab.
 */
class MsgEventBus(val type: Int)
