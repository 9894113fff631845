// Stand-in for the IDE: there is no window to focus.
package com.intellij.ide.impl

import com.intellij.openapi.project.Project

object ProjectUtil {
  fun focusProjectWindow(project: Project, stealFocus: Boolean) {}
}
