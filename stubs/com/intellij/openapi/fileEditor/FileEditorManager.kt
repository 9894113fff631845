// Stand-in for the IDE.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

open class FileEditorManager {
  var selectedEditor: TextEditor? = null
  val selectedTextEditor get() = selectedEditor?.editor

  companion object {
    fun getInstance(project: Project) = project.fileEditorManager
  }
}

class TextEditor(val editor: Editor)

object FileDocumentManager {
  fun getInstance() = this
  /**
   * Never null here, unlike IntelliJ's nullable getFile.
   */
  fun getFile(document: Document) = document.file
}
