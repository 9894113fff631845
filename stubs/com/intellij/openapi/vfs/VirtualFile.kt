// Stand-in for the IDE.
package com.intellij.openapi.vfs

data class VirtualFile(val path: String)
