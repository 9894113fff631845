// Stand-in for the IDE.
package com.intellij.util.messages

class Topic<L>

class MessageBus {
  /**
   * Public here; IntelliJ delivers messages through syncPublisher(topic) instead.
   */
  val subscriptions = mutableListOf<Triple<MessageBusConnection, Topic<*>, Any?>>()

  fun simpleConnect() = MessageBusConnection(this)
}

class MessageBusConnection(private val bus: MessageBus) {
  fun <L> subscribe(topic: Topic<L>, listener: L) {
    bus.subscriptions += Triple(this, topic, listener)
  }

  fun disconnect() {
    bus.subscriptions.removeIf { it.first == this }
  }
}
