/*
 * Shared Json config: lenient parsing, unknown keys ignored, indented output.
 */
package com.seltavan.comm.extension

import kotlinx.serialization.json.Json

val json = Json {
  prettyPrint = true
  isLenient = true
  ignoreUnknownKeys = true
}
