/*
 * Computes MD5 digests as hex strings from text, from byte arrays, from whole files, or from only
 * the head and tail of a file. Each method hashes with MessageDigest and writes each of the 16
 * digest bytes as two zero-padded hex digits, giving 32 characters. Exceptions are caught, printed
 * and returned as null rather than thrown. The head-and-tail variant falls back to the whole-file
 * method for short files.
 */
package com.chinamobile.common.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

public class Md5Utils
{
	/**
	 * 用16进制生成32字符 MD5字符串
	 * 
	 * @return null为输入为空或异常，否则为32位MD5
	 */
	public static final String getMD5String(String rawText)
	{
		if ((rawText == null) || (rawText.length() == 0))
		{
			return null;
		}
		
		return getMD5String(rawText, 0, false);
	}
	
	public static String getMD5String(String rawText, int getPartMd5, boolean isToUpperCase)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text can hash differently
			// on devices with other defaults.
			digest.update(rawText.getBytes());
			byte[] digestBytes = digest.digest();
			StringBuffer md5String = new StringBuffer();
			for (int i = 0; i < digestBytes.length; i++)
			{
				// 与0xFF相与，将有符号byte转换为无符号整形
				int intValue = (digestBytes[i] & 0x000000FF);
				
				// Pads single-digit values: 0x0A gives 10, which is below 0x10, so "0" and then
				// "a" produce "0a", and every byte takes two characters.
				if (intValue < 0x10)
				{
					md5String.append("0");
				}
				if (isToUpperCase)
				{
					md5String.append(Integer.toHexString(intValue).toUpperCase());
				}
				else
				{
					md5String.append(Integer.toHexString(intValue));
				}
				
			}
			// Any positive value keeps that many leading hex digits; for example, 8 keeps the
			// first 8 of 32. Zero or a negative value keeps all 32. A value above 32 makes
			// substring throw, which the catch turns into null.
			if (getPartMd5 != -1 && getPartMd5 > 0)
			{
				return md5String.substring(0, getPartMd5);
			}
			else
			{
				return md5String.toString();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Streams the array through a 1024-byte buffer and always returns lower-case hex. A null array
	 * makes the ByteArrayInputStream constructor throw, which is caught and gives null.
	 */
	public static String getMD5String(byte[] bytesArray)
	{
		InputStream in;
		try
		{
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new ByteArrayInputStream(bytesArray);

			int len;
			while ((len = in.read(buffer, 0, 1024)) != -1)
			{
				digest.update(buffer, 0, len);
			}
			in.close();

			byte[] digestBytes = digest.digest();
			StringBuffer md5String = new StringBuffer();
			for (int i = 0; i < digestBytes.length; i++)
			{
				// 与0xFF相与，将有符号byte转换为无符号整形
				int intValue = (digestBytes[i] & 0x000000FF);
				if (intValue < 0x10)
				{
					md5String.append("0");
				}
				md5String.append(Integer.toHexString(intValue).toLowerCase());
			}
			return md5String.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public static String getFileMD5String(File file, int readSizeHeader, int readSizeFooter)
	{
		RandomAccessFile raf = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try
		{
			if (file == null || file.isDirectory() || !file.exists())
			{
				// Thrown inside the try, so the catch below prints it and the method returns null.
				throw new IllegalArgumentException("'file' is null or not exist or is directory.");
			}
			
			long fileLength = file.length();
			// When the head and tail together cover the whole file, the entire file is hashed
			// instead. With 1024 and 1024, a 2000-byte file is hashed whole, while a 3000-byte
			// file hashes bytes 0-1023 followed by 1976-2999.
			if (fileLength <= readSizeHeader + readSizeFooter)
			{
				return getFileMD5String(file);
			}
			
			byte[] header = new byte[readSizeHeader];
			byte[] footer = new byte[readSizeFooter];
			
			raf = new RandomAccessFile(file, "r");
			
			raf.read(header, 0, readSizeHeader);
			raf.seek(fileLength - readSizeFooter);
			raf.read(footer, 0, readSizeFooter);
			
			bout.write(header, 0, readSizeHeader);
			bout.write(footer, 0, readSizeFooter);
			bout.flush();
			
			// This is the MD5 of header and footer concatenated, so it differs from the whole-file
			// MD5 of the same file, and only bytes at the two ends affect it.
			return getMD5String(bout.toByteArray());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (raf != null)
				{
					raf.close();
				}
				bout.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取文件的MD5码 <BR>
	 * 
	 * @param file
	 *            文件对象 文件不存在，or 为目录，or 为空返回null
	 */
	public static String getFileMD5String(File file)
	{
		InputStream in = null;
		try
		{
			if (file == null || file.isDirectory() || !file.exists())
			{
				throw new IllegalArgumentException("'file' is null or not exist or is directory.");
			}
			
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			
			int len;
			while ((len = in.read(buffer, 0, 1024)) != -1)
			{
				digest.update(buffer, 0, len);
			}
			in.close();
			
			byte[] digestBytes = digest.digest();
			StringBuffer md5String = new StringBuffer();
			for (int i = 0; i < digestBytes.length; i++)
			{
				// 与0xFF相与，将有符号byte转换为无符号整形
				int intValue = (digestBytes[i] & 0x000000FF);
				if (intValue < 0x10)
				{
					md5String.append("0");
				}
				md5String.append(Integer.toHexString(intValue).toLowerCase());
			}
			return md5String.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closes the stream again on every path, which covers the case where reading threw
			// before the close inside the try was reached.
			try
			{
				if (in != null)
				{
					in.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
}
