/*
 * Checks an identity number's shape and, for the 18-character form, its final check character. The
 * first 17 digits are multiplied by WEIGHTS and summed, and the sum modulo 11 picks the expected
 * last character from CHECK_CODES.
 */
package com.cydador.util;

/**
 * 居民身份证号校验：18位（末位校验码）或15位数字
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean validate(String id) {
        if (id == null) {
            return false;
        }
        // Uppercasing lets a lowercase x pass as the check character.
        id = id.trim().toUpperCase();
        // The 15-digit form has no check character, so any 15 digits pass.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 ranges from 0 to 10, matching the 11 characters; e.g. a remainder of 2 expects
        // "X" and a remainder of 0 expects "1".
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }
}
