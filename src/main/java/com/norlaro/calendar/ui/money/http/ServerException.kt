/*
 * Exception for server-side failures, carrying an optional message that is empty by default.
 */
package com.norlaro.calendar.ui.money.http

class ServerException(msg: String = "") : Exception(msg)
