// Stand-in for the IDE's C/C++ test highlighting: each TEST…(…) macro gets a gutter.
package com.jetbrains.cidr.execution.testing

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.util.messages.Topic

object CidrHighlighterNotifierService {
  val TOPIC = Topic<LineMarkNotifier>()

  fun interface LineMarkNotifier {
    fun lineMarkAdded(testUrl: String, range: TextRange)
  }

  fun highlight(project: Project, document: Document) {
    for (macro in Regex("TEST\\w*\\(.*?\\)").findAll(document.text)) {
      for ((_, topic, listener) in project.messageBus.subscriptions) {
        if (topic == TOPIC) (listener as LineMarkNotifier).lineMarkAdded(macro.value, TextRange(macro.range.first, macro.range.last + 1))
      }
    }
  }
}
