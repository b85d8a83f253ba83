package cn.garberio.remote.keyboard.core.events

/** Back pressed while the destination [id] is shown; that destination handles it. */
class BackEvent(val id: Int)

/** The app's settings changed in a way that needs the screen rebuilt. */
class RestAppEvent
