/*
 * Gson-mapped response envelope with a code, a message and a payload list of question items; only
 * the payload has a getter.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QaResponse{

	@SerializedName("code")
	private int code;

	@SerializedName("payload")
	private List<QaItem> payload;

	@SerializedName("message")
	private String message;

	public List<QaItem> getPayload(){
		return payload;
	}

}
