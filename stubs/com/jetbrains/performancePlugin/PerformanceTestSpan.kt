// Stand-in for the performance-testing plug-in.
package com.jetbrains.performancePlugin

import com.jetbrains.performancePlugin.commands.PerformanceCommandCoroutineAdapter
import io.opentelemetry.api.GlobalOpenTelemetry
import java.text.MessageFormat

object PerformanceTestSpan {
  val TRACER = GlobalOpenTelemetry.getTracer("performancePlugin")
}

object PerformanceTestingBundle {
  /**
   * Knows one key and throws on any other, unlike a resource bundle.
   */
  fun message(key: String, vararg params: Any) = MessageFormat.format(mapOf("command.file.not.found" to "File {0} not found").getValue(key), *params)
}

interface CommandProvider {
  fun getCommands(): Map<String, (String, Int) -> PerformanceCommandCoroutineAdapter>
}
