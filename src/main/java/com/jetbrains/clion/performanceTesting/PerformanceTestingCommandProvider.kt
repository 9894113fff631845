/*
 * Maps WAIT_FIRST_TEST_GUTTER_ACTION_PREFIX to the WaitFirstTestGutterCommand constructor, so
 * script lines starting with that prefix become that command.
 */
package com.jetbrains.clion.performanceTesting

import com.jetbrains.clion.performanceTesting.commands.WaitFirstTestGutterCommand
import com.jetbrains.performancePlugin.CommandProvider

class PerformanceTestingCommandProvider : CommandProvider {
  override fun getCommands() = mapOf(WaitFirstTestGutterCommand.WAIT_FIRST_TEST_GUTTER_ACTION_PREFIX to ::WaitFirstTestGutterCommand)
}
