// Stand-in for the performance-testing plug-in.
package com.jetbrains.performancePlugin.commands

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.playback.PlaybackContext
import com.intellij.openapi.vfs.VirtualFile
import java.io.File
import java.time.Duration
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

abstract class PerformanceCommandCoroutineAdapter(private val text: String, protected val line: Int) {
  abstract fun getName(): String

  protected abstract suspend fun doExecute(context: PlaybackContext)

  protected fun extractCommandArgument(prefix: String) = text.substring(prefix.length).trim()

  /**
   * Blocks the caller until done, whereas the plug-in's adapter returns a promise.
   */
  fun execute(context: PlaybackContext) = runBlocking { doExecute(context) }
}

object Waiter {
  suspend fun <T> waitOrThrow(timeout: Long, unit: ChronoUnit, block: suspend () -> T) = withTimeout(Duration.of(timeout, unit).toMillis()) { block() }
}

object OpenFileCommand {
  fun findFile(path: String, project: Project) = File(project.basePath, path).takeIf { it.isFile }?.let { VirtualFile(it.path) }
}
