// Stand-in for the IDE.
package com.intellij.openapi.util

data class TextRange(val startOffset: Int, val endOffset: Int)
