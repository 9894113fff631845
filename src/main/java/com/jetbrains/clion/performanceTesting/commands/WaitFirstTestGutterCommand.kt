/*
 * Implements a performance-test playback command that opens a file and suspends until the
 * test-marker listener reports a gutter mark in that file, optionally at a given 1-based line.
 * doExecute parses a file path and an optional line from the command text, subscribes a listener
 * on the project message bus, and only then opens the file through openFile. A CompletableDeferred
 * carries the first matching offset from the listener callback to the coroutine, which awaits it
 * inside a tracing span and then moves the caret there. The bus connection is dropped on every
 * exit path.
 */
package com.jetbrains.clion.performanceTesting.commands

import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.application.EDT
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.playback.PlaybackContext
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.cidr.execution.testing.CidrHighlighterNotifierService
import com.jetbrains.performancePlugin.PerformanceTestSpan
import com.jetbrains.performancePlugin.PerformanceTestingBundle
import com.jetbrains.performancePlugin.commands.OpenFileCommand
import com.jetbrains.performancePlugin.commands.PerformanceCommandCoroutineAdapter
import com.jetbrains.performancePlugin.commands.Waiter
import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.context.Context
import io.opentelemetry.extension.kotlin.asContextElement
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WaitFirstTestGutterCommand(text: String, line: Int) : PerformanceCommandCoroutineAdapter(text, line) {
  companion object {
    const val SPAN_NAME = "waitFirstTestGutter"
    const val WAIT_FIRST_TEST_GUTTER_ACTION_PREFIX = "%$SPAN_NAME"
    private const val NAME = SPAN_NAME
  }

  override fun getName(): String {
    return NAME
  }

  override suspend fun doExecute(context: PlaybackContext) {
    // Completed by the listener with the start offset of the first matching mark; later complete
    // calls leave the first value in place.
    val gutterOffsetWaiter = CompletableDeferred<Int>()
    val args = extractCommandArgument(WAIT_FIRST_TEST_GUTTER_ACTION_PREFIX).split(" ").toTypedArray()
    if (args.isEmpty()) {
      context.error("Not enough arguments for command", line)
      return
    }
    val filePathToOpen = args[0]
    // The second argument is optional; a value that is not an integer makes toInt throw a
    // NumberFormatException.
    val lineToWaitAt = args.getOrNull(1)?.toInt()
    val project = context.project
    val fileToOpen = OpenFileCommand.findFile(filePathToOpen, project)
                     ?: throw IllegalStateException(PerformanceTestingBundle.message("command.file.not.found", filePathToOpen))
    if (lineToWaitAt != null) {
      context.message("Waiting for test gutter at line $lineToWaitAt in $filePathToOpen", line)
    }
    else {
      context.message("Waiting for first test gutter in $filePathToOpen", line)
    }

    val connection = project.messageBus.simpleConnect()
    try {
      connection.subscribe(CidrHighlighterNotifierService.TOPIC, CidrHighlighterNotifierService.LineMarkNotifier { testUrl, range ->
        val offset = range.startOffset
        // The mark's file is taken from the currently selected editor's document, not from the
        // notification itself.
        val doc = FileEditorManager.getInstance(project).selectedTextEditor?.document ?: return@LineMarkNotifier
        val file = FileDocumentManager.getInstance().getFile(doc) ?: return@LineMarkNotifier
        if (offset > doc.text.length) return@LineMarkNotifier
        // getLineNumber is zero-based, so an offset on the document's first line yields 1 here,
        // which matches the 1-based line argument.
        val line = doc.getLineNumber(offset) + 1
        context.message("Got $testUrl gutter at $range (line: $line, file: ${file.path})", this@WaitFirstTestGutterCommand.line)
        if (file == fileToOpen && (lineToWaitAt == null || line == lineToWaitAt)) {
          context.message("Got required gutter", this@WaitFirstTestGutterCommand.line)
          gutterOffsetWaiter.complete(offset)
        }
      })
      Waiter.waitOrThrow(30, ChronoUnit.SECONDS) { openFile(project, fileToOpen) }
      // Opening the file is limited to 30 seconds and waiting for a matching mark to 5 minutes;
      // Waiter throws when either limit is exceeded.
      val gutterOffset = Waiter.waitOrThrow(5, ChronoUnit.MINUTES) {
        val curContextSpan = PerformanceTestSpan.TRACER.spanBuilder(NAME).startSpan()
        try {
          withContext(Context.current().with(curContextSpan).asContextElement()) {
            gutterOffsetWaiter.await()
          }
        }
        catch (ex: CancellationException) {
          throw ex
        }
        catch (ex: Throwable) {
          curContextSpan.setStatus(StatusCode.ERROR)
          throw ex
        }
        finally {
          curContextSpan.end()
        }
      }
      (FileEditorManager.getInstance(project).selectedEditor as? TextEditor)?.editor?.let {
        withContext(Dispatchers.EDT) {
          it.caretModel.moveToOffset(gutterOffset)
          it.scrollingModel.scrollToCaret(ScrollType.CENTER)
        }
      }
    }
    finally {
      // Disconnecting in finally removes the listener after success, timeout or error alike.
      connection.disconnect()
    }
  }

  /**
   * Brings the project window to the front on the EDT, then opens the file with a focus request.
   */
  private suspend fun openFile(project: Project, file: VirtualFile) {
    withContext(Dispatchers.EDT) {
      ProjectUtil.focusProjectWindow(project, true)
    }
    val fileEditorManager = FileEditorManagerEx.getInstanceEx(project)

    fileEditorManager.openFile(file, FileEditorOpenOptions(requestFocus = true))
  }
}
