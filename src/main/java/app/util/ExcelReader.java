/*
 * Loads birthday records from a spreadsheet in the app's assets. It reads the first sheet from the
 * second row on and writes each row's embedded image to a JPEG in the external files directory.
 * The name, date and lunar flag cells then become a BirthdayRecord pointing at that file. Any
 * exception stops the loop and is only printed, so callers get the records built before the
 * failure.
 */
package app.util;

import android.util.Log;

import com.mimelor.calendarview.event.util.DateFormatUtils;
import com.norlaro.calendar.application.MainApplication;

import birthday.bean.BirthdayRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import logging.LogUtil;
import jxl.Sheet;
import jxl.Workbook;

public class ExcelReader {
    /**
     * filePath is an asset path, not a file system path.
     */
    public static List<BirthdayRecord> readExcel(String filePath) {
        List<BirthdayRecord> datas = new ArrayList<>();
        long start = System.currentTimeMillis();
        LogUtil.log("FolderTools", "readExcelToDB 开始");

        // Declared outside try so the finally block can close whatever was opened.
        InputStream is = null;
        Workbook workbook = null;
        try {
            is = MainApplication.getAppContext().getAssets().open(filePath);

            //创建工作簿
            workbook = Workbook.getWorkbook(is);
            LogUtil.log("FolderTools", "readExcelToDB 开始02 " + "耗时 : " + (System.currentTimeMillis() - start));
            workbook.getNumberOfSheets();
            //获取到表
            Sheet sheet = workbook.getSheet(0);

            //获取表中行数
            int rows = sheet.getRows();

            //遍历行
            String externalFilesDir = MainApplication.getAppContext().getExternalFilesDir(null).getPath();
            // Starts at 1, so row 0 is skipped. Row i pairs with drawing i - 1.
            for (int i = 1; i < rows; i++) {
                //getCell(列，行)
                byte[] imageBytes = sheet.getDrawing(i - 1).getImageData();
                // Column 0 is not read; name, date and lunar flag come from columns 1, 2 and 3.
                String name = sheet.getCell(1, i).getContents();
                String time = sheet.getCell(2, i).getContents();
                // Case-sensitive: only the exact text true sets the flag, so TRUE reads as false.
                Boolean isLunar = sheet.getCell(3, i).getContents().equals("true");
                // The file name joins the current milliseconds and the name, so 1000 and abc give
                // 1000abc.jpg.
                String path = saveImage(imageBytes, externalFilesDir, System.currentTimeMillis() + name);
                // The date cell is parsed with the yyyy/MM/dd pattern into a long, which is stored
                // as a string; isLunar fills two of the arguments.
                datas.add(new BirthdayRecord(0, name, "", "" + DateFormatUtils.str2Long(time, "yyyy/MM/dd"), "", "", "friend_stars", isLunar, path, true,
                        isLunar, 0, 0));
            }

            LogUtil.log("FolderTools", "readExcelToDB 耗时 : " + (System.currentTimeMillis() - start) + " size : " + datas.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed on a failed row as well as at the end.
            if (null != workbook) {
                workbook.close();
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // After a failure this is the partial list, possibly empty.
        return datas;
    }

    private static String saveImage(byte[] imageBytes, String parentPath, String name) {
        File dir = new File(parentPath);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        // This path is returned even when writing fails, because the exceptions below are only
        // printed.
        File file = new File(parentPath, name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(imageBytes);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.getStackTraceString(e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.getStackTraceString(e);
        }
        return file.getAbsolutePath();
    }
}
