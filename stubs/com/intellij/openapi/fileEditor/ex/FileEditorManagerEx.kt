// Stand-in for the IDE.
package com.intellij.openapi.fileEditor.ex

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.cidr.execution.testing.CidrHighlighterNotifierService
import java.io.File

class FileEditorManagerEx(private val project: Project) : FileEditorManager() {
  /**
   * Ignores options and reports gutters before returning; in IntelliJ, highlighting runs later in
   * the background.
   */
  fun openFile(file: VirtualFile, options: FileEditorOpenOptions) {
    val editor = Editor(Document(file, File(file.path).readText()))
    selectedEditor = TextEditor(editor)
    CidrHighlighterNotifierService.highlight(project, editor.document)
  }

  companion object {
    fun getInstanceEx(project: Project) = project.fileEditorManager
  }
}
