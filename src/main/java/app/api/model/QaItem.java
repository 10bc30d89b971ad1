/*
 * Gson-mapped question and its answer, each read from the JSON field of the same name.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class QaItem {

	@SerializedName("answer")
	private String answer;

	@SerializedName("question")
	private String question;

	public String getAnswer(){
		return answer;
	}

	public String getQuestion(){
		return question;
	}
}
