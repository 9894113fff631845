package com.jetbrains.clion.performanceTesting.commands

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.playback.runScript
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class WaitFirstTestGutterCommandTest {
  @Test
  fun movesCaretToGutterOnLineAndFailsOnMissingFile() {
    val dir = Files.createTempDirectory("project").toFile()
    File(dir, "a.cpp").writeText("TEST(A, B) {}\n\nTEST(A, C) {}\n")
    val project = Project(dir.path)
    runScript(project, listOf("%waitFirstTestGutter a.cpp 3"))
    assertEquals(15, FileEditorManager.getInstance(project).selectedTextEditor!!.caretModel.offset)
    // A missing file must throw, not just log.
    val error = assertThrows(IllegalStateException::class.java) { runScript(project, listOf("%waitFirstTestGutter b.cpp")) }
    assertEquals("File b.cpp not found", error.message)
  }
}
