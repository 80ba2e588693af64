/*
 * Turns a list into a Base64 string through Java object serialization and back, and also throttles
 * repeated clicks using one static timestamp that every caller shares. String2SceneList reverses
 * SceneList2String: Base64-decode, then readObject. Neither converter throws. Errors are printed,
 * and decoding returns null when the input cannot be read back as an object.
 */
package cn.com.alvifen.echewen.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class SceneListSerializer {
	

	/**
	 * Time of the last accepted click in epoch milliseconds. It starts at 0, so the first call is
	 * always accepted, and it is shared by every caller in the process.
	 */
	private static long lastClickTime;   

	
	public static boolean isFastDoubleClick() {  
		
		
	    long time = System.currentTimeMillis();   
	    
	    long timeD = time - lastClickTime;   
	    
	    // The timestamp moves only when a click is accepted, so the window is measured from the
	    // last accepted click. Example: accepted at 5000, then 6500 gives 1500 and is rejected,
	    // then 7100 gives 2100 and is accepted.
	    if (timeD < 2000) {   
	        return true;   
	    }   
	    lastClickTime = time;   
	    return false;   
	}   
	
		/** 
		 * 将其后跟的对象转为二进制字节序列，并用Base64编码成String返回；
		 * 
		 * */
		public static String SceneList2String(ArrayList sceneList){
			// 第一步，创建字节输出流对象；
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = null;
			try {
				// 第二步，创建对象输出流对象，包装字节输出流；
				oos = new ObjectOutputStream(baos);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 第三步，writeObject方法将对象转换为字节序列并写入到指定的字节输出流中；
			try
			{
				oos.writeObject(sceneList);
			}
			catch (IOException e)
			{
				System.out.println("writeObject \u0434\ufffd\ufffd\ufffd\u0636\ufffd\ufffd\ufffd\u0136\ufffd\ufffd\ufffd\ufffd\u05f4\u032c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
				e.printStackTrace();
			}
			// 第四步，创建字节数组，包含字节输出流中的字节序列；
			byte[] sceneListBytes = baos.toByteArray();
			// 第五步，用Base64编码，将字节数组转换为String。
			String sceneListString = new String(Base64.encode(sceneListBytes, Base64.DEFAULT));
			// The bytes were already copied and encoded above, so closing here only releases the
			// stream and does not change the result.
			try
			{
				oos.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return sceneListString;
		}
		/** 将String(Base64编码)分解成字节序列，再转为对象返回 
		 * */

		public static List String2SceneList(String sceneList) {
			// 1.用Base64解码
			byte[] buffer = Base64.decode(sceneList.getBytes(), Base64.DEFAULT);
			// Stays null unless readObject succeeds, so callers must handle a null return for bad
			// Base64 payloads, non-serialized bytes or an unknown class.
			List sceneList2 = null;
			// 2. 创建字节输入流对象
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
			} catch (StreamCorruptedException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (ois == null) {	// 不是序列化数据，无可读取
				return sceneList2;
			}
			try{
				// 第二步，readObject将流中的字节序列转换为对象返回。
				sceneList2 = (List) ois.readObject();
			}
			catch (OptionalDataException e){
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
			try {
				ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The value returned is whatever was read, cast to List without checking element
			// types.
			return sceneList2;
		}
}
