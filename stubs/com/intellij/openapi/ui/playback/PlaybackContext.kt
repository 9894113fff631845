// Stand-in for the IDE, with its runner: main(PROJECT_DIR, SCRIPT).
package com.intellij.openapi.ui.playback

import com.intellij.openapi.project.Project
import com.jetbrains.performancePlugin.CommandProvider
import java.io.File

class PlaybackContext(val project: Project) {
  /**
   * Both print to the console; IntelliJ's PlaybackContext forwards messages and errors to the
   * runner's callback.
   */
  fun message(text: String, line: Int) = println("$line: $text")

  fun error(text: String, line: Int) = System.err.println("$line: $text")
}

fun runScript(project: Project, script: List<String>) {
  val xml = PlaybackContext::class.java.getResource("/META-INF/plugin.xml")!!.readText()
  val name = Regex("<commandProvider implementation=\"(.+?)\"").find(xml)!!.groupValues[1]
  val commands = (Class.forName(name).getConstructor().newInstance() as CommandProvider).getCommands()
  val context = PlaybackContext(project)
  script.forEachIndexed { index, text ->
    commands.entries.find { text.startsWith(it.key) }?.value?.invoke(text, index + 1)?.execute(context)
  }
}

fun main(args: Array<String>) = runScript(Project(args[0]), File(args[1]).readLines())
