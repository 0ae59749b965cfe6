/*
 * Returns true for an empty string or the literal text "null", and false otherwise.
 */
package com.norlaro.calendar.common.util

object StringUtils {

   fun isEmptyOrNullString(str: String): Boolean {
      if (str.length == 0) {
         return true
      }
      return if (str == "null") {
         true
      } else false
   }
}
