/*
 * Small stream helpers: they copy a stream into a file or a byte array, decode a whole stream as
 * UTF-8 text, and save an object as JSON in app-private storage. All copying goes through
 * copyStream in 1024-byte chunks until read returns -1.
 */
package cn.calletec.vpan.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtil {

	public static String readString(InputStream inputStream)throws IOException {
		 byte[] data = readBytes(inputStream);
		 String newString = new String(data, "UTF-8");
		 data = null;
		 return newString;
	}
	
	public static void writeJson(Context context, String path, Object message)
	{
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any existing file. getBytes uses the platform default charset,
			// and any error is only printed.
			fos = context.openFileOutput(path, Context.MODE_PRIVATE);
			fos.write(JSON.toJSONString(message).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(fos!=null){
				try{fos.close();}catch(Exception e){}
			}
		}
	}

	private static void copyStream(InputStream cis, OutputStream cos) throws IOException {
		int N = 1024;
		byte[] data = new byte[N];
		int count;
		while (-1 != (count = cis.read(data))) {
			cos.write(data, 0, count);
		}
	}

	public static void writeStream(String path, InputStream data) throws IOException {
		FileOutputStream fos = null;
		try{
			fos=new FileOutputStream(path);
			copyStream(data, fos);
		}finally{
			if(fos!=null){
				fos.close();
			}
			if(data!=null){
				data.close();
			}
		}
	}

	public static byte[] readBytes(InputStream data) throws IOException {
		ByteArrayOutputStream bos = null;
		try{
			bos=new ByteArrayOutputStream();
			copyStream(data, bos);
		}finally{
			if(bos!=null){
				bos.close();
			}
		}
		return bos.toByteArray();
	}
}
