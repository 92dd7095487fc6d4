/*
 * Reads a whole text file in a given encoding, and copies one file to another byte for byte. Both
 * swallow errors: the reader returns an empty string and the copier returns false.
 */
package dorvenia.BusinessMgr.UtilClass;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtil {
	 public static String readTextFile(String filePath,String encoding) {
		 String result="";
		 
		 try {
			    File file=new File(filePath);
				InputStreamReader isr = new InputStreamReader(new FileInputStream(
						file),encoding);
				BufferedReader bfReader = new BufferedReader(isr);
				String line = "";
				StringBuilder builder  = new StringBuilder();
				// Every line, the last included, ends with "\n" in the result, so "a\r\nb" comes
				// back as "a\nb\n".
				while ((line = bfReader.readLine()) != null) {
					// 给line后面加上一个换行符。
					line += "\n";
					// 追加到builder中。
					builder.append(line);
				}
				bfReader.close();
				isr.close();
				// 然后将这一大串字符串返回回去。
				result = builder.toString();
		 }
		 catch(IOException ex)
		 {
		 }		
		 

		return result;
	}
	 
	/**
	 * The target is created or truncated by FileOutputStream; true means every byte was read and
	 * written without an exception.
	 */
	public static boolean copyFile(File sourceFile,File targetFile) {
		try {
			BufferedInputStream inBuff = null;
			BufferedOutputStream outBuff = null;
			// 新建文件输入流并对它进行缓冲
			FileInputStream input = new FileInputStream(sourceFile);
			inBuff = new BufferedInputStream(input);

			// 新建文件输出流并对它进行缓冲
			FileOutputStream output = new FileOutputStream(targetFile);
			outBuff = new BufferedOutputStream(output);

			// 缓冲数组
			byte[] b = new byte[1024 * 5];
			int len;
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新此缓冲的输出流
			outBuff.flush();

			// 关闭流
			inBuff.close();
			outBuff.close();
			output.close();
			input.close();
			
			return true;
		} catch (Exception e) {
			return false;
		}
	}	 
}
