/*
 * Groups the send-verification-code flow with static input checks and contact-picking helpers.
 * sendVerifyCode starts a one-second Timer whose CountdownTask decrements countdownSeconds and
 * posts to the CountdownHandler, which updates sendButton on the thread that constructed the
 * helper. stopCountdown cancels the timer and has the handler reset the button. The request's
 * result reaches codeSent asynchronously through SendCodeCallback. pickContact opens the contact
 * picker with request code 0, and getContactPhone reads the picked contact's number from that
 * result.
 */
package com.cydador.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.Toast;

import com.cydador.model.ApiConstants;
import com.cydador.util.ApiRequests;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyCodeHelper {

    Button sendButton;
    private String phone;

    /**
     * Written by SendCodeCallback when the response arrives, so it can lag behind the request that
     * was just sent.
     */
    boolean codeSent = false;
    private String token = null;

    public VerifyCodeHelper(String phone, Button sendButton) {
        this.sendButton = sendButton;
        this.phone = phone;
    }

    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Shared between the timer thread and the handler; the handler's reset message restores it to
     * 60.
     */
    int countdownSeconds = 60;

    //倒计时处理
    Handler handler = new CountdownHandler(this);

    /*
     * 获取用户选择联系人的手机号方法
     */
    public static String getContactPhone(int requestCode, int resultCode,
                                         Intent data, Activity activity) {
        // Stays null unless the request code is 0, the result is OK and the contact has a phone
        // number.
        String phoneNum = null;
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = activity.managedQuery(contactData, null, null,
                        null, null);
                // Moves to the row of the picked contact before its columns are read.
                cursor.moveToNext();
                // 读取联系人id
                String contactId = cursor
                        .getString(cursor
                                .getColumnIndex(""));
                String contactName = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String hasPhone = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // HAS_PHONE_NUMBER counts as true only when it is "1"; any other value is treated
                // as no number.
                boolean isHas = Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true"
                        : "false");

                // 查询该位联系人的电话号码，类似的可以查询email，photo
                if (isHas) {
                    // Phone rows are matched by the contact id read above.
                    Cursor phones = activity.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{String.valueOf(contactId)}, null);
                    // 取最后一个号码
                    while (phones.moveToNext()) {
                        phoneNum = phones
                                .getString(phones
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phones.close();
                    return phoneNum;
                }
                return phoneNum;
            }
        }
        return phoneNum;
    }

    //摘要后取十六进制串的第8到24位
    public static String hashHex(String string) {
        String hex = "";
        try {
            string += "";
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(string.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer tmp = new StringBuffer("");

            int b;
            // Each byte becomes exactly two hex digits: a negative byte is shifted into 0 to 255
            // and values under 16 get a leading zero. For example, byte -1 becomes 255 and then
            // "ff", and byte 10 becomes "0a".
            for (int i = 0; i < bytes.length; ++i) {
                b = bytes[i];
                if (b < 0) {
                    b += 256;
                }

                if (b < 16) {
                    tmp.append("0");
                }

                tmp.append(Integer.toHexString(b));
            }

            hex = tmp.toString();
            // Keeps 16 hex characters, which are digest bytes 4 to 11, so the digest must be at
            // least 12 bytes long or substring throws.
            return hex.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns an empty string when the digest algorithm is unavailable.
            return "";
        }
    }

    /**
     * A null context is ignored instead of failing.
     */
    public static void showToast(Context context, String content) {
        if (context != null) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }

    public static void pickContact(Fragment fragment) {
        Intent intent = new Intent(
                Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 0 is the value getContactPhone checks for when the result comes back.
        fragment.startActivityForResult(intent, 0);
    }

    //发送验证码处理
    private void startCountdown() {
        // While a countdown is running these fields are set, so a second send does not start a
        // second timer.
        if (countdownTimer == null && countdownTask == null) {
            countdownTimer = new Timer();
            countdownTask = new CountdownTask(this);
            // A delay of 0 runs the first tick immediately, then every 1000 ms.
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }

    //正则验证操作
    public static boolean isPhoneNumber(String value) {
        return value.isEmpty() ? false : Pattern.compile("").matcher(value).matches();
    }

    /**
     * CountdownTask calls this from the timer thread, so the button reset is posted as message 2
     * rather than done here.
     */
    final void stopCountdown() {
        if (countdownTimer != null && countdownTask != null) {
            // Cancelling stops further ticks, and nulling both fields lets startCountdown create a
            // fresh timer next time.
            countdownTimer.cancel();
            countdownTask.cancel();
            countdownTimer = null;
            countdownTask = null;

            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    public static boolean hasMatch(String value) {
        if ("".equals(value)) {
            return false;
        }
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(value);
        System.out.println(value);
        return matcher.find();

    }

    //密码长度为6-18位
    public static boolean isValidPassword(String password) {
        return password.length() >= 6 && password.length() <= 18;
    }

    //名称不超过20个字
    public static boolean isValidName(String name) {
        // The trim only applies to the emptiness test; the 20-character limit counts the untrimmed
        // length, spaces included.
        return !name.trim().isEmpty() && name.length() <= 20;
    }

    //内容不超过150个字
    public static boolean isShopContentValid(String content) {
        return content.length() <= 150;
    }

    //姓名：2-20个汉字或字母
    public static boolean isValidRealName(String name) {
        // Besides CJK ideographs and Latin letters, the middle dot, period and space are also
        // accepted, and each counts toward the 2 to 20 characters.
        return Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·. ]{2,20}$").matcher(name).matches();
    }

    //详细地址不为空且不超过100个字
    public static boolean isValidAddress(String address) {
        // Uses the same trim rule as isValidName, with a 100-character limit.
        return !address.trim().isEmpty() && address.length() <= 100;
    }

    public static boolean isValidCode(String code) {
        // Requires exactly six ASCII digits: "012345" passes, while "12345" and "12345a" fail.
        return code.isEmpty() ? false : Pattern.compile("^[0-9]{6}$").matcher(code).matches();
    }

    public static boolean matchesFormat(String value) {
        return value.isEmpty() ? false : Pattern.compile("").matcher(value).matches();
    }

    public static boolean matchesRule(String value) {
        return value.isEmpty() ? false : Pattern.compile("").matcher(value).matches();
    }

    public static boolean matchesExpression(String value) {
        return value.isEmpty() ? false : Pattern.compile("").matcher(value).matches();
    }

    public static boolean matchesTemplate(String value) {
        return value.isEmpty() ? false : Pattern.compile("").matcher(value).matches();
    }

    public static boolean matchesSpec(String value) {
        return value.isEmpty() ? false : Pattern.compile("").matcher(value).matches();
    }

    public static boolean isValidBankCard(String cardId) {
        // The empty case returns before substring, which would otherwise be called with end index
        // -1 and throw.
        if (cardId.equals("")) return false;
        // The last character is treated as the check digit and compared with the digit computed
        // from all the characters before it.
        char luhn = luhnCheckDigit(cardId.substring(0, cardId.length() - 1));
        // 'N' marks a prefix the check-digit routine rejected, so such a card counts as invalid.
        if (luhn != 'N') {
            return cardId.charAt(cardId.length() - 1) == luhn;
        }
        return false;
    }

    public static char luhnCheckDigit(String id) {
        if (id == null || id.trim().length() == 0) {
            return 'N';
        }
        if (!id.matches("")) {
            return 'N';
        }
        int sum = 0;
        id = id.trim();
        char[] digits = id.toCharArray();
        // Walks the digits right to left, turning each ASCII character into its value with - 48.
        // Every other digit is doubled, starting with the rightmost, because the check digit will
        // sit one place further right. A doubled value over 9 has its digits summed, e.g. 8
        // becomes 16 and then 1 + 6 = 7.
        for (int i = digits.length - 1, j = 0; i >= 0; i--, j++) {
            int n = digits[i] - 48;
            if ((j % 2) == 0) {
                n *= 2;
                n = (n / 10) + (n % 10);
            }
            sum += n;
        }
        // The check digit is what brings the total up to a multiple of 10. With sum 67, 67 % 10 =
        // 7 and the result is char 48 + 3, i.e. '3'; a remainder of 0 gives '0'.
        if ((sum %= 10) == 0) {
            return 48;
        }
        return (char) (48 + 10 - sum);
    }

    //发送验证码
    public boolean sendVerifyCode() {
        // The countdown starts before the request is sent, whatever the request's outcome.
        startCountdown();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("data", ApiRequests.sendVerifyCode(this.phone, ""));
        String url = ApiConstants.getCodeUrl;
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new SendCodeCallback(this));
        // http.send returns before the response arrives, so this returns the flag left by any
        // earlier request, false on the first call; the callback updates it later.
        return codeSent;
    }

}
