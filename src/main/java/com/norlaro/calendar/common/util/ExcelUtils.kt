/*
 * Reads the first sheet of an Excel asset with JExcelApi and turns every row after the header row
 * into a SchemeRecord. Each record gets 0, the column 1 text and the column 2 text. Any exception
 * is logged and the rows read so far are returned, so callers get a list that may be partial or
 * empty rather than an error.
 */
package com.norlaro.calendar.common.util

import android.util.Log
import birthday.bean.SchemeRecord
import com.norlaro.calendar.application.MainApplication
import jxl.Sheet
import jxl.Workbook

object ExcelUtils {

  fun readExcelFromAssets(excelFileName:String):List<SchemeRecord>{
    val recordList= ArrayList<SchemeRecord>()
    try {
      // The asset stream is closed when the reading ends, on success or error.
      MainApplication.getAppContext().assets.open(excelFileName).use { inputStream ->
        val workbook: Workbook = Workbook.getWorkbook(inputStream)
        workbook.numberOfSheets

        // 获取第一张Sheet表
        val sheet: Sheet = workbook.getSheet(0)
        // 从第二行开始逐行读取Excel里面的数据
        for (i in 1 until sheet.rows) {
          // getCell takes the column first and then the row, so row i gives columns 2 and 1.
          // Column 0 is never read.
          val eventCell = sheet.getCell(2, i)
          val baziData: String = sheet.getCell(1, i).contents
          val eventData: String = eventCell.contents
          recordList.add(SchemeRecord(0,baziData,eventData))
        }
      }
    } catch (e: java.lang.Exception) {
      Log.e("ExcelUtils", Log.getStackTraceString(e))

    }
    return recordList;
  }
}
