/*
 * Buffers usage statistics in a local file that holds one serialized List of Statistics, and
 * triggers an upload once the list holds 20 or more entries. The public save methods queue work on
 * the shared pool. writeToFile is synchronized on the class, so each write reads the whole list,
 * adds one filled record and rewrites the file without interleaving. saveStatisticsList overwrites
 * the file with a given list, and the upload error path uses it.
 */
package com.velvimex.socialdetection.basecomponents.utils.file;

import com.velvimex.socialdetection.basecomponents.utils.DateUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.businesscomponents.config.GlobalConfigHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CheckFilePutUtils {


    /**
     * 获取完整的 Statistics对象
     */
    private static Statistics fillStatistics(String userOpt, Statistics statistics) {
        // With no record supplied, a default one is built with an empty reffer, url and product
        // line, and "1" for both event type and deployment environment. A supplied record is
        // changed in place rather than copied.
        if (statistics == null) {
            statistics = new Statistics();
            statistics.setReffer("");
            statistics.setUrl("");
            statistics.setProductLine("");
            statistics.setEventType("1");
            statistics.setDeploymentEnvironment("1");
        }
        // The id joins the stored statistics time and counter with "##"; for example, time T and
        // counter 7 give "T##7". The counter advances only after a write that does not throw.
        statistics.setStatisticsId(GlobalConfigHelper.getInstance().getStatisticsTime() + "##"
                + GlobalConfigHelper.getInstance().getStatisticsId());
        statistics.setUserOpt(userOpt);
        statistics.setOptTime(DateUtils.formatNow());
        return statistics;
    }


    /**
     * 单次创建统计数据，异步写入文件
     * @param  userOpt 记录的错误
     * @param   statistics
     */
    public static void saveStatisticsAsync(final String userOpt, final Statistics
            statistics) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                LogComUtil.logInfoChunked("BuryPoint", " -> writeFile double");
                writeToFile(userOpt,statistics);
            }
        });
    }

    /**
     * 写到本地文件
     */
    private synchronized static void writeToFile(String userOpt,Statistics statistics) {
        Statistics temporaryStatistics=fillStatistics(userOpt,statistics);
        List<Statistics> list = null;
        File dir=FileHelper.getLogFile();
        if(dir==null){
            return;
        }
        File logFile = dir;
        // An empty file skips reading and starts a fresh one-element list.
        if (logFile.length() != 0){
            try (FileInputStream fileIn = new FileInputStream(logFile);
                 ObjectInputStream objectIn = new ObjectInputStream(fileIn)) {
                list =(List<Statistics>) objectIn.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                LogComUtil.logInfoChunked("BuryPoint", " -> file_read_exception_e:" + e.toString());
            }
            // If the file cannot be read back as a list, it is replaced by a list holding only
            // this record, and the earlier entries are lost.
            if (null==list) {
                createFileWithStatistics(temporaryStatistics,logFile);
            }else {
                list.add(temporaryStatistics);
                try {
                    // The whole list is rewritten each time because the reader takes a single
                    // object from the file.
                    FileOutputStream fileOut = new FileOutputStream(logFile);
                    ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
                    objectOut.writeObject(list);
                    LogComUtil.logInfoChunked("BuryPoint", " -> statistics_write_to_file:"+temporaryStatistics);
                    fileOut.close();
                    objectOut.close();
                    GlobalConfigHelper.getInstance().incrementStatisticsId();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogComUtil.logInfoChunked("BuryPoint", " -> file_write_exception:" + e.toString());
                }

                LogComUtil.logInfoChunked("BuryPoint", " -> list.size():" + list.size() + " -> file_list:"+list);
                // 缓存条数达到20条时上传
                if (list.size() >= 20) {
                    LogComUtil.logInfoChunked("BuryPoint", " -> log_list.size_excess_20:" + list.size());
                    UserActionLog.getInstance().uploadStatistics();
                }
            }
        }else {
            createFileWithStatistics(temporaryStatistics,logFile);
        }


    }

    /**
     * 用户操作记录，异步写入文件
     * @param userOpt 记录的错误
     */
    public static void saveUserOpt(final String userOpt) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                LogComUtil.logInfoChunked("BuryPoint", " -> writeFile single");
                // Passing null makes fillStatistics build the default record around userOpt.
                writeToFile(userOpt,null);
            }
        });
    }

    /**
     * 将统计对象写入文件
     */
    private static void createFileWithStatistics
    (Statistics statistics,File logFile) {
        // Overwrites the file with a one-element list. This is used when the file is empty or
        // cannot be read.
        ArrayList<Statistics> list=new ArrayList<>();
        list.add(statistics);
        try {
            FileOutputStream fileOut = new FileOutputStream(logFile);
            ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(list);
            LogComUtil.logInfoChunked("BuryPoint", " -> statistics_write_to_file_statistics:"+statistics);
            fileOut.close();
            objectOut.close();
            GlobalConfigHelper.getInstance().incrementStatisticsId();
        } catch (Exception e) {
            e.printStackTrace();
            LogComUtil.logInfoChunked("BuryPoint", " -> log_write_exception_e:" + e.toString());
        }
    }

    /**
     * 将集合写入文件
     */
    public static void saveStatisticsList(List<Statistics> statisticsList) {
        try {
            // Truncates the file and writes exactly the given list. It does not take the class
            // lock that writeToFile holds. A null log file ends in the catch block and is only
            // logged.
            FileOutputStream fileOut = new FileOutputStream(FileHelper.getLogFile());
            ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(statisticsList);
            fileOut.close();
            objectOut.close();
            LogComUtil.logInfoChunked("BuryPoint", " -> statistics_write_to_fileList_success");
        } catch (Exception e) {
            e.printStackTrace();
            LogComUtil.logInfoChunked("BuryPoint", " -> log_write_to_fileList_exception_e:" + e.toString());
        }
    }

}
