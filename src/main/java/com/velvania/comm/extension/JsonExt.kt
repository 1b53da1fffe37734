package com.velvania.comm.extension

import kotlinx.serialization.json.Json

val JsonParseObj = Json {
  prettyPrint = true
  isLenient = true
  ignoreUnknownKeys = true
}
