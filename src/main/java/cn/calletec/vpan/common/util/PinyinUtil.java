/*
 * Converts Chinese text to pinyin without tones using pinyin4j. toPinyin spells out a whole
 * string, and getInitial returns a single index letter. Only characters in U+4E00 to U+9FA5 are
 * converted, each to the first reading that pinyin4j lists.
 */
package cn.calletec.vpan.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil {

	/**
	 * 汉字转换为汉语拼音，英文字符不变
	 */
	public static String toPinyin(String chines) {
		if (chines == null) {
			return "#";
		}
		String pinyinName = "";
		// Leading and trailing spaces are dropped. Output is lowercase, without tone marks, with ü
		// written as v.
		char[] nameChar = chines.trim().toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		if (null!=nameChar) {
			try {
				for (int i = 0; i < nameChar.length; i++) {
					String str = Character.toString(nameChar[i]);
					// Other characters are kept as they are, so "中A" gives "zhongA". A format
					// error turns the whole result into "#".
					if (str.matches("[\\u4E00-\\u9FA5]+")) {
						sb.append(PinyinHelper.toHanyuPinyinStringArray(
								nameChar[i], defaultFormat)[0]);
					} else {
						sb.append(Character.toString(nameChar[i]));
					}
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				return "#";// 转换出错时，统一以#显示
			}
			pinyinName = sb.toString();
		}
		return pinyinName;
	}
	
	/**
	 * 获取首个字符的大写首字母，汉字取拼音首字母，其他字符返回#
	 */
	public static String getInitial(String str) {
		String initial="#";
		// null, an empty string, and "0" after trimming all give "#".
		if(str==null||str.isEmpty()||str.trim().equals("0")){
			return initial;
		}
		// The first character is taken before trimming, so " abc" gives "#". "张三" gives "Z" and
		// "abc" gives "A"; any other character keeps "#".
		char first=str.toCharArray()[0];
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		
		if (Character.toString(first).matches("[\\u4E00-\\u9FA5]+")) {
			try{
			    initial=Character.toString(PinyinHelper.toHanyuPinyinStringArray(first, format)[0].charAt(0));
			}catch(BadHanyuPinyinOutputFormatCombination e){
			}
		}else{
			if((first>=97&&first<=122)||(first>=65&&first<=90)){//英文字母转为大写
			   initial=String.valueOf(first).toUpperCase();	
			}
		}
		return initial;
	}
	

}
