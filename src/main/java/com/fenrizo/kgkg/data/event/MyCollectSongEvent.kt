package com.fenrizo.kgkg.data.event

/**
 * EventBus event: the user's collected songs changed. It carries no data; a subscriber reloads
 * what it shows.
 */
class MyCollectSongEvent
