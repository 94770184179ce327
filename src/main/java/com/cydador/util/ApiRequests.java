/*
 * Every public method builds one request object: a head from ApiHelper.buildHead and a body array
 * that always holds exactly one JSON object of fields. It then hands the object's string form to
 * cipher.process with the shared key and the mode "DECODE", and returns that result. Each method
 * is tied to one request code, except getIndexedList and getDetailWithAction, which take the head
 * code as their type argument. No method keeps state between calls, so they can run in any order,
 * but all of them read the static cipher and key fields at call time. Methods without parameters
 * still send a body array containing one empty object.
 */
package com.cydador.util;

import com.cydador.model.ApiConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request payloads ({"head": ..., "body": [...]}) and runs them
 * through the cipher before they are sent.
 */
public class ApiRequests {
	/**
	 * Shared by every request builder. The field is public and not final, so replacing it changes
	 * how all later payloads in this class are processed.
	 */
	public static DesCipher cipher = new DesCipher();
	/**
	 * Passed to every cipher.process call. Like cipher, it is read at call time, so reassigning it
	 * affects every method in the class from then on.
	 */
	public static String key = "0102030405060708";

	/**
	 * Sends request code20103 with body [{}]. The empty object is still added so the body array
	 * has exactly one element, the same shape as every other request here.
	 */
	public static String queryUserInfo() {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20103));
			JSONObject inner_jsonObject = new JSONObject();
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			// A failure is only printed. The method then carries on and processes whatever parts
			// of jsonObject were already set, so a caller cannot tell a failed build from a good
			// one.
			e.printStackTrace();
		}
		// Callers receive only the cipher output, never the JSON text itself; the same final call
		// ends every method in the class.
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Paged list request for code20108. The index is written as a JSON number, e.g. getListPage(2)
	 * gives body [{"index":2}].
	 */
	public static String getListPage(int index) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20108));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("index", index);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Same body as getListPage, but the caller supplies the head code through type, so one builder
	 * serves any request that is paged by index.
	 */
	public static String getIndexedList(int index, String type) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(type));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("index", index);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Body is [{"provinceid": provinceId}] under code60000. A null provinceId leaves the key out,
	 * because org.json drops a name whose value is null.
	 */
	public static String getCitiesByProvince(String provinceId) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code60000));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("provinceid", provinceId);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Verification code request under code40000. The phone number goes under "number", and type is
	 * passed through unchanged as a string.
	 */
	public static String sendVerifyCode(String tel, String type) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code40000));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("number", tel);
			inner_jsonObject.put("type", type);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Under code20107, sends the phone, the verification code and the new password together in one
	 * body object; the code travels under the key "safetycode".
	 */
	public static String resetPassword(String phone, String verifyCode,
			String password) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20107));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("number", phone);
			inner_jsonObject.put("safetycode", verifyCode);
			inner_jsonObject.put("password", password);

			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Registration under code20101. Here the phone goes under "usernumber", while login and
	 * resetPassword send it as "number".
	 */
	public static String registerUser(String name, String phone,
			String password, String verifyCode) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20101));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("name", name);
			inner_jsonObject.put("usernumber", phone);
			inner_jsonObject.put("password", password);
			inner_jsonObject.put("safetycode", verifyCode);
			// Putting null removes the key in org.json, so jingdu and weidu never appear in the
			// body that is sent.
			inner_jsonObject.put("jingdu", null);
			inner_jsonObject.put("weidu", null);

			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Shop profile under code20110, with ten string fields copied one to one. inviteCodeFilledIn
	 * is sent as "tuijianren" and introduction as "jianjie"; any null argument drops its key.
	 */
	public static String saveShopProfile(String provinceId, String cityId,
			String areaId, String address, String phone,
			String bankType, String bankNumber, String isGo,
			String inviteCodeFilledIn, String introduction) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject
					.put("head", ApiHelper.buildHead(ApiConstants.code20110));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("provinceid", provinceId);
			inner_jsonObject.put("cityid", cityId);
			inner_jsonObject.put("areaid", areaId);
			inner_jsonObject.put("address", address);
			inner_jsonObject.put("phone", phone);
			inner_jsonObject.put("banktype", bankType);
			inner_jsonObject.put("banknumber", bankNumber);
			inner_jsonObject.put("isgo", isGo);
			inner_jsonObject.put("tuijianren", inviteCodeFilledIn);
			inner_jsonObject.put("jianjie", introduction);

			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Request under code20118 with no parameters; the body is a single empty object.
	 */
	public static String queryAccount() {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20118));
			JSONObject inner_jsonObject = new JSONObject();
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Comment page under code20109, with the same body shape as getListPage, e.g. index 1 gives
	 * [{"index":1}].
	 */
	public static String getCommentPage(int index) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20109));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("index", index);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * The head code comes from type and the body carries the numeric id, e.g.
	 * getDetailWithAction(7, t) gives body [{"id":7}].
	 */
	public static String getDetailWithAction(int id, String type) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(type));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("id", id);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Area lookup under code60001, keyed by "cityid", the same key name saveShopProfile uses for
	 * cityId.
	 */
	public static String getAreasByCity(String cityId) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code60001));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("cityid", cityId);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Login under code20104. userName is sent as "number", the same key resetPassword uses for the
	 * phone.
	 */
	public static String login(String userName, String password) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20104));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("number", userName);
			inner_jsonObject.put("password", password);
			// As in registerUser, putting null removes these keys, so the location keys are absent
			// from the login body.
			inner_jsonObject.put("jingdu", null);
			inner_jsonObject.put("weidu", null);

			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Under code20117. carType is sent under the plain key "type", and phone is sent as
	 * "usernumber".
	 */
	public static String collect(String phone, String isGo,
			String carType) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20117));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("usernumber", phone);
			inner_jsonObject.put("isgo", isGo);
			inner_jsonObject.put("type", carType);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Card binding under code30002. id is sent as "peoplenumber", the same key
	 * recoverWithdrawPassword uses for idCardNumber.
	 */
	public static String bindBankCard(String userName, String id, String bankNo,
			String bankType) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code30002));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("name", userName);
			inner_jsonObject.put("peoplenumber", id);
			inner_jsonObject.put("banknumber", bankNo);
			inner_jsonObject.put("banktype", bankType);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Request under code30000 with no parameters and body [{}].
	 */
	public static String queryHomeData() {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code30000));
			JSONObject inner_jsonObject = new JSONObject();
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Paged request under code30007, with the same body shape as getListPage.
	 */
	public static String getReferralList(int index) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code30007));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("index", index);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Under code30001 the body has both keys, and id stays a string while index is a number, e.g.
	 * {"id":"5","index":1}.
	 */
	public static String getPayDetailList(int index, String id) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code30001));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("id", id);
			inner_jsonObject.put("index", index);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Name change under code20122, with a single "name" field.
	 */
	public static String modifyName(String name) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20122));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("name", name);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Under code20115. Both id and state are sent as strings, unlike getDetailWithAction, which
	 * sends id as a number.
	 */
	public static String updateState(String id, String state) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20115));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("id", id);
			inner_jsonObject.put("state", state);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Under code30006. The body always includes the fixed integer type 1 alongside the caller's
	 * three values.
	 */
	public static String recoverWithdrawPassword(String userNumber, String password,
			String idCardNumber) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code30006));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("usernumber", userNumber);
			inner_jsonObject.put("password", password);
			inner_jsonObject.put("peoplenumber", idCardNumber);
			inner_jsonObject.put("type", 1);

			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Request under code30005 with no parameters; the body is one empty object.
	 */
	public static String checkWithdrawPassword() {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code30005));
			JSONObject inner_jsonObject = new JSONObject();
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Under code30010; type is written as a JSON number, not a string.
	 */
	public static String queryByType(int type) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code30010));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("type", type);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Phone change under code20123. The value goes under "phone", not under "number" or
	 * "usernumber" as in other requests.
	 */
	public static String modifyPhone(String phone) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20123));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("phone", phone);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Password change under code20105. The user id is not a parameter; it is read from
	 * ApiHelper.preferences while the body is built.
	 */
	public static String changePassword(String oldPassword, String newPassword) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20105));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("oldpassword", oldPassword);
			inner_jsonObject.put("password", newPassword);
			// If no "id" is stored, getString returns the null default and org.json drops the key,
			// so the request goes out without an id.
			inner_jsonObject.put(
					"id",
					ApiHelper.preferences.getString("id", null));
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Under code20124; the text is sent under "jianjie", the same key saveShopProfile uses for
	 * introduction.
	 */
	public static String updateIntroduction(String introduction) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20124));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("jianjie", introduction);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Withdrawal under code30004. price is passed as a string exactly as given, so any formatting
	 * of the amount is up to the caller.
	 */
	public static String withdraw(String password, String price) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code30004));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("password", password);
			inner_jsonObject.put("price", price);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Under code20125, with a single "isgo" field, the same key saveShopProfile and collect use.
	 */
	public static String modifyIsGo(String isGo) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20125));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("isgo", isGo);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Withdrawal password change under code30008. Its keys match changePassword's, but no id field
	 * is added.
	 */
	public static String changeWithdrawPassword(String oldPassword,
			String password) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code30008));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("oldpassword", oldPassword);
			inner_jsonObject.put("password", password);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Feedback under code50000b. devicetype is always the fixed integer 3.
	 */
	public static String sendFeedback(String message) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject
					.put("head", ApiHelper.buildHead(ApiConstants.code50000b));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("content", message);
			inner_jsonObject.put("devicetype", 3);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Bank details update under code30009, using the same key names as saveShopProfile's bank
	 * fields.
	 */
	public static String modifyBankInfo(String bankType, String bankNumber) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code30009));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("banktype", bankType);
			inner_jsonObject.put("banknumber", bankNumber);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Sets the withdrawal password under code30003; checkWithdrawPassword and
	 * changeWithdrawPassword use other codes.
	 */
	public static String setWithdrawPassword(String password) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code30003));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("password", password);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Under code20126, keyed by "areaid", the same key saveShopProfile uses.
	 */
	public static String getWashPrice(String areaId) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20126));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("areaid", areaId);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}

	/**
	 * Under code20128, keyed by "address".
	 */
	public static String queryByAddress(String address) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("head", ApiHelper.buildHead(ApiConstants.code20128));
			JSONObject inner_jsonObject = new JSONObject();
			inner_jsonObject.put("address", address);
			jsonArray.put(inner_jsonObject);
			jsonObject.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cipher.process(jsonObject.toString(), "DECODE", key);
	}
}
