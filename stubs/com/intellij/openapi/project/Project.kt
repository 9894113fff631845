// Stand-in for the IDE.
package com.intellij.openapi.project

import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.util.messages.MessageBus

/**
 * IntelliJ's Project is an interface, not constructed from a path.
 */
class Project(val basePath: String) {
  val messageBus = MessageBus()
  val fileEditorManager = FileEditorManagerEx(this)
}
