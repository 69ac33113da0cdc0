/*
 * Appends tagged lines to one log file whose directory, name and tag are set by init. Writing does
 * nothing until a non-empty file name and tag are set. Every method synchronizes on the class, so
 * whole lines are written one at a time.
 */
package reporter;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Logger for report.
 */
public final class ReportLogger2 {
	
	public static String logDir = "";
	
	public static String logTag = "";
	
	public static String logFileName = "";
	
	public synchronized static void log(String text) {
		List<String> list = new ArrayList<>();
		list.add(text);
		write(list);
	}

	public synchronized static void init(String dir, String file, String tag) {
		ReportLogger2.logDir = dir;
		ReportLogger2.logFileName = file;
		ReportLogger2.logTag = tag;
	}

	public synchronized static void log(Throwable e) {
		List<String> list = new ArrayList<>();
		String stack = "";
		// A null throwable still writes a line, with an empty entry.
		if (e != null) {
			StringWriter writer = new StringWriter();
			e.printStackTrace(new PrintWriter(writer));
			stack = writer.toString();
		}
		list.add(stack);
		write(list);
	}

	public synchronized static void write(List<String> list) {
		if (TextChecks.isEmpty(logFileName) || TextChecks.isEmpty(logTag)) {
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		logBuffer.append(logTag);
		for (String str : list) {
			// Example: tag "T" and entry "x" produce the line "T, x".
			logBuffer.append(", " + str);
		}
		logBuffer.append("\n");
		try {
			File file = new File(logDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			File logFile = new File(logDir, logFileName);
			if (!logFile.exists()) {
				logFile.createNewFile();
			}
			// fileLen counts bytes while logBuffer.length counts chars. Example: a 51190-byte file
			// plus a 20-char line exceeds 51200, so the file is rewritten holding only that line.
			long fileLen = logFile.length();
			FileWriter writer;
			// Append while the file stays within 50 KB, otherwise start it over.
			if (fileLen + logBuffer.length() <= 50 * 1024) {
				writer = new FileWriter(logFile, true);
			} else {
				writer = new FileWriter(logFile);
			}
			writer.write(logBuffer.toString());
			writer.flush();
			writer.close();
		} catch (Exception e) {
		}
	}

}
