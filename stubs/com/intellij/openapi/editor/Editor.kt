// Stand-in for the IDE; scrolling has no screen here.
package com.intellij.openapi.editor

import com.intellij.openapi.vfs.VirtualFile

class Editor(val document: Document) {
  val caretModel = CaretModel()
  val scrollingModel = ScrollingModel()
}

class Document(val file: VirtualFile, val text: String) {
  fun getLineNumber(offset: Int) = text.take(offset).count { it == '\n' }
}

class CaretModel {
  var offset = 0

  fun moveToOffset(offset: Int) {
    this.offset = offset
  }
}

class ScrollingModel {
  /**
   * Empty here; IntelliJ scrolls the view to show the caret.
   */
  fun scrollToCaret(scrollType: ScrollType) {}
}

enum class ScrollType { CENTER }
