// Stand-in for the IDE.
package com.intellij.openapi.fileEditor.impl

class FileEditorOpenOptions(requestFocus: Boolean)
