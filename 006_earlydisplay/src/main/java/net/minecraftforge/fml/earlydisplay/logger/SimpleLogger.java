/*
 * Asynchronous file logger. Callers format entries on their own thread and enqueue them, and one
 * daemon thread drains the queue into blue_logs/blue_log.log while echoing each entry to standard
 * output. Loading the class triggers one-time setup. Setup creates the directory, zips any log
 * files left from earlier runs, starts the writer thread and registers a shutdown hook. The writer
 * opens lazily on the first entry and is rotated by renaming once its size estimate reaches the
 * limit. State is shared through static volatile fields and synchronized methods.
 */
package net.minecraftforge.fml.earlydisplay.logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SimpleLogger {
    // 配置常量
    private static final String LOG_DIR = "blue_logs";
    private static final String LOG_PREFIX = "blue_log";
    private static final String LOG_SUFFIX = ".log";
    private static final String ZIP_SUFFIX = ".zip";
    /**
     * Compared as 9182 * 1024 = 9,402,368 in checkAndRotate.
     */
    private static final int MAX_FILE_SIZE_KB = 9182;
    
    // 日志级别
    public enum Level {
        DEBUG, INFO, WARN, ERROR
    }
    
    // 全局配置
    private static final Level MIN_LOG_LEVEL = Level.DEBUG;
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final AtomicBoolean running = new AtomicBoolean(true);
    /**
     * Unbounded, so logging calls never block on file I/O.
     */
    private static final ConcurrentLinkedQueue<String> logQueue = new ConcurrentLinkedQueue<>();
    private static volatile PrintWriter currentWriter;
    /**
     * Counts characters written, not encoded bytes, plus the existing file length at open.
     */
    private static volatile long currentFileSize;
    private static volatile String currentLogFile;
    
    static {
        initialize();
    }
    
    private static synchronized void initialize() {
        // compareAndSet makes the setup body run at most once.
        if (initialized.compareAndSet(false, true)) {
            // 创建日志目录
            new File(LOG_DIR).mkdirs();
            
            // 检查是否是第二次启动
            compressOldLogsOnSecondStart();
            
            // 启动日志写入线程
            Thread writerThread = new Thread(SimpleLogger::writeLogs);
            writerThread.setName("BlueLogger-Writer");
            // As a daemon it does not keep the JVM alive; the shutdown hook gives it a chance to
            // drain.
            writerThread.setDaemon(true);
            writerThread.start();
            
            // 注册关闭钩子
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                running.set(false);
                // Waits at most one second for the queue to drain before the writer is closed.
                try { writerThread.join(1000); } catch (InterruptedException e) {}
                closeWriter();
            }));
        }
    }
    
    private static void compressOldLogsOnSecondStart() {
        File logDir = new File(LOG_DIR);
        // listFiles returns null if the directory cannot be listed, which the check below treats
        // as nothing to archive.
        File[] logFiles = logDir.listFiles((dir, name) -> 
            name.startsWith(LOG_PREFIX) && name.endsWith(LOG_SUFFIX));
        
        if (logFiles != null && logFiles.length > 0) {
            // 压缩旧日志文件
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // Produces blue_logs/archive_yyyyMMdd_HHmmss.zip, with the timestamp of this startup.
            String zipFileName = LOG_DIR + File.separator + "archive_" + 
                                dateFormat.format(new Date()) + ZIP_SUFFIX;
            
            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFileName))) {
                for (File logFile : logFiles) {
                    ZipEntry zipEntry = new ZipEntry(logFile.getName());
                    zos.putNextEntry(zipEntry);
                    Files.copy(logFile.toPath(), zos);
                    zos.closeEntry();
                    // Each file is deleted only after its entry is written; an IOException ends
                    // the loop and leaves the rest for the next start.
                    logFile.delete(); // 删除原始日志文件
                }
            } catch (IOException e) {
                System.err.println("Failed to compress old logs: " + e.getMessage());
            }
        }
    }
    
    // 获取当前日志文件名
    private static String getCurrentLogFileName() {
        return LOG_DIR + File.separator + LOG_PREFIX + LOG_SUFFIX;
    }
    
    // 初始化写入器
    private static synchronized void initWriter() throws IOException {
        if (currentWriter == null) {
            currentLogFile = getCurrentLogFileName();
            currentWriter = new PrintWriter(new BufferedWriter(
                new FileWriter(currentLogFile, true)), true);
            currentFileSize = new File(currentLogFile).length();
        }
    }
    
    // 关闭写入器
    private static synchronized void closeWriter() {
        if (currentWriter != null) {
            try {
                currentWriter.close();
            } catch (Exception e) {
                System.err.println("Failed to close log writer: " + e.getMessage());
            }
            // Cleared so the next initWriter call opens a fresh writer.
            currentWriter = null;
        }
    }
    
    // 检查文件大小并轮换
    private static synchronized void checkAndRotate() throws IOException {
        if (currentFileSize >= MAX_FILE_SIZE_KB * 1024L) {
            closeWriter();
            
            // 重命名当前文件
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // Drops ".log" and adds a timestamp, giving blue_log_yyyyMMdd_HHmmss.log, which the
            // next startup's archive filter also matches.
            String newName = currentLogFile.substring(0, currentLogFile.length() - LOG_SUFFIX.length()) + 
                            "_" + dateFormat.format(new Date()) + LOG_SUFFIX;
            Files.move(Paths.get(currentLogFile), Paths.get(newName), 
                      StandardCopyOption.REPLACE_EXISTING);
            
            // 创建新文件
            initWriter();
        }
    }
    
    // 日志写入线程
    private static void writeLogs() {
        // After running is cleared, the loop still empties the queue before exiting.
        while (running.get() || !logQueue.isEmpty()) {
            try {
                String logEntry = logQueue.poll();
                if (logEntry != null) {
                    // Called for every entry; it does nothing while a writer is open and reopens
                    // one after a close.
                    initWriter();
                    checkAndRotate();
                    currentWriter.println(logEntry);
                    // Adds entry length plus separator, e.g. a 40-character entry with "\n" adds
                    // 41.
                    currentFileSize += logEntry.length() + System.lineSeparator().length();
                    System.out.println(logEntry);
                } else {
                    // Polling with a 100 ms sleep, so an entry can wait about that long before
                    // being written.
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            } catch (Exception e) {
                // The entry was already polled, so on this path it is not retried; the loop
                // continues with the next one.
                System.err.println("Logging error: " + e.getMessage());
            }
        }
    }
    
    private static String formatLog(Level level, String message) {
        // A new instance per call because SimpleDateFormat is not thread-safe and this runs on
        // every caller thread.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String timestamp = dateFormat.format(new Date());
        // Records the calling thread, since formatting happens before the entry is queued.
        String threadName = Thread.currentThread().getName();
        return String.format("[%s] [%s] [%s] %s", timestamp, level, threadName, message);
    }
    
    private static void log(Level level, String message) {
        if (level.ordinal() >= MIN_LOG_LEVEL.ordinal()) {
            logQueue.offer(formatLog(level, message));
        }
    }
    
    // 公共日志方法
    public static void debug(String message) { log(Level.DEBUG, message); }
    public static void info(String message) { log(Level.INFO, message); }
    public static void warn(String message) { log(Level.WARN, message); }
    public static void error(String message) { log(Level.ERROR, message); }
    
    // 记录异常
    public static void error(String message, Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        // The stack trace is appended after a newline, so one queue entry spans several file
        // lines.
        log(Level.ERROR, message + "\n" + sw.toString());
    }
}
