/*
 * Another empty serializable class that carries no fields at all.
 */
package com.velvania.comm.httpclient

import kotlinx.serialization.Serializable

@Serializable
class SerialNothing
