/*
 * Wraps a javax.crypto DES cipher in ECB mode with PKCS5 padding, turning strings into Base64
 * ciphertext and back. Callers pass the key as a hex string, and encrypt and decrypt each build a
 * fresh instance from it through ofHexKey: hexToBytes parses the hex, then ofKey sets the key and
 * the cipher. The byte-level methods re-initialise the cipher on every call, so one instance can
 * alternate directions. Any failure in the string methods is caught and comes back as a null
 * result.
 */
package com.cydador.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * DES加密解密
 */
public class DesCipher {

	private Cipher cipher;
	private Key key;

	// 用16进制字符串形式的key初始化
	public static DesCipher ofHexKey(String hexKey)
			throws NoSuchAlgorithmException, NoSuchPaddingException {
		return ofKey(hexToBytes(hexKey));
	}

	// 用des的字节初始化
	public static DesCipher ofKey(byte[] keyBytes)
			throws NoSuchAlgorithmException, NoSuchPaddingException {
		DesCipher desCipher = new DesCipher();
		if (desCipher.key == null) {
			desCipher.key = new SecretKeySpec(keyBytes, "DES");
		}
		desCipher.cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		return desCipher;
	}

	/**
	 * Padding always adds 1 to 8 bytes: a 5-byte text becomes 8 cipher bytes and 12 Base64
	 * characters, and an 8-byte text becomes 16 bytes and 24 characters.
	 */
	public String encrypt(String text, String securityKey) {
		String encryptStr = null;
		try {
			DesCipher encryptCipher = ofHexKey(securityKey);
			// 字符串转字节数组的时候用UTF-8编码
			byte[] clearBytes = text.getBytes("UTF8");

			// 加密后的字节数组用Base64转换成可以打印的字符串
			byte[] cipherBytes = encryptCipher.encryptBytes(clearBytes);
			encryptStr = new String(Base64.encodeBase64(cipherBytes));
		} catch (Exception e) {
		}
		return encryptStr;
	}

	/**
	 * The mode is compared exactly and case-sensitively; a null or any other mode skips both
	 * branches and returns null.
	 */
	public String process(String string, String mode, String securityKey){
		String result = null;
		if(mode != null && mode.equals("DECODE")){
			result = encrypt(string, securityKey);
		} else if(mode != null && mode.equals("ENCODE")){
			result = decrypt(string, securityKey);
		}
		return result;
	}

	public String decrypt(String string, String securityKey) {
		String decryptStr = null;
		try {
			DesCipher decryptCipher = ofHexKey(securityKey);
			// Base64 text is ASCII, so reading it in the platform default charset gives the same
			// bytes as UTF-8; the clear bytes are then decoded as UTF-8 to match encrypt.
			byte[] cipherText = Base64.decodeBase64(string.getBytes());
			byte[] clearAgainBytes = decryptCipher.decryptBytes(cipherText);
			decryptStr = new String(clearAgainBytes, "UTF8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptStr;
	}

	// 解析hex
	public static byte[] hexToBytes(String hexStr) {
		// Two characters make one byte, high digit first: "1F" gives 1*16+15 = 31, and "FF" gives
		// 255, which byteValue stores as -1. An odd final character is ignored. A DES key is 8
		// bytes, so it takes 16 hex characters.
		byte bytes[] = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			int hexDigit = hexDigitValue(hexStr.charAt(i * 2));
			hexDigit *= 16;
			hexDigit += hexDigitValue(hexStr.charAt(i * 2 + 1));
			bytes[i] = new Integer(hexDigit).byteValue();
		}
		return bytes;
	}

	// 只识别大写的16进制字符，其他字符为0
	private static int hexDigitValue(char hexDigit) {
		int value = 0;
		if (hexDigit == "0".charAt(0))
			value = value + 0;
		if (hexDigit == "1".charAt(0))
			value = value + 1;
		if (hexDigit == "2".charAt(0))
			value = value + 2;
		if (hexDigit == "3".charAt(0))
			value = value + 3;
		if (hexDigit == "4".charAt(0))
			value = value + 4;
		if (hexDigit == "5".charAt(0))
			value = value + 5;
		if (hexDigit == "6".charAt(0))
			value = value + 6;
		if (hexDigit == "7".charAt(0))
			value = value + 7;
		if (hexDigit == "8".charAt(0))
			value = value + 8;
		if (hexDigit == "9".charAt(0))
			value = value + 9;
		if (hexDigit == "A".charAt(0))
			value = value + 10;
		if (hexDigit == "B".charAt(0))
			value = value + 11;
		if (hexDigit == "C".charAt(0))
			value = value + 12;
		if (hexDigit == "D".charAt(0))
			value = value + 13;
		if (hexDigit == "E".charAt(0))
			value = value + 14;
		if (hexDigit == "F".charAt(0))
			value = value + 15;
		return value;
	}

	// 字节数组加密
	public byte[] encryptBytes(byte clearBytes[]) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(clearBytes);
	}

	public byte[] decryptBytes(byte cipherBytes[]) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(cipherBytes);
	}

}
